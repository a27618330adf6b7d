/*
 * Names an appointment by its number together with the vehicle plate, written under the keys
 * "appointmentNumber" and "vehiclePlate".
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class CancelAppointmentRequestBean {

    @SerializedName("appointmentNumber")
    private String appointmentNumber;

    @SerializedName("vehiclePlate")
    private String vehiclePlate;

    public CancelAppointmentRequestBean(String appointmentNumber, String vehiclePlate) {
        this.appointmentNumber = appointmentNumber;
        this.vehiclePlate = vehiclePlate;
    }

    public String getAppointmentNumber() {
        return appointmentNumber;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }


    /**
     * The setters can replace the constructor values; Gson reads the fields directly, so the last
     * value set is the one serialized.
     */
    public void setAppointmentNumber(String appointmentNumber) {
        this.appointmentNumber = appointmentNumber;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }
}
