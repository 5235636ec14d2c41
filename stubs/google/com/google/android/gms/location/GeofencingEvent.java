// Stand-in for Google Play services' GeofencingEvent: reads the transition from a LocationManager proximity alert intent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;

public class GeofencingEvent {
    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return !intent.hasExtra(LocationManager.KEY_PROXIMITY_ENTERING);
    }

    /**
     * Without the proximity extra this returns EXIT, not the real class's -1.
     */
    public int getGeofenceTransition() {
        return intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
                ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
    }
}
