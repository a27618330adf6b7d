package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome carried by every reply under "Result". The message may be null.
 */
public class ServiceResult {

    @SerializedName("Success")
    private boolean success;

    @SerializedName("Message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
