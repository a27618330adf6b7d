/*
 * Holds card details, the customer's identity and contact data, and the work order and amount for
 * a payment, serialized by Gson under each @SerializedName key. Every value except bank comes from
 * the single constructor and is read only through getters, so the object cannot change once it is
 * built.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

public class PaymentRequestBean {


    /**
     * Set to 1 here and never changed: no constructor parameter, setter or getter touches it, so
     * every request sends bank as 1.
     */
    @SerializedName("bank")
    private int bank = 1;

    @SerializedName("card")
    private String card;

    /**
     * Month and year are ints written as given; for example, month 7 serializes as 7, not "07".
     */
    @SerializedName("month")
    private int month;

    @SerializedName("year")
    private int year;

    @SerializedName("cvc2")
    private int cvc2;

    @SerializedName("customerGuid")
    private String customerGUId;

    @SerializedName("tckn")
    private String tckn;

    @SerializedName("chassis")
    private String chassis;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("workOrderCode")
    private String workOrderCode;

    @SerializedName("workOrderId")
    private long workOrderId;

    /**
     * A double, so Gson writes it as a JSON number with a decimal part; an amount of 150 goes out
     * as 150.0.
     */
    @SerializedName("amount")
    private double amount;

    /**
     * The ip string is sent exactly as supplied; this class does not work it out.
     */
    @SerializedName("ip")
    private String ip;

    public PaymentRequestBean(String card, int month, int year, int cvc2, String customerGUId,
                              String tckn, String chassis, String email, String phone, String workOrderCode,
                              long workOrderId, double amount, String ip) {
        this.card = card;
        this.month = month;
        this.year = year;
        this.cvc2 = cvc2;
        this.customerGUId = customerGUId;
        this.tckn = tckn;
        this.chassis = chassis;
        this.email = email;
        this.phone = phone;
        this.workOrderCode = workOrderCode;
        this.workOrderId = workOrderId;
        this.amount = amount;
        this.ip = ip;
    }


    public String getCard() {
        return card;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getCvc2() {
        return cvc2;
    }

    public String getCustomerGUId() {
        return customerGUId;
    }

    public String getTckn() {
        return tckn;
    }

    public String getChassis() {
        return chassis;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkOrderCode() {
        return workOrderCode;
    }

    public long getWorkOrderId() {
        return workOrderId;
    }

    public double getAmount() {
        return amount;
    }

    public String getIp() {
        return ip;
    }
}
