/*
 * Names one work order for the summary request by both its int id and its number string, fixed by
 * the constructor and written by Gson.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class WorkOrderSummaryRequestBean {

    @SerializedName("workOrderId")
    private int workOrderId;

    @SerializedName("workOrderNo")
    private String workOrderNo;

    public WorkOrderSummaryRequestBean(int workOrderId, String workOrderNo) {
        this.workOrderId = workOrderId;
        this.workOrderNo = workOrderNo;
    }
}
