/*
 * Test-drive request body filled through setters and written by Gson. City, dealer and model pick
 * what is asked for; message and phone carry the contact details. Only serialization reads the
 * fields, since there are no getters, so a value set twice sends the last one.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Test-drive request. Name and e-mail stay null, and go out as absent keys, when nobody is
 * signed in.
 */
public class SubmitTestRequestBean {

    /**
     * The three ids are longs, so an uncalled setter sends 0 rather than leaving the key out.
     */
    @SerializedName("cityId")
    private long cityId;

    @SerializedName("dealerId")
    private long dealerId;

    @SerializedName("modelId")
    private long modelId;

    @SerializedName("message")
    private String message;

    @SerializedName("phone")
    private String phone;

    /**
     * Defaults to false, so the marketing key goes out false unless setMarketing(true) is called.
     */
    @SerializedName("marketing")
    private boolean marketing;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMarketing(boolean marketing) {
        this.marketing = marketing;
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
}
