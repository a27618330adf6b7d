/*
 * Request body that ties a customer to one job and its work order, naming the job by info id, code
 * and id and the work order by both code and numeric id. Every field is set once in the
 * constructor and read only through getters, so an instance cannot change after it is built. Gson
 * writes each field under the key in its @SerializedName.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class ApproveAdditionalJobRequestBean {

    /**
     * The Java name differs from the JSON key; only the annotation decides that Gson writes it as
     * "customerGuid".
     */
    @SerializedName("customerGuid")
    private String customerGUId;

    @SerializedName("jobInfoId")
    private long jobInfoId;

    @SerializedName("jobCode")
    private String jobCode;

    @SerializedName("workOrderCode")
    private String workOrderCode;

    @SerializedName("workOrderId")
    private long workOrderId;

    @SerializedName("jobId")
    private long jobId;

    /**
     * A primitive, so it is always written as true or false and is never left out as null.
     */
    @SerializedName("call")
    private boolean call;


    public ApproveAdditionalJobRequestBean(String customerGUId, long jobInfoId, String jobCode, String workOrderCode, long workOrderId, long jobId, boolean call) {
        this.customerGUId = customerGUId;
        this.jobInfoId = jobInfoId;
        this.jobCode = jobCode;
        this.workOrderCode = workOrderCode;
        this.workOrderId = workOrderId;
        this.jobId = jobId;
        this.call = call;
    }


    public String getCustomerGUId() {
        return customerGUId;
    }

    public long getJobInfoId() {
        return jobInfoId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public String getWorkOrderCode() {
        return workOrderCode;
    }

    public long getWorkOrderId() {
        return workOrderId;
    }

    public long getJobId() {
        return jobId;
    }

    public boolean isCall() {
        return call;
    }
}
