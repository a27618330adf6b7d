/*
 * Reply listing the appointment services of a city under "Services" beside the inherited Result;
 * getData returns null when the key is absent.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.Service;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetServicesByCityResponseBean extends BaseResponseBean {

    @SerializedName("Services")
    private List<Service> data;

    public GetServicesByCityResponseBean(ServiceResult serviceResult) {
        super(serviceResult);
    }

    public List<Service> getData() {
        return data;
    }
}
