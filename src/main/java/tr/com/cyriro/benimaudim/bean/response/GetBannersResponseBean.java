/*
 * Reply carrying the banner list under "Banners" beside the inherited Result; Gson fills the
 * ArrayList field, and getBanners returns null when the key is missing.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.model.Banner;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetBannersResponseBean extends BaseResponseBean {

    @SerializedName("Banners")
    private ArrayList<Banner> banners;

    public GetBannersResponseBean(ServiceResult serviceResult) {
        super(serviceResult);
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }
}
