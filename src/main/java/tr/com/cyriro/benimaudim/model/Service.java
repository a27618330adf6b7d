package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

/**
 * An authorized service offered for appointments. Its id is the firm id that
 * AuthorizedService.getFirmId() gives for the same place.
 */
public class Service {

    @SerializedName("Address")
    private String address;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("ID")
    private long id;

    @SerializedName("Name")
    private String name;

    public Service(String address, String phone, long id, String name) {
        this.address = address;
        this.phone = phone;
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    /**
     * Text rendering of a Service, as shown in spinners, is its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
