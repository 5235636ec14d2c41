package com.zennebex.intellitankdriver.Geofencing;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;

/**
 * Reached when the driver enters the 250 m fence around the next customer. Opens that delivery
 * (extras pos and data, as the fence was added with) in Map_get_direction.
 */
public class GeofenceTrasitionService extends IntentService {

    public GeofenceTrasitionService() {
        super("GeofenceTrasitionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event.hasError() || event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) return;
        Intent order = new Intent(this, Map_get_direction.class);
        order.putExtra("pos", intent.getStringExtra("pos"));
        order.putExtra("data", intent.getStringExtra("data"));
        order.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(order);
    }
}
