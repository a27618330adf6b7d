package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class City {

    /**
     * 0 is used by the screens for the "all cities" or prompt entry.
     */
    @SerializedName("ID")
    private long id;

    @SerializedName("Name")
    private String name;

    public City(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    /**
     * Text rendering of a City, as shown in spinners, is its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
