/*
 * Wraps one email address, sent under the JSON key "facebookEmail", for a login request.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class LoginWithFacebookRequestBean {

    @SerializedName("facebookEmail")
    private String facebookEmail;

    public LoginWithFacebookRequestBean(String facebookEmail) {
        this.facebookEmail = facebookEmail;
    }

    public String getFacebookEmail() {
        return facebookEmail;
    }
}
