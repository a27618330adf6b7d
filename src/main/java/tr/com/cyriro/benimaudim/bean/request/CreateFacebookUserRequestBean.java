/*
 * Registration body fixed at construction and written by Gson; with no setters or getters, nothing
 * changes it afterwards. The birth date travels as three separate ints rather than a date string,
 * and contactPermit goes out as the boolean passed in.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Registration body for a Facebook account: the same keys as CreateUserRequestBean without a
 * password. month is 1-based.
 */
public class CreateFacebookUserRequestBean {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("tckn")
    private String tckn;

    @SerializedName("year")
    private int year;

    @SerializedName("month")
    private int month;

    @SerializedName("day")
    private int day;

    @SerializedName("contactPermit")
    private boolean contactPermit;

    /**
     * Each argument is stored unchanged and nothing checks the date, so year 2000, month 2, day 30
     * would be sent as given.
     */
    public CreateFacebookUserRequestBean(String firstName, String lastName, String email, String tckn,
                                         int year, int month, int day, boolean contactPermit) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.tckn = tckn;
        this.year = year;
        this.month = month;
        this.day = day;
        this.contactPermit = contactPermit;
    }
}
