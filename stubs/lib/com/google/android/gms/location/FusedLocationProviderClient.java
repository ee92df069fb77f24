// Stands in for Play services' com.google.android.gms.location.FusedLocationProviderClient.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

/** Location from the platform's LocationManager: its last known fix, or the next updates. */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        try {
            // Reads the platform's GPS fix, then its network fix; Play services answers from its
            // fused provider, asynchronously.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return new Task<>(location, true);
        } catch (RuntimeException e) {
            return new Task<>(null, false);
        }
    }

    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        try {
            // Asks GPS for a single fix and ignores the request's priority, intervals and count,
            // which Play services follows.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, location -> callback.onLocationResult(new LocationResult(location)), looper);
            return new Task<>(null, true);
        } catch (RuntimeException e) {
            return new Task<>(null, false);
        }
    }
}
