/*
 * Pairs two millisecond values, a start time and an expiry time, as plain mutable longs with no
 * check on their order or range.
 */
package tr.com.cyriro.benimaudim.model;

public class CounterValue {

    private long expireTimeInMilis;

    private long startTimeInMilis;

    /**
     * Expiry comes before start in the argument list.
     */
    public CounterValue(long expireTimeInMilis, long startTimeInMilis) {
        this.expireTimeInMilis = expireTimeInMilis;
        this.startTimeInMilis = startTimeInMilis;
    }

    public long getExpireTimeInMilis() {
        return expireTimeInMilis;
    }

    public void setExpireTimeInMilis(long expireTimeInMilis) {
        this.expireTimeInMilis = expireTimeInMilis;
    }

    public long getStartTimeInMilis() {
        return startTimeInMilis;
    }

    public void setStartTimeInMilis(long startTimeInMilis) {
        this.startTimeInMilis = startTimeInMilis;
    }
}
