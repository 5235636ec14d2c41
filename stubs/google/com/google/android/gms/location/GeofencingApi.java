// Stand-in for Google Play services' GeofencingApi: geofences become LocationManager proximity alerts with the same PendingIntent.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {
    private final Map<String, PendingIntent> added = new HashMap<>();

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence g : request.geofences) {
            FusedLocationProviderApi.manager(client).addProximityAlert(g.latitude, g.longitude, g.radius, g.expiration, pendingIntent);
            added.put(g.requestId, pendingIntent);
        }
        return new PendingResult<>(new Status(0, null));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        for (String id : requestIds) {
            PendingIntent pendingIntent = added.remove(id);
            // The alert stays while another id holds this intent, so a removed geofence can still
            // fire, unlike in the real API.
            if (pendingIntent != null && !added.containsValue(pendingIntent)) {
                FusedLocationProviderApi.manager(client).removeProximityAlert(pendingIntent);
            }
        }
        return new PendingResult<>(new Status(0, null));
    }
}
