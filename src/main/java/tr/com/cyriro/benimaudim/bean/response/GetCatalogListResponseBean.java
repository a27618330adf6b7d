/*
 * Reply carrying catalogs under "Catalogs" next to the inherited Result envelope; when the key is
 * missing, getCatalogs returns null rather than an empty list.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.Catalog;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetCatalogListResponseBean extends BaseResponseBean {

    @SerializedName("Catalogs")
    private List<Catalog> catalogs;

    public GetCatalogListResponseBean(ServiceResult serviceResult) {
        super(serviceResult);
    }

    public List<Catalog> getCatalogs() {
        return catalogs;
    }
}
