/*
 * Request body naming one additional job by integer id, along with a list of description ids for
 * it. Unlike most request beans here it has setters, so a caller can replace both values after
 * construction.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApprovelAdditionalJobRequestBean {


    @SerializedName("AdditionalJobId")
    private int AdditionalJobId;

    /**
     * The constructor keeps the caller's list reference, so later changes to that list show up
     * when it is serialized; with Gson's default settings a null list is left out.
     */
    @SerializedName("AdditionalJobDescriptionIds")
    private ArrayList<Integer> AdditionalJobDescriptionIds;

    public ApprovelAdditionalJobRequestBean(int additionalJobId, ArrayList<Integer> additionalJobDescriptionIds) {
        AdditionalJobId = additionalJobId;
        AdditionalJobDescriptionIds = additionalJobDescriptionIds;
    }

    public int getAdditionalJobId() {
        return AdditionalJobId;
    }

    public void setAdditionalJobId(int additionalJobId) {
        AdditionalJobId = additionalJobId;
    }

    public ArrayList<Integer> getAdditionalJobDescriptionIds() {
        return AdditionalJobDescriptionIds;
    }

    public void setAdditionalJobDescriptionIds(ArrayList<Integer> additionalJobDescriptionIds) {
        AdditionalJobDescriptionIds = additionalJobDescriptionIds;
    }
}
