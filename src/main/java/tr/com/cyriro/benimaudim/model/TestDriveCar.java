package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class TestDriveCar {

    @SerializedName("ID")
    private long id;

    @SerializedName("Name")
    private String name;

    /**
     * An absolute http(s) URL of the car's picture; anything else keeps the picture hidden.
     */
    @SerializedName("ImagePath")
    private String imagePath;

    @SerializedName("Description")
    private String description;

    public TestDriveCar(long id, String name, String imagePath, String description) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Text rendering of a TestDriveCar, as shown in spinners, is its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
