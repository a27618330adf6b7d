/*
 * Stand-in for a marker image, which can't be had here: it names the drawable resource it is
 * made from; nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
