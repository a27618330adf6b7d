/*
 * Pairs a display name with the number to call. Both are fixed at construction, and the
 * constructor takes the number first and the name second.
 */
package tr.com.cyriro.benimaudim.model;

public class EmergencyNumber {

    private String numberName;

    private String callNumber;

    public EmergencyNumber(String callNumber, String numberName) {
        this.callNumber = callNumber;
        this.numberName = numberName;
    }

    public String getNumberName() {
        return numberName;
    }

    public String getCallNumber() {
        return callNumber;
    }
}
