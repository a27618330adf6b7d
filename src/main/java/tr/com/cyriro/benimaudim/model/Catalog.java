/*
 * Holds one catalogue entry with a numeric id, display value, link and image, filled by Gson from
 * keys ID, Value, Url and Image or by the constructor. It has getters only, and toString gives the
 * value text.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class Catalog {

    @SerializedName("ID")
    private long id;

    @SerializedName("Value")
    private String value;

    @SerializedName("Url")
    private String url;

    @SerializedName("Image")
    private String image;

    /**
     * The parameter order is id, url, value, image, which differs from the field order.
     */
    public Catalog(long id, String url, String value, String image) {
        this.id = id;
        this.url = url;
        this.value = value;
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }


    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }


    @Override
    public String toString() {
        return value;
    }
}
