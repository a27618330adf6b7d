/*
 * Wraps a list of Consultant entries, read from the "Consultants" key, together with the service
 * result.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.Consultant;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetConsultantByServiceResponseBean extends BaseResponseBean {

	/**
	 * Keeps the list by reference, so a null or empty list passes through unchanged and later
	 * changes by the caller stay visible.
	 */
	public GetConsultantByServiceResponseBean(ServiceResult serviceResult,List<Consultant> data) {
		super(serviceResult);
		this.data = data;
	}

	@SerializedName("Consultants")
	private List<Consultant> data;

	public List<Consultant> getData() {
		return data;
	}

	public void setData(List<Consultant> data) {
		this.data = data;
	}

}
