/*
 * Stand-in for the fused location provider, which can't be had here. Its device is Android's own
 * LocationManager: requestLocationUpdates hands the last known GPS fix to the listener (posted to
 * the main looper), then registers the listener for updates from the GPS provider on the main
 * looper, at most one per request interval; removeLocationUpdates unregisters it. Both need a
 * connected client, and the fine location permission as LocationManager does. Fixes that arrive
 * after the client has disconnected are dropped and end the registration.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {

    private static final String TAG = "FusedLocation";

    private final Map<LocationListener, Registration> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        checkConnected(client);
        LocationManager locationManager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            Log.w(TAG, "No location manager on this device");
            return;
        }
        unregister(listener);

        final Registration registration = new Registration(client, locationManager, listener);
        registrations.put(listener, registration);

        final Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    registration.deliver(lastKnown);
                }
            });
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                    registration, Looper.getMainLooper());
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "No GPS provider on this device", e);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkConnected(client);
        unregister(listener);
    }

    private void unregister(LocationListener listener) {
        Registration registration = registrations.remove(listener);
        if (registration != null) {
            registration.stop();
        }
    }

    private static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("The client must be connected first");
        }
    }

    private final class Registration implements android.location.LocationListener {
        private final GoogleApiClient client;
        private final LocationManager locationManager;
        private final LocationListener listener;
        private boolean active = true;

        Registration(GoogleApiClient client, LocationManager locationManager, LocationListener listener) {
            this.client = client;
            this.locationManager = locationManager;
            this.listener = listener;
        }

        void stop() {
            active = false;
            locationManager.removeUpdates(this);
        }

        void deliver(Location location) {
            if (!active) {
                return;
            }
            if (!client.isConnected()) {
                if (registrations.get(listener) == this) {
                    registrations.remove(listener);
                }
                stop();
                return;
            }
            listener.onLocationChanged(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
