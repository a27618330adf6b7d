/*
 * Describes one vehicle as Gson reads it from JSON, with each of seven string fields bound to a
 * capitalised key such as Chassis or LicensePlate. An instance can also be built through the
 * all-field constructor, and every field has a getter and a setter. Only getTopModelDescription
 * guards against null. toString returns the licence plate, so the plate is the text that stands
 * for a Car wherever it is converted to a string.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class Car {

    @SerializedName("Chassis")
    private String chassis;

    @SerializedName("CountryDescription")
    private String countryDescription;

    @SerializedName("Description")
    private String description;

    /**
     * Kept exactly as received; this class does no date parsing, so format checks fall to the
     * callers.
     */
    @SerializedName("EstimatedMaintenanceDate")
    private String estimatedMaintenanceDate;

    @SerializedName("LicensePlate")
    private String licensePlate;

    @SerializedName("TopModelCode")
    private String topModelCode;

    @SerializedName("TopModelDescription")
    private String topModelDescription;

    /**
     * Arguments follow the order in which the fields are declared; the parameter spelled
     * licencePlate fills the licensePlate field.
     */
    public Car(String chassis, String countryDescription, String description, String estimatedMaintenanceDate, String licencePlate, String topModelCode, String topModelDescription) {
        this.chassis = chassis;
        this.countryDescription = countryDescription;
        this.description = description;
        this.estimatedMaintenanceDate = estimatedMaintenanceDate;
        this.licensePlate = licencePlate;
        this.topModelCode = topModelCode;
        this.topModelDescription = topModelDescription;
    }

    public String getChassis() {
        return chassis;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public String getCountryDescription() {
        return countryDescription;
    }

    public void setCountryDescription(String countryDescription) {
        this.countryDescription = countryDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEstimatedMaintenanceDate() {
        return estimatedMaintenanceDate;
    }

    public void setEstimatedMaintenanceDate(String estimatedMaintenanceDate) {
        this.estimatedMaintenanceDate = estimatedMaintenanceDate;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licencePlate) {
        this.licensePlate = licencePlate;
    }

    public String getTopModelCode() {
        return topModelCode;
    }

    public void setTopModelCode(String topModelCode) {
        this.topModelCode = topModelCode;
    }

    public String getTopModelDescription() {
        // Returns an empty string rather than null, so callers can put the result into text
        // without a check. The stored field itself stays null, and every other getter returns its
        // field unchanged.
        return topModelDescription == null ? "" : topModelDescription;
    }

    public void setTopModelDescription(String topModelDescription) {
        this.topModelDescription = topModelDescription;
    }

    @Override
    public String toString() {
        return licensePlate;
    }
}
