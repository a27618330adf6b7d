/*
 * Pairs a customer GUID with a chassis number for a work-order lookup, serialized as
 * "customerGuid" and "chassis".
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class GetWorkOrdersRequestBean {

    @SerializedName("customerGuid")
    private String customerGuid;

    /**
     * The Java field is chasis but the JSON key is "chassis"; only the annotation sets the name
     * used on the wire.
     */
    @SerializedName("chassis")
    private String chasis;


    public GetWorkOrdersRequestBean(String customerGuid, String chasis) {
        this.customerGuid = customerGuid;
        this.chasis = chasis;
    }

    public String getChasis() {
        return chasis;
    }

    public String getCustomerGuid() {
        return customerGuid;
    }
}
