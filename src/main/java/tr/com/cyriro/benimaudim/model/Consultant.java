package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class Consultant {

    @SerializedName("Email")
    private String email;

    @SerializedName("Name")
    private String name;

    @SerializedName("ID")
    private long id;

    public Consultant(String email, String name, long id) {
        this.email = email;
        this.name = name;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /**
     * Text rendering of a Consultant, as shown in spinners, is the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
