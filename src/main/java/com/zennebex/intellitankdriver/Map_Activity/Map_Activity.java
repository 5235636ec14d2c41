/*
 * Tab taps and launch extras go through show(), which keeps one fragment per tab, tagged tab0 to
 * tab3, and swaps them in the container by detach and attach. One BroadcastReceiver handles four
 * actions. INTERNET_CAME toggles the offline banner and starts DataBaseHelper's sync.
 * START_GEOFENCING moves or removes the single fence. The other two actions pass on a tab
 * highlight or a location. The sync calls back into the pass_ methods, which post each order's
 * saved work through Common_class. connectService then deletes the local copies or swaps temporary
 * asset ids for the server's. onDestroy releases everything onCreate registered.
 */
package com.zennebex.intellitankdriver.Map_Activity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonParser;
import com.zennebex.intellitankdriver.Activity.Add_new_Delivery.Add_new_Delivery;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Manual_entry.Select_tank;
import com.zennebex.intellitankdriver.Activity.Refuel_tanks.Refuel_tanks;
import com.zennebex.intellitankdriver.Api_Interface.DB_Interface;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.BaseActivity.Server_failed;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Fragments.Home;
import com.zennebex.intellitankdriver.Fragments.List_of_deliveries;
import com.zennebex.intellitankdriver.Fragments.Notification;
import com.zennebex.intellitankdriver.Fragments.Settings;
import com.zennebex.intellitankdriver.FusedServices;
import com.zennebex.intellitankdriver.Geofencing.GeofenceTrasitionService;
import com.zennebex.intellitankdriver.NetworkChangeReceiver;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Main screen after login. Hosts Home, List_of_deliveries, Notification and Settings in
 * R.id.framelayout under four tabs, owns the toolbar and offline banner the fragments reach through
 * the statics, and replays the work saved offline (DataBaseHelper.Sync_uncompleted_orders) when the
 * connection comes back.
 */
public class Map_Activity extends AppCompatActivity implements View.OnClickListener, InterconnectRetro, DB_Interface {

    /**
     * Views of the visible instance; set before any fragment is created.
     */
    public static Toolbar toolbar;
    /**
     * internet is the offline banner that online() shows only while the fragment on screen is not
     * Home. Both views are looked up again in setStatics on each onCreate and onResume.
     */
    public static View search_barlay_delete, internet;
    /**
     * Screens of the new-delivery wizard, finished together when it ends.
     */
    public static ArrayList<AppCompatActivity> objAryAct = new ArrayList<>();
    public static int order_toolbar, order_direction;

    Common_class common_class;
    Shared_Preferances shared_preferances;
    DataBaseHelper dataBaseHelper;
    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy.
     */
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    /**
     * Connected in onCreate and disconnected in onDestroy; geofence() adds and removes the fence
     * through it.
     */
    GoogleApiClient googleApiClient;
    /**
     * The array index is the tab number used by show() and select(): 0 Home, 1 deliveries, 2
     * notifications, 3 settings.
     */
    View[] tabs;
    /**
     * Assets added offline as sent per order, so the reply's ids (same order) replace their temp ids.
     */
    HashMap<Integer, JSONArray> sentAssets = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Must run before the toolbar menu below is filled and before any tab fragment exists,
        // because both reach the views through the statics.
        setStatics();
        tabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_deliveries), findViewById(R.id.tab_notification), findViewById(R.id.tab_settings)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.add_delivery).setOnClickListener(this);
        // Overflow entries for the screens nothing else opens; Select_tank reads today's truck as truck_details.
        toolbar.getMenu().add(0, 1, 0, "Refuel tanks").setIntent(new Intent(this, Refuel_tanks.class));
        // The listener returns false, so after it rewrites the preference the item's own intent
        // still starts Select_tank. shared_preferances is only assigned below, but the lambda runs
        // at tap time.
        toolbar.getMenu().add(0, 2, 0, "Select tank").setIntent(new Intent(this, Select_tank.class)).setOnMenuItemClickListener(item -> {
            // Wraps the data element of TRUCK_DETAILS_NEW in a one-item array:
            // {"data":{"truck":5}} is saved as {"data":[{"truck":5}]}.
            shared_preferances.save(Shared_Preferances.TRUCK_DETAILS, "{\"data\":[" + JsonParser.parseString(shared_preferances.getvalue(Shared_Preferances.TRUCK_DETAILS_NEW)).getAsJsonObject().get("data") + "]}");
            return false;
        });
        common_class = new Common_class(this, this);
        shared_preferances = new Shared_Preferances(this);
        shared_preferances.save(Shared_Preferances.logged, Shared_Preferances.logged);
        dataBaseHelper = new DataBaseHelper(this);
        // One receiver serves all four actions; onDestroy removes it with a single
        // RegisterReceiver(false, ...) call.
        for (String action : new String[]{"START_GEOFENCING", "INTERNET_CAME", "Notification", "SEND_BROADCAST_Data"}) {
            common_class.RegisterReceiver(true, receiver, action, this);
        }
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        googleApiClient.connect();
        // This activity starts the location service only if fine location is already granted; it
        // never asks for the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, FusedServices.class));
        }
        // On a recreation the fragment manager restores the tab fragments itself, so the offline
        // finish and the first tab run only on a fresh start.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getString("no_interner_for_invoice") != null) {
                finishedOffline(extras);
            }
            openFirstTab(extras);
        }
    }

    private void setStatics() {
        toolbar = findViewById(R.id.map_toolbar);
        search_barlay_delete = findViewById(R.id.search_barlay_delete);
        internet = findViewById(R.id.internet);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another instance opened on top may have taken the statics.
        setStatics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration, service start and connection from onCreate. stopService simply
        // does nothing if the permission check kept FusedServices from starting.
        common_class.RegisterReceiver(false, receiver, null, this);
        unregisterReceiver(networkChangeReceiver);
        stopService(new Intent(this, FusedServices.class));
        googleApiClient.disconnect();
    }

    /**
     * A push tap (content, notifyManager_id) opens the alerts; a new or cancelled order opens the
     * deliveries; anything else opens Home. newOrder and isFromNotification extras pass on as
     * arguments.
     */
    private void openFirstTab(Bundle extras) {
        Bundle args = new Bundle();
        int tab = 0;
        if (extras != null) {
            // Both keys are copied whichever tab is chosen.
            for (String key : new String[]{"newOrder", "isFromNotification"}) {
                if (extras.getString(key) != null) {
                    args.putString(key, extras.getString(key));
                }
            }
            // A push tap wins over the order keys. Extras with content and notifyManager_id 7 give
            // tab 2, fromNotificaiton "true" and notifyId 7. A missing notifyManager_id gives 0.
            if (extras.getString("content") != null) {
                tab = 2;
                args.putString("fromNotificaiton", "true");
                args.putInt("notifyId", extras.getInt("notifyManager_id"));
            } else if (extras.getString("fromNewOrder") != null || extras.getString("direct_to_delivery_page") != null) {
                tab = 1;
                // Replaces any newOrder value copied above with "true".
                if (extras.getString("fromNewOrder") != null) {
                    args.putString("newOrder", "true");
                }
            }
        }
        // When no key was set, the fragment gets null arguments rather than an empty Bundle.
        show(tab, args.isEmpty() ? null : args);
    }

    /**
     * Each tab keeps its fragment, detached while another tab shows, so that its replies still under way
     * find their activity. The tab shown, tapped again, is drawn and loaded anew.
     */
    private void show(int tab, Bundle args) {
        select(tab);
        FragmentManager manager = getSupportFragmentManager();
        // Pops the top back stack entry, if there is one, before the container's fragment is
        // looked up.
        manager.popBackStackImmediate();
        Fragment current = manager.findFragmentById(R.id.framelayout), fragment = manager.findFragmentByTag("tab" + tab);
        if (current != null) {
            // Detached at once. When the tapped tab is the one already shown, this detach and the
            // attach below rebuild its view, which is the reload.
            manager.beginTransaction().detach(current).commitNow();
        }
        if (fragment == null) {
            // Any tab number above 2 gives Settings. args reach only a newly made fragment; a kept
            // fragment keeps the arguments it was created with.
            fragment = tab == 0 ? new Home() : tab == 1 ? new List_of_deliveries() : tab == 2 ? new Notification() : new Settings();
            fragment.setArguments(args);
            // The tag tab<n> is how later calls find this fragment again.
            manager.beginTransaction().add(R.id.framelayout, fragment, "tab" + tab).commit();
        } else {
            manager.beginTransaction().attach(fragment).commit();
        }
    }

    private void select(int tab) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
            // The chosen tab is drawn at full opacity, the others at half.
            tabs[i].setAlpha(i == tab ? 1f : 0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_delivery:
                startActivity(new Intent(this, Add_new_Delivery.class));
                break;
            case R.id.tab_home:
                // Tab taps pass no arguments.
                show(0, null);
                break;
            case R.id.tab_deliveries:
                show(1, null);
                break;
            case R.id.tab_notification:
                show(2, null);
                break;
            case R.id.tab_settings:
                show(3, null);
                break;
        }
    }

    /**
     * An order cancelled offline in Other_Reason: it moves to pending with its reason, and its
     * photo is kept for the sync.
     */
    private void finishedOffline(Bundle extras) {
        // The order id arrives as text, for example "42", and is compared with each incoming
        // order's id.
        String id = extras.getString("no_intenet_order_id");
        String reason = null;
        // If several orders match, the last one's reason is used; if none matches, reason stays
        // null.
        for (DeliveryDetail detail : dataBaseHelper.Get_Delivery_Details_Incoming()) {
            if (id.equals(String.valueOf(detail.getOrderId()))) {
                reason = detail.getReason();
            }
        }
        // Integer.valueOf turns "42" into 42. The order is stored in pending with "yes" and the
        // two status extras.
        dataBaseHelper.Move_to_PendingOrder(Integer.valueOf(id), "yes", extras.getString("filled_all_asset"), extras.getString("full_order_status"), reason);
        // Written as order_42.jpg in the app's files directory at JPEG quality 100.
        // pass_completeorder sends it, and connectService deletes it after a successful status
        // update.
        Bitmap photo = extras.getParcelable("meterimage");
        if (photo != null) {
            try (FileOutputStream out = new FileOutputStream(photoFile(Integer.valueOf(id)))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One file per order id, shared by finishedOffline, pass_completeorder and connectService.
     */
    private File photoFile(int orderId) {
        return new File(getFilesDir(), "order_" + orderId + ".jpg");
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "INTERNET_CAME":
                    // Only the exact text "true" counts as online; a missing or different
                    // Network_Tag is treated as offline.
                    online("true".equals(intent.getStringExtra("Network_Tag")));
                    break;
                case "START_GEOFENCING":
                    geofence(intent);
                    break;
                case "Notification":
                    // The alerts list has put Home over itself.
                    if ("1".equals(intent.getStringExtra("Notification_Type"))) {
                        select(0);
                    }
                    break;
                case "SEND_BROADCAST_Data":
                    // The text is copied into FusedServices' statics as received, null included.
                    FusedServices.pass_lat = intent.getStringExtra("lat");
                    FusedServices.pass_long = intent.getStringExtra("lng");
                    break;
            }
        }
    };

    private void online(boolean online) {
        // Home shows its own banner; any other tab uses the activity's banner.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.framelayout);
        if (fragment instanceof Home) {
            ((Home) fragment).internet(online);
        } else {
            internet.setVisibility(online ? View.GONE : View.VISIBLE);
        }
        // Sync runs only when coming online with stored work; DataBaseHelper then calls back into
        // the pass_ methods below.
        if (online && dataBaseHelper.check_uncompletedorder()) {
            dataBaseHelper.Sync_uncompleted_orders(this);
        }
    }

    /**
     * "yes" moves the fence (id "1", 250 m, on entering) to geo_lat/geo_lng with the deliveries in
     * data; "no" removes it. The state is kept in geofencing_started, which Home reads.
     */
    private void geofence(Intent intent) {
        // Only the exact text "yes" starts a fence; any other value, or none, stops it.
        boolean start = "yes".equals(intent.getStringExtra("start_geofencing"));
        shared_preferances.save(Shared_Preferances.GEOFENCING_STARTED, start ? "yes" : "no");
        // The old fence is removed first, so a new start moves the fence rather than adding a
        // second one.
        LocationServices.GeofencingApi.removeGeofences(googleApiClient, Collections.singletonList("1"));
        if (!start) {
            return;
        }
        Intent service = new Intent(this, GeofenceTrasitionService.class);
        // pos is always "0". data is passed on unchanged for GeofenceTrasitionService to forward.
        service.putExtra("pos", "0");
        service.putExtra("data", intent.getStringExtra("data"));
        // A missing geo_lat or geo_lng defaults to 0.
        Geofence fence = new Geofence.Builder().setRequestId("1")
                .setCircularRegion(intent.getDoubleExtra("geo_lat", 0), intent.getDoubleExtra("geo_lng", 0), 250f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        try {
            // INITIAL_TRIGGER_ENTER fires at once if the device is already inside.
            // FLAG_UPDATE_CURRENT with request code 0 makes the existing PendingIntent carry the
            // new data extra.
            LocationServices.GeofencingApi.addGeofences(googleApiClient,
                    new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofence(fence).build(),
                    PendingIntent.getService(this, 0, service, PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (SecurityException e) {
            // Thrown when location permission is missing; the fence is then not added.
            e.printStackTrace();
        }
    }

    /**
     * Request fields from key/value pairs; null values are left out, since Retrofit rejects them.
     */
    private static HashMap<String, Object> fields(Object... pairs) {
        // Keys sit at even positions and must be Strings: fields("order_id", 5, "reason", null)
        // gives {order_id=5}. An odd number of arguments throws at the last key.
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    @Override
    public void pass_db_data(int orderid, String assets) {
        // connectService acts on asset/update replies only through its success check.
        common_class.Callback_retro("app", "asset/update", fields("order_id", orderid, "asset_det", assets), orderid, "POST");
    }

    @Override
    public void pass_add_asset_data(int orderid, String assets) {
        try {
            // Stored before the request so the reply can be matched. A later call for the same
            // order replaces the stored array. Text that is not a JSON array stores nothing, and
            // that reply maps no ids.
            sentAssets.put(orderid, new JSONArray(assets));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        common_class.Callback_retro("app", "order/asset/new", fields("order_id", orderid, "asset_details", assets), orderid, "POST");
    }

    /**
     * DataBaseHelper passes the order's status, start and end times and reason here.
     */
    @Override
    public void pass_completeorder(int orderid, String status, String start, String end, String reason) {
        // invoice_flag "yes" marks a finished delivery; fields() drops a null reason, start or
        // end.
        HashMap<String, Object> map = fields("order_id", orderid, "status", status, "invoice_flag", "yes", "reason", reason,
                "act_start_time", start, "act_end_time", end);
        // The photo saved by finishedOffline is sent only if it is still on disk.
        if (photoFile(orderid).exists()) {
            map.put("image_file", photoFile(orderid));
        }
        common_class.Callback_retro("app", "update/order/status", map, orderid, "POST");
    }

    @Override
    public void pass_report_order(int orderid, String status, String reason, String start, String end) {
        // Same endpoint, but with invoice_flag "no" and no photo. This method takes reason before
        // the two times, unlike pass_completeorder.
        common_class.Callback_retro("app", "update/order/status", fields("order_id", orderid, "status", status, "invoice_flag", "no",
                "reason", reason, "act_start_time", start, "act_end_time", end), orderid, "POST");
    }

    /**
     * Replies of the sync requests; the request's position is the order id. An unreachable server
     * opens Server_failed.
     */
    @Override
    public void connectService(Response<ResponseBody> response, JSONObject json, int orderid, String method, String group) {
        if (response == null) {
            startActivity(new Intent(this, Server_failed.class));
        }
        // Only successful replies with a parsed body change local data.
        if (json == null || !response.isSuccessful()) {
            return;
        }
        try {
            if ("order/asset/new".equals(method)) {
                // remove uses each stored array once; the returned asset_details are read in the
                // order the assets were sent.
                JSONArray sent = sentAssets.remove(orderid), added = json.getJSONObject("data").getJSONArray("asset_details");
                // Pairs by index up to the shorter list. Sent temp_id 901 and 902 with returned id
                // 31 and 32 map 901 to 31 and 902 to 32.
                for (int i = 0; sent != null && i < sent.length() && i < added.length(); i++) {
                    dataBaseHelper.Update_temp_asset_ids(orderid, sent.getJSONObject(i).getInt("temp_id"), added.getJSONObject(i).getInt("id"));
                }
            } else if ("update/order/status".equals(method)) {
                // Once the server accepts a stored status update, both local copies and the photo
                // are deleted.
                dataBaseHelper.Delete_Completed_order(orderid);
                dataBaseHelper.Delete__report_uncompletedorder(orderid);
                photoFile(orderid).delete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
