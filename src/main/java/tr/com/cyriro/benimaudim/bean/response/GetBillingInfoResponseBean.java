/*
 * Holds billing details read from JSON: the firm, service and work order ids, whether a bill
 * exists, the total amount and the work order code. Each field maps to one key by its serialized
 * name, and each has a getter and a setter.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetBillingInfoResponseBean extends BaseResponseBean {

	/**
	 * Sets only the service result. Until a setter or Gson fills them, the ids and the total stay
	 * 0, hasBill stays false and workOrderCode stays null.
	 */
	public GetBillingInfoResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	@SerializedName("FirmID")
	private long firmID;
	
	public long getFirmID() {
		return firmID;
	}

	public void setFirmID(long firmID) {
		this.firmID = firmID;
	}

	@SerializedName("HasBill")
	private boolean hasBill;

	@SerializedName("ServiceID")
	private long serviceId;

	/**
	 * Kept as a double, so amounts are binary floating point; 0.1, for example, is stored as a
	 * close approximation and not exactly.
	 */
	@SerializedName("TotalAmount")
	private double totalAmount;

	@SerializedName("WorkOrderCode")
	private String workOrderCode;

	@SerializedName("WorkOrderId")
	private long workOrderId;

	public boolean isHasBill() {
		return hasBill;
	}

	public void setHasBill(boolean hasBill) {
		this.hasBill = hasBill;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getWorkOrderCode() {
		return workOrderCode;
	}

	public void setWorkOrderCode(String workOrderCode) {
		this.workOrderCode = workOrderCode;
	}

	public long getWorkOrderId() {
		return workOrderId;
	}

	public void setWorkOrderId(long workOrderId) {
		this.workOrderId = workOrderId;
	}

}
