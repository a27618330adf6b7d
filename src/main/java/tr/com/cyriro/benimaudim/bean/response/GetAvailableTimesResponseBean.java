/*
 * Carries a list of free times as strings under the "Times" key, together with the service result.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetAvailableTimesResponseBean extends BaseResponseBean{
	
	@SerializedName("Times")
	private List<String> getAvaliableTimesResult;
	
	/**
	 * Stores the list as given, without copying it, so later changes by the caller show through
	 * the getter, and a null list stays null.
	 */
	public GetAvailableTimesResponseBean(ServiceResult serviceResult,List<String> getAvaliableTimesResult) {
		super(serviceResult);
		this.getAvaliableTimesResult=getAvaliableTimesResult;
	}

	public List<String> getGetAvaliableTimesResult() {
		return getAvaliableTimesResult;
	}

	public void setGetAvaliableTimesResult(List<String> getAvaliableTimesResult) {
		this.getAvaliableTimesResult = getAvaliableTimesResult;
	}
	
	
}
