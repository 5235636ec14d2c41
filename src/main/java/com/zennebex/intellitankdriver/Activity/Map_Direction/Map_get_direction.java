/*
 * Shows one delivery stop on a Google map next to the driver's position, and lets the driver call,
 * open directions, confirm arrival or delete the order. It has two entry paths. A list launch
 * passes "pos" and a JSON list of DeliveryDetail, and everything is filled in at once. A
 * notification launch passes an order id, fetches the order through Common_class.Callback_retro,
 * and fills the screen when the reply reaches connectService. Map readiness builds the
 * GoogleApiClient, its connection requests location, and the first fix draws the markers. Status
 * posts to "update/order/status" also return through connectService, where the deleteclicked flag
 * decides between removing the order from saved history and opening the Order screen.
 */
package com.zennebex.intellitankdriver.Activity.Map_Direction;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Fragments.Incoming;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveriesSerializable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.Notification_Order.NotificationOrderdata;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements the map, Play services connection, location, click and network-response callbacks, so
 * every asynchronous result comes back to this single activity instance and works on its shared
 * fields.
 */
public class Map_get_direction extends AppCompatActivity implements
        OnMapReadyCallback, GoogleApiClient.
        ConnectionCallbacks, GoogleApiClient.
        OnConnectionFailedListener,
        LocationListener,
        View.OnClickListener, InterconnectRetro {

    /**
     * Null until onMapReady runs; onLocationChanged, onRequestPermissionsResult and the
     * order-details branch of connectService all draw on it.
     */
    private GoogleMap mMap;
    /**
     * Replaced on each buildGoogleApiClient call after the previous one is disconnected, and
     * disconnected again in onDestroy.
     */
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;

    Common_class common_class;
    /**
     * Request code 99 for the fine-location prompt; the phone-call prompt uses code 2, and
     * onRequestPermissionsResult switches on both.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    Shared_Preferances shared_preferances;
    AppCompatImageView callmanger;
    Gson gson = new Gson();
    Toolbar toolbar;
    String bund_companyname;
    /**
     * Full-screen "have you arrived" overlay whose buttons are wired in showreportdialog; hidden
     * again by its cancel button or after a successful arrival post.
     */
    View arrived_place;
    AppCompatButton stop, offline_finishdelivery;
    AppCompatButton directions;
    Bundle bundle;
    String b_lat, b_long;
    Marker mCurrLocationMarker;
    ConstraintLayout button_click;
    String notify_orderid;
    /**
     * Filled only from the order-details reply; a non-null n_phone makes the call button dial the
     * customer instead of the stored manager number.
     */
    String n_c_name, n_name, n_address, n_f_time, n_t_time, n_reqliq, n_phone, n_orderid;
    double n_lat, n_long;
    AppCompatTextView title;
    DeliveryDetail datum;
    String fromtime, totime;
    /**
     * Delivery list shared with Directions and Order as JSON; pos indexes into it, and the
     * broadcast receiver updates asset details inside it.
     */
    List<DeliveryDetail> data = new ArrayList<>();
    AppCompatTextView order_time, order_address, milk_gal, notify_neworder, time_duration;
    AppCompatTextView companyname;
    /**
     * Stays -1 until read from the "pos" extra or forced to 0 on the 30-minute path; position 0
     * alone gets the directions, stop and offline-finish buttons.
     */
    int pos = -1;
    /**
     * -1 means no order is known; the delete reply rewrites saved history only when this has been
     * set.
     */
    int orderid = -1;
    /**
     * Reused as the request body for every call, so each call clears it before adding its keys.
     */
    HashMap<String, Object> map = new HashMap<>();
    DataBaseHelper dataBaseHelper;
    /**
     * Set just before the delete post so connectService can tell a deletion reply from an arrival
     * reply on the same url. It is reset on a null reply, when offline, and after handling.
     */
    Boolean deleteclicked = false;
    SupportMapFragment mapFragment;
    /**
     * Static, so every instance that runs mobileWifi1 overwrites these; onDestroy unregisters
     * through cm.
     */
    private static ConnectivityManager cm;
    private static NetworkRequest.Builder req;
    /**
     * Kept so onDestroy can release the cellular network request it was registered with.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Timestamp from getDateTimeforOrderNew, taken when the driver confirms arrival online or
     * offline; public and static so it outlives this activity.
     */
    public static String current_time_started = "";
    String order_status;
    /**
     * Taken from LocationManager's last known fix in onLocationChanged, not from the fused
     * location passed in.
     */
    double latitude, longitude;
    /**
     * Destination coordinates: parsed from the list entry at launch, or copied from n_lat/n_long
     * on the 30-minute path.
     */
    double d_latitude, d_longitude;
    /**
     * check is true only for list launches and lets onLocationChanged draw the destination and
     * truck markers; minnotify marks the 30-minute notification path.
     */
    boolean check = true, minnotify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_direction);
        common_class = new Common_class(Map_get_direction.this, Map_get_direction.this);
        // Besides the network request, this looks up the map fragment and starts getMapAsync, so
        // mapFragment is set before onResume uses it.
        mobileWifi1();
        gson = new Gson();
        datum = new DeliveryDetail();
        shared_preferances = new Shared_Preferances(getApplicationContext());
        toolbar = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = toolbar.findViewById(R.id.toolbar_title);
        ImageButton deletetank = toolbar.findViewById(R.id.deltank);
        arrived_place = findViewById(R.id.arrived_place);
        stop = findViewById(R.id.stop);
        directions = findViewById(R.id.directions);
        offline_finishdelivery = findViewById(R.id.offline_finishdelivery);
        directions.setOnClickListener(this);
        offline_finishdelivery.setOnClickListener(this);
        stop.setOnClickListener(this);
        milk_gal = findViewById(R.id.milk_gal_detail);
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        callmanger = findViewById(R.id.calling);
        callmanger.setOnClickListener(this);
        order_time = findViewById(R.id.order_timeto);
        order_address = findViewById(R.id.order_address_detail);
        notify_neworder = findViewById(R.id.notify_neworder);
        time_duration = findViewById(R.id.time_duration_det);
        companyname = findViewById(R.id.companyname);
        deletetank.setVisibility(View.VISIBLE);
        deletetank.setOnClickListener(this);
        button_click = findViewById(R.id.button_click);
        // From API 23 location is a runtime permission; the answer arrives in
        // onRequestPermissionsResult with code 99.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        }
        // Registered for "Cast_OrderFuelStatusChanged" here and unregistered with the same
        // receiver in onDestroy.
        common_class.RegisterReceiver(true, receiver_OrderFuelStatusChanged, "Cast_OrderFuelStatusChanged", Map_get_direction.this);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Notification launch. Both known types fetch the order by id. The new-order type
            // hides the action buttons and shows the banner; the 30-minute type keeps them and may
            // turn on directions and stop once the status is known. Any other type value does
            // nothing here, leaving the screen empty.
            if (bundle.getString("Notification_Type") != null) {
                if (bundle.getString("Notification_Type").equals("new_order_notification")) {
                    // check false keeps onLocationChanged from drawing markers, because the
                    // destination is unknown until the order-details reply draws its own pin.
                    check = false;
                    title.setText("See notification");
                    notify_neworder.setVisibility(View.VISIBLE);
                    button_click.setVisibility(View.GONE);
                    notify_orderid = bundle.getString("Notification_orderid");
                    deletetank.setVisibility(View.GONE);
                    map.clear();
                    map.put("order_id", notify_orderid);
                    common_class.showload(Map_get_direction.this);
                    // The reply comes back to connectService with url "order/order-details", where
                    // the loader shown above is hidden.
                    common_class.Callback_retro("app", "order/order-details", map, 0, "POST");
                } else if (bundle.getString("Notification_Type").equals("30min_notification")) {
                    check = false;
                    title.setText("See notification");
                    notify_neworder.setVisibility(View.GONE);
                    minnotify = true;
                    notify_orderid = bundle.getString("Notification_orderid");
                    deletetank.setVisibility(View.GONE);
                    map.clear();
                    map.put("order_id", notify_orderid);
                    common_class.showload(Map_get_direction.this);
                    common_class.Callback_retro("app", "order/order-details", map, 0, "POST");
                }
            } else {
                // List launch: "pos" must be present and numeric. requireNonNull throws
                // NullPointerException when it is missing, and parseInt throws
                // NumberFormatException on text such as "abc".
                pos = Integer.parseInt(Objects.requireNonNull(bundle.getString("pos")));
                System.out.println("check_asset_position 1 : " + pos);
                // Online shows the normal button bar. Offline, only the first stop swaps it for
                // the offline finish button; later stops keep the layout's default visibilities.
                if (common_class.isOnline()) {
                    offline_finishdelivery.setVisibility(View.GONE);
                    button_click.setVisibility(View.VISIBLE);
                } else {
                    if (pos == 0) {
                        offline_finishdelivery.setVisibility(View.VISIBLE);
                        button_click.setVisibility(View.GONE);
                    }
                }
                if (pos == 0) {
                    directions.setVisibility(View.VISIBLE);
                    stop.setVisibility(View.VISIBLE);
                }
                // Gson returns null for a null "data" extra, which the size check below then
                // skips, leaving the screen unfilled.
                data = gson.fromJson(bundle.getString("data"), new TypeToken<List<DeliveryDetail>>() {
                }.getType());
                if (data != null && data.size() > 0) {
                    // Server times are UTC; they are converted to local display strings here, and
                    // the same strings feed the duration calculation below.
                    fromtime = common_class.get_local_from_utc(data.get(pos).getFromTime());
                    totime = common_class.get_local_from_utc(data.get(pos).getToTime());
                    order_time.setText(fromtime + " to " + totime);
                    orderid = data.get(pos).getOrderId();
                    milk_gal.setText(data.get(pos).getLiquidName());
                    order_address.setText(data.get(pos).getFullAddress());
                    // A null or empty company shows only the customer name; otherwise it shows
                    // "customer, company".
                    if (data.get(pos).getCompanyName() != null) {
                        if (data.get(pos).getCompanyName().equals("")) {
                            companyname.setText(data.get(pos).getCustomerName());
                        } else {
                            companyname.setText(data.get(pos).getCustomerName() + ", " + data.get(pos).getCompanyName());
                        }
                    } else {
                        companyname.setText(data.get(pos).getCustomerName());
                    }
                    // parseDouble throws on a null or non-numeric coordinate, so both must be
                    // present in the entry at pos.
                    d_latitude = Double.parseDouble(data.get(pos).getLatitude());
                    d_longitude = Double.parseDouble(data.get(pos).getLongitude());
                    title.setText(fromtime + " to " + totime);
                    String from_date = common_class.get_local_from_utc_withdate(data.get(pos).getFromTime());
                    String to_date = common_class.get_local_from_utc_withdate(data.get(pos).getToTime());
                    // The date helper's output plus a space plus the time helper's output must
                    // match this pattern, or parse throws and the duration text is left as the
                    // layout set it.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
                    try {
                        String str = from_date + " " + fromtime;
                        String str2 = to_date + " " + totime;
                        Date date1 = format.parse(str);
                        Date date2 = format.parse(str2);
                        // For 09:00 AM to 11:30 AM, millis is 9,000,000, which gives
                        // 9,000,000/3,600,000 = 2 hours and 150 % 60 = 30 minutes, so hm is
                        // "2:30".
                        long millis = date2.getTime() - date1.getTime();
                        // "hours:minutes" without zero padding
                        String hm = (int) (millis / 3600000L) + ":" + (int) (millis / 60000L % 60L);
                        String[] splittime = hm.split(":");
                        // "2:0" shows "2 hours", "0:45" shows "45 minutes", and "2:30" shows "2
                        // hours 30 minutes". Equal start and end times give "0:0", shown as "0
                        // hours".
                        if (splittime[1].equals("0")) {
                            time_duration.setText(splittime[0] + " hours");
                        } else {
                            if (splittime[0].equals("0")) {
                                time_duration.setText(splittime[1] + " minutes");
                            } else {
                                time_duration.setText(splittime[0] + " hours " + splittime[1] + " minutes");
                            }
                        }
                    } catch (ParseException e) {
                        // Only logged; the order details above are already shown, and just the
                        // duration is missing.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void mobileWifi1() {
        System.out.println("nooooo mobilewifi common splas : 2");
        // Uses the application context so the connectivity service is not tied to this activity
        // instance.
        cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        req = new NetworkRequest.Builder();
        req.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        req.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Asks for a cellular network with internet capability. Once it is available,
        // bindProcessToNetwork sends every socket in the whole process over it, not just the ones
        // from this screen. The request is released in onDestroy.
        cm.requestNetwork(req.build(), networkCallback = new ConnectivityManager.NetworkCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                System.out.println("PUSH_TOKEN_CHECK 2 nooooo mobilewifi common splas 1");
                cm.bindProcessToNetwork(network);
            }
        });
        // The map lookup sits here, so getMapAsync is started once per onCreate and onMapReady
        // follows asynchronously.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the map fragment each time the activity comes back to the
        // foreground.
        mapFragment.onResume();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The client is built only once fine location is granted. Otherwise building waits for the
        // grant in onRequestPermissionsResult; below API 23 the permission is granted at install
        // time.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Disconnects any earlier client first so only one connection requests updates. It is called
     * from onMapReady, after the settings screen returns (code 77), and after a location grant
     * when no client exists yet.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * When device location is on, it asks for fused updates every 1000 ms at balanced accuracy.
     * When location is off, it offers the settings screen; returning from it rebuilds the client,
     * which reconnects and repeats this check. Cancel only dismisses the dialog, so no fix arrives
     * and no markers are drawn.
     */
    public void onConnected(Bundle bundle) {
        if (isLocationEnabled(getApplicationContext())) {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Checked again because the fused request needs the permission at call time, and the
            // grant may have been withdrawn since onMapReady.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, Map_get_direction.this);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Map_get_direction.this);
            builder.setCancelable(false);
            final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
            final String message = "GPS is disabled on your device. "
                    + "Would you like to enable it?";
            builder.setMessage(message)
                    .setPositiveButton("Open Settings",
                            (d, id) -> {
                                Intent intent = new Intent(action);
                                // Request code 77 is matched in onActivityResult.
                                startActivityForResult(intent, 77);
                            }
                    )
                    .setNegativeButton("Cancel ",
                            (d, id) -> d.cancel()
                    );
            builder.create().show();
        }
    }

    /**
     * From API 19 it reads LOCATION_MODE, and a missing setting counts as off. Older versions
     * count location as on when LOCATION_PROVIDERS_ALLOWED is non-empty.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds regardless of resultCode, since the settings screen is left with the back key,
        // and onConnected then rechecks whether location is now on.
        if (requestCode == 77) {
            buildGoogleApiClient();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onLocationChanged(Location location) {
        // The previous truck marker is removed so at most one truck marker from this method stays
        // on the map.
        mLastLocation = location;
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        LocationManager locationManager = (LocationManager) Map_get_direction.this.getSystemService(Map_get_direction.this.LOCATION_SERVICE);
        // Picks the best enabled provider for the last-known-location lookup below.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        // With neither location permission granted, it returns before drawing anything and before
        // removing the update request.
        if (ActivityCompat.checkSelfPermission(Map_get_direction.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Map_get_direction.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location loc = locationManager.getLastKnownLocation(provider);
        List<String> providerList = locationManager.getAllProviders();
        if (null != loc && null != providerList && providerList.size() > 0) {
            longitude = loc.getLongitude();
            latitude = loc.getLatitude();
            // The geocoder lookup runs on the calling thread and can throw IOException, which is
            // only logged.
            Geocoder geocoder =
                    new Geocoder(getApplicationContext(),
                            Locale.getDefault());
            try {
                List<Address> addressList =
                        geocoder.getFromLocation(
                                latitude, longitude, 1);
                if (addressList != null && addressList.size() > 0) {
                    String state = addressList.get
                            (0).getAdminArea();
                    String country = addressList.get(0).getCountryName();
                    String subLocal = addressList.get(0).getSubLocality();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // List launch only: places the destination pin and a truck marker at the fused fix. The
        // camera centers on the driver, then animates to a box holding both points with 60 px
        // padding.
        if (check) {
            mMap.addMarker(new MarkerOptions().position(new LatLng(d_latitude, d_longitude)).title("")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_llocation)));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.i_truck));
            mCurrLocationMarker = mMap.addMarker(markerOptions);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(d_latitude, d_longitude));
            builder.include(latLng);
            LatLngBounds bounds = builder.build();
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
        }
        // Updates are removed after the first handled fix, so the markers are drawn once per
        // request made in onConnected.
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Suspension and connection failure are not handled; no location then arrives and no markers
     * are drawn.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Both branches request the same permission. It returns false when a request was issued and
     * true when already granted; onCreate does not use the result.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(Map_get_direction.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Map_get_direction.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(Map_get_direction.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(Map_get_direction.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // On a grant it builds the client only if onMapReady has not already done so, then
            // turns on the map's my-location layer.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        mMap.setMyLocationEnabled(true);
                    }
                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Code 2 comes from isPermissionGranted. On a grant the call is placed at once to the
            // notified customer's phone if known, otherwise to the stored manager number prefixed
            // with "+".
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    //user granted the permission
                {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    if (n_phone != null) {
                        call_action(n_phone);
                    } else {
                        call_action("+" + shared_preferances.getvalue("manager_phone_no"));
                    }
                } else
                //user didn't grant the permission
                {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Updates the asset details of the delivery at the broadcast "position" from the
     * "AssetDetailArray" JSON, so the list later passed to Directions or Order carries them.
     */
    BroadcastReceiver receiver_OrderFuelStatusChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                String pos_assets = "";
                int pos_a = -1;
                pos_assets = intent.getExtras().getString("position");
                // A missing or empty position leaves pos_a at -1, which skips the update; parseInt
                // throws on non-numeric text.
                if (pos_assets != null && pos_assets.length() > 0) {
                    pos_a = Integer.parseInt(pos_assets);
                }
                String json_assestdetails = "";
                json_assestdetails = intent.getExtras().getString("AssetDetailArray");
                List<AssetDetail> assetDetailList = new ArrayList<>();
                if (json_assestdetails != null && pos_a != -1 && json_assestdetails.length() > 0) {
                    assetDetailList = new Gson().fromJson(json_assestdetails, new TypeToken<List<AssetDetail>>() {
                    }.getType());
                    if (assetDetailList != null && data.size() > 0) {
                        data.get(pos_a).setAssetDetails(assetDetailList);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate; passing false unregisters the receiver.
        common_class.RegisterReceiver(false, receiver_OrderFuelStatusChanged, null, Map_get_direction.this);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        // Unregistering the callback also releases the cellular network request made in
        // mobileWifi1.
        if (networkCallback != null) {
            cm.unregisterNetworkCallback(networkCallback);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calling: {
                // When CALL_PHONE is not yet granted, isPermissionGranted asks for it and the call
                // is placed later in onRequestPermissionsResult with code 2.
                if (isPermissionGranted()) {
                    if (n_phone != null) {
                        call_action(n_phone);
                    } else {
                        call_action("+" + shared_preferances.getvalue("manager_phone_no"));
                    }
                }
            }
            break;
            case R.id.deltank: {
                // Opens the delete confirmation dialog; the actual delete is posted from its
                // DELETE button.
                logoutdialog(Map_get_direction.this);
            }
            break;
            case R.id.directions: {
                // Passes the displayed address, destination coordinates as strings, the duration
                // text and the full delivery list as JSON to Directions.
                Intent direction = new Intent(getApplicationContext(), Directions.class);
                direction.putExtra("address", order_address.getText().toString());
                direction.putExtra("lat", String.valueOf(d_latitude));
                direction.putExtra("long", String.valueOf(d_longitude));
                direction.putExtra("duration", time_duration.getText().toString());
                direction.putExtra("data", new Gson().toJson(data));
                startActivity(direction);
            }
            break;
            case R.id.stop: {
                // Stretches the arrival overlay over the whole screen and raises it above the map
                // before wiring its buttons.
                arrived_place.setVisibility(View.VISIBLE);
                arrived_place.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                arrived_place.bringToFront();
                showreportdialog();
            }
            break;
            // Same arrival overlay as the stop button; showreportdialog decides between the online
            // post and the offline path when "arrived" is tapped.
            case R.id.offline_finishdelivery: {
                arrived_place.setVisibility(View.VISIBLE);
                arrived_place.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                arrived_place.bringToFront();
                showreportdialog();
                Log.d("OFFLINE PROCESS", "STEP 1 : FINISH OFF DELIVERY BUTTON CLICKED");
            }
            break;
        }
    }

    /**
     * Returns true only when the call can be placed now. A false result means a request with code
     * 2 was just issued and the call waits for its answer.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23)
        //if the SDK is at least 23 then this code runs
        {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {
                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(Map_get_direction.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }


    /**
     * ACTION_CALL dials straight away without a confirmation screen; without CALL_PHONE it returns
     * silently and nothing happens.
     */
    public void call_action(String phone_num) {
        //the intent to be opened is a call intent
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone_num)); // we pass the phone number we want to call here
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);  //starts the call intent
    }

    /**
     * Wires the overlay's buttons on each show, replacing earlier listeners.
     */
    private void showreportdialog() {
        AppCompatButton cancel = arrived_place.findViewById(R.id.a_cancel);
        AppCompatButton arrived = arrived_place.findViewById(R.id.arrived);
        arrived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, it posts status "inprocess" with invoice_flag "no". The Order screen
                // opens only after a successful reply in connectService, where deleteclicked is
                // false.
                if (common_class.isOnline()) {
                    map.clear();
                    map.put("order_id", orderid);
                    map.put("status", "inprocess");
                    map.put("invoice_flag", "no");
                    common_class.showload(Map_get_direction.this);
                    common_class.Callback_retro("app", "update/order/status", map, 0, "POST");
                    current_time_started = common_class.getDateTimeforOrderNew();
                } else {
                    Log.d("OFFLINE PROCESS", "STEP 2 : YES L'VE ARRIVED CLICKED IN OFFLINE");
                    current_time_started = common_class.getDateTimeforOrderNew();
                    Intent orderpage = new Intent(getApplicationContext(), Order.class);
                    orderpage.putExtra("pos", String.valueOf(pos));
                    orderpage.putExtra("data", new Gson().toJson(data));
                    startActivity(orderpage);
                    finish();
                }
                // Set on both paths, including the online one before the reply has arrived.
                Map_Activity.order_toolbar = 1;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrived_place.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reuses the fragment_logout layout as a delete confirmation, relabeling its button DELETE and
     * its message. Neither back nor an outside touch closes it, so only its two buttons can.
     */
    public void logoutdialog(Context context) {
        final Dialog dialog_invitation = new Dialog(Map_get_direction.this, R.style.DialogSlideAnim);
        dialog_invitation.getWindow().setGravity(Gravity.CENTER);
        dialog_invitation.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_invitation.setContentView(R.layout.fragment_logout);
        dialog_invitation.setCancelable(false);
        dialog_invitation.setCanceledOnTouchOutside(false);
        dialog_invitation.show();
        TextView logout, message, cancel;
        logout = dialog_invitation.findViewById(R.id.logout);
        message = dialog_invitation.findViewById(R.id.textmessge);
        message.setGravity(Gravity.CENTER);
        cancel = dialog_invitation.findViewById(R.id.cancel);
        message.setText("Are you sure you want to delete this order?");
        logout.setText("DELETE");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_invitation.cancel();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                common_class.showload(Map_get_direction.this);
                // Set before the post so the reply is handled as a deletion; offline it is reset
                // at once because no reply will come.
                deleteclicked = true;
                shared_preferances = new Shared_Preferances(getApplicationContext());
                String token = shared_preferances.getvalue("token");
                if (common_class.isOnline()) {
                    map.clear();
                    map.put("order_id", orderid);
                    map.put("status", "deleted");
                    map.put("invoice_flag", "no");
                    common_class.showload(Map_get_direction.this);
                    // Online, the same status url as arrival is used with status "deleted";
                    // connectService tells the two apart by deleteclicked.
                    common_class.Callback_retro("app", "update/order/status", map, 0, "POST");
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.NOinternettext), Toast.LENGTH_SHORT).show();
                    deleteclicked = false;
                    if (common_class.isloading()) {
                        common_class.HideLoading();
                    }
                }
                // The dialog closes in both cases, while the loader stays up online until
                // connectService hides it.
                dialog_invitation.cancel();
            }
        });
    }

    /**
     * Sends a local broadcast "START_GEOFENCING" with "start_geofencing" set to "no"; it runs
     * after every successful status update, for deletion and arrival alike.
     */
    public void stopgeofencing() {
        Intent intent3 = new Intent("START_GEOFENCING");
        intent3.putExtra("start_geofencing", "no");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent3);
    }

    @Override
    public void connectService(Response<ResponseBody> responseBodyResponse, JSONObject response, int code, String url, String otpurl) {
        // A null reply to a status post clears deleteclicked, so a later arrival reply is not
        // taken for a deletion.
        if (response == null && url.equals("update/order/status")) {
            deleteclicked = false;
        }
        if (response != null) {
            if (url.equals("update/order/status")) {
                if (responseBodyResponse.isSuccessful()) {
                    // Geofencing is stopped and the loader hidden before the body is read, so both
                    // happen even if "data" is missing.
                    stopgeofencing();
                    try {
                        if (common_class.isloading()) {
                            common_class.HideLoading();
                        }
                        // getJSONObject throws JSONException when the reply has no "data" object,
                        // which skips both the delete and the arrival follow-ups below.
                        JSONObject datajson = response.getJSONObject("data");
                        if (deleteclicked) {
                            deleteclicked = false;
                            if (orderid != -1) {
                                // Deletion: reloads the saved "fuelhistorynew" history, removes
                                // every entry whose id equals orderid and saves the history back.
                                DeliveriesSerializable deliveriesSerializable = common_class.gson.fromJson(shared_preferances.getvalue("fuelhistorynew"), common_class.GettypeToken("deliveries_new"));
                                data = deliveriesSerializable.getData().getDeliveryDetails();
                                // Iterates from the end so removing an entry does not shift
                                // entries not yet visited.
                                for (int i = data.size() - 1; i >= 0; i--) {
                                    if (orderid == data.get(i).getOrderId()) {
                                        data.remove(i);
                                    }
                                    shared_preferances.save("fuelhistorynew", gson.toJson(deliveriesSerializable));
                                    // Tells Incoming a deletion came from this screen and at which
                                    // list position.
                                    Incoming.from = "from_map_direction";
                                    Incoming.deltedorder = pos;
                                }
                                // Returns the launching intent with "pos" as the RESULT_OK result,
                                // so the caller learns which entry was removed.
                                Intent intent_1 = getIntent();
                                intent_1.putExtra("pos", String.valueOf(pos));
                                setResult(RESULT_OK, intent_1);
                                finish();
                            }
                        } else {
                            // Arrival: hides the overlay and opens the Order screen with the
                            // current pos and list, replacing this screen.
                            arrived_place.setVisibility(View.GONE);
                            Intent orderpage = new Intent(getApplicationContext(), Order.class);
                            orderpage.putExtra("pos", String.valueOf(pos));
                            orderpage.putExtra("data", new Gson().toJson(data));
                            startActivity(orderpage);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (url.equals("order/order-details")) {
                // The loader is hidden before the success check, so it also disappears on an error
                // reply.
                if (common_class.isloading()) {
                    common_class.HideLoading();
                }
                if (responseBodyResponse.isSuccessful()) {
                    NotificationOrderdata notificationOrderdata = common_class.gson.fromJson(response.toString(), common_class.GettypeToken("Notification_order"));
                    order_status = notificationOrderdata.getData().getStatus();
                    n_c_name = notificationOrderdata.getData().getCustomerCompany();
                    n_name = notificationOrderdata.getData().getCustomerName();
                    n_address = notificationOrderdata.getData().getAddress();
                    n_f_time = notificationOrderdata.getData().getFromTime();
                    n_t_time = notificationOrderdata.getData().getToTime();
                    n_reqliq = notificationOrderdata.getData().getAssets();
                    n_phone = notificationOrderdata.getData().getCustomerPhone();
                    n_orderid = String.valueOf(notificationOrderdata.getData().getOrderId());
                    // parseDouble throws when the reply has a null or non-numeric coordinate.
                    n_lat = Double.parseDouble(notificationOrderdata.getData().getLatitude());
                    n_long = Double.parseDouble(notificationOrderdata.getData().getLongitude());
                    // orderid is overwritten with the notified order, so later delete and arrival
                    // posts target that order.
                    orderid = notificationOrderdata.getData().getOrderId();
                    fromtime = common_class.get_local_from_utc(n_f_time);
                    totime = common_class.get_local_from_utc(n_t_time);
                    order_time.setText(fromtime + " to " + totime);
                    milk_gal.setText(n_reqliq);
                    order_address.setText(n_address);
                    // Same naming rule as the list launch: a null or empty company shows only the
                    // customer name.
                    if (n_c_name != null) {
                        if (n_c_name.equals("")) {
                            companyname.setText(n_name);
                        } else {
                            companyname.setText(n_name + ", " + n_c_name);
                        }
                    } else {
                        companyname.setText(n_name);
                    }

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
                    String from_date = common_class.get_local_from_utc_withdate(n_f_time);
                    String to_date = common_class.get_local_from_utc_withdate(n_t_time);
                    SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a");
                    try {
                        String str = from_date + " " + fromtime;
                        String str2 = to_date + " " + totime;
                        Date date1 = format.parse(str);
                        Date date2 = format.parse(str2);
                        long millis = date2.getTime() - date1.getTime();
                        // "hours:minutes" without zero padding
                        String hm = (int) (millis / 3600000L) + ":" + (int) (millis / 60000L % 60L);
                        String[] splittime = hm.split(":");
                        if (splittime[1].equals("0")) {
                            time_duration.setText(splittime[0] + " hours");
                        } else {
                            if (splittime[0].equals("0")) {
                                time_duration.setText(splittime[1] + " minutes");
                            } else {
                                time_duration.setText(splittime[0] + " hours " + splittime[1] + " minutes");
                            }
                        }
                        // With check false, onLocationChanged draws nothing, so the only
                        // destination pin here is the order location, placed after the camera
                        // moves to it.
                        LatLng latLng = new LatLng(n_lat, n_long);
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(n_lat, n_long));
                        builder.include(latLng);
                        LatLngBounds bounds = builder.build();
                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
                        mMap.addMarker(new MarkerOptions().position(new LatLng(n_lat, n_long)).title("")
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_llocation)));
                        // On the 30-minute path a scheduled or in-process order gets the
                        // directions and stop buttons and becomes position 0. Its coordinates
                        // become the destination, and data is loaded from the saved history so
                        // Directions and Order receive a list.
                        if (minnotify) {
                            if (order_status.equals("scheduled") || order_status.equals("inprocess")) {
                                directions.setVisibility(View.VISIBLE);
                                stop.setVisibility(View.VISIBLE);
                                pos = 0;
                                d_latitude = n_lat;
                                d_longitude = n_long;
                                data = ((DeliveriesSerializable) common_class.gson.fromJson(shared_preferances.getvalue("fuelhistorynew"), common_class.GettypeToken("deliveries_new"))).getData().getDeliveryDetails();
                            }
                        }
                    } catch (ParseException e) {
                        // A parse failure skips the duration, the map pin and the 30-minute setup,
                        // while the text fields above are already filled.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
