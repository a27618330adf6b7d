/*
 * Password change body, filled through three setters and written by Gson; customerId picks whose
 * password changes, and an uncalled setter leaves 0 or a null, absent key.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * password is the current password, newPassword the one to set.
 */
public class ChangePasswordRequestBean {

    @SerializedName("customerId")
    private long customerId;

    @SerializedName("password")
    private String password;

    @SerializedName("newPassword")
    private String newPassword;

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
