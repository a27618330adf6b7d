package tr.com.cyriro.benimaudim.model;

/**
 * Inspection type offered in the appointment form. Local only, not sent over the wire.
 */
public class ServiceType {

    private int id;

    private String name;

    public ServiceType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Text rendering of a ServiceType, as shown in spinners, is its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
