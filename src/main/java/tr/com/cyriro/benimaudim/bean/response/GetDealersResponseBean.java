/*
 * Holds dealers as AuthorizedService entries under the "Dealers" key, next to the service result.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.AuthorizedService;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetDealersResponseBean extends BaseResponseBean {

	/**
	 * Leaves the list null until setList or JSON reading fills it, so callers should expect null
	 * as well as an empty list.
	 */
	public GetDealersResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	@SerializedName("Dealers")
	private List<AuthorizedService> list;

	public List<AuthorizedService> getList() {
		return list;
	}

	public void setList(List<AuthorizedService> list) {
		this.list = list;
	}

}
