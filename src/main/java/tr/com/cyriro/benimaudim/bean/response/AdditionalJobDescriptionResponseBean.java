/*
 * Item of an additional job, filled by Gson from the reply keys and passed between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor form a pair: ten
 * values written and read back in the same order, with the six doubles last. The amounts are only
 * stored and returned; nothing here recomputes them or checks them against each other.
 */
package tr.com.cyriro.benimaudim.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One item of an additional job, with its amounts. Equality is identity, which is what the
 * selection set of the approval screen relies on.
 */
public class AdditionalJobDescriptionResponseBean implements Parcelable {

    /**
     * Android finds this static field by name when unparcelling; createFromParcel hands the Parcel
     * to the protected constructor, and newArray returns a sized array of nulls for typed arrays.
     */
    public static final Creator<AdditionalJobDescriptionResponseBean> CREATOR = new Creator<AdditionalJobDescriptionResponseBean>() {
        public AdditionalJobDescriptionResponseBean createFromParcel(Parcel source) {
            return new AdditionalJobDescriptionResponseBean(source);
        }

        public AdditionalJobDescriptionResponseBean[] newArray(int size) {
            return new AdditionalJobDescriptionResponseBean[size];
        }
    };

    @SerializedName("ID")
    private int id;

    @SerializedName("Description")
    private String description;

    /**
     * 1 means the item is approved.
     */
    @SerializedName("StatusCode")
    private int statusCode;

    @SerializedName("StatusMessage")
    private String statusMessage;

    @SerializedName("GrossPrice")
    private double grossPrice;

    @SerializedName("Discount")
    private double discount;

    @SerializedName("CampaignDiscount")
    private double campaignDiscount;

    @SerializedName("NetAmount")
    private double netAmount;

    @SerializedName("Vat")
    private double vat;

    @SerializedName("TotalAmount")
    private double totalAmount;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public double getGrossPrice() {
        return grossPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public double getCampaignDiscount() {
        return campaignDiscount;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public double getVat() {
        return vat;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * 0 states that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in AdditionalJobDescriptionResponseBean(Parcel).
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeString accepts null, so a missing description comes back as null after the round
        // trip.
        dest.writeString(this.description);
        dest.writeInt(this.statusCode);
        dest.writeString(this.statusMessage);
        dest.writeDouble(this.grossPrice);
        dest.writeDouble(this.discount);
        dest.writeDouble(this.campaignDiscount);
        dest.writeDouble(this.netAmount);
        dest.writeDouble(this.vat);
        dest.writeDouble(this.totalAmount);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two reads of the same type, such as
     * discount and campaignDiscount, would put each value into the other field without any error,
     * and reading a different type would shift every later value.
     */
    protected AdditionalJobDescriptionResponseBean(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        this.statusCode = in.readInt();
        this.statusMessage = in.readString();
        this.grossPrice = in.readDouble();
        this.discount = in.readDouble();
        this.campaignDiscount = in.readDouble();
        this.netAmount = in.readDouble();
        this.vat = in.readDouble();
        this.totalAmount = in.readDouble();
    }
}
