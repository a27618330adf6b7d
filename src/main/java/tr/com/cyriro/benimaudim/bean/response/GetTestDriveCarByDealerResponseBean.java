/*
 * Holds TestDriveCar entries read from the "Cars" key, along with the service result.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.ServiceResult;
import tr.com.cyriro.benimaudim.model.TestDriveCar;

public class GetTestDriveCarByDealerResponseBean extends BaseResponseBean {

	@SerializedName("Cars")
	private List<TestDriveCar> cars;
	
	/**
	 * Leaves cars null; only setCars or JSON reading gives it a value, so a missing key means
	 * null, not an empty list.
	 */
	public GetTestDriveCarByDealerResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	public List<TestDriveCar> getCars() {
		return cars;
	}

	public void setCars(List<TestDriveCar> cars) {
		this.cars = cars;
	}

}
