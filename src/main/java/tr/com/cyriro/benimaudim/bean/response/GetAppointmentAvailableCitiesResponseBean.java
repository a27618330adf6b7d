/*
 * Reply carrying the appointment cities as bare name strings under "Cities" beside the shared
 * Result; getData returns null when that key is absent.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetAppointmentAvailableCitiesResponseBean extends BaseResponseBean {

    @SerializedName("Cities")
    private List<String> data;

    public GetAppointmentAvailableCitiesResponseBean(ServiceResult serviceResult) {
        super(serviceResult);
    }

    public List<String> getData() {
        return data;
    }
}
