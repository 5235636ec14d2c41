/*
 * Tests the Truck screen shown after login, both on a day with the seed driver's truck and on a
 * day without one. withTruck logs in and waits for the truck card; withoutTruck rewrites the
 * seed's wildcard assignment date to a past one and points the stub.seed property at that copy
 * during login. Results are read straight from the Preference_values file, from the shadow
 * WifiManager, and from the intents and dialogs the screen starts.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennebex.intellitankdriver.Activity.Change_password.Change_Password;
import com.zennebex.intellitankdriver.Activity.Setup_meters.Setup_Meters;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Splashscreen.Splash_screen;
import com.zennebex.intellitankdriver.Splashscreen.Walkthrough_start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Today's truck after login: the truck card, the truck's Wi-Fi, call manager, log out, change password. */
@RunWith(RobolectricTestRunner.class)
public class TruckTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        // Reads the raw preference file in mode 0, which is private, so the tests see exactly the
        // keys and values stored.
        return app.getSharedPreferences("Preference_values", 0);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Truck withTruck() {
        Truck truck = AppRun.login();
        // The truck card counts as filled once the name from the server appears; the assertion
        // fails the test if it never does.
        assertTrue(AppRun.waitUntil(() -> text(truck, R.id.truck_name).equals("Tanker 12")));
        return truck;
    }

    /** Logs in as the seed driver on a day without a truck for him (his assignment is moved to another date). */
    private static Truck withoutTruck() throws Exception {
        File seed = File.createTempFile("seed", ".json");
        // A plain text replacement: the seed must hold exactly "date": "*" with one space after
        // the colon, or the driver keeps his truck.
        Files.writeString(seed.toPath(), Files.readString(Paths.get("stubs/backend/seed.json")).replace("\"date\": \"*\"", "\"date\": \"2000-01-01\""));
        System.setProperty("stub.seed", seed.getPath());
        try {
            Truck truck = AppRun.login();
            // The condition is never true, so this is a fixed 1.5-second pause for the screen's
            // requests to finish.
            AppRun.waitUntil(() -> false, 1500);
            return truck;
        } finally {
            // Cleared in finally, so other logins read the default seed.
            System.clearProperty("stub.seed");
        }
    }

    @Test
    public void todaysTruckFillsTheCardSavesThePrefsAndLetsStartAndManualDeliveryOpenTheMainScreen() {
        Truck truck = withTruck();
        assertEquals("Jan!", text(truck, R.id.name));
        assertEquals("Truck BX-421-K", text(truck, R.id.truck_license));
        assertEquals("Box 342154315", text(truck, R.id.box));
        // nice is the view for a found truck and nice1 the one for no truck; only the first may
        // show here.
        assertTrue(truck.findViewById(R.id.nice).isShown() && !truck.findViewById(R.id.nice1).isShown());
        assertTrue(prefs().getString("single_truck_details", "").contains("\"ssid\":\"XpicoWiFi_A07A2B\""));
        // The truck's details are stored under two keys with identical JSON.
        assertEquals(prefs().getString("single_truck_details", null), prefs().getString("truck_details_new", null));
        assertEquals(12, prefs().getInt("truck_id", 0));
        assertEquals("Yes", prefs().getString("chkMeterOrNot", null));
        assertEquals("meter", prefs().getString("manormeter", null));
        ImageView image = truck.findViewById(R.id.circularImageView);
        // Compared by simple class name; the image counts as loaded once the view holds Picasso's
        // own drawable.
        assertTrue(AppRun.waitUntil(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));

        // Both letstart and manual_delivery must open the main shell; Truck stays open, so the
        // second button can still be clicked.
        truck.findViewById(R.id.letstart).performClick();
        AppRun.next(Map_Activity.class);
        truck.findViewById(R.id.manual_delivery).performClick();
        Map_Activity map = AppRun.next(Map_Activity.class);
        // Change password is also reached from the main screen's Settings
        map.findViewById(R.id.tab_settings).performClick();
        assertTrue(AppRun.waitUntil(() -> map.findViewById(R.id.changepassword) != null && map.findViewById(R.id.changepassword).isShown()));
        map.findViewById(R.id.changepassword).performClick();
        AppRun.next(Change_Password.class);
    }

    @Test
    public void truckWifiIsFoundInTheScanResultsAndConnectAddsAndEnablesIt() {
        Truck truck = withTruck();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        scan(wifi, "Depot-Guest", "XpicoWiFi_A07A2B");
        // With the truck's SSID in the results the success view shows; a second scan without it
        // must switch back to the not-found view.
        assertTrue(truck.findViewById(R.id.sucess).isShown() && !truck.findViewById(R.id.unsucess).isShown());
        scan(wifi, "Depot-Guest");
        assertTrue(!truck.findViewById(R.id.sucess).isShown() && truck.findViewById(R.id.unsucess).isShown());

        truck.findViewById(R.id.connectlcr).performClick();
        List<WifiConfiguration> nets = wifi.getConfiguredNetworks();
        // The added network keeps its SSID and key in quotes, as WifiConfiguration needs for text
        // values.
        assertEquals("\"XpicoWiFi_A07A2B\"", nets.get(0).SSID);
        assertEquals("\"lcrbox2024\"", nets.get(0).preSharedKey);
        // The network enabled last must be the one just added, matched by its network id.
        assertEquals(nets.get(0).networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals("XpicoWiFi_A07A2B", prefs().getString("lcr_wifi_name", null));
        AppRun.idleFor(1500);
        // After 1.5 seconds of looper time, the meter truck moves on to Setup_Meters.
        AppRun.next(Setup_Meters.class);
    }

    private void scan(WifiManager wifi, String... ssids) {
        java.util.ArrayList<ScanResult> results = new java.util.ArrayList<>();
        for (String s : ssids) {
            ScanResult r = new ScanResult();
            r.SSID = s;
            results.add(r);
        }
        shadowOf(wifi).setScanResults(results);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // A fixed 200 ms pause lets the receivers update the screen before the caller's
        // assertions.
        AppRun.waitUntil(() -> false, 200);
    }

    @Test
    public void withoutATruckTodayTheScreenSaysSoAndTheManagerIsCalled() throws Exception {
        Truck truck = withoutTruck();
        // Without a truck the notice shows and the truck card stays hidden; truck_id is never
        // stored, so its default of 0 is read.
        assertTrue(truck.findViewById(R.id.nice1).isShown() && !truck.findViewById(R.id.truckaly).isShown());
        assertEquals(0, prefs().getInt("truck_id", 0));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        for (int id : new int[]{R.id.call_manager, R.id.yesadd_truck}) {
            while (shadowOf(app).getNextStartedActivity() != null) ;
            truck.findViewById(id).performClick();
            Intent call = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // Both the call manager button and the add truck button place a direct call to the
            // same number.
            assertEquals("tel:+31201234567", call.getDataString());
        }
    }

    @Test
    public void logOutEndsTheSessionAndTheNextStartShowsTheWalkthrough() throws Exception {
        Truck truck = withoutTruck();
        truck.findViewById(R.id.logoutbtn).performClick();
        AppRun.next(MainActivity.class);
        // Log out must remove the login info, the driver details and the logged key.
        assertNull(prefs().getString("logininfo", null));
        assertNull(prefs().getString("driverdetails", null));
        assertNull(prefs().getString("logged", null));
        Robolectric.buildActivity(Splash_screen.class).setup();
        // With logged gone, the splash again routes to the walkthrough after its delay.
        AppRun.idleFor(3000);
        AppRun.next(Walkthrough_start.class);
    }

    @Test
    public void changePasswordChecksTheFormAndShowsTheServersAnswer() throws Exception {
        Truck truck = withoutTruck();
        truck.findViewById(R.id.changepasswordbtn).performClick();
        Change_Password change = AppRun.next(Change_Password.class);
        EditText confirm = change.findViewById(R.id.c_newpass);
        fill(change, "Driver2024", "Driver2025", "Driver2026");
        // A mismatch between the new and confirm passwords sets an error on the confirm field and
        // shows no toast.
        assertEquals("Confirmation password is incorrect. Try again!", confirm.getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        fill(change, "Driver2000", "Driver2025", "Driver2025");
        // A wrong old password brings the server's refusal as a toast, and the form stays open.
        assertTrue(AppRun.waitUntil(() -> "Invalid old password. Try again!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!change.isFinishing());
        fill(change, "Driver2024", "Driver2025", "Driver2025");
        assertTrue(AppRun.waitUntil(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast())));
        // The correct old password succeeds and the form finishes.
        assertTrue(change.isFinishing());

        // offline the Truck screen explains instead of opening the form
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        truck.findViewById(R.id.changepasswordbtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No internet connection", ((TextView) dialog.findViewById(R.id.dialogheader)).getText().toString());
        // The dialog is built on the Truck activity itself, as its context's base shows.
        assertEquals(truck, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // No screen may start while offline.
        assertNull(AppRun.next());
    }

    private static void fill(Change_Password change, String old, String pass, String confirm) {
        ((EditText) change.findViewById(R.id.oldpass)).setText(old);
        ((EditText) change.findViewById(R.id.newpass)).setText(pass);
        ((EditText) change.findViewById(R.id.c_newpass)).setText(confirm);
        // All three fields are set before a single save click, which runs the form's checks.
        change.findViewById(R.id.savep).performClick();
    }
}
