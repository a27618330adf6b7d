/*
 * Holds seven values that Gson reads from keys Km, Licence, Name, Period, Requests, TopModel and
 * Warranty. All are strings except a list of strings, and each has a plain getter and setter with
 * no checks or defaults.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Owner {

    /**
     * Km is kept as text, so any numeric use needs a parse, and whatever content the JSON holds
     * passes through unchanged.
     */
    @SerializedName("Km")
    private String km;

    /**
     * The JSON key is spelled Licence while the field and its accessors use license; changing the
     * annotation string breaks the mapping.
     */
    @SerializedName("Licence")
    private String license;

    @SerializedName("Name")
    private String name;

    @SerializedName("Period")
    private String period;

    /**
     * Held by reference and left null when the key is missing, so callers that iterate it need a
     * null check.
     */
    @SerializedName("Requests")
    private List<String> requests;

    @SerializedName("TopModel")
    private String topModel;

    @SerializedName("Warranty")
    private String warranty;

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getRequests() {
        return requests;
    }

    public void setRequests(List<String> requests) {
        this.requests = requests;
    }

    public String getTopModel() {
        return topModel;
    }

    public void setTopModel(String topModel) {
        this.topModel = topModel;
    }

    public String getWarranty() {
        return warranty;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }
}
