/*
 * Robolectric tests that carry a delivery order from the main screen to the customer and through
 * filling, adding liquids, reporting, cancelling, finishing and the emergency stop. Each test
 * first calls arrive(), which also sets the static map field; shows(map, ...) depends on that, so
 * arrive() must run first in every test that uses it. The helpers press views and then idle the
 * main looper or poll with AppRun.waitUntil, so posted work has run before anything is asserted.
 * Results are read back from the screens, from the app's SQLite helper, from the truck JSON cached
 * in shared preferences and from the server at the app's configured URL.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennebex.intellitankdriver.Activity.Add_More_Delivery.Add_More_Delivery;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Manual_entry.Enter_amount;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Activity.Order.Emergency_stop;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Activity.Other_reason.Other_Reason;
import com.zennebex.intellitankdriver.Activity.Setup_meters.Setup_Meters;
import com.zennebex.intellitankdriver.Fragments.Completed;
import com.zennebex.intellitankdriver.Fragments.Incoming;
import com.zennebex.intellitankdriver.Fragments.Pending;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/** Executing an order at the customer, from the program's start through the Incoming list and the arrival. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Too much is refused, a lower amount asks first, the fill is posted; then the order is finished. */
    @Test
    public void manualAmountFillsTheAssetLowersTheTankAndFinishesTheOrder() {
        // Right after arriving, before any asset has been filled, the finish button is hidden.
        Order order = arrive();
        assertEquals(View.GONE, order.findViewById(R.id.finish_order).getVisibility());
        // Fills row 0 from the first compartment, and from the first meter when a meter chooser
        // appears.
        Enter_amount enter = enterAmount(order, 0);
        // A lone "." is not a number, so the error is set on the field itself and no dialog opens.
        type(enter, ".");
        assertEquals("Invalid amount", ((EditText) enter.findViewById(R.id.enterpassword)).getError().toString());
        type(enter, "6000"); // Tank 1 holds 5200
        // dialogMessage reads the newest dialog, so it must be read before any later dialog
        // replaces it.
        assertEquals("The amount should not be greater than 5200.0", dialogMessage());
        // Closing the dialog leaves Enter_amount open, which is why the same screen can take the
        // next amount.
        button(AlertDialog.BUTTON_POSITIVE);
        type(enter, "800"); // 900 requested
        assertTrue(dialogMessage().startsWith("You have entered a lower amount"));
        button(AlertDialog.BUTTON_POSITIVE);
        // returnTo hands control back to the Order screen once Enter_amount closes.
        AppRun.returnTo(order, enter);
        View row = row(order, 0);
        assertTrue(row.findViewById(R.id.filled).isShown());
        assertTrue(((TextView) row.findViewById(R.id.asset_gal)).getText().toString().contains("800.000"));
        // The cached compartment starts at 5200; after a fill of 800 it holds 5200 - 800 = 4400.
        assertEquals(4400f, tank(0).getRemStatus(), 0.01);

        order.findViewById(R.id.finish_order).performClick();
        // waitUntil returns false on timeout, so the assertion fails if the finish post never
        // closes the screen.
        assertTrue(AppRun.waitUntil(order::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // This uses the map saved by arrive(); shows reopens the deliveries tab, so the counts
        // reflect the server's reply after the finish.
        assertTrue(shows(map, Incoming.class, 3));
        assertTrue(shows(map, Completed.class, 3));
    }

    /** Offline: the amount is kept in SQLite, the cached tank lowered; finishing moves the order to pending. */
    @Test
    public void offlineFillIsKeptInSqliteAndLowersTheCachedTank() {
        Order order = arrive();
        // With no active network the app sees itself as offline for the rest of this test.
        shadowOf(order.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Enter_amount enter = enterAmount(order, 0);
        type(enter, "900");
        AppRun.returnTo(order, enter);
        assertTrue(row(order, 0).findViewById(R.id.filled).isShown());
        // Offline, the cached tank is still lowered: 5200 - 900 = 4300.
        assertEquals(4300f, tank(0).getRemStatus(), 0.01);
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Reads order 5004 back from the Incoming table; index 0 is the asset just filled.
        AssetDetail a = incoming(db, 5004).getAssetDetails().get(0);
        assertEquals("completed", a.getAssetStatus());
        assertEquals(900f, a.getFilledUnits(), 0.01);

        order.findViewById(R.id.finish_order).performClick();
        // Offline, the finish completes at once, so no wait is needed before the check.
        assertTrue(order.isFinishing());
        // incoming gives null once the order has left the Incoming table.
        assertEquals(null, incoming(db, 5004));
        assertTrue(db.Get_Delivery_Details_pending().stream().anyMatch(d -> d.getOrderId() == 5004));
    }

    /** With the meters set up to tanks, START runs the fill, then the meter picks the tank for the amount. */
    @Test
    public void meterPathFillsFromTheTankSetUpForTheMeter() {
        Order order = arrive();
        // Setup_Meters is built directly, outside the order's navigation, to map meters to tanks.
        Setup_Meters setup = Robolectric.buildActivity(Setup_Meters.class).setup().get();
        RecyclerView tanks = setup.findViewById(R.id.compartments);
        AppRun.waitUntil(() -> tanks.getChildCount() > 1);
        tanks.getChildAt(0).findViewById(R.id.fulllay).performClick(); // meter 1 -> Tank 1
        // Waiting for the list to drop to two rows keeps the second click from landing on the row
        // that was already used.
        AppRun.waitUntil(() -> tanks.getChildCount() == 2);
        tanks.getChildAt(0).findViewById(R.id.fulllay).performClick(); // meter 2 -> Tank 2

        View start = row(order, 0).findViewById(R.id.start);
        assertTrue(start.isShown());
        start.performClick();
        // The long 30 s timeout gives the fill time to run before the meter chooser appears.
        assertTrue(AppRun.waitUntil(() -> order.findViewById(R.id.chooser_lay).isShown(), 30000));
        assertEquals("FILLED", ((TextView) start).getText().toString());
        assertEquals("Choose a meter", ((TextView) order.findViewById(R.id.chooser_title)).getText().toString());
        pick(order, 0);
        Enter_amount enter = AppRun.next(Enter_amount.class);
        // The tank_id extra "1" shows that meter 1 resolved to Tank 1.
        assertEquals("1", enter.getIntent().getStringExtra("tank_id"));
        type(enter, "900");
        AppRun.returnTo(order, enter);
        assertTrue(row(order, 0).findViewById(R.id.filled).isShown());
        // Same arithmetic as the manual path: 5200 - 900 = 4300.
        assertEquals(4300f, tank(0).getRemStatus(), 0.01);
    }

    /** A liquid from the dropdown is added to the order; offline it gets a temporary id. */
    @Test
    public void addAssetOnlineAndOfflineWithATemporaryId() {
        Order order = arrive();
        addAsset(order, "AdBlue", "30");
        // The order starts with one asset, so the online add makes two rows.
        assertEquals(2, rows(order).getAdapter().getItemCount());
        assertTrue(((TextView) row(order, 1).findViewById(R.id.asset_gal)).getText().toString().startsWith("AdBlue, 30.000"));

        // The second add runs offline, so it is stored locally rather than posted.
        shadowOf(order.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        addAsset(order, "Gasoline", "20");
        assertEquals(3, rows(order).getAdapter().getItemCount());
        // The offline asset sits at index 1 of the stored order and has a temporary id in place of
        // a server one.
        AssetDetail added = incoming(new DataBaseHelper(RuntimeEnvironment.getApplication()), 5004).getAssetDetails().get(1);
        assertEquals(1, added.getAsset_temp_id());
        assertEquals("Gasoline", added.getLiquidName());
    }

    /** A problem reported offline is kept for the sync; cancelling with the camera's photo posts the status with the photo. */
    @Test
    public void reportAProblemOfflineThenCancelWithAPhotoFromTheCamera() throws Exception {
        Order order = arrive();
        ShadowConnectivityManager net = shadowOf(order.getSystemService(ConnectivityManager.class));
        // The online NetworkInfo is kept here so it can be restored once the offline report is
        // done.
        NetworkInfo online = order.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        order.findViewById(R.id.report_problem).performClick();
        giveReason(AppRun.next(Other_Reason.class), "Pump broken");
        // Reporting a problem closes the order and returns to the main screen.
        AppRun.next(Map_Activity.class);
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // Offline, the order leaves Incoming and the report is flagged for a later sync.
        assertTrue(incoming(db, 5004) == null && db.Check_Sync_Report_a_problem_orders());

        net.setActiveNetworkInfo(online);
        // Storage permissions are granted up front, before the cancel flow reaches the camera
        // step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        order.findViewById(R.id.cancel_order).performClick();
        Other_Reason reason = AppRun.next(Other_Reason.class);
        giveReason(reason, "Gate locked");
        button(AlertDialog.BUTTON_POSITIVE);
        // The 1500 ms wait is expected to time out, because the reason screen stays open until the
        // photo arrives.
        assertFalse(AppRun.waitUntil(reason::isFinishing, 1500)); // the status waits for the photo
        // The camera intent names a file Uri in EXTRA_OUTPUT; the test writes a JPEG there, as a
        // camera app would.
        Intent camera = shadowOf(reason).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent, so the app has to read the photo from the output
        // file.
        shadowOf(reason).receiveResult(camera, Activity.RESULT_OK, null);
        Map_Activity main = AppRun.next(Map_Activity.class);
        assertTrue(shows(main, Pending.class, 2));
        // The server's order details are checked for the posted status and for an image path
        // naming order 5004.
        JsonObject o = JsonParser.parseString(orderDetails(5004)).getAsJsonObject().getAsJsonObject("data");
        assertEquals("cancelled", o.get("status").getAsString());
        assertTrue(o.get("image").getAsString().contains("/images/order-5004-"));
    }

    /** The connection lost while the photo is asked, answering No keeps the cancel for the sync. */
    @Test
    public void cancelWithoutAPhotoAfterTheConnectionIsLostIsKeptOffline() {
        Order order = arrive();
        order.findViewById(R.id.cancel_order).performClick();
        giveReason(AppRun.next(Other_Reason.class), "Gate locked");
        // The network goes away after the reason is given but before the photo question is
        // answered.
        shadowOf(order.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        button(AlertDialog.BUTTON_NEGATIVE);
        // The order id reaches the main screen as a string extra, so the cancel can be synced
        // later.
        assertEquals("5004", AppRun.next(Map_Activity.class).getIntent().getStringExtra("no_intenet_order_id"));
    }

    /**
     * Sets the reason, submits it with the keyboard's Done action and idles so the screen's
     * handling runs.
     */
    private static void giveReason(Other_Reason reason, String why) {
        EditText text = reason.findViewById(R.id.reason);
        text.setText(why);
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend's order/order-details reply, asked with the app's session. */
    private static String orderDetails(int orderId) throws Exception {
        // Setting doOutput turns the request into a POST with a form body of just order_id.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.URL) + "app/order/order-details").openConnection();
        // Sends the session token the app stored in shared preferences.
        c.setRequestProperty("Authorization", "Bearer " + new Shared_Preferances(RuntimeEnvironment.getApplication()).getvalue("token"));
        c.setDoOutput(true);
        c.getOutputStream().write(("order_id=" + orderId).getBytes());
        // Returns the raw JSON body; reading the input stream is what actually sends the request.
        return new String(c.getInputStream().readAllBytes());
    }

    /** Online, after the fill: the order waits under Pending, opens there read-only, and finishing it takes it off the list. */
    @Test
    public void aFilledOrderReportedAsAProblemIsFinishedFromPending() {
        Order order = arrive();
        Enter_amount enter = enterAmount(order, 0);
        type(enter, "900");
        // The fill comes first, so the problem report leaves a partly handled order under Pending.
        AppRun.returnTo(order, enter);
        order.findViewById(R.id.report_problem).performClick();
        giveReason(AppRun.next(Other_Reason.class), "Pump broken");
        Map_Activity main = AppRun.next(Map_Activity.class);
        // Pending now lists two orders; the one just reported is at position 1.
        assertTrue(shows(main, Pending.class, 2));
        list(main, Pending.class).getChildAt(1).performClick();
        Order pending = AppRun.next(Order.class);
        // An order opened from Pending no longer offers a problem report.
        assertFalse(pending.findViewById(R.id.report_problem).isShown());
        pending.findViewById(R.id.finish_order).performClick();
        AppRun.returnTo(main, pending);
        // Finishing removes it, so the Pending count drops from 2 to 1.
        assertEquals(1, list(main, Pending.class).getAdapter().getItemCount());
    }

    /** The emergency stop shows its progress, reopens the order in manual mode, and its confirm overlay leads to the main screen. */
    @Test
    public void emergencyStopReopensTheOrderByHandThenConfirmsBackToMain() {
        Order order = arrive();
        order.findViewById(R.id.emergency_stop).performClick();
        // The stop closes the order screen at once and opens Emergency_stop.
        assertTrue(order.isFinishing());
        Emergency_stop stop = AppRun.next(Emergency_stop.class);
        assertTrue(stop.findViewById(R.id.firstBar).isShown());
        // After 3 s of idle time the order reopens by itself, in manual mode.
        AppRun.idleFor(3000);
        Order manual = AppRun.next(Order.class);
        row(manual, 0).findViewById(R.id.enter_amount).performClick();
        pick(manual, 0);
        // In manual mode, picking a compartment goes straight to the amount, with no meter
        // chooser.
        assertFalse(manual.findViewById(R.id.chooser_lay).isShown()); // no meter to choose by hand
        AppRun.next(Enter_amount.class);

        // The stop screen is still alive behind the reopened order, so its overlay can still be
        // used.
        stop.findViewById(R.id.emergencystop).performClick();
        assertTrue(stop.findViewById(R.id.arrived_place).isShown());
        stop.findViewById(R.id.arrived).performClick();
        AppRun.next(Map_Activity.class);
    }

    /** Confirmed at once, the stop leads to the main screen and the order does not open over it; No brings the order back. */
    @Test
    public void emergencyStopAnsweredBeforeTheOrderReopens() {
        Order order = arrive();
        order.findViewById(R.id.emergency_stop).performClick();
        Emergency_stop stop = AppRun.next(Emergency_stop.class);
        stop.findViewById(R.id.emergencystop).performClick();
        stop.findViewById(R.id.arrived).performClick();
        AppRun.next(Map_Activity.class);
        AppRun.idleFor(3000);
        // After confirming, the 3 s delay opens nothing, so next() gives null.
        assertEquals(null, AppRun.next());

        stop.findViewById(R.id.emergencystop).performClick();
        // Answering No on the overlay lets the delayed reopening go ahead.
        stop.findViewById(R.id.a_cancel).performClick();
        AppRun.idleFor(3000);
        AppRun.next(Order.class);
    }

    /**
     * Adds one liquid by its visible name, with an amount and a fixed comment, and then returns to
     * the order.
     */
    private static void addAsset(Order order, String liquid, String amount) {
        order.findViewById(R.id.add_asset).performClick();
        Add_More_Delivery add = AppRun.next(Add_More_Delivery.class);
        AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the liquids have come
        add.findViewById(R.id.selectedliquid).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView liquids = d.findViewById(R.id.liquidview);
        // Only rows the RecyclerView has laid out are searched, so the wanted liquid must be among
        // the visible children.
        AppRun.waitUntil(() -> liquids.getChildCount() > 3);
        // The loop does not stop at a match, so every row bearing that name gets clicked.
        for (int i = 0; i < liquids.getChildCount(); i++) {
            TextView t = liquids.getChildAt(i).findViewById(R.id.radiotext);
            if (t.getText().toString().equals(liquid)) t.performClick();
        }
        d.findViewById(R.id.save).performClick();
        ((EditText) add.findViewById(R.id.amounts)).setText(amount);
        ((EditText) add.findViewById(R.id.comments)).setText("extra");
        add.findViewById(R.id.a_save).performClick();
        AppRun.returnTo(order, add);
    }

    /**
     * Gives null when the order is absent, which the tests use to show it has left Incoming.
     */
    private static DeliveryDetail incoming(DataBaseHelper db, int orderId) {
        return db.Get_Delivery_Details_Incoming().stream().filter(d -> d.getOrderId() == orderId).findFirst().orElse(null);
    }

    /** Whether the deliveries tab, opened anew on the main screen, lists that many orders under the given tab. */
    private static boolean shows(Map_Activity main, Class<? extends Fragment> tab, int orders) {
        // Clicking the tab rebuilds the deliveries page, so the lists are fetched again.
        main.findViewById(R.id.tab_deliveries).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab == Incoming.class ? 0 : tab == Pending.class ? 1 : 2);
        // The check also covers a list or adapter that does not exist yet, and it is false if the
        // count never matches before the timeout.
        return AppRun.waitUntil(() -> { RecyclerView r = list(main, tab); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == orders; });
    }

    private static RecyclerView list(Map_Activity main, Class<? extends Fragment> tab) {
        return list(main.getSupportFragmentManager(), tab);
    }

    /** The list of the newest page of that tab. */
    private static RecyclerView list(FragmentManager fm, Class<? extends Fragment> tab) {
        RecyclerView r = null;
        for (Fragment f : fm.getFragments()) {
            // Nested managers are searched first, and a list found inside a child takes precedence
            // over the fragment's own view.
            RecyclerView in = f.isAdded() ? list(f.getChildFragmentManager(), tab) : null;
            if (in != null) r = in;
            else if (tab.isInstance(f) && f.getView() != null) r = f.getView().findViewById(R.id.recyclerview);
        }
        return r;
    }

    /** Taps Enter amount on a row, then the first compartment (and the first meter when the truck has meters). */
    private static Enter_amount enterAmount(Order order, int row) {
        rows(order).getChildAt(row).findViewById(R.id.enter_amount).performClick();
        pick(order, 0);
        // A chooser still shown after the compartment pick is the meter chooser, and its first
        // meter is taken.
        if (order.findViewById(R.id.chooser_lay).isShown()) pick(order, 0);
        return AppRun.next(Enter_amount.class);
    }

    private static void pick(Order order, int i) {
        RecyclerView c = order.findViewById(R.id.chooser);
        // Waits until position i exists, so for i = 0 at least one child must be laid out.
        AppRun.waitUntil(() -> c.getChildCount() > i);
        c.getChildAt(i).findViewById(R.id.tanklay).performClick();
    }

    private static View row(Order order, int i) {
        RecyclerView r = rows(order);
        // Scrolling and idling lay the row out; otherwise findViewHolderForAdapterPosition gives
        // null and the call fails.
        r.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView rows(Order order) {
        RecyclerView r = order.findViewById(R.id.assetlist);
        // Waits for at least one asset row, so callers never see an empty list.
        AppRun.waitUntil(() -> r.getChildCount() > 0);
        return r;
    }

    private static void type(Enter_amount enter, String amount) {
        EditText e = enter.findViewById(R.id.enterpassword);
        e.setText(amount);
        // The Done action triggers the screen's own editor-action handling, which validates the
        // amount and submits it.
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        // Works only when the newest dialog shows its text in the platform message view, as
        // AlertDialog does.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The truck's compartment as the app caches it. */
    private static Tank tank(int i) {
        // The cached JSON is parsed again on every call, so the result reflects the app's latest
        // write.
        String json = new Shared_Preferances(RuntimeEnvironment.getApplication()).getvalue("truck_details_new");
        return new Gson().fromJson(json, TrucksDetailsSerializable.class).getData().getTanks().get(i);
    }

    /** Logs in, opens the deliveries tab, taps the first incoming order and arrives there. */
    private static Map_Activity map;

    private static Order arrive() {
        // Stored in the static field so that shows(map, ...) can use the same main screen later.
        map = AppRun.mainShell();
        // A dialog still showing means Home is still loading.
        assertTrue(AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing())); // Home has loaded
        map.findViewById(R.id.tab_deliveries).performClick();
        // A one-element array lets the lambda hand out the list it found.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppRun.waitUntil(() -> (list[0] = list(map, Incoming.class)) != null && list[0].getChildCount() > 0));
        list[0].getChildAt(0).findViewById(R.id.incoming_select).performClick();
        Map_get_direction dir = AppRun.next(Map_get_direction.class);
        dir.findViewById(R.id.stop).performClick();
        // Stopping the navigation and confirming arrival leads on to the Order screen.
        dir.findViewById(R.id.arrived).performClick();
        Order[] got = new Order[1];
        // Screens that are already finishing are skipped until a live Order screen turns up.
        assertTrue(AppRun.waitUntil(() -> { Activity a = AppRun.next(); if (a instanceof Order && !a.isFinishing()) got[0] = (Order) a; return got[0] != null; }));
        return got[0];
    }
}
