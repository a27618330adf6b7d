package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

/**
 * A dealer or authorized service of the directory screens.
 */
public class AuthorizedService {

    /**
     * 0 is used by the screens for the "all dealers" prompt entry.
     */
    @SerializedName("ID")
    private long id;

    /**
     * Equals the id of the same place in the appointment service list (Service.getId()).
     */
    @SerializedName("FirmID")
    private long firmId;

    @SerializedName("Name")
    private String name;

    @SerializedName("Address")
    private String address;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("Fax")
    private String fax;

    @SerializedName("WeekDaysWorkHours")
    private String weekDaysWorkHours;

    @SerializedName("WeekendWorkHours")
    private String weekendWorkHours;

    /**
     * The city's name; cityId is the id of the same city in the dealer city list.
     */
    @SerializedName("City")
    private String city;

    @SerializedName("CityID")
    private long cityId;

    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    /**
     * Names of the insurances this place works with. Null when the key is absent.
     */
    @SerializedName("Insurances")
    private String[] insurances;

    /**
     * firmId and insurances are not set here; a place built in code has firm id 0 and no
     * insurances.
     */
    public AuthorizedService(String address, String city, long cityId, double latitude, double longitude,
                             String name, String phone, String fax, String weekDaysWorkHours, long id,
                             String weekendWorkHours) {
        this.address = address;
        this.city = city;
        this.cityId = cityId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.phone = phone;
        this.fax = fax;
        this.weekDaysWorkHours = weekDaysWorkHours;
        this.id = id;
        this.weekendWorkHours = weekendWorkHours;
    }

    public long getId() {
        return id;
    }

    public long getFirmId() {
        return firmId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getWeekDaysWorkHours() {
        return weekDaysWorkHours;
    }

    public String getWeekendWorkHours() {
        return weekendWorkHours;
    }

    public String getCity() {
        return city;
    }

    public long getCityId() {
        return cityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String[] getInsurances() {
        return insurances;
    }

    /**
     * Text rendering of an AuthorizedService, as shown in spinners, is its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
