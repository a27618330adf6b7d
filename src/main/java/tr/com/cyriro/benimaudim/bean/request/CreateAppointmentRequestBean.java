/*
 * Gathers the data for booking a service appointment: service and consultant ids, the date,
 * vehicle identity, customer contact details, several boolean flags and a list of free-text
 * requests. One constructor sets every field, and Gson writes each one under its @SerializedName
 * key, so the JSON names, not the Java names, define the wire format. Nothing in the class checks
 * or converts the values.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class CreateAppointmentRequestBean {

    @SerializedName("serviceId")
    private long serviceId;

    @SerializedName("consultantId")
    private long consultantId;

    /**
     * The date is a preformatted string; this class neither parses nor checks it, so the caller
     * decides the format that is sent.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("chassis")
    private String chassis;

    /**
     * The constructor keeps the caller's array reference, so later writes to it change the
     * serialized request; with Gson's default settings a null array is left out.
     */
    @SerializedName("requests")
    private String[] requests;

    @SerializedName("turkuazCustomerId")
    private long turkuazCustomerId;

    /**
     * Every boolean flag is a primitive, so each one is always written as true or false and never
     * left out.
     */
    @SerializedName("dontSendSms")
    private boolean dontSendSms;

    @SerializedName("licensePlate")
    private String licensePlate;

    @SerializedName("topModelDescrtiption")
    private String topModelDescrtiption;

    @SerializedName("rent")
    private boolean rent;

    @SerializedName("delivery")
    private boolean delivery;

    @SerializedName("taxi")
    private boolean taxi;

    @SerializedName("vdf")
    private boolean vdf;

    @SerializedName("address")
    private String address;

    @SerializedName("customerFullname")
    private String customerFullname;

    @SerializedName("customerEmail")
    private String customerEmail;

    @SerializedName("customerPhone")
    private String customerPhone;

    /**
     * Plain ints are sent exactly as passed, so zero or a negative value goes out unchanged.
     */
    @SerializedName("milage")
    private int milage;

    /**
     * Like date, this is a string written exactly as it was given.
     */
    @SerializedName("examinationDate")
    private String examinationDate;

    @SerializedName("vehicleServiceType")
    private int vehicleServiceType;

    /**
     * The annotation fixes the key as "isDisposableWaste", so Gson keeps the "is" prefix in the
     * JSON.
     */
    @SerializedName("isDisposableWaste")
    private boolean isDisposableWaste;

    /**
     * Many parameters share a type (several longs, Strings and booleans), so arguments swapped
     * between two of the same type still compile and land under the wrong JSON keys; the order
     * must match the parameter list exactly.
     */
    public CreateAppointmentRequestBean(long serviceId, long consultantId, String date, String chassis,
                                        String[] requests, long turkuazCustomerId, boolean dontSendSms,
                                        String licensePlate, String topModelDescrtiption, boolean rent,
                                        boolean delivery, boolean taxi, boolean vdf, String address,
                                        String customerFullname, String customerEmail, String customerPhone,
                                        int milage, String examinationDate, int vehicleServiceType,
                                        boolean isDisposableWaste) {
        this.serviceId = serviceId;
        this.consultantId = consultantId;
        this.date = date;
        this.chassis = chassis;
        this.requests = requests;
        this.turkuazCustomerId = turkuazCustomerId;
        this.dontSendSms = dontSendSms;
        this.licensePlate = licensePlate;
        this.topModelDescrtiption = topModelDescrtiption;
        this.rent = rent;
        this.delivery = delivery;
        this.taxi = taxi;
        this.vdf = vdf;
        this.address = address;
        this.customerFullname = customerFullname;
        this.customerEmail = customerEmail;
        this.customerPhone = customerPhone;
        this.milage = milage;
        this.examinationDate = examinationDate;
        this.vehicleServiceType = vehicleServiceType;
        this.isDisposableWaste = isDisposableWaste;
    }


    public long getServiceId() {
        return serviceId;
    }

    public long getConsultantId() {
        return consultantId;
    }

    public String getDate() {
        return date;
    }

    public String getChassis() {
        return chassis;
    }

    /**
     * Returns the stored array itself, so writes through the returned array change this request.
     */
    public String[] getRequests() {
        return requests;
    }

    public long getTurkuazCustomerId() {
        return turkuazCustomerId;
    }

    public boolean isDontSendSms() {
        return dontSendSms;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getTopModelDescrtiption() {
        return topModelDescrtiption;
    }

    public boolean isRent() {
        return rent;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public boolean isTaxi() {
        return taxi;
    }

    public boolean isVdf() {
        return vdf;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomerFullname() {
        return customerFullname;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public int getMilage() {
        return milage;
    }

}
