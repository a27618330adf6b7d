/*
 * Wraps a list of AdditionalJobResponseBean entries, read from the "AdditionalJobResponseModel"
 * key. Unlike the other beans shown, it has no service result and no superclass.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WorkOrderSummaryDataModel {

    @SerializedName("AdditionalJobResponseModel")
    private ArrayList<AdditionalJobResponseBean> additionalJobResponseBean;

    /**
     * Keeps the given list by reference, so later changes by the caller are visible through the
     * getter, and a null argument stays null.
     */
    public WorkOrderSummaryDataModel(ArrayList<AdditionalJobResponseBean> additionalJobs) {
        this.additionalJobResponseBean=additionalJobs;
    }

    public ArrayList<AdditionalJobResponseBean> getAdditionalJobResponseBean() {
        return additionalJobResponseBean;
    }

    public void setAdditionalJobResponseBean(ArrayList<AdditionalJobResponseBean> additionalJobResponseBean) {
        this.additionalJobResponseBean = additionalJobResponseBean;
    }

}
