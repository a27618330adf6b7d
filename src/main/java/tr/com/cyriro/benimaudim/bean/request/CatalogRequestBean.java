/*
 * Request body for a catalog request, filled through setters and written to JSON by Gson under the
 * keys named on each field. There are no getters, so only serialization reads the values. A setter
 * left uncalled sends its default: 0 for catalogId, false for marketing, and null for a string,
 * which Gson leaves out as an absent key.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class CatalogRequestBean {

    @SerializedName("catalogId")
    private long catalogId;

    @SerializedName("phone")
    private String phone;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("address")
    private String address;

    @SerializedName("message")
    private String message;

    /**
     * Goes out as false unless setMarketing(true) is called.
     */
    @SerializedName("marketing")
    private boolean marketing;

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMarketing(boolean marketing) {
        this.marketing = marketing;
    }
}
