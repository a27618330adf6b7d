/*
 * Holds an insurer name and a firm id that Gson reads from keys Insurance and FirmID; toString
 * shows the name.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class Insurance {

    @SerializedName("Insurance")
    private String insurance;

    @SerializedName("FirmID")
    private int firmId;

    public Insurance(String insurance, int firmId) {
        this.insurance = insurance;
        this.firmId = firmId;
    }

    public String getInsurance() {
        return insurance;
    }

    public int getFirmId() {
        return firmId;
    }

    @Override
    public String toString() {
        return insurance;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the name: two entries with the same name but different FirmID are
        // equal. A null name makes the object equal to nothing, not even itself.
        if(obj instanceof Insurance) {
            if(insurance != null && insurance.equals(((Insurance) obj).insurance)) {
                return true;
            }
        }
        return false;
    }
}
