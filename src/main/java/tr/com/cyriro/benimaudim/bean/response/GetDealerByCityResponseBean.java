/*
 * Holds a list of dealers as IdValueObjectModel entries under the "Dealers" key, next to the
 * service result.
 */
package tr.com.cyriro.benimaudim.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tr.com.cyriro.benimaudim.model.IdValueObjectModel;
import tr.com.cyriro.benimaudim.model.ServiceResult;

public class GetDealerByCityResponseBean extends BaseResponseBean{
	
	/**
	 * Leaves dealers null, so callers must handle null as well as an empty list until setDealers
	 * or Gson fills it.
	 */
	public GetDealerByCityResponseBean(ServiceResult serviceResult) {
		super(serviceResult);
	}

	@SerializedName("Dealers")
	private List<IdValueObjectModel> dealers;

	public List<IdValueObjectModel> getDealers() {
		return dealers;
	}

	public void setDealers(List<IdValueObjectModel> dealers) {
		this.dealers = dealers;
	}
	
}
