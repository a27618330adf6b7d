/*
 * Profile update body for one customer, filled through setters and written by Gson; an unset name
 * or identity number is null and is left out of the JSON.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class ChangeProfileRequestBean {

    @SerializedName("customerId")
    private long customerId;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * The 11-digit TC identity number.
     */
    @SerializedName("identityNo")
    private String identityNo;

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * No length or digit check happens here, so the string is sent exactly as given.
     */
    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }
}
