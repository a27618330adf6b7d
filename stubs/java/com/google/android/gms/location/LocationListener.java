/*
 * Stand-in for the fused location listener, which can't be had here: it is told each new fix.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
