/*
 * Body of a change-of-information request for one customer; Gson writes customerId, categoryId and
 * message, which are set only through setters and never read back.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class ChangeInfoRequestRequestBean {

    @SerializedName("customerId")
    private long customerId;

    @SerializedName("categoryId")
    private long categoryId;

    @SerializedName("message")
    private String message;

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
