package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetWorkOrderSummaryResponseBean extends BaseResponseBean {

    /**
     * Read data only when hasData is true. Without the "HasData" key, hasData stays false.
     */
    @SerializedName("HasData")
    private boolean hasData;

    @SerializedName("Data")
    private WorkOrderSummaryDataModel data;

    public GetWorkOrderSummaryResponseBean(ServiceResult serviceResult) {
        super(serviceResult);
    }

    public boolean getHasData() {
        return hasData;
    }

    public WorkOrderSummaryDataModel getData() {
        return data;
    }
}
