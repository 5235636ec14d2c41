/*
 * Shows the driver's home screen: the assigned truck's name, plate, box, photo and tank pager,
 * plus the next incoming delivery with its time window and duration. When a network is available,
 * onResume posts "todays/truck" through Common_class, and connectService handles each reply by its
 * type string, chaining todays/truck, then setDAta, then delivery/list, then dropdowns, then
 * driver/detail. Each step caches its JSON in Shared_Preferances or the local database. Offline,
 * setDAta rebuilds the screen from those caches instead. The fields data (deliveries), dummy
 * (tanks) and cus_lat/cus_lng (the first order's coordinates) are shared by the response handlers,
 * the click handlers, the activity results and the geofencing helpers.
 */
package com.zennebex.intellitankdriver.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.Activity.Update_tanks.Update_tanks_status;
import com.zennebex.intellitankdriver.Activity.Wifi_List.Wifi_list;
import com.zennebex.intellitankdriver.Adapters.Notifications_Adapter;
import com.zennebex.intellitankdriver.Adapters.SamplePagerAdapter;
import com.zennebex.intellitankdriver.Adapters.Setup_meter_adapter;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Api_Interface.Interface_dataUpdate;
import com.zennebex.intellitankdriver.CircleIndicator;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.FCM.NotifiContent;
import com.zennebex.intellitankdriver.Geofencing.GeofenceTrasitionService;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveriesSerializable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.SingleTruckList.SingleTruckList;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;
import com.squareup.picasso.Picasso;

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
 * The fragment is handed to Common_class as its callback target, and the type values that
 * connectService branches on are the same strings passed as the endpoint path to Callback_retro.
 * The Google API client callbacks drive geofencing once buildGoogleApiClient has connected.
 */
public class Home extends Fragment implements View.OnClickListener,InterconnectRetro,Interface_dataUpdate, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * After every Wi-Fi scan broadcast, mWifiScanReceiver makes exactly one of these two visible:
     * success when the truck SSID was seen, unsuccess otherwise. Tapping unsuccess opens the Wi-Fi
     * list.
     */
    TextView success,unsuccess;
    TextView box;
    /**
     * Header and next-order views are filled by setDAta and by the delivery/list branch of
     * connectService. update_tanks also switches between its online and offline text and colour as
     * connectivity changes.
     */
    TextView truck_name,truck_license,tank_stat1,tank_stat2,tank_stat3,capacity1,capacity2,capacity3,
            remine_stat1,remine_stat2,remine_stat3,h_nextorder,time_duration,order_time,milk_gal,order_address,update_tanks;
    ViewPager viewpager;
    CircleIndicator circleIndicator;
    View v;
    Toolbar toolbar;
    CircularImageView truck_image;
    Gson gson;
    Button call_manager_home;

    Common_class common;
    Shared_Preferances shared_preferances;
    /**
     * Tanks of the current truck, replaced in setDAta by the list from the cached truck details.
     * It starts empty, so checkStatus returns false until truck details have been read.
     */
    List<Tank> dummy = new ArrayList<>();
    LinearLayout nextorder, empty_incoming;

    /**
     * Incoming deliveries, with index 0 treated as the next order. It is replaced by each
     * successful delivery/list reply, can become null when that reply has no data object, and is
     * reloaded from the database on an offline tap of the next-order card.
     */
    List<DeliveryDetail> data = new ArrayList<>();
    /**
     * Becomes true when the arguments carry any "isFromNotification" string; declare uses it to
     * pick which class Compile_Toolbar receives, so getValues must run first.
     */
    Boolean isFromNotification = false;

    /**
     * Request code passed with the location permission request in checkLocationPermission,
     * separate from code 1 used for the phone-call permission.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private GoogleApiClient googleApiClient;
    DataBaseHelper dataBaseHelper;
    /**
     * Coordinates of the first listed delivery, parsed from its latitude and longitude strings.
     * Both stay 0.0 until an order has been shown, and they become the geofence centre and the
     * START_GEOFENCING broadcast payload.
     */
    double cus_lat, cus_lng;

    Geofence geofence;
    GeofencingRequest request;
    PendingIntent pendingIntent;

    boolean check_receivercalled=true;
    /**
     * True only between onStop and the next onStart. This lets onStart re-register
     * receiver_notification after a stop without registering it a second time on the first start,
     * when onCreateView has just registered it.
     */
    private boolean receiver_stopped = false;
    /**
     * Request body for todays/truck, reused across resumes and cleared each time so only
     * today_date is sent.
     */
    HashMap<String,Object> datamap=new HashMap<>();
    /**
     * Truck Wi-Fi name and password from the todays/truck reply; the scan receiver matches
     * wifiname against scanned SSIDs. Both are written to preferences even when still null.
     */
    String wifiname=null;
    String wifipassword=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: common must exist before the receiver is registered and before
        // declare and getValues2 use it. getValues must set isFromNotification before declare
        // builds the toolbar. declare must bind update_tanks before the offline branch below
        // changes its text.
        super.onCreate(savedInstanceState);
        v = inflater.inflate(R.layout.activity_home, container, false);
        dataBaseHelper = new DataBaseHelper(getActivity());
        common = new Common_class(getActivity(), this);
        common.RegisterReceiver(true, receiver_notification, "NOTIFICATION_RECEIVED", (AppCompatActivity) getActivity());
        receiver_stopped = false;
        getValues();
        declare();
        // Resets the static click counter in Setup_meter_adapter every time this view is built.
        Setup_meter_adapter.clickcount=0;
        getValues2();



        // Sets the starting connectivity state of Map_Activity's static search bar and no-internet
        // views. Only the offline case touches update_tanks; the online text comes from the layout
        // or from internet(true).
        if (common.isOnline()) {
            Map_Activity.search_barlay_delete.setVisibility(View.VISIBLE);
            Map_Activity.internet.setVisibility(View.GONE);
        } else {
            Map_Activity.search_barlay_delete.setVisibility(View.GONE);
            Map_Activity.internet.setVisibility(View.VISIBLE);
            update_tanks.setText(R.string.updatetank_offline);
            update_tanks.setTextColor(getResources().getColor(R.color.yellow));
        }

        return v;
    }

    /**
     * Only the presence of the argument counts: any non-null value, even an empty string, marks
     * the screen as opened from a notification.
     */
    private void getValues() {
        if (getArguments() != null) {
            if (getArguments().getString("isFromNotification") != null)
                isFromNotification = true;
        }
    }

    /**
     * A non-null "newOrder" argument shows a toast and hides the loading indicator. This relies on
     * common already being built in onCreateView.
     */
    private void getValues2() {
        if (getArguments() != null){
            if (getArguments().getString("newOrder") != null){
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "New Order has been placed", Toast.LENGTH_SHORT).show();

                    System.out.println("Hidee Loading : 1");
                    common.HideLoading();
                }

            }
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // common is created in onCreateView, so the check covers a stop before any view was made.
        // Both receivers are unregistered here, pairing with onCreateView and initiatescan (the scan
        // results come on the system bus, so that one only once it was registered there).
        if (common != null) {
            common.RegisterReceiver(false, receiver_notification, null, (AppCompatActivity) getActivity());
            receiver_stopped = true;
        }
        // mWifiManager is non-null only after initiatescan has registered mWifiScanReceiver with
        // the activity, so this check stops an unregister of a receiver that was never registered.
        if (mWifiManager != null) {
            getActivity().unregisterReceiver(mWifiScanReceiver);
            // Clearing it marks the scan receiver as unregistered, so a later onStop skips it, and
            // initiatescan must run again before scan results are received again.
            mWifiManager = null;
        }
    }

    /**
     * With true, the active network is still checked, and the online state is applied only if that
     * network reports connected; otherwise nothing changes. For example, true with no active
     * network leaves the views as they were. With false, the offline state is applied at once.
     */
    public void internet(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            ConnectivityManager cm =
                    (ConnectivityManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();
            if (isConnected) {
                Map_Activity.search_barlay_delete.setVisibility(View.VISIBLE);
                Map_Activity.internet.setVisibility(View.GONE);
                update_tanks.setText(R.string.updatetank);
                update_tanks.setTextColor(getResources().getColor(R.color.color_red));

            }
        } else {
            Map_Activity.search_barlay_delete.setVisibility(View.GONE);
            Map_Activity.internet.setVisibility(View.VISIBLE);
            update_tanks.setText(R.string.updatetank_offline);
            update_tanks.setTextColor(getResources().getColor(R.color.yellow));

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart after onCreateView finds receiver_stopped false and does nothing; only
        // a start that follows onStop re-registers the notification receiver.
        if (receiver_stopped && common != null) {
            common.RegisterReceiver(true, receiver_notification, "NOTIFICATION_RECEIVED", (AppCompatActivity) getActivity());
            receiver_stopped = false;
        }

    }

    /**
     * Binds every view that setDAta, connectService and the receivers write to, so it must run
     * before any of them. It also attaches this fragment as click listener for the next-order
     * card, the unsuccess label, the call button and the update link, which onClick tells apart by
     * view id.
     */
    private void declare() {
        if (isFromNotification)
            common.Compile_Toolbar(Notifications_Adapter.class);
        else
            common.Compile_Toolbar(Home.class);

        toolbar = (Toolbar) v.findViewById(R.id.newtoolbar);
        nextorder = (LinearLayout) v.findViewById(R.id.nextorder);
        empty_incoming = (LinearLayout) v.findViewById(R.id.empty_incoming);
        nextorder.setOnClickListener(this);

        shared_preferances = new Shared_Preferances(getActivity());
        gson = new Gson();

        success=(TextView)v.findViewById(R.id.sucess);
        unsuccess=(TextView)v.findViewById(R.id.unsucess);
        unsuccess.setOnClickListener(this);
        box=(TextView)v.findViewById(R.id.box);
        viewpager = (ViewPager) v.findViewById(R.id.viewpager);
        circleIndicator = (CircleIndicator) v.findViewById(R.id.indicator);
        truck_image = (CircularImageView) v.findViewById(R.id.truck_image1);

        truck_name = (TextView) v.findViewById(R.id.truck_name);
        truck_license = (TextView) v.findViewById(R.id.truck_license);

        tank_stat1 = (TextView) v.findViewById(R.id.tank_stat1);
        tank_stat2 = (TextView) v.findViewById(R.id.tank_stat2);
        tank_stat3 = (TextView) v.findViewById(R.id.tank_stat3);

        remine_stat1 = (TextView) v.findViewById(R.id.remine_stat1);
        remine_stat2 = (TextView) v.findViewById(R.id.remine_stat2);
        remine_stat3 = (TextView) v.findViewById(R.id.remine_stat3);

        capacity1 = (TextView) v.findViewById(R.id.capacity1);
        capacity2 = (TextView) v.findViewById(R.id.capacity2);
        capacity3 = (TextView) v.findViewById(R.id.capacity3);

        h_nextorder = (TextView) v.findViewById(R.id.h_nextorder);
        order_time = (TextView) v.findViewById(R.id.order_time);
        milk_gal = (TextView) v.findViewById(R.id.milk_gal);
        order_address = (TextView) v.findViewById(R.id.order_address);
        time_duration = (TextView) v.findViewById(R.id.time_duration);
        update_tanks = (TextView) v.findViewById(R.id.update_tanks);

        call_manager_home = (Button) v.findViewById(R.id.call_manager_home);
        call_manager_home.setOnClickListener(this);

        update_tanks.setOnClickListener(this);
        // ORs the underline flag into the existing paint flags, so flags already set on the view
        // are kept.
        update_tanks.setPaintFlags(update_tanks.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }




    /**
     * The connected network's SSID is read into ssid but only logged; matching uses wifiname. No
     * scan is started here, so mWifiScanReceiver runs whenever the system next broadcasts scan
     * results.
     */
    private void initiatescan() {
        ssid = ((WifiManager) Objects.requireNonNull(getContext()).getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        System.out.println("JOHN GET WIFI NAME" + ssid);

        mWifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Registered on the activity rather than through LocalBroadcastManager, because scan
        // results come from the system; onStop unregisters it on the same activity.
        getActivity().registerReceiver(mWifiScanReceiver, new android.content.IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

    }
    WifiManager mWifiManager;
    String ssid;
    /**
     * Registered in onCreateView for NOTIFICATION_RECEIVED, again in onStart after a stop, and
     * unregistered in onStop.
     */
    BroadcastReceiver receiver_notification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getExtras() != null) {
                    String data = intent.getExtras().getString("data");
                    if (data != null) {
                        NotifiContent notifiContent = new Gson().fromJson(data, new TypeToken<NotifiContent>() {
                        }.getType());
                        if (notifiContent != null) {
                            String type = notifiContent.getType();
                            if (type != null) {
                                switch (type) {
                                    case "new_order":
                                        HashMap<String, Object> data1 = new HashMap<>();
                                        data1.clear();
                                        // Here truck_id is sent as the string form of the stored
                                        // preference value, while setDAta sends the Integer from
                                        // the cached truck details.
                                        data1.put("truck_id", String.valueOf(shared_preferances.getvalue_int("truck_id")));
                                        data1.put("status", 1);
                                        data1.put("today_date_from", common.getDateTimefor_startoftheday());
                                        data1.put("today_date_to", common.getDateTimefor_endoftheday());

                                        common.Callback_retro("app", "delivery/list", data1,0, "POST");
                                        break;
                                    case "cancel_order":
                                        System.out.println("setDAta()" + " 1");
                                        setDAta();
                                        break;
                                    default:
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    private final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each scan result's SSID is compared with wifiname by exact string equality, and any
            // match sets found_truck. For example, if wifiname is "T1" and the scan returns "A"
            // and "T1", success is shown. If wifiname is null, nothing matches and unsuccess is
            // shown.
            List<ScanResult> mScanResults = mWifiManager.getScanResults();
            System.out.println("JOHN GET WIFI NAME scanned wifi ar"+wifiname);
            System.out.println("the scanned wifi are "+mScanResults.size());
            boolean found_truck = false;
            for (int i=0;i<mScanResults.size();i++){

                System.out.println("the scanned wifi are names is "+mScanResults.get(i).SSID);
                if (wifiname != null && wifiname.equals(mScanResults.get(i).SSID)){
                    System.out.println("the scanned wifi are names is 1 "+mScanResults.get(i).SSID);

                    found_truck = true;
                }
            }

             if (found_truck){
                 System.out.println("the scanned wifi are names is 1  yes");
                 unsuccess.setVisibility(View.GONE);
                 success.setVisibility(View.VISIBLE);
             }
            else {
                 System.out.println("the scanned wifi are names is 1  no");
                 success.setVisibility(View.GONE);
                 unsuccess.setVisibility(View.VISIBLE);
            }
        }
    };

    // true when at least one tank is not at 100
    private boolean checkStatus() {
        boolean anyNotFull = false;
        if (dummy != null && dummy.size() > 0) {
            for (int i = 0; i < dummy.size(); i++) {
                // Prefix test: "100" or "100%" count as full, while "10" or "99" do not. An empty
                // or null tank list leaves the result false.
                if (!dummy.get(i).getTankStatus().startsWith("100"))
                    anyNotFull = true;
            }
        }
        return anyNotFull;
    }

    private void setDAta() {
        // Reads the truck details JSON cached under "truck_details_new", which both the trucks_det
        // and the todays/truck replies write. With nothing parsed, nothing on screen changes.
        // Online, the block at the end posts delivery/list and connectService fills the next
        // order; offline, it fills the order from the database.
        TrucksDetailsSerializable truck_details = (TrucksDetailsSerializable) common.gson.fromJson(shared_preferances.getvalue("truck_details_new"), common.GettypeToken("truck_details_new"));
        if (truck_details != null) {
            String truck_name1 = truck_details.getData().getTruckName();
            String truck_license1 = truck_details.getData().getLicensePlate();
            Integer truck_id = truck_details.getData().getTruckId();


            truck_name.setText(truck_name1);
            truck_license.setText("Truck #"+truck_license1);

            // Without a box number from the server, the label falls back to a fixed number in the
            // code.
            if (truck_details.getData().getBoxNo() != null){
                System.out.println("chec_box_details 1 : "+truck_details.getData().getBoxNo());
                box.setText("Box " + truck_details.getData().getBoxNo());
            }
            else{
                System.out.println("chec_box_details 2 : "+truck_details.getData().getBoxNo());
                box.setText("Box " + "342154315");
            }

            String league_img = truck_details.getData().getTruckImage();
            // The same list backs the tank pager below and later checkStatus calls.
            dummy = truck_details.getData().getTanks();

            // The update link is shown when any tank's tank status does not start with "100". It
            // is only ever made visible here.
            for (int i=0;i<dummy.size();i++){
                if (!dummy.get(i).getTankStatus().startsWith("100")){
                    update_tanks.setVisibility(View.VISIBLE);
                }
            }
            // A non-empty image URL is loaded with the default truck drawable as placeholder; a
            // null or empty URL loads that default drawable directly.
            if (league_img != null){
                if (!league_img.equals("")){
                    System.out.println("Picassa check 1");
                    Picasso.with(getActivity())
                            .load(league_img)
                            .placeholder(R.drawable.truck_default)
                            .into(truck_image);
                }
                else {
                    System.out.println("Picassa check 2");
                    Picasso.with(getActivity())
                            .load(R.drawable.truck_default)
                            .placeholder(R.drawable.truck_default)
                            .into(truck_image);
                }
            }
            else{
                System.out.println("Picassa check 3");
                Picasso.with(getActivity())
                        .load(R.drawable.truck_default)
                        .placeholder(R.drawable.truck_default)
                        .into(truck_image);
            }

            // setDAta can run from network callbacks after the fragment has lost its activity. In
            // that case, the pager, the delivery request and the offline next order are all
            // skipped, while the header texts set above are still updated.
            if (getActivity() != null) {
                viewpager.setPageMargin(getActivity().getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
                viewpager.setAdapter(new SamplePagerAdapter(getActivity(),dummy));
                circleIndicator.setViewPager(viewpager);


                // Body for delivery/list: the truck id from the cached details, status 1, and
                // today's start and end bounds as formatted by common.
                HashMap<String, Object> data1 = new HashMap<>();
                data1.clear();
                data1.put("truck_id", truck_id);
                data1.put("status", 1);
                data1.put("today_date_from", common.getDateTimefor_startoftheday());
                data1.put("today_date_to", common.getDateTimefor_endoftheday());

                if (common.isOnline()){
                    common.Callback_retro("app", "delivery/list", data1,0, "POST");
                    Log.d("OFFLINE PROCESS","ISONLINE WORKED");
                }else {

                    System.out.println("Hidee Loading : 2");
                    common.HideLoading();
                    // offline: show the next order from the local database
                    List<DeliveryDetail> datasqlite= dataBaseHelper.Get_Delivery_Details_Incoming();

                    if(datasqlite!=null)
                        if(datasqlite.size()>0){
                            empty_incoming.setVisibility(View.GONE);
                            order_address.setText(datasqlite.get(0).getFullAddress());
                            milk_gal.setText(datasqlite.get(0).getLiquidName());

                            // The window is shown as local start "to" local end; each end is
                            // converted from UTC separately.
                            String time=common.get_local_from_utc(datasqlite.get(0).getFromTime())+" to "+common.get_local_from_utc(datasqlite.get(0).getToTime());
                            order_time.setText(time);
                            String from_time=common.get_local_from_utc(datasqlite.get(0).getFromTime());
                            String to_time=common.get_local_from_utc(datasqlite.get(0).getToTime());


                            String from_date=common.get_local_from_utc_withdate(datasqlite.get(0).getFromTime());
                            String to_date=common.get_local_from_utc_withdate(datasqlite.get(0).getToTime());

                            SimpleDateFormat simpleDateFormat;
                            // The joined date and time strings must match this pattern. On a
                            // ParseException, time_duration keeps its previous text, and the rest
                            // of the block still runs.
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);


                            try {
                                Date date1 = simpleDateFormat.parse(from_date+" "+from_time);
                                Date date2 = simpleDateFormat.parse(to_date+" "+to_time);


                                // Worked example: 09:00 AM to 11:30 AM gives 9,000,000 ms, so
                                // hours is 2 and min is 30, shown as "2 hours 30 minutes". An
                                // exact 2-hour window gives "2 hours", and a 45-minute one gives
                                // "45 minutes".
                                long difference = date2.getTime() - date1.getTime();
                                int hours = (int) (difference / (1000*60*60));
                                int min = (int) (difference / (1000*60) % 60);
                                String value=hours+":"+min;


                                String[] units = value.split(":"); //will break the string up into an array
                                String hours_to_display = units[0]; //first element
                                String min_to_display = units[1]; //second element
                                String duration="";

                                if (min_to_display.equals("0"))
                                    duration=hours_to_display+" hours";
                                else if (hours_to_display.equals("0"))
                                    duration=min_to_display+" minutes";
                                else
                                    duration=hours_to_display+" hours "+min_to_display+" minutes";

                                time_duration.setText(duration);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            h_nextorder.setVisibility(View.VISIBLE);
                            nextorder.setVisibility(View.VISIBLE);

                            // Latitude and longitude must be numeric strings, because parseDouble
                            // throws on anything else. These values are read later by
                            // initialize_geofence.
                            cus_lat = Double.parseDouble(datasqlite.get(0).getLatitude());
                            cus_lng = Double.parseDouble(datasqlite.get(0).getLongitude());

                        }else {
                            // An empty local list hides the next-order header and card and shows
                            // the empty placeholder instead.
                            h_nextorder.setVisibility(View.GONE);
                            nextorder.setVisibility(View.GONE);
                            empty_incoming.setVisibility(View.VISIBLE);
                        }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The next-order card opens directions for position 0 with request code 1, passing the
        // whole list as JSON. Online, it sends the list from the last delivery/list reply.
        // Offline, it reloads the list from the database and opens directions only when that list
        // is non-empty, flagged with offline_mode.
        switch (v.getId()) {
            case R.id.nextorder:

                if (common.isOnline()){

                    Intent mapintent = new Intent(getActivity(), Map_get_direction.class);
                    mapintent.putExtra("pos", String.valueOf(0));
                    mapintent.putExtra("data", new Gson().toJson(data));
                    startActivityForResult(mapintent, 1);


                }else {

                    data = dataBaseHelper.Get_Delivery_Details_Incoming();
                    if (data.size() > 0) {
                        Intent mapintent = new Intent(getActivity(), Map_get_direction.class);
                        mapintent.putExtra("pos", String.valueOf(0));
                        mapintent.putExtra("data", new Gson().toJson(data));
                        mapintent.putExtra("offline_mode","true");
                        startActivityForResult(mapintent, 1);
                    }
                }
                break;
            case R.id.update_tanks:{
                // The update screen opens with request code 2 only when online and when
                // checkStatus finds a tank not starting with "100". With all tanks full it shows a
                // toast; offline it shows a dialog.
                if (common.isOnline()){
                    if (checkStatus()){
                        Intent i = new Intent(getActivity(),Update_tanks_status.class);
                        startActivityForResult(i,2);
                    }else {
                        Toast.makeText(getActivity(),"All tanks filled",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    common.Alertdialogbox(getActivity(),"No internet connection",getResources().getString(R.string.NOinternettext_settings));

                }

            }
            break;
            case R.id.call_manager_home:{
                // Without the permission on API 23+, isPermissionGranted starts a request and
                // returns false, so the denied toast appears right away; a later grant reaches
                // call_action through onRequestPermissionsResult code 1.
                if (isPermissionGranted()){
                    call_action();
                }
                else{
                    Toast.makeText(getActivity(),"Permission denied",Toast.LENGTH_SHORT).show();
                }

                common.HideLoading();

            }
            break;
            // Truck Wi-Fi not found: pick the truck box's network.
            case R.id.unsucess:
                startActivity(new Intent(getActivity(), Wifi_list.class));
                break;
            default:
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data1) {
        // Only RESULT_OK results are handled, keyed by the request codes used when starting
        // activities: 1 for directions, 2 for tank updates and 3 for truck selection.
        super.onActivityResult(requestCode, resultCode, data1);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // After directions return, and only when online, the returned "pos" entry is
                // removed from data if it is in range. For example, with 3 orders and pos "0", one
                // is removed and setDAta reloads from the server. With pos "5" and 3 orders,
                // nothing is removed and setDAta still runs. An empty list shows the placeholder.
                case 1:
                    if (common.isOnline()){
                        if (this.data != null) {
                            if (data1.getExtras() != null) {
                                String pos = data1.getExtras().getString("pos");
                                if (pos != null) {
                                    // The "pos" extra must be a decimal integer string, because
                                    // parseInt throws otherwise.
                                    int position = Integer.parseInt(pos);

                                    if (this.data != null) {
                                        if (this.data.size() > position)
                                            this.data.remove(position);
                                        if (this.data.size() > 0) {
                                            System.out.println("setDAta()" + " 4");
                                            setDAta();
                                        }
                                        else{
                                            h_nextorder.setVisibility(View.GONE);
                                            nextorder.setVisibility(View.GONE);
                                            empty_incoming.setVisibility(View.VISIBLE);
                                            Log.d("CHECKING","HOME PAGE ISNETWORK AVAILBALE");
                                        }
                                    }
                                }
                            }
                        }
                    }

                    break;
                case 2:
                    // Only a "saved" status from the update-tanks screen triggers a reload; any
                    // other value leaves the screen as it is.
                    if (data1 != null) {
                        if (data1.getExtras() != null) {
                            String status = data1.getExtras().getString("status");
                            if (status != null) {
                                switch (status) {
                                    case "saved":
                                        System.out.println("setDAta()" + " 2");
                                        setDAta();
                                        break;
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    System.out.println("setDAta()" + " 3");
                    // Returning from the truck screen opened for "No Trucks" always reloads from
                    // the cached truck details.
                    setDAta();
                    break;
            }
        }
    }

    //    this function will athenticate permission of calling on run time
    public boolean isPermissionGranted() {
        // On API 23 and up, a missing CALL_PHONE permission starts a request with code 1 and
        // returns false; below 23, it always returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {

                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    //this function is execute when granting permission for calling
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the call permission, is handled: a first result of granted places
        // the call, and anything else shows a toast.
        switch (requestCode) {

            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(),"Permission granted",Toast.LENGTH_SHORT).show();
                    call_action();
                } else {
                    Toast.makeText(getActivity(),"Permission denied",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //call action
    public void call_action() {
        // The stored value is the prefix and number joined in the driver/detail branch. For
        // example, prefix "1" and number "234" give "tel:+1234". ACTION_CALL dials directly, so
        // the permission is checked again, and the method returns quietly without it.
        String cur_manager_num=shared_preferances.getvalue("manager_phone_no");
        String MNumberWithCountryCode = "+"+cur_manager_num;
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+MNumberWithCountryCode));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }



    @Override
    public void connectService(Response<ResponseBody> response, JSONObject req, int id, String type, String tag) {
        // Dispatches each server reply by type, and a null req is ignored. Most branches cache
        // req.toString() in preferences before parsing, so offline paths can read the same JSON
        // later.
        if (req != null){
            // This branch does not check isSuccessful; it caches req as the truck details and
            // rebuilds the screen from that cache.
            if (type.equals("trucks_det")){
                shared_preferances.save("truck_details_new",req.toString());
                System.out.println("setDAta()" + " 5");
                setDAta();
            }
            else if (type.equals("delivery/list")){
                System.out.println("Hidee Loading : 3");
                // Loading is hidden before the success check, so both the success and the failure
                // outcome clear it.
                common.HideLoading();

                if (response.isSuccessful()){

                    shared_preferances.save("fuelhistorynew", req.toString());
                    // The reply is parsed back from the just-saved preference with the
                    // "deliveries_new" type. data becomes null when the payload has no data
                    // object, which falls to the empty-state branch below.
                    DeliveriesSerializable fuelHitorySerialiable = (DeliveriesSerializable) common.gson.fromJson(shared_preferances.getvalue("fuelhistorynew"),common.GettypeToken("deliveries_new"));

                    data = fuelHitorySerialiable.getData() != null ? fuelHitorySerialiable.getData().getDeliveryDetails() : null;
                    System.out.println("check_response mmm : "+req.toString());
                    System.out.println("setDAta()" + " 6" + req.toString());


                    if (data != null && data.size() > 0) {
                        // The list is stored in the local database so that offline setDAta and
                        // offline next-order taps show the same orders.
                        dataBaseHelper.Insert_List_of_deliveries_Incoming(data);
                        order_address.setText(data.get(0).getFullAddress());
                        milk_gal.setText(data.get(0).getLiquidName());

                        String time=common.get_local_from_utc(data.get(0).getFromTime())+" to "+common.get_local_from_utc(data.get(0).getToTime());
                        order_time.setText(time);
                        String from_time=common.get_local_from_utc(data.get(0).getFromTime());
                        String to_time=common.get_local_from_utc(data.get(0).getToTime());


                        String from_date=common.get_local_from_utc_withdate(data.get(0).getFromTime());
                        String to_date=common.get_local_from_utc_withdate(data.get(0).getToTime());

                        SimpleDateFormat simpleDateFormat;
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);


                        try {
                            Date date1 = simpleDateFormat.parse(from_date+" "+from_time);
                            Date date2 = simpleDateFormat.parse(to_date+" "+to_time);


                            long difference = date2.getTime() - date1.getTime();
                            int hours = (int) (difference / (1000*60*60));
                            int min = (int) (difference / (1000*60) % 60);
                            String value=hours+":"+min;


                            String[] units = value.split(":"); //will break the string up into an array
                            String hours_to_display = units[0]; //first element
                            String min_to_display = units[1]; //second element
                            String duration="";

                            if (min_to_display.equals("0"))
                                duration=hours_to_display+" hours";
                            else if (hours_to_display.equals("0"))
                                duration=min_to_display+" minutes";
                            else
                                duration=hours_to_display+" hours "+min_to_display+" minutes";

                            time_duration.setText(duration);

                            // These coordinates and the broadcast below sit after the date
                            // parsing, so a ParseException skips them both.
                            cus_lat = Double.parseDouble(data.get(0).getLatitude());
                            cus_lng = Double.parseDouble(data.get(0).getLongitude());

                            // Only when the "geofencing_started" preference is exactly "yes" are
                            // the order's coordinates and the full list sent on
                            // LocalBroadcastManager, which delivers only to receivers in this app
                            // process.
                            if (shared_preferances.getvalue("geofencing_started") != null){
                                if (shared_preferances.getvalue("geofencing_started").equals("yes")){
                                    Intent intent = new Intent("START_GEOFENCING");
                                    intent.putExtra("start_geofencing", "yes");
                                    intent.putExtra("geo_lat",cus_lat);
                                    intent.putExtra("geo_lng",cus_lng);
                                    intent.putExtra("data",new Gson().toJson(data));
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        empty_incoming.setVisibility(View.GONE);
                        h_nextorder.setVisibility(View.VISIBLE);
                        nextorder.setVisibility(View.VISIBLE);
                    }else {
                        h_nextorder.setVisibility(View.GONE);
                        nextorder.setVisibility(View.GONE);
                        empty_incoming.setVisibility(View.VISIBLE);
                    }


                    // Api call for dropdowns
                    HashMap<String, Object> data1 = new HashMap<>();
                    data1.clear();
                    // Posts dropdowns whether or not the delivery list was empty. truck_id comes
                    // from the preference saved in the todays/truck branch and is sent unboxed as
                    // an int.
                    data1.put("truck_id", shared_preferances.getvalue_int("truck_id").intValue());
                    data1.put("type", "liquids");
                    common.Callback_retro("app", "dropdowns", data1,0, "POST");
                }
                else{

                    System.out.println("Hidee Loading : 4");
                    common.HideLoading();

                }


            }
                // Response of today's truck details
            else if (type.equals("todays/truck")){
                // Successful reply for today's truck: it caches the details, stores truck_id and
                // the Wi-Fi credentials, may start listening for scans, then runs setDAta, which
                // continues the chain with delivery/list.
                if (response.isSuccessful()){

                    try {
                        // getJSONObject throws JSONException when "data" is missing, which jumps
                        // to the catch and skips all caching and setDAta below. The returned
                        // object itself is not used further.
                        JSONObject data=req.getJSONObject("data");
                        System.out.println("asset/updates 14 t/t response received");

                        shared_preferances.save("single_truck_details",req.toString());
                        // The same JSON is stored under two keys: this type parses it as
                        // SingleTruckList, while setDAta reads "truck_details_new" as
                        // TrucksDetailsSerializable.
                        shared_preferances.save("truck_details_new",req.toString());
                        SingleTruckList truck_detailsSerializable = (SingleTruckList) gson.fromJson(shared_preferances.getvalue("single_truck_details"),common.GettypeToken("singletrucklist"));
                        common.checkAutomatic(truck_detailsSerializable);
                        int truck_id=truck_detailsSerializable.getData().getTruckId();
                        shared_preferances.save("truck_id",Integer.valueOf(truck_id));
                        // A null SSID keeps the previous wifiname. The scan receiver is registered
                        // only when a password is present, so an SSID without a password leaves
                        // the success and unsuccess labels unchanged.
                        if (truck_detailsSerializable.getData().getSsid() != null)
                            wifiname=truck_detailsSerializable.getData().getSsid();
                        if (truck_detailsSerializable.getData().getPassword() != null){
                            wifipassword = truck_detailsSerializable.getData().getPassword();
                            initiatescan();
                        }


                        System.out.println("the trucj details is "+wifiname+"  "+truck_detailsSerializable.getData().getTruckName());
                        shared_preferances.save("lcr_wifi_name",wifiname);
                        shared_preferances.save("lcr_wifi_password",wifipassword);

                        System.out.println("setDAta()"+" 66");
                        setDAta();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    try {
                        // getString throws JSONException when error_msg is absent, and that is
                        // caught. Only "No Trucks" opens the truck screen with code 3, whose OK
                        // result reruns setDAta.
                        String error_msg = req.getString("error_msg");
                        if (error_msg != null){
                            if (error_msg.equals("No Trucks")){
                                System.out.println("CHECKING 30 Home");
                                Intent i=new Intent(getActivity(), Truck.class);
                                startActivityForResult(i,3);

                                Toast.makeText(getActivity(), ""+response.message(), Toast.LENGTH_SHORT).show();

                                System.out.println("Hidee Loading : 5");
                                common.HideLoading();

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }else if (type.equals("dropdowns")){
                // A successful dropdowns reply caches the liquids JSON and chains the
                // driver/detail request with no body. On failure, the chain stops and both loading
                // indicators are hidden.
                if (response.isSuccessful()){
                    shared_preferances.save("available_liquids",req.toString());

                    // Api call for driver detail
                    common.Callback_retro("app", "driver/detail", null,0, "POST");
                }
                else {
                    System.out.println("Hidee Loading : 6");
                    common.HideLoading();

                    common.HideLoadingText();
                }

            }
            else if (type.equals("driver/detail")){

                // Caches the driver JSON and stores the manager phone as prefix plus number with
                // no separator, which call_action later dials with a leading "+".
                if (response.isSuccessful()){
                    shared_preferances.save("driverdetails",req.toString());


                    try {
                        JSONObject data=req.getJSONObject("data");
                        String manager_phone_no=data.getString("manager_phone_no");
                        String manager_phone_prefix=data.getString("manager_phone_prefix");
                        shared_preferances.save("manager_phone_no",manager_phone_prefix+manager_phone_no);
                        System.out.println("Hidee Loading : 7");
                        common.HideLoading();
                        common.HideLoadingText();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    System.out.println("Hidee Loading : 8");
                    common.HideLoading();

                }
            }

        }
    }

    /**
     * Builds the location client only when Play services are usable and fine location is already
     * granted. When either check fails, nothing else happens here.
     */
    private void initalize() {

        if (getActivity() != null) {
            if (isGooglePlayServicesAvailable((AppCompatActivity) getActivity())) {

                if (checkLocationPermission()) {
                    buildGoogleApiClient();

                }
            }
        }

    }
    private void buildGoogleApiClient() {

        // connect() is asynchronous; geofence setup waits for onConnected.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts a permission
     * request, first showing an explanation dialog when the platform says a rationale is due, and
     * returns false at once without waiting for the answer.
     */
    public boolean checkLocationPermission(){
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(getActivity())
                        .setTitle("LOCATION PERMISSION")
                        .setMessage("User wants to access your location to scoop in!")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }
    /**
     * Any status other than SUCCESS returns false, and a resolvable one also shows Google's error
     * dialog with request code 2404.
     */
    public boolean isGooglePlayServicesAvailable(AppCompatActivity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (common.isNetworkAvailable()) {

            common.showload(getActivity());
            datamap.clear();
            datamap.put("today_date", common.getCurrentDate());
            System.out.println("asset/updates 13 home onResume : "+datamap);
            common.Callback_retro("app", "todays/truck", datamap,0, "POST");
        }
        else {
            System.out.println("setDAta()" + " 7");
            Log.d("OFFLINE PROCESS","STEP 10 : SETDATA()7 is Called Becoz No INTERNET ");
            setDAta();
        }





    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs once the location client has connected.
        initialize_geofence();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void initialize_geofence() {
        // A 250-metre circle around cus_lat and cus_lng, with request id "1", that never expires
        // and fires on entry. It uses whatever coordinates are held at connect time, which are 0.0
        // if no order has been shown yet.
        geofence = new Geofence.Builder()
                .setRequestId("1")
                .setCircularRegion(cus_lat, cus_lng, 250f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();

        // INITIAL_TRIGGER_ENTER makes the geofence fire at once if the device is already inside
        // the circle when it is added.
        request = (new GeofencingRequest.Builder()).setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence).build();

        startGeofencing();
    }

    /**
     * Geofences are added only while the client is connected. A SecurityException from missing
     * location permission is caught, and nothing is added.
     */
    private void startGeofencing() {
        if (getActivity() != null) {
            pendingIntent = getGeofencePendingIntent();
        }
        if (googleApiClient.isConnected()) {
            try {
                LocationServices.GeofencingApi.addGeofences(googleApiClient, request,
                        pendingIntent)
                        .setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(@NonNull Status status) {
                                status.isSuccess();
                            }
                        });
            } catch (SecurityException e) {
            }
        }

    }
    /**
     * Removes geofences by request id, for example "1" as set in initialize_geofence.
     */
    public void stopgeofencing(String geofenceId) {
        List<String> geofence = new ArrayList<>();
        geofence.add(geofenceId);
        LocationServices.GeofencingApi.removeGeofences(googleApiClient, geofence).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                status.isSuccess();
            }
        });
    }

    /**
     * The PendingIntent is cached in pendingIntent, so its extras hold the data list as JSON from
     * its first creation for the life of this fragment instance. FLAG_UPDATE_CURRENT replaces the
     * extras of any matching PendingIntent for request code 0 when a new one is made.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.

        if (pendingIntent != null) {
            return pendingIntent;
        }

        Intent intent = new Intent(getActivity(), GeofenceTrasitionService.class);
        intent.putExtra("pos",String.valueOf(0));
        intent.putExtra("data",new Gson().toJson(data));
        check_receivercalled=true;
        return PendingIntent.getService(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void UpdateData() {

    }
}
