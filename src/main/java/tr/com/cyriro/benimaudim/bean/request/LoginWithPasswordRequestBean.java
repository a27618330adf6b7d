package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body with the keys "email" and "password", filled from the constructor.
 */
public class LoginWithPasswordRequestBean {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    public LoginWithPasswordRequestBean(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
