/*
 * Stand-in for a fused location request, which can't be had here: it holds the wanted priority
 * and intervals (milliseconds). Only the interval reaches the device (see FusedLocationProviderApi).
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_LOW_POWER = 104;

    private int priority = PRIORITY_LOW_POWER;
    private long interval = 60 * 60 * 1000;
    private long fastestInterval = interval;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
