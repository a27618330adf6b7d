/*
 * Holds a cancel-appointment reply: the service result plus one flag that Gson maps to the
 * "IsCancelled" key.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class CancelAppointmentResponse extends BaseResponseBean {

	@SerializedName("IsCancelled")
	private boolean isCancelled;
	
	/**
	 * Both values are set here, so a caller can build a filled reply without any JSON.
	 */
	public CancelAppointmentResponse(ServiceResult serviceResult, boolean isCancelled) {
		super(serviceResult);
		this.isCancelled=isCancelled;
	}

	public boolean getCancelled() {
		return isCancelled;
	}


	public void setCancelled(boolean cancelled) {
		this.isCancelled = cancelled;
	}

}
