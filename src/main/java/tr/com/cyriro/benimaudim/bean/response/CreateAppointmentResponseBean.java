package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class CreateAppointmentResponseBean extends BaseResponseBean {

    /**
     * The new appointment's code. Empty or null means no appointment was made.
     */
    @SerializedName("Code")
    private String code;

    public CreateAppointmentResponseBean(ServiceResult serviceResult) {
        super(serviceResult);
    }

    public String getCode() {
        return code;
    }
}
