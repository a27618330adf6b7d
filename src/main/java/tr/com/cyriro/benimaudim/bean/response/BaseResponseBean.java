package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.ServiceResult;

/**
 * Envelope shared by every reply. A reply without "Result" leaves result null, which AudiCallback
 * reports as an unknown error.
 */
public class BaseResponseBean {

    @SerializedName("Result")
    private ServiceResult result;

    public BaseResponseBean(ServiceResult result) {
        this.result = result;
    }

    public ServiceResult getResult() {
        return result;
    }
}
