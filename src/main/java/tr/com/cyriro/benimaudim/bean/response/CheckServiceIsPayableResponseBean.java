/*
 * Holds one payability flag, read from the "Payable" key, next to the service result.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class CheckServiceIsPayableResponseBean extends BaseResponseBean {

	@SerializedName("Payable")
	private boolean payable;
	
	/**
	 * Leaves payable false, and there is no setter, so only JSON reading can make it true.
	 */
	public CheckServiceIsPayableResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	public boolean isPayable() {
		return payable;
	}

	
}
