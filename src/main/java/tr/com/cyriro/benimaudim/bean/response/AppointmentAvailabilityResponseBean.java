/*
 * Carries the reply to an appointment availability check: whether a slot is free
 * ("AppointmetAvaliable"), the consultant, the consultant's phone and the firm name, all filled
 * from JSON by Gson.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class AppointmentAvailabilityResponseBean extends BaseResponseBean {

	@SerializedName("AppointmetAvaliable")
	private boolean available;
	
	@SerializedName("Consultant")
	private String consultant;
	
	@SerializedName("ConsultantPhone")
	private String consultantPhone;
	
	@SerializedName("FirmName")
	private String firmName;
	
	/**
	 * Sets only the service result, and no field has a setter, so an object built here reports not
	 * available and has null strings.
	 */
	public AppointmentAvailabilityResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	public boolean isAvailable() {
		return available;
	}

	public String getConsultant() {
		return consultant;
	}

	public String getConsultantPhone() {
		return consultantPhone;
	}

	public String getFirmName() {
		return firmName;
	}

}
