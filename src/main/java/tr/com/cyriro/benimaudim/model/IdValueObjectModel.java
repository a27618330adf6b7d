package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class IdValueObjectModel {

    @SerializedName("ID")
    private long id;

    @SerializedName("Value")
    private String value;

    public IdValueObjectModel(long id, String value) {
        this.id = id;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    /**
     * Text rendering of an IdValueObjectModel, as shown in spinners, is its value.
     */
    @Override
    public String toString() {
        return value;
    }
}
