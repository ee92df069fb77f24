// Stands in for Play services' com.google.android.gms.location.LocationResult.
package com.google.android.gms.location;

import android.location.Location;

/** One location update. */
public class LocationResult {
    private final Location lastLocation;

    public LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
