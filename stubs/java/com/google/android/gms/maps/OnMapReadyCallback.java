/*
 * Stand-in for the map-ready callback, which can't be had here: it is handed the map once the
 * MapView has one.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
