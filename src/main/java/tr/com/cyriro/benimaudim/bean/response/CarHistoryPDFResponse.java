/*
 * Wraps a reply about a car's service history: a flag telling whether a form exists and the form
 * itself as a string under "ServiceForm".
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class CarHistoryPDFResponse extends BaseResponseBean {

	@SerializedName("ServiceForm")
	private String serviceForm;
	
	@SerializedName("HasForm")
	private boolean hasform;
	
	/**
	 * There are no setters, so the flag and the form are fixed here or by Gson when it reads JSON.
	 */
	public CarHistoryPDFResponse(ServiceResult serviceResult, boolean hasform, String serviceForm) {
		super(serviceResult);
		this.hasform=hasform;
		this.serviceForm=serviceForm;
	}

	public String getServiceForm() {
		return serviceForm;
	}

	public boolean isHasform() {
		return hasform;
	}

}
