/*
 * Reply holding the insurance list under "Insurances" along with the shared Result; getInsurances
 * gives null, not an empty list, if the reply omits that key.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.Insurance;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetInsurancesResponseBean extends BaseResponseBean {

    @SerializedName("Insurances")
    private List<Insurance> insurances;

    public GetInsurancesResponseBean(ServiceResult serviceResult) {
        super(serviceResult);
    }

    public List<Insurance> getInsurances() {
        return insurances;
    }
}
