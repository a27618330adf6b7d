package tr.com.cyriro.benimaudim.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One additional-job record of a work order, with its items. It is a list element, so it carries
 * no result envelope.
 */
public class AdditionalJobResponseBean implements Parcelable {

    public static final Creator<AdditionalJobResponseBean> CREATOR = new Creator<AdditionalJobResponseBean>() {
        public AdditionalJobResponseBean createFromParcel(Parcel source) {
            return new AdditionalJobResponseBean(source);
        }

        public AdditionalJobResponseBean[] newArray(int size) {
            return new AdditionalJobResponseBean[size];
        }
    };

    @SerializedName("ID")
    private int id;

    @SerializedName("Number")
    private String number;

    /**
     * 0 means the job still awaits approval.
     */
    @SerializedName("StatusCode")
    private int statusCode;

    @SerializedName("StatusMessage")
    private String statusMessage;

    @SerializedName("AdditionalJobDescriptionResponseModel")
    private ArrayList<AdditionalJobDescriptionResponseBean> additionalJobDescriptionResponse;

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public ArrayList<AdditionalJobDescriptionResponseBean> getAdditionalJobDescriptionResponse() {
        return additionalJobDescriptionResponse;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in AdditionalJobResponseBean(Parcel). The item list
     * goes along, and a null list comes back null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.number);
        dest.writeInt(this.statusCode);
        dest.writeString(this.statusMessage);
        dest.writeTypedList(this.additionalJobDescriptionResponse);
    }

    protected AdditionalJobResponseBean(Parcel in) {
        this.id = in.readInt();
        this.number = in.readString();
        this.statusCode = in.readInt();
        this.statusMessage = in.readString();
        this.additionalJobDescriptionResponse = in.createTypedArrayList(AdditionalJobDescriptionResponseBean.CREATOR);
    }
}
