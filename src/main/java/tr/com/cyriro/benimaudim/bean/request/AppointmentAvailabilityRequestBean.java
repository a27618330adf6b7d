/*
 * Carries a single chassis number, written by Gson under the JSON key "chassis", for an
 * appointment availability request.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class AppointmentAvailabilityRequestBean {

    @SerializedName("chassis")
    private String chassis;

    public AppointmentAvailabilityRequestBean(String chassis) {
        this.chassis = chassis;
    }

    public String getChassis() {
        return chassis;
    }
}
