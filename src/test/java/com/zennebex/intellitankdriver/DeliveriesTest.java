/*
 * Exercises the deliveries tab of the main shell against the stub backend's seed orders. Each test
 * logs in, starts the day by manual delivery, and reads rows of the Incoming, Pending and
 * Completed pages. Tests then open a row's detail and follow it to calling, deleting, arrival or
 * directions, or check that a pushed order or an offline reload refreshes the lists. Screens the
 * app starts are taken from the shadow application's started-intent queue and built by hand, and
 * results are handed back with receiveResult, because Robolectric does neither on its own. Native
 * graphics mode gives AppRun.shot real pixels to draw.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.tabs.TabLayout;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Directions;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.FCM.MyFirebaseMessagingService;
import com.zennebex.intellitankdriver.Fragments.Completed;
import com.zennebex.intellitankdriver.Fragments.Incoming;
import com.zennebex.intellitankdriver.Fragments.Pending;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The deliveries tab from the program's start: the three lists, a delivery's detail, delete, arrival and the route. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveriesTest {

    @Test
    public void threeListsShowTodaysSeedOrders() {
        Map_Activity main = deliveries();
        assertEquals(4, rows(main, Incoming.class));
        AppRun.shot(main, "deliveries-incoming");
        // Each visible, non-empty TextView of the row adds its text and a '|', in layout order.
        // The first text here itself holds a line break.
        assertEquals("PM\n12:00 |12:45 |500 gal Diesel, 40 gal AdBlue|Amsteldijk 10, 1074 HP Amsterdam|", row(main, Incoming.class, 1));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(1, rows(main, Pending.class));
        assertEquals("AM\n09:30 |Van Baerlestraat 31, 1071 AN Amsterdam|UNCOMPLETED|", row(main, Pending.class, 0));
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        assertEquals(2, rows(main, Completed.class));
        assertEquals("AM 07:45|580.0 gal Diesel|Haarlemmerweg 500, 1014 BL Amsterdam|", row(main, Completed.class, 0));
    }

    @Test
    public void aRowOpensItsDetailAndDeleteRemovesTheOrder() {
        Map_Activity main = deliveries();
        rows(main, Incoming.class);
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Counts the network callbacks registered before the detail opens, so the test can check
        // that closing the detail gives its request back.
        int before = shadowOf(cm).getNetworkCallbacks().size();
        // getChildAt picks a laid-out child, so this is the second row on screen, not an adapter
        // position.
        list(main, Incoming.class).getChildAt(1).performClick();
        Intent open = started();
        assertEquals(Map_get_direction.class.getName(), open.getComponent().getClassName());
        ActivityController<Map_get_direction> screen = Robolectric.buildActivity(Map_get_direction.class, open).setup();
        Map_get_direction detail = screen.get();
        assertEquals("Pieter Bakker, Bakker Bouw BV", text(detail, R.id.companyname));
        assertEquals("Amsteldijk 10, 1074 HP Amsterdam", text(detail, R.id.order_address_detail));
        assertEquals("500 gal Diesel, 40 gal AdBlue", text(detail, R.id.milk_gal_detail));
        assertEquals("45 minutes", text(detail, R.id.time_duration_det));
        assertEquals("12:00 PM to 12:45 PM", text(detail, R.id.order_timeto));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.calling).performClick();
        Intent call;
        // Skips any other started intents until the call intent.
        do call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); while (!Intent.ACTION_CALL.equals(call.getAction()));
        assertEquals("tel:+31201234567", call.getDataString());

        detail.findViewById(R.id.deltank).performClick();
        // The confirm button of the delete dialog has the id logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        assertTrue(AppRun.waitUntil(detail::isFinishing));
        // The deleted row was order 5005, which is gone from the cached history.
        assertFalse(new Shared_Preferances(main).getvalue("fuelhistorynew").contains("\"order_id\":5005"));
        // The result is handed to the main shell by hand, which is what makes its Incoming list
        // drop to three rows.
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // closed, the detail gives back its request for the cellular network
        screen.pause().stop().destroy();
        assertEquals(before, shadowOf(cm).getNetworkCallbacks().size());
        assertEquals(3, list(main, Incoming.class).getAdapter().getItemCount());
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Switching to the third tab and waiting until the Incoming page has no view forces the
        // first tab to rebuild its list when selected again. The wait's result is not checked.
        tabs.getTabAt(2).select();
        AppRun.waitUntil(() -> list(main, Incoming.class) == null);
        tabs.getTabAt(0).select();
        assertEquals(3, rows(main, Incoming.class));
        assertFalse(row(main, Incoming.class, 1).contains("AdBlue"));
    }

    @Test
    public void aNewOrderAlertOpensTheDetailFromTheServer() {
        Map_Activity main = deliveries();
        main.findViewById(R.id.tab_notification).performClick();
        // The notification list is filled from the backend, so the test polls until five rows are
        // laid out.
        assertTrue(AppRun.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() == 5));
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(2).findViewById(R.id.Notifi_List_Layout_msg).performClick(); // "New order from Bakker Bouw BV"
        Map_get_direction detail = open(started(), Map_get_direction.class);
        // The detail is opened from an alert rather than from a row, so its fields stay empty
        // until the server's reply fills them.
        assertTrue(AppRun.waitUntil(() -> text(detail, R.id.order_address_detail).length() > 0));
        assertEquals("Amsteldijk 10, 1074 HP Amsterdam", text(detail, R.id.order_address_detail));
        assertEquals("Pieter Bakker, Bakker Bouw BV", text(detail, R.id.companyname));
        assertEquals("500 gal Diesel, 40 gal AdBlue", text(detail, R.id.milk_gal_detail));
        assertEquals("12:00 PM to 12:45 PM", text(detail, R.id.order_timeto));
        // The first marker is the customer's position from the order.
        assertEquals(new LatLng(52.353, 4.905), map(detail).getMarkers().get(0).getPosition());
    }

    @Test
    public void arrivedOpensOrderOnceWithTheOrdersExtras() {
        Map_Activity main = deliveries();
        rows(main, Incoming.class);
        list(main, Incoming.class).getChildAt(0).performClick();
        Map_get_direction detail = open(started(), Map_get_direction.class);
        // The stop button brings up the arrival panel, and the arrived button then finishes the
        // detail and starts Order.
        detail.findViewById(R.id.stop).performClick();
        assertTrue(detail.findViewById(R.id.arrived_place).isShown());
        detail.findViewById(R.id.arrived).performClick();
        assertTrue(AppRun.waitUntil(detail::isFinishing));
        Intent order = started();
        assertEquals(Order.class.getName(), order.getComponent().getClassName());
        // The position is passed as a String extra, "0" for the first row.
        assertEquals("0", order.getStringExtra("pos"));
        assertTrue(order.getStringExtra("data").startsWith("[{\"order_id\":5004"));
        // Only one Order screen is started.
        assertNull(started());
    }

    @Test
    public void directionsDrawTheRouteFromTheDriversLocation() {
        // The permission is granted before login, so the screens find it already given when they
        // ask for location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Map_Activity main = deliveries();
        rows(main, Incoming.class);
        list(main, Incoming.class).getChildAt(0).performClick();
        Map_get_direction detail = open(started(), Map_get_direction.class);
        // A waitUntil whose condition never holds works as a 300 ms pause that keeps draining the
        // main looper.
        AppRun.waitUntil(() -> false, 300);
        AppRun.locate(52.3702, 4.8952);
        GoogleMap detailMap = map(detail);
        // Once the fix arrives the detail map holds two markers: first the customer, then the
        // driver.
        assertTrue(AppRun.waitUntil(() -> detailMap.getMarkers().size() == 2));
        assertEquals(new LatLng(52.353, 4.905), detailMap.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(52.3702, 4.8952), detailMap.getMarkers().get(1).getPosition());

        detail.findViewById(R.id.directions).performClick();
        Directions directions = open(started(), Directions.class);
        GoogleMap map = map(directions);
        // Route polylines are told apart from any other lines by this colour.
        int routeColor = directions.getColor(R.color.route_color);
        AppRun.waitUntil(() -> false, 300);
        AppRun.locate(52.353, 4.905); // at the customer already: the service finds no route
        AppRun.waitUntil(() -> false, 1000);
        // A second of looping draws no route-coloured line and leaves the duration empty.
        assertTrue(map.getPolylines().stream().noneMatch(p -> p.getColor() == routeColor));
        assertEquals("", text(directions, R.id.duration));
        AppRun.locate(52.3702, 4.8952);
        List<LatLng> route = new ArrayList<>();
        // Each poll advances the looper clock by 400 ms so delayed route work runs, then gathers
        // the points of route-coloured lines.
        assertTrue(AppRun.waitUntil(() -> {
            AppRun.idleFor(400);
            for (Polyline p : map.getPolylines()) if (p.getColor() == routeColor) route.addAll(p.getPoints());
            return !route.isEmpty();
        }));
        // The route runs from the driver's fix to the customer, each end matching within 1e-5
        // degrees.
        assertEquals(52.3702, route.get(0).latitude, 1e-5);
        assertEquals(4.8952, route.get(0).longitude, 1e-5);
        assertEquals(52.353, route.get(route.size() - 1).latitude, 1e-5);
        assertEquals(4.905, route.get(route.size() - 1).longitude, 1e-5);
        assertEquals("4 mins", text(directions, R.id.duration));
        assertEquals("Amsteldijk 10, 1074 HP Amsterdam", text(directions, R.id.order_addr));
        AppRun.shot(directions, "directions");
    }

    @Test
    public void aNewOrderPushRefreshesIncoming() throws Exception {
        Map_Activity main = deliveries();
        assertEquals(4, rows(main, Incoming.class));
        // the office places an order for the truck on the server, then pushes it
        String at = LocalDate.now().atTime(18, 0).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The order is placed straight on the stub backend with the driver's stored token. Its
        // from and to times are both today's 18:00 local time written in UTC; in a UTC+2 zone, for
        // example, that is 16:00 of the same date.
        okhttp3.Request place = new okhttp3.Request.Builder().url(main.getString(R.string.URL) + "app/place/order")
                .header("Authorization", "BEARER " + new Shared_Preferances(main).getvalue("token"))
                .post(new okhttp3.FormBody.Builder().add("truck_id", "12").add("customer_id", "102").add("asset_details", "[{\"liquid_id\":\"2\",\"amount\":\"150\"}]")
                        .add("from_time", at).add("to_time", at).add("delivery_flag", "0").build()).build();
        // The call runs synchronously on the test thread, and try-with-resources closes the
        // response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(place).execute()) {
            assertTrue(r.isSuccessful());
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("type", "new_order").putExtra("title", "New order")).create().startCommand(0, 1);
        // Starting the messaging service with a new_order message makes the Incoming list reload
        // from the server, to four seed rows plus the new one.
        assertTrue(AppRun.waitUntil(() -> list(main, Incoming.class).getAdapter().getItemCount() == 5));
    }

    @Test
    public void offlineTheIncomingListComesFromTheCache() {
        Map_Activity main = deliveries();
        assertEquals(4, rows(main, Incoming.class));
        assertEquals(1, rows(main, Pending.class));
        // AppRun.backend stops the running backend, resets the process statics through newProcess
        // and starts a fresh one, which is stopped at once, so no backend answers after this.
        AppRun.backend().stop();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app takes its lists from its local cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        ReflectionHelpers.setStaticField(DataBaseHelper.class, "db", null); // a restarted process has not opened it yet
        // Leaving the tab and coming back rebuilds the deliveries pages, now without network.
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_deliveries).performClick();
        assertEquals(1, rows(main, Pending.class));
        assertEquals(4, rows(main, Incoming.class));
        // Offline, the cached Incoming list starts with a different order than the server's list
        // did.
        assertEquals("AM\n10:30 |11:15 |900 gal Diesel|Amsteldijk 10, 1074 HP Amsterdam|", row(main, Incoming.class, 0));
    }

    /** Logs in, starts the day without the truck's Wi-Fi and opens the deliveries tab. */
    private static Map_Activity deliveries() {
        Truck truck = AppRun.login();
        // The manual start is pressed only after the truck id has been stored.
        assertTrue(AppRun.waitUntil(() -> new Shared_Preferances(truck).getvalue_int("truck_id") != 0));
        truck.findViewById(R.id.manual_delivery).performClick();
        Map_Activity main = AppRun.next(Map_Activity.class);
        // Home has loaded once its requests end with the liquids list
        AppRun.waitUntil(() -> new Shared_Preferances(main).getvalue(Shared_Preferances.AVAILABLE_LIQUIDS) != null);
        main.findViewById(R.id.tab_deliveries).performClick();
        return main;
    }

    /** The list of the page that the deliveries tab shows now, or null. */
    private static RecyclerView list(Map_Activity main, Class<? extends Fragment> page) {
        // The fragment in the shell's frame is the deliveries tab, and its child fragments are the
        // pages. A page gives null while it has no view.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        for (Fragment f : tab.getChildFragmentManager().getFragments())
            if (page.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.recyclerview);
        return null;
    }

    /** Waits for the page's list and gives its row count. */
    private static int rows(Map_Activity main, Class<? extends Fragment> page) {
        // Polls until the page's list has laid-out children, then returns the adapter's count,
        // which can be larger than the number of children.
        assertTrue(AppRun.waitUntil(() -> list(main, page) != null && list(main, page).getChildCount() > 0));
        return list(main, page).getAdapter().getItemCount();
    }

    /** The texts a row shows, in layout order. */
    private static String row(Map_Activity main, Class<? extends Fragment> page, int i) {
        StringBuilder sb = new StringBuilder();
        texts(list(main, page).getChildAt(i), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Hidden or empty TextViews add nothing, so the row string holds only what the screen
        // shows.
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen of this app that the program started (permission requests are skipped). */
    private static Intent started() {
        Intent i;
        // Intents with no component, such as permission requests, are skipped. The result is null
        // once the queue is empty.
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); while (i != null && i.getComponent() == null);
        return i;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Fails the test if the app started a different screen than the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static GoogleMap map(androidx.fragment.app.FragmentActivity a) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map arrives through an async callback. The helper returns null if it has not come
        // within 15 s.
        AppRun.waitUntil(() -> map[0] != null);
        return map[0];
    }

}
