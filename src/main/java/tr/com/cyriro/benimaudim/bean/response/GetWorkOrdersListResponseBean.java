package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.model.ServiceResult;
import tr.com.cyriro.benimaudim.model.WorkOrder;

public class GetWorkOrdersListResponseBean extends BaseResponseBean {

	/**
	 * This is a Boolean, not a boolean, so it stays null when "HasWorkOrder" is missing. Unboxing
	 * it directly can throw NullPointerException.
	 */
	@SerializedName("HasWorkOrder")
	private Boolean hasWorkOrder;

	public GetWorkOrdersListResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	public Boolean getHasWorkOrder() {
		return hasWorkOrder;
	}

	public void setHasWorkOrder(Boolean hasWorkOrder) {
		this.hasWorkOrder = hasWorkOrder;
	}

	/**
	 * Because the field is declared as ArrayList, Gson builds an ArrayList here.
	 */
	@SerializedName("WorkOrderInfoList")
	private ArrayList<WorkOrder> workOrdersList;

	public ArrayList<WorkOrder> getWorkOrdersList() {
		return workOrdersList;
	}

	public void setWorkOrdersList(ArrayList<WorkOrder> workOrdersList) {
		this.workOrdersList = workOrdersList;
	}
}
