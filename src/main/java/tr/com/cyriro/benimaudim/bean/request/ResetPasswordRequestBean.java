/*
 * Sends one email address under the JSON key "email" for a password reset request.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequestBean {
    @SerializedName("email")
    private String email;

    public ResetPasswordRequestBean(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
