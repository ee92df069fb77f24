// Stands in for Play services' com.google.android.gms.location.LocationServices.
package com.google.android.gms.location;

import android.content.Context;

/** Hands out the location client. */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
