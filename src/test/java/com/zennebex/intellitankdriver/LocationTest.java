package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.zennebex.intellitankdriver.Activity.Map_Direction.Directions;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Geofencing.GeofenceTrasitionService;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Background location and the geofence at the next customer, with location granted before the main shell opens. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /** The shell starts FusedServices; each fix is broadcast as SEND_BROADCAST_Data and kept by the shell. */
    @Test
    public void fixesFromTheLocationServiceReachTheMainShell() {
        FusedServices.pass_lat = null;
        mainShell();
        Robolectric.buildService(FusedServices.class, started(FusedServices.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.locate(52.3530, 4.9050);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("52.353", FusedServices.pass_lat);
        assertEquals("4.905", FusedServices.pass_long);
    }

    /** The route to the next customer puts the fence there (Home moves it on from then); entering it opens that delivery. */
    @Test
    public void enteringTheFenceAtTheNextCustomerOpensThatDelivery() throws Exception {
        Map_Activity main = mainShell();
        assertTrue(AppRun.waitUntil(() -> ((TextView) main.findViewById(R.id.order_address)).length() > 0));
        main.findViewById(R.id.nextorder).performClick();
        AppRun.next(Map_get_direction.class).findViewById(R.id.directions).performClick();
        AppRun.next(Directions.class);
        AppRun.locate(52.3702, 4.8952);
        PendingIntent[] fence = new PendingIntent[1];
        assertTrue(AppRun.waitUntil(() -> (fence[0] = PendingIntent.getService(app(), 0,
                new Intent(app(), GeofenceTrasitionService.class), PendingIntent.FLAG_NO_CREATE)) != null));
        // the location host's part: the device has entered the region
        fence[0].send(app(), 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        Robolectric.buildService(GeofenceTrasitionService.class, started(GeofenceTrasitionService.class)).create().startCommand(0, 1);
        Map_get_direction dir = AppRun.next(Map_get_direction.class);
        assertTrue(((TextView) dir.findViewById(R.id.order_address_detail)).getText().toString().startsWith("Amsteldijk 10"));
    }

    private static Map_Activity mainShell() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return AppRun.mainShell();
    }

    /** The next service the program started of the given class (skipping others), as Android would hand it over. */
    private static Intent started(Class<?> service) {
        Intent i;
        do {
            i = shadowOf(app()).getNextStartedService();
        } while (i != null && !i.getComponent().getClassName().equals(service.getName()));
        return i;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
