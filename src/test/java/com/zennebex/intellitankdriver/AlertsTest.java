/*
 * Checks the alerts tab of Map_Activity and the alert detail screen after an AppRun login, against
 * five seeded alerts. Rows are taken from the tab's RecyclerView and tapped through click. The
 * screen a tap starts is read back from Robolectric's record of started activities, and unread
 * rows are told apart by text color. Offline use is simulated by clearing the active network, a
 * push by starting Map_Activity with a content extra, and a dead backend by running the stop
 * action kept in the system properties.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Activity.Notification_view.Critical_level_nd_cncl_ordr;
import com.zennebex.intellitankdriver.Fragments.Home;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Alerts (Map_Activity → Notification) and the alert detail, from a logged-in start against the seed alerts. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    /**
     * ARGB text colors: the tests expect RED on unread rows and BLACK on read ones.
     */
    private static final int RED = 0xffe53935, BLACK = 0xff212121;

    /** Logs in, skips the truck Wi-Fi and opens the alerts tab; the seed's five alerts are listed newest first. */
    private static Map_Activity alerts() {
        Map_Activity map = AppRun.mainShell();
        // Home has loaded once its requests end with the liquids list
        AppRun.waitUntil(() -> new Shared_Preferances(map).getvalue("available_liquids") != null);
        map.findViewById(R.id.tab_notification).performClick();
        // The tab loads its list asynchronously, so the row count is polled until all five are
        // there.
        assertTrue(AppRun.waitUntil(() -> rows(map).getChildCount() == 5));
        return map;
    }

    private static RecyclerView rows(Map_Activity map) {
        return map.findViewById(R.id.recycler_view);
    }

    private static TextView row(Map_Activity map, int i) {
        return rows(map).getChildAt(i).findViewById(R.id.Notifi_List_message);
    }

    private static void click(Map_Activity map, int i) {
        rows(map).getChildAt(i).findViewById(R.id.Notifi_List_Layout_msg).performClick();
        // A predicate that is never true makes waitUntil spend its whole 300 limit, giving the
        // tap's work time to run.
        AppRun.waitUntil(() -> false, 300);
    }

    /** Taps a row; the app's screen it starts (permission requests skipped), or null. */
    private static Intent tap(Map_Activity map, int i) {
        click(map, i);
        Intent in;
        // Started intents with no component are skipped, so the result is the first screen of the
        // app itself, or null once the record is empty.
        do in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); while (in != null && in.getComponent() == null);
        return in;
    }

    @Test
    public void alertsMarkUnreadOpenWhatTheirTypeImpliesAndShowTheCacheOffline() {
        Map_Activity map = alerts();
        // newest first: 30min_order (unread), cancel_order, new_order (unread), critical_level, assign_driver
        int[] colors = {RED, BLACK, RED, BLACK, BLACK};
        // Unread and read rows differ only in text color, which is checked row by row.
        for (int i = 0; i < 5; i++) assertEquals(colors[i], row(map, i).getCurrentTextColor());
        assertTrue(row(map, 2).getText().toString().startsWith("New order from Bakker Bouw BV at "));

        // The unread new_order row opens directions with its type and order id 5005.
        Intent open = tap(map, 2);
        assertEquals(Map_get_direction.class.getName(), open.getComponent().getClassName());
        assertEquals("new_order_notification", open.getStringExtra("Notification_Type"));
        assertEquals("5005", open.getStringExtra("Notification_orderid"));
        // The tap marks it read, and the row turns BLACK once that round trip is done.
        assertTrue("read on the server", AppRun.waitUntil(() -> row(map, 2).getCurrentTextColor() == BLACK));
        open = tap(map, 0);
        assertEquals("30min_notification", open.getStringExtra("Notification_Type"));
        assertEquals("5004", open.getStringExtra("Notification_orderid"));
        // A cancelled order opens the detail screen instead of directions.
        open = tap(map, 1);
        assertEquals(Critical_level_nd_cncl_ordr.class.getName(), open.getComponent().getClassName());
        assertEquals("cancel_order", open.getStringExtra("Notification_Type"));
        assertEquals("5003", open.getStringExtra("Notification_orderid"));
        assertEquals("critical_level", tap(map, 3).getStringExtra("Notification_Type"));
        // The last row, assign_driver, starts no screen; afterwards the Home fragment is shown and
        // its tab selected.
        assertNull(tap(map, 4));
        assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Home);
        assertTrue(map.findViewById(R.id.tab_home).isSelected());

        // offline the list comes from tbl_notifications, with the read state it was cached with
        shadowOf((ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        map.findViewById(R.id.tab_notification).performClick();
        assertTrue(AppRun.waitUntil(() -> rows(map).getChildCount() == 5));
        // The static offline banner of Map_Activity becomes visible.
        assertEquals(View.VISIBLE, Map_Activity.internet.getVisibility());
        // Row 0 was opened online, yet it stays RED, as cached.
        assertEquals(RED, row(map, 0).getCurrentTextColor());
        // Offline, a tap starts nothing and only toasts.
        assertNull(tap(map, 0));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushTapOpensItsAlert() {
        AppRun.login();
        // The push carries its alert type as JSON in content, along with a notification id.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), Map_Activity.class)
                .putExtra("content", "{\"type\":\"cancel_order\"}").putExtra("notifyManager_id", 4);
        // closed before the alerts arrive: the reply only caches them
        Robolectric.buildActivity(Map_Activity.class, push).create().start().stop().destroy();
        // The first activity's request gets time to answer and fill the cache.
        AppRun.waitUntil(() -> false, 1000);
        // Screens recorded during the first run are dropped, so next() sees only the second run's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Map_Activity map = Robolectric.buildActivity(Map_Activity.class, push).setup().get();
        // The detail screen opens on its own, from the push alone.
        Critical_level_nd_cncl_ordr detail = AppRun.next(Critical_level_nd_cncl_ordr.class);
        assertEquals("cancel_order", detail.getIntent().getStringExtra("Notification_Type"));
        // back on the alerts tab later, the list comes again without opening that alert a second time
        map.findViewById(R.id.tab_home).performClick();
        map.findViewById(R.id.tab_notification).performClick();
        assertTrue(AppRun.waitUntil(() -> rows(map).getChildCount() == 5));
        AppRun.waitUntil(() -> false, 300);
        // Reloading the list starts no screen, so the pushed alert is not opened twice.
        assertNull(AppRun.next());
    }

    @Test
    public void alertDetailShowsTheTanksAndNextOrderOrTheCancelledOrder() {
        Map_Activity map = alerts();
        click(map, 3);
        Critical_level_nd_cncl_ordr critical = AppRun.next(Critical_level_nd_cncl_ordr.class);
        // The critical-level alert shows three tanks and its customer's next order.
        assertEquals(3, ((RecyclerView) critical.findViewById(R.id.tankview)).getAdapter().getItemCount());
        assertEquals("Pieter Bakker, Bakker Bouw BV", text(critical, R.id.companyname));
        assertEquals("900 gal Diesel", text(critical, R.id.milk_gal_detail));

        click(map, 1);
        Critical_level_nd_cncl_ordr cancelled = AppRun.next(Critical_level_nd_cncl_ordr.class);
        assertEquals("This delivery has been cancelled:", text(cancelled, R.id.nextordertxt));
        // The cancelled order's details arrive asynchronously, so the name is polled.
        assertTrue(AppRun.waitUntil(() -> "Marco Rossi".equals(text(cancelled, R.id.companyname))));
        assertEquals("Van Baerlestraat 31, 1071 AN Amsterdam", text(cancelled, R.id.order_address_detail));

        // the backend is gone: the request fails and the screen stays empty
        ((Runnable) System.getProperties().remove("stub.backend.stop")).run();
        click(map, 1);
        Critical_level_nd_cncl_ordr failed = AppRun.next(Critical_level_nd_cncl_ordr.class);
        AppRun.waitUntil(() -> false, 1500);
        // After the failed request the fields keep their empty text.
        assertEquals("", text(failed, R.id.companyname));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
