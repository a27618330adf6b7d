/*
 * Holds one order's status as Gson reads it from keys ID, CreateDate, Closed, StateId and
 * StateString. The id and creation date are strings, closed is a flag, and the state comes both as
 * a number and as text.
 */
package tr.com.cyriro.benimaudim.model;

import com.google.gson.annotations.SerializedName;

public class Order {

    @SerializedName("ID")
    private String id;

    @SerializedName("CreateDate")
    private String createDate;

    /**
     * A boolean field defaults to false, so a JSON object without Closed reads as not closed.
     */
    @SerializedName("Closed")
    private boolean closed;

    /**
     * stateId and stateString arrive as separate values, and nothing here keeps them in step.
     */
    @SerializedName("StateId")
    private int stateId;

    @SerializedName("StateString")
    private String stateString;

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateString() {
        return stateString;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }
}
