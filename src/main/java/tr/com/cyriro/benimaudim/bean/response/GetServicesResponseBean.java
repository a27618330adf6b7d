/*
 * Holds AuthorizedService entries under the "Services" key, the same element type that
 * GetDealersResponseBean reads from "Dealers".
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.AuthorizedService;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetServicesResponseBean extends BaseResponseBean {

	/**
	 * Leaves serviceList null until setServiceList or Gson fills it, and a reply without the key
	 * keeps it null.
	 */
	public GetServicesResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	@SerializedName("Services")
	private List<AuthorizedService> serviceList;

	public List<AuthorizedService> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<AuthorizedService> serviceList) {
		this.serviceList = serviceList;
	}

}
