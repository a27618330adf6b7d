/*
 * Password registration body fixed at construction and written by Gson, with no setters or
 * getters. The birth date is split into year, month and day ints, and a null name, e-mail, tckn or
 * password is left out of the JSON.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Registration body. month is 1-based.
 */
public class CreateUserRequestBean {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("tckn")
    private String tckn;

    @SerializedName("password")
    private String password;

    @SerializedName("year")
    private int year;

    @SerializedName("month")
    private int month;

    @SerializedName("day")
    private int day;

    @SerializedName("contactPermit")
    private boolean contactPermit;

    /**
     * Arguments are stored as passed, with no check of the password or date; for example, month 13
     * would be sent unchanged.
     */
    public CreateUserRequestBean(String firstName, String lastName, String email, String tckn,
                                 String password, int year, int month, int day, boolean contactPermit) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.tckn = tckn;
        this.password = password;
        this.year = year;
        this.month = month;
        this.day = day;
        this.contactPermit = contactPermit;
    }
}
