/*
 * Push-token registration body built once through the constructor and written by Gson; token,
 * deviceId and platform go as given, and a null among them becomes an absent key.
 */
package tr.com.cyriro.benimaudim.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Registers this install's push token. userId is 0 when nobody is signed in.
 */
public class RequestInsertNewDevice {

    @SerializedName("userId")
    private long userId;

    @SerializedName("token")
    private String token;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("platform")
    private String platform;

    public RequestInsertNewDevice(long userId, String token, String deviceId, String platform) {
        this.userId = userId;
        this.token = token;
        this.deviceId = deviceId;
        this.platform = platform;
    }
}
