/*
 * Holds a list of City entries under the "Cities" key alongside the service result.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.City;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetDealerCitiesResponseBean extends BaseResponseBean {

	@SerializedName("Cities")
	private List<City> data;

	public GetDealerCitiesResponseBean(ServiceResult serviceResult,List<City> data) {
		super(serviceResult);
		this.data = data;
	}

	/**
	 * The accessors use the name cityList, but they read and write the field called data, which
	 * Gson maps through its serialized name.
	 */
	public List<City> getCityList() {
		return data;
	}
	
	public void setCityList(List<City> cityList) {
		this.data = cityList;
	}

}
