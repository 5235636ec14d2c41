/*
 * Drives the logged-in main shell under Robolectric: switching tabs, the start intents that pick a
 * tab, the Home dashboard's truck, tank gauges and next order, redrawing Home from the cache while
 * offline, and the tank update screen's checks against free room. Each test starts from shell(),
 * which waits until Home has shown the next order's address, and reads the screen back through the
 * text, shown and gauge helpers. One test also changes a tank directly on the backend through
 * fillElsewhere, so the app's own data is out of date when it saves.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Activity.Update_tanks.Update_tanks_status;
import com.zennebex.intellitankdriver.Fragments.Home;
import com.zennebex.intellitankdriver.Fragments.List_of_deliveries;
import com.zennebex.intellitankdriver.Fragments.Notification;
import com.zennebex.intellitankdriver.Fragments.Settings;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The main shell after login: its tabs, the Home dashboard and the tank update. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Logs in as the seed driver and goes on from the Truck screen without the truck's Wi-Fi. */
    private static Map_Activity shell() {
        Map_Activity map = AppRun.mainShell();
        // Waiting for a non-empty order address means Home's data has arrived, so every test can
        // read the dashboard straight away.
        AppRun.waitUntil(() -> text(map, R.id.order_address).length() > 0);
        return map;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Fragment shown(Map_Activity map) {
        // The tab fragments are placed in R.id.framelayout, so the class of whatever sits there
        // tells which tab is open.
        return map.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** The page of the tank gauge at index i. */
    private static String gauge(Map_Activity map, int i) {
        ViewPager pager = map.findViewById(R.id.viewpager);
        // Jumping without a smooth scroll and then idling 100 ms lets the pager lay out the
        // requested page and its neighbours before the scan.
        pager.setCurrentItem(i, false);
        AppRun.idleFor(100);
        // Child order in a ViewPager need not match adapter position, so pages are matched by
        // their title instead; for i = 2 the scan looks for "Tank 3" and returns percentage and
        // gallons joined by a space.
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            if (((TextView) page.findViewById(R.id.view_pager_title)).getText().toString().equals("Tank " + (i + 1)))
                return ((TextView) page.findViewById(R.id.compliance_percentage)).getText() + " " + ((TextView) page.findViewById(R.id.view_pager_gallon)).getText();
        }
        // Null when none of the laid-out pages carries that tank's title.
        return null;
    }

    /** Home tapped, then another tab before Home's replies have arrived: they reach a Home that the other tab has replaced. */
    @Test
    public void aTabTappedWhileHomeLoadsStaysOpen() {
        Map_Activity map = shell();
        // Clearing the liquids gives the wait below a sign that Home's last reply has been
        // handled.
        new Shared_Preferances(map).removevalue(Shared_Preferances.AVAILABLE_LIQUIDS);
        map.findViewById(R.id.tab_home).performClick();
        // Tapped at once, before any of Home's replies can be handled.
        map.findViewById(R.id.tab_deliveries).performClick();
        // Once the liquids are stored again Home's replies have landed, and the shell must still
        // show the deliveries tab and keep it selected.
        assertTrue(AppRun.waitUntil(() -> new Shared_Preferances(map).getvalue(Shared_Preferances.AVAILABLE_LIQUIDS) != null));
        assertTrue(shown(map) instanceof List_of_deliveries);
        assertTrue(map.findViewById(R.id.tab_deliveries).isSelected());
    }

    @Test
    public void shellSwitchesTabsAndOpensTheTabItsStartAsksFor() {
        Map_Activity map = shell();
        // Login stores the constant under the key of the same name, so the value read back equals
        // the key itself.
        assertEquals(Shared_Preferances.logged, new Shared_Preferances(map).getvalue(Shared_Preferances.logged));
        // The four arrays run in parallel, index i giving the tab, its fragment class and its
        // title; Home comes last so the loop ends back on Home.
        int[] tabs = {R.id.tab_deliveries, R.id.tab_notification, R.id.tab_settings, R.id.tab_home};
        Class<?>[] fragments = {List_of_deliveries.class, Notification.class, Settings.class, Home.class};
        String[] titles = {"List of Deliveries", "Notifications", "Settings", "Home"};
        for (int i = 0; i < tabs.length; i++) {
            map.findViewById(tabs[i]).performClick();
            // The condition never holds, so the call only spends 300 ms while the fragment change
            // and the title update run.
            AppRun.waitUntil(() -> false, 300);
            assertTrue(fragments[i].isInstance(shown(map)));
            assertEquals(titles[i], text(map, R.id.search_bar_text));
            assertTrue(map.findViewById(tabs[i]).isSelected());
        }

        // a tapped push opens the alerts with its id; a placed order opens the deliveries
        Intent push = new Intent(map, Map_Activity.class).putExtra("content", "{\"type\":\"new_order\"}").putExtra("notifyManager_id", 17);
        // A fresh shell started as a tapped push; its notifyManager_id of 17 must reach the
        // Notification fragment as the notifyId argument.
        Map_Activity tapped = Robolectric.buildActivity(Map_Activity.class, push).setup().get();
        assertTrue(shown(tapped) instanceof Notification);
        assertEquals(17, shown(tapped).getArguments().getInt("notifyId"));
        // fromNewOrder is passed as the string "true", and the deliveries fragment receives it as
        // its newOrder argument.
        Map_Activity placed = Robolectric.buildActivity(Map_Activity.class, new Intent().putExtra("fromNewOrder", "true")).setup().get();
        assertEquals("true", shown(placed).getArguments().getString("newOrder"));
        assertTrue(shown(placed) instanceof List_of_deliveries);
    }

    @Test
    public void homeShowsTheSeedTruckAndNextOrderAndKeepsThemOffline() {
        Map_Activity map = shell();
        assertEquals("Tanker 12", text(map, R.id.truck_name));
        assertEquals("Truck #BX-421-K", text(map, R.id.truck_license));
        assertEquals("Box 342154315", text(map, R.id.box));
        assertEquals(3, ((ViewPager) map.findViewById(R.id.viewpager)).getAdapter().getCount());
        // 5200 of 8000 gallons is 65%, and on the third tank 300 of 2000 is 15%.
        assertEquals("65% 5200.000 / 8000.000 gal", gauge(map, 0));
        assertEquals("15% 300.000 / 2000.000 gal", gauge(map, 2));
        assertEquals("Amsteldijk 10, 1074 HP Amsterdam", text(map, R.id.order_address));
        assertEquals("45 minutes", text(map, R.id.time_duration));
        assertEquals("900 gal Diesel", text(map, R.id.milk_gal));
        // then the liquids for the order screens
        assertTrue(AppRun.waitUntil(() -> String.valueOf(new Shared_Preferances(map).getvalue(Shared_Preferances.AVAILABLE_LIQUIDS)).contains("AdBlue")));

        // The next order's data travels to the directions screen as the string extra "data", which
        // holds its address.
        map.findViewById(R.id.nextorder).performClick();
        Map_get_direction direction = AppRun.next(Map_get_direction.class);
        assertTrue(direction.getIntent().getStringExtra("data").contains("Amsteldijk 10"));

        // the connection drops: the banner shows, and Home opened again draws from the cache
        ConnectivityManager cm = (ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline; the broadcast makes its receiver
        // notice, and 8 s covers the watcher's recheck.
        shadowOf(cm).setActiveNetworkInfo(null);
        map.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.idleFor(8000);
        assertTrue(map.findViewById(R.id.internet).isShown());
        // Leaving Home and tapping it again rebuilds it while offline, so the values checked below
        // can only come from the cache.
        map.findViewById(R.id.tab_settings).performClick();
        map.findViewById(R.id.tab_home).performClick();
        AppRun.waitUntil(() -> false, 500);
        assertEquals("Tanker 12", text(map, R.id.truck_name));
        assertEquals("Amsteldijk 10, 1074 HP Amsterdam", text(map, R.id.order_address));
        assertEquals("45 minutes", text(map, R.id.time_duration));
        assertTrue(map.findViewById(R.id.internet).isShown());
    }

    @Test
    public void tankUpdateRefusesMoreThanTheRoomAndFillsTheTanks() {
        Map_Activity map = shell();
        map.findViewById(R.id.update_tanks).performClick();
        Update_tanks_status update = AppRun.next(Update_tanks_status.class);
        EditText[] amounts = {update.findViewById(R.id.amount1), update.findViewById(R.id.amount2), update.findViewById(R.id.amount3)};
        // The seed truck has three tanks, so the third row shows and the fourth stays hidden.
        assertTrue(update.findViewById(R.id.tanklay3).isShown() && !update.findViewById(R.id.tanklay4).isShown());

        // Tank 1 has room for 2800 of its 8000
        amounts[0].setText("2801");
        // 2801 is one more than Tank 1's room of 8000 − 5200 = 2800, so the field gets an error
        // and the screen stays open.
        update.findViewById(R.id.a_save).performClick();
        AppRun.waitUntil(() -> false, 500);
        assertNotNull(amounts[0].getError());
        assertFalse(update.isFinishing());

        // a lone decimal point is no amount
        amounts[0].setText(".");
        // Next is what stores the field's amount, so the lone "." is checked as an entry.
        amounts[0].onEditorAction(EditorInfo.IME_ACTION_NEXT);
        update.findViewById(R.id.a_save).performClick();
        assertEquals("Invalid amount", amounts[0].getError());

        // Tank 2's amount, stored by Next and then cleared, is not sent; the office adds 1000 to Tank 3
        // meanwhile, so the first save is refused and the second, with less for Tank 3, goes through
        amounts[0].setText("2800");
        amounts[1].setText("3000");
        amounts[1].onEditorAction(EditorInfo.IME_ACTION_NEXT);
        amounts[1].setText("");
        amounts[2].setText("1700");
        // Tank 3's room drops from 2000 − 300 = 1700 to 700, so the 1700 typed above is refused
        // and the later 700 fills it exactly.
        fillElsewhere(3, 1000);
        update.findViewById(R.id.a_save).performClick();
        assertTrue(AppRun.waitUntil(() -> "The amount for Tank 3 exceeds its free capacity.".equals(ShadowToast.getTextOfLatestToast())));
        amounts[2].setText("700");
        update.findViewById(R.id.a_save).performClick();
        assertTrue(AppRun.waitUntil(update::isFinishing));
        // The update's result is handed to the shell by hand so Home takes it and redraws the
        // gauges.
        shadowOf(map).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        // 5200 + 2800 = 8000 fills Tank 1; Tank 2 stays below full because its amount was cleared,
        // and Tank 3 reaches 300 + 1000 + 700 = 2000.
        assertEquals("100% 8000.000 / 8000.000 gal", gauge(map, 0));
        assertFalse(gauge(map, 1).startsWith("100% "));
        assertTrue(gauge(map, 2).startsWith("100% "));

        map.findViewById(R.id.update_tanks).performClick();
        Update_tanks_status last = AppRun.next(Update_tanks_status.class);
        ((EditText) last.findViewById(R.id.amount1)).setText("3000");
        // With Tanks 1 and 3 full, the first field of this screen belongs to Tank 2, as the check
        // on gauge 1 shows; 3000 fills it.
        last.findViewById(R.id.a_save).performClick();
        assertTrue(AppRun.waitUntil(last::isFinishing));
        shadowOf(map).receiveResult(last.getIntent(), shadowOf(last).getResultCode(), shadowOf(last).getResultIntent());
        assertTrue(gauge(map, 1).startsWith("100% "));

        // every tank full: nothing left to update
        map.findViewById(R.id.update_tanks).performClick();
        // With no tank left to fill the shell only shows a toast and starts no activity.
        assertEquals("All tanks filled", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.next());
    }

    /** Another device of the same truck adds liquid to a tank, through the backend. */
    private static void fillElsewhere(int tank, int amount) {
        try {
            Shared_Preferances prefs = new Shared_Preferances(RuntimeEnvironment.getApplication());
            // setDoOutput makes the request a POST; the form carries the truck id and a
            // URL-encoded JSON array whose add_capacity is a string.
            HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.URL) + "app/update/tank").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + prefs.getvalue("token"));
            c.setDoOutput(true);
            c.getOutputStream().write(("truck_id=" + prefs.getvalue_int("truck_id") + "&tank_details="
                    + URLEncoder.encode("[{\"tank_id\":" + tank + ",\"add_capacity\":\"" + amount + "\"}]", "UTF-8")).getBytes());
            // Reading the response code sends the request, and only 200 lets the test go on.
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            // Wrapped unchecked so the test method need not declare IOException.
            throw new IllegalStateException(e);
        }
    }
}
