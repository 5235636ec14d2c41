/*
 * Drives four screens through the real app under Robolectric, with each test starting from
 * AppRun's login or main shell and moving from screen to screen by clicking views and taking the
 * next started activity from AppRun. Wi-Fi is faked by scan, which puts SSIDs into the shadow
 * WifiManager and broadcasts that a scan finished, so the app's scan receivers have run before the
 * next assertion. Results are read back from Shared_Preferances, from the DataBaseHelper tables
 * and from the shadow WifiManager's configured networks.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Manual_entry.Select_tank;
import com.zennebex.intellitankdriver.Activity.Refuel_tanks.Refuel_tanks;
import com.zennebex.intellitankdriver.Activity.Setup_meters.Setup_Meters;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.Activity.Wifi_List.Wifi_list;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The screens nothing opened before: Setup_Meters, Wifi_list, Refuel_tanks and Select_tank (Server_failed: OfflineTest). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Connecting the meter box on a meter truck sets up the meters' tanks first, then opens the main shell. */
    @Test
    public void connectingTheBoxSetsUpMetersBeforeTheMainShell() {
        Truck truck = AppRun.login();
        // The connect button must be shown before it is clicked; the assertion fails the test if
        // the Truck screen never reveals it.
        assertTrue(AppRun.waitUntil(() -> truck.findViewById(R.id.connectlcr).isShown()));
        truck.findViewById(R.id.connectlcr).performClick();
        // Lets 1.5 seconds of looper time pass so the screen change that follows connecting can
        // happen before Setup_Meters is taken.
        AppRun.idleFor(1500);
        Setup_Meters setup = AppRun.next(Setup_Meters.class);
        RecyclerView tanks = setup.findViewById(R.id.compartments);
        // Waits for a second row so that getChildAt(1) below exists.
        AppRun.waitUntil(() -> tanks.getChildCount() > 1);
        tanks.getChildAt(1).findViewById(R.id.fulllay).performClick(); // meter 1 -> Tank 2
        // Waits for the list to settle at two rows for the second meter before its first row is
        // clicked.
        AppRun.waitUntil(() -> tanks.getChildCount() == 2);
        tanks.getChildAt(0).findViewById(R.id.fulllay).performClick(); // meter 2 -> Tank 1
        AppRun.next(Map_Activity.class);
        Shared_Preferances prefs = new Shared_Preferances(app());
        // Meter picks are saved as string tank ids under setuptank_<meter>_id, so meter 1 reads
        // back "2" and meter 2 reads back "1"; setupmeter_2_id is read as an integer.
        assertEquals("2", prefs.getvalue("setuptank_1_id"));
        assertEquals("1", prefs.getvalue("setuptank_2_id"));
        assertEquals(2, prefs.getvalue_int("setupmeter_2_id").intValue());
    }

    /** Home's "Truck Wi-Fi not found" opens the Wi-Fi list, where the box's network is joined with its password. */
    @Test
    public void truckWifiNotFoundOpensTheWifiListToJoinTheBox() {
        // Coarse location is granted up front so the Wi-Fi scan paths do not stop at a permission
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Map_Activity map = mainShell();
        // Only an unrelated network is in range, so Home shows its not-found view rather than the
        // success one.
        scan("CafeNet");
        View notFound = map.findViewById(R.id.unsucess);
        assertTrue(AppRun.waitUntil(notFound::isShown));
        notFound.performClick();
        Wifi_list list = AppRun.next(Wifi_list.class);
        // This second scan runs once the Wi-Fi list is open, so the list receives both networks;
        // the box network is row 1, clicked below.
        scan("CafeNet", "XpicoWiFi_A07A2B");
        RecyclerView rows = list.findViewById(R.id.wifilist);
        assertTrue(AppRun.waitUntil(() -> rows.getChildCount() == 2));
        rows.getChildAt(1).findViewById(R.id.item).performClick();
        // Clicking the network row shows a password dialog; editText finds its input field by
        // searching the dialog's view tree.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(password.getWindow().getDecorView()).setText("lcrbox2024");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the connect work queued by the positive button finishes before
        // the preference and the configured network are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yes", new Shared_Preferances(app()).getvalue("wificonnected"));
        WifiConfiguration joined = app().getSystemService(WifiManager.class).getConfiguredNetworks().get(0);
        // WifiConfiguration holds a text SSID and key inside double quotes, which is why the
        // expected values carry escaped quotes.
        assertEquals("\"XpicoWiFi_A07A2B\"", joined.SSID);
        assertEquals("\"lcrbox2024\"", joined.preSharedKey);

        // the rescan after joining keeps one scan receiver; a permission request that is cancelled gives no results
        AppRun.idleFor(3000);
        // Counts receivers whose class is declared inside Wifi_list; exactly one means the rescan
        // after joining did not register a second scan receiver.
        assertEquals(1, shadowOf(app()).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver.getClass().getEnclosingClass() == Wifi_list.class).count());
        // Request code 111 with empty permission and result arrays; the test passes as long as
        // this call returns without throwing.
        list.onRequestPermissionsResult(111, new String[0], new int[0]);
    }

    /** The shell's overflow opens Refuel tanks (saved with a toast) and Select tank (the truck's tanks and their liquids). */
    @Test
    public void shellMenuOpensRefuelTanksAndSelectTank() {
        mainShell();
        // Menu item ids 1 and 2 on the static toolbar open Refuel tanks and Select tank; the flag
        // 0 asks for no special menu handling.
        Map_Activity.toolbar.getMenu().performIdentifierAction(1, 0);
        Refuel_tanks refuel = AppRun.next(Refuel_tanks.class);
        refuel.findViewById(R.id.refuel_save).performClick();
        // The toast is matched character for character, so any change to its wording on the Refuel
        // tanks screen breaks this check.
        assertEquals("Tanks atatus hasbeen sucessfully changed.", ShadowToast.getTextOfLatestToast());
        assertTrue(refuel.isFinishing());

        Map_Activity.toolbar.getMenu().performIdentifierAction(2, 0);
        Select_tank select = AppRun.next(Select_tank.class);
        RecyclerView tanks = select.findViewById(R.id.my_recycler_view);
        assertTrue(AppRun.waitUntil(() -> tanks.getChildCount() == 3));
        String[] shown = {"Tank 1 Diesel", "Tank 2 Gasoline", "Tank 3 AdBlue"};
        // Each row's text is the tank name and its liquid joined by one space, compared in row
        // order, so rows 0 to 2 must stay Tank 1 to Tank 3.
        for (int i = 0; i < 3; i++) assertEquals(shown[i], ((TextView) tanks.getChildAt(i).findViewById(R.id.tank_name)).getText() + " "
                + ((TextView) tanks.getChildAt(i).findViewById(R.id.gallon_tank)).getText());

        // asked for 200 gal, Tank 1 (5200 left) is picked: 5000 is kept for the next open
        Select_tank asked = Robolectric.buildActivity(Select_tank.class, new Intent(app(), Select_tank.class).putExtra("unit_gal", 200)).setup().get();
        RecyclerView rows = asked.findViewById(R.id.my_recycler_view);
        assertTrue(AppRun.waitUntil(() -> rows.getChildCount() == 3));
        rows.getChildAt(0).findViewById(R.id.tank1).performClick();
        assertEquals(5000, new DataBaseHelper(app()).Gettruckdetails().get(0).getTanks().get(0).getRemStatus(), 0.01);
        // The same change must also reach the TRUCK_DETAILS preference, whose JSON writes the
        // number as 5000.0.
        assertTrue(new Shared_Preferances(app()).getvalue(Shared_Preferances.TRUCK_DETAILS).contains("\"rem_status\":5000.0"));
    }

    private static Map_Activity mainShell() {
        Map_Activity map = AppRun.mainShell();
        // Home counts as loaded once the nextorder view exists and is shown.
        AppRun.waitUntil(() -> map.findViewById(R.id.nextorder) != null && map.findViewById(R.id.nextorder).isShown());
        return map;
    }

    /** The Wi-Fi host's part: these networks are in range, and a scan has finished. */
    private static void scan(String... ssids) {
        // Only SSID is set on each result; its other fields keep their defaults.
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            ScanResult r = new ScanResult();
            r.SSID = ssid;
            results.add(r);
        }
        shadowOf(app().getSystemService(WifiManager.class)).setScanResults(results);
        app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Idling the main looper delivers the broadcast, so the receivers have run by the time
        // scan returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first EditText
     * found, or null when the tree has none; for a view that is not a ViewGroup the loop condition
     * fails at once.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
