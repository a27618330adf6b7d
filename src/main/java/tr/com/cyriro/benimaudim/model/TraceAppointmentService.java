/*
 * Read-only holder for the service details of a tracked appointment; each of its five strings
 * comes from the matching key, and a key absent from the reply leaves its getter returning null.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "Service" block of a tracked appointment. Gson fills it through the implicit no-arg
 * constructor.
 */
public class TraceAppointmentService {

    @SerializedName("Name")
    private String name;

    /**
     * The consultant arrives as a single string, not as a Consultant object with an id.
     */
    @SerializedName("Consultant")
    private String consultant;

    @SerializedName("Email")
    private String email;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("Driver")
    private String driver;

    public String getName() {
        return name;
    }

    public String getConsultant() {
        return consultant;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getDriver() {
        return driver;
    }
}
