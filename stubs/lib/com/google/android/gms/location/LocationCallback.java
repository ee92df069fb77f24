// Stands in for Play services' com.google.android.gms.location.LocationCallback.
package com.google.android.gms.location;

/** Receives location updates. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
