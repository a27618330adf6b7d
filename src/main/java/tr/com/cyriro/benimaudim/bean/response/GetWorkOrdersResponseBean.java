/*
 * Holds a work order reply: a flag under "HasWorkOrder" and a list under "WorkOrderInfoList", each
 * with a getter and a setter, beside the service result.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.model.ServiceResult;
import tr.com.cyriro.benimaudim.model.WorkOrder;

public class GetWorkOrdersResponseBean extends BaseResponseBean {

	/**
	 * If "HasWorkOrder" is missing from the reply, this stays false and reads as no work order.
	 */
	@SerializedName("HasWorkOrder")
	private boolean hasWorkOrder;

	public GetWorkOrdersResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	public boolean isHasWorkOrder() {
		return hasWorkOrder;
	}

	public void setHasWorkOrder(boolean hasWorkOrder) {
		this.hasWorkOrder = hasWorkOrder;
	}

	/**
	 * Declared as ArrayList rather than List, so setters must pass that concrete type. The list is
	 * filled apart from the flag, so a missing key leaves it null even when hasWorkOrder is true.
	 */
	@SerializedName("WorkOrderInfoList")
	private ArrayList<WorkOrder> workOrdersList;

	public ArrayList<WorkOrder> getWorkOrders() {
		return workOrdersList;
	}

	public void setWorkOrders(ArrayList<WorkOrder> workOrdersList) {
		this.workOrdersList = workOrdersList;
	}
}
