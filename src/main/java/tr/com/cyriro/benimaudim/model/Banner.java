/*
 * Holds one banner entry that Gson reads from JSON keys Type, ImageURL, PageId and URL, each
 * mapped by @SerializedName onto a string field with a plain getter and setter. The two nested
 * annotation types are used only as holders of named constants. PageId lists integer page codes in
 * blocks of ten per area: 21–26, 31–35, 41–45, 51–53 and 61–64, with 0 and 1 outside the blocks.
 * Type lists string values for the type field.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Banner {

    /**
     * With SOURCE retention the annotation itself is dropped at compile time, so only its
     * constants, which are implicitly static final, reach the running code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageId {
        int DEFAULT = 0;

        int HOME = 1;

        //Account
        int ACCOUNT_REGISTER = 21;
        int ACCOUNT_SIGN = 22;
        int ACCOUNT_FORGOT_PASSWORD = 23;
        int ACCOUNT_PROFILE = 24;
        int ACCOUNT_INFO_UPDATE = 25;
        int ACCOUNT_PASSWORD = 26;

        //Service
        int SERVICE_APPOINTMENT = 31;
        int SERVICE_CAR_TRACK = 32;
        int SERVICE_PENDING_PROCESSES = 33;
        int SERVICE_PAYMENT = 34;
        int SERVICE_AUTHORIZED = 35;

        //General
        int GENERAL_SERVICE_CARE = 41;
        int GENERAL_PERFECT_PRINCIPLES = 42;
        int GENERAL_WARNING_SIGNS = 43;
        int GENERAL_EMERGENCY_NUMBER = 44;
        int GENERAL_DEALERS = 45;

        //Demand
        int DEMAND_TEST_DRIVE = 51;
        int DEMAND_ONLINE_CATALOG = 52;
        int DEMAND_FORM = 53;

        //Note
        int PARK_MAP = 61;
        int PARK_COUNTER = 62;
        int PARK_NOTE = 63;
        int PARK_PHOTO = 64;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String NONE = "none";

        String PAGE = "page";

        String INTERNAL = "internal";

        String EXTERNAL = "external";
    }

    /**
     * Any string in the JSON is stored as is; nothing here limits it to the Type constants.
     */
    @SerializedName("Type")
    private String type;

    @SerializedName("ImageURL")
    private String imageURL;

    /**
     * Kept as text while the PageId codes are ints, so matching the two needs a parse: for example
     * "22" parses to 22, which is ACCOUNT_SIGN.
     */
    @SerializedName("PageId")
    private String pageId;

    @SerializedName("URL")
    private String URL;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
