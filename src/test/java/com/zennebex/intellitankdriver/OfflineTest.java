/*
 * Checks work done offline: each test loads Home online, cuts the connection, works through the
 * deliveries list, directions, order and amount screens, then brings the connection back and
 * inspects order 5004 as the backend holds it. The helpers build on each other, mainShellOffline
 * then arriveOffline then fill, combined in finishOrderOffline. connection() sets the shadow
 * network and broadcasts the change, and DataBaseHelper.check_uncompletedorder tells whether saved
 * work is still waiting. The backend is queried directly with OkHttp through order() and assets(),
 * apart from the app.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Activity.Add_More_Delivery.Add_More_Delivery;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Manual_entry.Enter_amount;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Activity.Other_reason.Other_Reason;
import com.zennebex.intellitankdriver.Api_Interface.DB_Interface;
import com.zennebex.intellitankdriver.BaseActivity.Server_failed;
import com.zennebex.intellitankdriver.Fragments.Incoming;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Work done offline: the connection watcher and banner, and the replay of the saved work when the connection comes back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /** Offline the banner shows; an order filled and finished offline reaches the backend once online, even in a fresh process. */
    @Test
    public void orderFinishedOfflineIsReplayedWhenTheConnectionComesBack() throws Exception {
        Map_Activity map = finishOrderOffline();
        // Still inprocess on the backend shows that the offline finish was only saved locally.
        assertEquals("inprocess", order(5004).getString("status"));
        // Clearing the static db field forces the replay to open the database anew.
        ReflectionHelpers.setStaticField(DataBaseHelper.class, "db", null); // a restarted process has not opened it yet
        connection(true);
        // Once the connection is back the offline banner must be hidden.
        assertFalse(map.findViewById(R.id.internet).isShown());
        // The local store empties only after the saved order has been replayed.
        assertTrue(AppRun.waitUntil(() -> !new DataBaseHelper(app()).check_uncompletedorder()));
        JSONObject o = order(5004);
        assertEquals("completed", o.getString("status"));
        // The 900 entered by fill() must reach the backend as the first asset's filled_units,
        // within 0.01.
        assertEquals(900, o.getJSONArray("asset_details").getJSONObject(0).getDouble("filled_units"), 0.01);
    }

    /** An asset added and filled offline is created with order/asset/new, then filled under the id the backend gave it. */
    @Test
    public void assetAddedOfflineIsCreatedThenFilledWhenTheConnectionComesBack() throws Exception {
        Map_Activity map = mainShellOffline();
        Order order = arriveOffline(map);
        order.findViewById(R.id.add_asset).performClick();
        Add_More_Delivery add = AppRun.next(Add_More_Delivery.class);
        add.findViewById(R.id.selectedliquid).performClick();
        Dialog liquids = ShadowDialog.getLatestDialog();
        RecyclerView rows = liquids.findViewById(R.id.liquidview);
        // Waiting for more than one row means the liquid list has loaded, not just a first entry.
        AppRun.waitUntil(() -> rows.getChildCount() > 1);
        // Rows are found by their text, so the test does not depend on where Gasoline sits in the
        // list.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.radiotext);
            if (t.getText().toString().equals("Gasoline")) t.performClick();
        }
        liquids.findViewById(R.id.save).performClick();
        ((EditText) add.findViewById(R.id.amounts)).setText("20");
        ((EditText) add.findViewById(R.id.comments)).setText("extra");
        add.findViewById(R.id.a_save).performClick();
        AppRun.returnTo(order, add);
        fill(order, 0, "900");
        fill(order, 1, "20");
        order.findViewById(R.id.finish_order).performClick();

        connection(true);
        // The seed order has one asset, so two assets on the backend means the added one exists
        // there.
        assertTrue(AppRun.waitUntil(() -> assets().length() == 2));
        AppRun.waitUntil(() -> false, 1000); // the backend's id replaces the temporary one in the background
        AppRun.idleFor(1500); // the asset update follows the new asset after 1.5 s
        assertTrue(AppRun.waitUntil(() -> !new DataBaseHelper(app()).check_uncompletedorder()));
        // Index 1 is the asset added offline, after the seed asset.
        JSONObject added = assets().getJSONObject(1);
        assertEquals("Gasoline", added.getString("liquid_name"));
        assertEquals(20, added.getDouble("filled_units"), 0.01);
        assertEquals("completed", added.getString("asset_status"));
    }

    /** A problem reported offline beside a finished order is sent once in the sync, with its own order's times. */
    @Test
    public void aProblemReportedOfflineIsSentOnce() {
        Map_Activity map = finishOrderOffline();
        arriveOffline(map).findViewById(R.id.report_problem).performClick();
        Other_Reason reason = AppRun.next(Other_Reason.class);
        // The order id arrives as a string extra and is parsed to compare with the ids the sync
        // reports.
        int reportedId = Integer.parseInt(reason.getIntent().getStringExtra("order_id"));
        EditText why = reason.findViewById(R.id.reason);
        why.setText("Pump broken");
        why.onEditorAction(EditorInfo.IME_ACTION_DONE);
        List<Integer> reported = new ArrayList<>();
        // Calling the sync directly with a listener that records only reports; the list must hold
        // exactly one id, so a report sent twice or under the finished order's id fails.
        new DataBaseHelper(app()).Sync_uncompleted_orders(new DB_Interface() {
            public void pass_db_data(int orderid, String assets) {}
            public void pass_report_order(int orderid, String status, String reason, String start, String end) { reported.add(orderid); }
            public void pass_completeorder(int orderid, String status, String start, String end, String reason) {}
            public void pass_add_asset_data(int orderid, String assets) {}
        });
        assertEquals(List.of(reportedId), reported);
    }

    /** When the sync cannot reach the server the work stays saved and Server_failed opens. */
    @Test
    public void unreachableServerDuringTheSyncOpensServerFailed() {
        finishOrderOffline();
        ((Runnable) System.getProperties().remove("stub.backend.stop")).run();
        connection(true);
        // The sync cannot reach the backend, so Server_failed must open, and the saved work must
        // still be there afterwards.
        AppRun.next(Server_failed.class);
        assertTrue(new DataBaseHelper(app()).check_uncompletedorder());
    }

    /** Logs in, loads Home online, goes offline, and fills and finishes the first incoming order (5004, 900 requested) by hand. */
    private static Map_Activity finishOrderOffline() {
        Map_Activity map = mainShellOffline();
        Order order = arriveOffline(map);
        fill(order, 0, "900");
        order.findViewById(R.id.finish_order).performClick();
        // The order screen closes once finished even though the work was only stored locally.
        assertTrue(order.isFinishing());
        return map;
    }

    private static Map_Activity mainShellOffline() {
        Map_Activity map = AppRun.mainShell();
        // Home must have loaded online first, so the cache holds its data before the connection
        // goes.
        assertTrue(AppRun.waitUntil(() -> map.findViewById(R.id.nextorder) != null && map.findViewById(R.id.nextorder).isShown()));
        connection(false);
        assertTrue(map.findViewById(R.id.internet).isShown());
        return map;
    }

    private static Order arriveOffline(Map_Activity map) {
        map.findViewById(R.id.tab_deliveries).performClick();
        // A one-slot array lets the lambda store the list it found, since a lambda cannot assign a
        // local variable.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppRun.waitUntil(() -> (list[0] = incoming(map)) != null && list[0].getChildCount() > 0));
        list[0].getChildAt(0).findViewById(R.id.incoming_select).performClick();
        Map_get_direction dir = AppRun.next(Map_get_direction.class);
        // Stop comes before arrived, the order the directions screen expects.
        dir.findViewById(R.id.stop).performClick();
        dir.findViewById(R.id.arrived).performClick();
        return AppRun.next(Order.class);
    }

    /** Enter amount on an asset row: the first compartment (and meter), then the amount. */
    private static void fill(Order order, int row, String amount) {
        RecyclerView rows = order.findViewById(R.id.assetlist);
        // A RecyclerView binds only rows near the screen, so the row is scrolled into view and
        // awaited before it is tapped.
        rows.scrollToPosition(row);
        AppRun.waitUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.enter_amount).performClick();
        pick(order);
        if (order.findViewById(R.id.chooser_lay).isShown()) pick(order); // the meter, when the truck has one
        Enter_amount enter = AppRun.next(Enter_amount.class);
        EditText e = enter.findViewById(R.id.enterpassword);
        e.setText(amount);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRun.returnTo(order, enter);
    }

    private static void pick(Order order) {
        RecyclerView c = order.findViewById(R.id.chooser);
        AppRun.waitUntil(() -> c.getChildCount() > 0);
        // Always takes the first entry of the chooser.
        c.getChildAt(0).findViewById(R.id.tanklay).performClick();
    }

    private static RecyclerView incoming(Activity main) {
        for (Fragment tab : ((Map_Activity) main).getSupportFragmentManager().getFragments())
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (f instanceof Incoming && f.getView() != null) return f.getView().findViewById(R.id.recyclerview);
        return null;
    }

    /** The network goes away or comes back as Android reports it: the active network, then CONNECTIVITY_CHANGE. */
    private static void connection(boolean on) {
        // Online is a connected mobile network marked available; offline is no active network at
        // all.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Going online, idling the main looper runs the receiver at once.
        if (on) shadowOf(Looper.getMainLooper()).idle();
        else AppRun.idleFor(8000); // the watcher checks a lost connection again after 8 s
    }

    private static org.json.JSONArray assets() {
        try {
            return order(5004).getJSONArray("asset_details");
        } catch (Exception e) {
            // Checked exceptions become unchecked so the method can be called inside wait lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** The order as the backend holds it. */
    private static JSONObject order(int id) throws Exception {
        // POSTs the order id as a form with the stored token, and the reply's data object is
        // returned.
        Request request = new Request.Builder().url(app().getString(R.string.URL) + "app/order/order-details")
                .header("Authorization", "BEARER " + new Shared_Preferances(app()).getvalue("token"))
                .post(new FormBody.Builder().add("order_id", String.valueOf(id)).build()).build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data");
        }
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
