/*
 * Holds the result of tracing an appointment: a billed flag, a has-order flag, the order, the
 * owner and the service, each under its own JSON key. The constructor sets all five at once, and
 * each one also has its own getter and setter.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.Order;
import tr.com.cyriro.benimaudim.model.Owner;
import tr.com.cyriro.benimaudim.model.ServiceResult;
import tr.com.cyriro.benimaudim.model.TraceAppointmentService;

public class TraceAppointmentResponseBean extends BaseResponseBean{

	@SerializedName("Billed")
	private boolean billed;
	
	@SerializedName("HasOrder")
	private boolean hasOrder;
	
	/**
	 * May be null when the reply has no "Order" key. The hasOrder flag is a separate field, and
	 * nothing here keeps the two in step.
	 */
	@SerializedName("Order")
	private Order order;

	@SerializedName("Owner")
	private Owner owner;
	
	@SerializedName("Service")
	private TraceAppointmentService service;
	
	/**
	 * Stores the three objects by reference without checks, so null values pass straight through
	 * to the getters.
	 */
	public TraceAppointmentResponseBean(ServiceResult serviceResult,boolean billed,boolean hasOrder,Order order,Owner owner,TraceAppointmentService service) {
		super(serviceResult);
		this.billed=billed;
		this.hasOrder=hasOrder;
		this.order=order;
		this.owner=owner;
		this.service=service;
	}

	public boolean isBilled() {
		return billed;
	}

	public void setBilled(boolean billed) {
		this.billed = billed;
	}

	public boolean isHasOrder() {
		return hasOrder;
	}

	public void setHasOrder(boolean hasOrder) {
		this.hasOrder = hasOrder;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public TraceAppointmentService getService() {
		return service;
	}

	public void setService(TraceAppointmentService service) {
		this.service = service;
	}

}
