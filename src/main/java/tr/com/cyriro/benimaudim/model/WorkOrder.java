/*
 * Holds one work order as Gson reads it from keys WorkOrderId, WorkOrderNo, CreateDate and
 * WorkOrderState: a numeric id, a number held as text, a creation date and state text. toString
 * gives the work order number, so that is the text shown for it.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class WorkOrder {

    /**
     * There are two identifiers, this long id and the string number below; toString uses the
     * number, not the id.
     */
    @SerializedName("WorkOrderId")
    private long workOrderId;

    @SerializedName("WorkOrderNo")
    private String workOrderNo;

    /**
     * createDate has a getter but no setter, so only the constructor or Gson, which writes fields
     * by reflection, can set it.
     */
    @SerializedName("CreateDate")
    private String createDate;

    @SerializedName("WorkOrderState")
    private String workOrderState;

    public WorkOrder(long workOrderId, String workOrderNo, String createDate, String workOrderState) {
        this.workOrderId = workOrderId;
        this.workOrderNo = workOrderNo;
        this.createDate = createDate;
        this.workOrderState = workOrderState;
    }

    public long getWorkOrderId() {
        return workOrderId;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setWorkOrderId(long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public String getWorkOrderState() {
        return workOrderState;
    }

    public void setWorkOrderState(String workOrderState) {
        this.workOrderState = workOrderState;
    }

    @Override
    public String toString() {
        return workOrderNo;
    }
}
