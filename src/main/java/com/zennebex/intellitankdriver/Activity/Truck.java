/*
 * Shows the signed-in driver today's assigned truck and offers two ways on: joining the truck's
 * Wi-Fi through Setup_Meters, or going straight to Map_Activity for manual delivery. onResume
 * calls trucks2, which posts "todays/truck" with from code 1. connectService receives the replies,
 * told apart by APITYPE and that from code. A from 1 reply fills the truck card, keeps the Wi-Fi
 * name and password in fields, starts listening for scan results and swaps the button sets. A push
 * of type assign_driver calls trucks with from code 0 instead, and that reply saves the details,
 * sets RESULT_OK and closes the screen. Shared preferences carry state between these steps and the
 * next screens: truck details, truck_id and the Wi-Fi credentials.
 */
package com.zennebex.intellitankdriver.Activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.Change_password.Change_Password;
import com.zennebex.intellitankdriver.Activity.Setup_meters.Setup_Meters;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.FCM.NotifiContent;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Login_pojo.LoginClassPojoa;
import com.zennebex.intellitankdriver.Pojo.SingleTruckList.SingleTruckList;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Meter;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements InterconnectRetro so that Common_class, built with this activity, can hand every
 * network reply back to connectService.
 */
public class Truck extends AppCompatActivity implements View.OnClickListener, InterconnectRetro {

    private static ConnectivityManager cm;
    private static NetworkRequest.Builder req;
    CircularImageView circularImageView;
    Button callmymanager,logout,connectlcr;
    Button changePassword;
    TextView name, truck_name, truck_license, box, nice1, nice, call_manager;
    /**
     * Filled from the getTruckId of a successful truck reply and also saved under the "truck_id"
     * preference key for later screens.
     */
    int truck_id;
    Gson gson;
    TextView boxid, sucess, unsucess,sucess_connect,boxconnect;
    EditText input;
    DataBaseHelper dataBaseHelper;
    Button manual_delivery;
    /**
     * Request code used only by the scan receiver. onRequestPermissionsResult has no case for 99,
     * so the answer to that request leads to no further step here.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    Shared_Preferances shared_preferances;
    WifiManager mWifiManager;
    LinearLayout truckaly;
    BluetoothAdapter bluetoothAdapter = null;
    /**
     * Holds the SSID of the current connection as read in initiatescan; it is only logged.
     */
    String ssid;
    /**
     * Set only from a from 1 reply whose SSID is non-null, right before initiatescan registers
     * mWifiScanReceiver. onDestroy therefore uses a non-null value as the sign that the receiver
     * needs unregistering.
     */
    String wifiname;
    public List<Tank> tanks = new ArrayList<>();
    public List<Meter> meters = new ArrayList<>();
    String wifipassword;
    /**
     * One request body reused by both truck calls; each call clears it and puts only "today_date"
     * back in, so no older keys go out.
     */
    HashMap<String, Object> datamap = new HashMap<String, Object>();
    String selected_ssid;
    Common_class common_class;
    boolean wifichk = true;
    int counting = 1;
    RelativeLayout start;
    AppCompatButton letstart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("CHECKING 1");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck);
        // Only below API 26 is the orientation reset to unspecified; newer levels keep whatever
        // orientation the activity already has.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // Must come before Declaration, which calls common_class.GettypeToken while parsing the
        // stored login.
        common_class = new Common_class(Truck.this, this);
        // Declaration looks up boxid and the other views, so it has to run before boxid is hidden
        // a few lines below.
        Declaration();
        common_class.isloading();
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        callmymanager = findViewById(R.id.yesadd_truck);
        logout = findViewById(R.id.logoutbtn);
        changePassword = findViewById(R.id.changepasswordbtn);
        truckaly = findViewById(R.id.truckaly);
        nice = findViewById(R.id.nice);
        // Both broadcast actions route to processNotification, so a push handled in the foreground
        // or in the background has the same effect. onDestroy unregisters both.
        common_class.RegisterReceiver(true, receiver_notification, "NOTIFICATION_RECEIVED", this);
        common_class.RegisterReceiver(true, receiver_notification_bg, "NOTIFICATION_RECEIVED_BACKGROUND", this);
        nice1 = findViewById(R.id.nice1);
        call_manager = findViewById(R.id.call_manager);
        callmymanager.setOnClickListener(this);
        call_manager.setOnClickListener(this);
        logout.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Starting layout: greeting, manager, logout and password controls are shown, while the
        // truck card and its text stay hidden until a from 1 reply swaps them.
        callmymanager.setVisibility(View.VISIBLE);
        logout.setVisibility(View.VISIBLE);
        changePassword.setVisibility(View.VISIBLE);
        nice1.setVisibility(View.VISIBLE);
        call_manager.setVisibility(View.VISIBLE);
        nice.setVisibility(View.GONE);
        truckaly.setVisibility(View.GONE);
        boxid.setVisibility(View.GONE);

        // On API 23 and later, without coarse location the GPS check is put off until the grant
        // arrives in onRequestPermissionsResult under code 111. Otherwise it runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
            System.out.println("ALEX GET WIFI NAME scanned permission 1");
        } else {
            System.out.println("ALEX GET WIFI NAME scanned permission 2");
            statusCheck();
        }

    }

    /**
     * Checks only the GPS provider, so the prompt also appears when location comes from the
     * network provider alone.
     */
    public void statusCheck() {
        System.out.println("CHECKING 2");
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            System.out.println("CHECKING 3");
            buildAlertMessageNoGps();

        }
    }

    private void buildAlertMessageNoGps() {
        System.out.println("CHECKING 4");
        // The dialog can't be dismissed by tapping outside. Yes opens the system location settings
        // and No only closes the dialog; neither answer is checked again when the driver returns.
        final AlertDialog.Builder builder = new AlertDialog.Builder(Truck.this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDestroy() {
        System.out.println("CHECKING 5");
        common_class.RegisterReceiver(false, receiver_notification, null, this);
        common_class.RegisterReceiver(false, receiver_notification_bg, null, this);
        // mWifiScanReceiver is registered only by initiatescan, which runs only after wifiname
        // gets a value. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (wifiname != null) {
            unregisterReceiver(mWifiScanReceiver);
        }
        // Dismisses any loader still on screen so it does not outlive the activity.
        common_class.HideLoading();
        common_class.HideLoadingText();
        super.onDestroy();
    }

    /**
     * Receiver for pushes delivered while the app was in the background; it shares
     * processNotification with the foreground receiver.
     */
    BroadcastReceiver receiver_notification_bg = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("CHECKING 6");
            processNotification(intent);
        }
    };
    BroadcastReceiver receiver_notification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("CHECKING 8");
            processNotification(intent);
        }
    };

    @Override
    protected void onResume() {
        System.out.println("CHECKING 7");
        super.onResume();
        // Runs on every return to the foreground, so the truck card is refetched each time,
        // including right after onCreate.
        trucks2();
    }

    /**
     * Reads the "data" extra as JSON for NotifiContent. Only type "assign_driver" acts, calling
     * trucks (from 0). A null intent, missing extras, missing "data", a null parse result, a null
     * type or any other type does nothing.
     */
    private void processNotification(Intent intent) {
        System.out.println("CHECKING 9");
        if (intent != null) {
            System.out.println("CHECKING 10");
            if (intent.getExtras() != null) {
                System.out.println("CHECKING 11");
                String data = intent.getExtras().getString("data");
                if (data != null) {
                    System.out.println("CHECKING 12");
                    Gson gson = new Gson();
                    NotifiContent pojo_home = gson.fromJson(data, new TypeToken<NotifiContent>() {
                    }.getType());
                    if (pojo_home != null) {
                        System.out.println("CHECKING 13");
                        String s2 = pojo_home.getType();
                        if (s2 != null) {
                            System.out.println("CHECKING 14");
                            switch (s2) {
                                case "assign_driver":
                                    System.out.println("CHECKING 15");
                                    trucks();
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the connect, manual-delivery and start buttons to onClick, finds the status views, and
     * builds the preferences store and Gson used across the activity.
     */
    public void Declaration() {
        connectlcr = findViewById(R.id.connectlcr);
        manual_delivery = findViewById(R.id.manual_delivery);
        connectlcr.setOnClickListener(this);
        manual_delivery.setOnClickListener(this);

        System.out.println("CHECKING 16");
        boxid = findViewById(R.id.box_id);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        sucess = findViewById(R.id.sucess);
        unsucess = findViewById(R.id.unsucess);
        boxconnect = findViewById(R.id.box_connect);
        sucess_connect = findViewById(R.id.sucess_connect);
        start = findViewById(R.id.start);
        letstart = findViewById(R.id.letstart);
        letstart.setOnClickListener(this);
        name = findViewById(R.id.name);
        shared_preferances = new Shared_Preferances(getApplicationContext());
        gson = new Gson();

        circularImageView = findViewById(R.id.circularImageView);
        truck_name = findViewById(R.id.truck_name);
        truck_license = findViewById(R.id.truck_license);
        box = findViewById(R.id.box);
        // The greeting is set only when "logininfo" is stored. It is parsed as the "User" type,
        // and a first name "Driver" shows as "Driver!".
        if (shared_preferances.getvalue("logininfo") != null) {
            LoginClassPojoa loginObj = gson.fromJson(shared_preferances.getvalue("logininfo"), common_class.GettypeToken("User"));
            String n = loginObj.getData().getUser().getFirstName();
            name.setText(n + "!");
        }
    }



    /**
     * Adds and enables the truck's network, then leaves for Setup_Meters (meters to tanks, then Map_Activity)
     * after 1.5 seconds. wifiname and wifipassword are set only by a from == 1 reply. Until then
     * they are null and are joined in as the text "null".
     */
    public void showdialog() {
        // The name and key are wrapped in double quotes, as WifiConfiguration expects for
        // plain-text values: a name Depot becomes "\"Depot\"".
        System.out.println("CHECKING 17");
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "\"" + wifiname + "\"";
        wifiConfig.preSharedKey = "\"" + wifipassword + "\"";
        System.out.println("ALEX GET WIFI NAME the pass is sdfsdf" + wifiname);
        final Context context = getApplicationContext();
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        int netid = wifiManager.addNetwork(wifiConfig);
        // Passing true asks the system to disable the other configured networks so that it tries
        // this one.
        wifiManager.enableNetwork(netid, true);
        // The flag and credentials are saved whether or not the connection succeeds.
        // checkWifiOnAndConnected compares the current SSID against "lcr_wifi_name".
        shared_preferances.save("wificonnected", "yes");
        shared_preferances.save("lcr_wifi_name", wifiname);
        shared_preferances.save("lcr_wifi_password", wifipassword);

        System.out.println("check_wifi_disabled 1");
        // The Handler posts to the main thread. After 1500 ms it clears the loader, opens
        // Setup_Meters and finishes this screen, so back does not return here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                common_class.HideLoading();
                common_class.HideLoadingText();
                Intent i = new Intent(Truck.this, Setup_Meters.class);
                startActivity(i);
                finish();
            }
        }, 1500);
    }

    /**
     * Reports whether the phone is joined to the saved truck network. It strips quotes from the
     * current SSID and keeps re-reading while the system reports "<unknown ssid>".
     */
    private boolean checkWifiOnAndConnected() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        String info = wifiInfo.getSSID().replace("\"","");
        int attempts = 1;
        if("<unknown ssid>".equals(info)) {
            // attempts starts at 1 and the loop stops below 1000, so at most 999 re-reads happen.
            // They come back to back with no pause, and the loop ends early once a real name
            // appears.
            while ("<unknown ssid>".equals(info) && attempts < 1000) {
                System.out.println("nooooo while " + wifiInfo.getNetworkId() + " cnt " + counting);
                wifiInfo = wifiMgr.getConnectionInfo();
                info = wifiInfo.getSSID().replace("\"","");
                attempts++;
            }
        }

        // True only when the supplicant has finished associating and the unquoted name matches
        // "lcr_wifi_name". For example "\"Depot\"" becomes Depot and is compared with a stored
        // Depot.
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            System.out.println("nooooo "+ wifiInfo.getSupplicantState());
            if(info.equals((shared_preferances.getvalue("lcr_wifi_name")))) {
                info = wifiInfo.getSSID().replace("\"","");
                System.out.println("nooooo 1 " + wifiInfo.getNetworkId() + " info " + info);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Dispatches each button by view id. Every case sends the driver onward or acts on data
        // already loaded.
        switch (v.getId()) {
            // Opens Map_Activity and leaves this screen on the back stack.
            case R.id.letstart:
                System.out.println("CHECKING 18");
                common_class.CommonIntentwithoutFinish(Map_Activity.class);
                break;
            case R.id.yesadd_truck:
                System.out.println("CHECKING 19");
                if (isPermissionGranted()) {
                    System.out.println("CHECKING 20");
                    callMymanager();
                }
                break;

            // Posts auth/logout with no body and from 0. The loader stays until the "logout"
            // branch of connectService hides it.
            case R.id.logoutbtn:
                common_class.showload(this);
                shared_preferances = new Shared_Preferances(getApplicationContext());
                String token = shared_preferances.getvalue("token");
                common_class.Callback_retro("auth", "logout", null, 0, "POST");

                break;
            // Change_Password opens only when Common_class reports a connection; otherwise an
            // alert uses the no-internet text from resources.
            case R.id.changepasswordbtn:
                if (common_class.isOnline()) {
                    common_class.CommonIntentwithNEwTask(Change_Password.class);
                } else {
                    common_class.Alertdialogbox(Truck.this, "No internet connection", getResources().getString(R.string.NOinternettext_settings));
                }
                break;
            case R.id.call_manager:
                // Without CALL_PHONE the call starts from onRequestPermissionsResult (code 1).
                if (isPermissionGranted()) {
                    callMymanager();
                }
                break;
            // Hides both choices and may ask for coarse location. showdialog then runs at once,
            // without waiting for the permission answer.
            case R.id.connectlcr:
                common_class.showload(Truck.this);
                connectlcr.setVisibility(View.GONE);
                manual_delivery.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
                    System.out.println("ALEX GET WIFI NAME scanned permission 1");
                } else {
                    System.out.println("ALEX GET WIFI NAME scanned permission 2");
                }
                showdialog();
                break;
            // Skips the Wi-Fi setup and finishes this screen, so back from the map does not return
            // here.
            case R.id.manual_delivery:
                startActivity(new Intent(getApplicationContext(),Map_Activity.class));
                finish();
                break;
        }

    }

    /**
     * Dials the number stored under "manager_phone_no" after putting "+" in front. The stored
     * value must lack the plus: 15551234567 becomes tel:+15551234567.
     */
    private void callMymanager() {
        System.out.println("CHECKING 21");
        String phone_no = shared_preferances.getvalue("manager_phone_no");
        phone_no = "+" + phone_no;

        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone_no));
        // ACTION_CALL needs CALL_PHONE. Without it the method returns silently, and the call is
        // retried only through the grant path under request code 1.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            System.out.println("CHECKING 22");
            return;
        }
        startActivity(intent);
    }


    /**
     * Returns true when CALL_PHONE is held. Otherwise it starts the runtime request under code 1
     * and returns false, so callers make no call until the user answers.
     */
    public boolean isPermissionGranted() {
        System.out.println("CHECKING 23");
        if (Build.VERSION.SDK_INT >= 23) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        System.out.println("CHECKING 24");
        // Code 1 is the CALL_PHONE request and code 111 the coarse-location request; any other
        // code, such as 99, is ignored.
        switch (requestCode) {
            case 1:
                System.out.println("CHECKING 25");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("CHECKING 26");
                    callMymanager();

                }
                break;
            case 111:
                System.out.println("CHECKING 27");
                // Only after coarse location is granted does the GPS check run. A denial skips it
                // for this launch.
                if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("CHECKING 28");
                    statusCheck();
                    System.out.println("ALEX GET WIFI NAME scanned permission 3");
                }

        }
    }

    /**
     * Fetches today's truck for display (from 1). Callback_retro is invoked before the loader is
     * shown, and the loader is skipped while the activity is finishing.
     */
    public void trucks2() {
        System.out.println("CHECKING 29");
        System.out.println("API CALLED IN TRUCK 2");
        datamap.clear();
        datamap.put("today_date", common_class.getCurrentDate());
        common_class.Callback_retro("app", "todays/truck", datamap, 1, "POST");
        if (!(Truck.this.isFinishing())) {
            System.out.println("CHECKING 30");
            common_class.showload(this);
        }

    }

    /**
     * Same request as trucks2 but with from 0, so the reply saves the details and closes the
     * screen instead of filling the card.
     */
    public void trucks() {
        System.out.println("CHECKING 31");
        System.out.println("API CALLED IN TRUCK 1");
        datamap.clear();
        datamap.put("today_date", common_class.getCurrentDate());
        common_class.Callback_retro("app", "todays/truck", datamap, 0, "POST");
        if (!(Truck.this.isFinishing())) {
            System.out.println("CHECKING 32");
            common_class.showload(this);
        }
    }

    /**
     * Branches on APITYPE and then on the from code. A null jsonObject skips everything, so no
     * loader is hidden in that case.
     */
    @Override
    public void connectService(Response<ResponseBody> responseRetrofit, JSONObject jsonObject, int from, String APITYPE, String urlapi) {
        System.out.println("CHECKING 33");
        if (jsonObject != null) {
            System.out.println("CHECKING 34");
            // Saves the reply as "truck_details_new" and closes the screen with RESULT_OK and
            // status "success" on the launching intent.
            if (APITYPE.equals("trucks_det")) {
                System.out.println("CHECKING 35");
                if (!(Truck.this.isFinishing())) {
                    System.out.println("CHECKING 36");
                    common_class.HideLoading();
                    common_class.HideLoadingText();
                }
                shared_preferances.save("truck_details_new", jsonObject.toString());
                Intent ret = getIntent();
                ret.putExtra("status", "success");
                setResult(Activity.RESULT_OK, ret);
                finish();
            } else if (APITYPE.equals("todays/truck")) {
                System.out.println("CHECKING 37");
                // From 0, the one caller being an assign_driver push, the data is saved and the
                // screen finishes with RESULT_OK, so the caller can refresh.
                if (from == 0) {
                    System.out.println("CHECKING 38");
                    if (responseRetrofit.isSuccessful()) {
                        System.out.println("CHECKING 39");
                        try {
                            System.out.println("CHECKING 40");
                            JSONObject json2 = jsonObject.getJSONObject("data");
                            // An "error_msg" inside "data" means no assignment. Only the exact
                            // text "No Trucks" hides the loader on this path; other messages leave
                            // it showing.
                            if (json2.has("error_msg")) {
                                System.out.println("CHECKING 41");
                                String error_msf = json2.getString("error_msg");
                                if (error_msf != null) {
                                    if (error_msf.equals("No Trucks")) {
                                        System.out.println("CHECKING 42");
                                        common_class.HideLoading();
                                        common_class.HideLoadingText();
                                    }
                                }
                            } else {
                                System.out.println("CHECKING 43");
                                // The same JSON goes under two keys; the "single_truck_details"
                                // copy is read straight back and parsed as the "singletrucklist"
                                // type.
                                shared_preferances.save("single_truck_details", jsonObject.toString());
                                shared_preferances.save("truck_details_new", jsonObject.toString());
                                SingleTruckList loginAutherizationPojo1 = gson.fromJson(shared_preferances.getvalue("single_truck_details"), common_class.GettypeToken("singletrucklist"));
                                // Common_class.checkAutomatic decides from the parsed truck
                                // whether the Wi-Fi connect button appears.
                                if (common_class.checkAutomatic(loginAutherizationPojo1)) {
                                    connectlcr.setVisibility(View.VISIBLE);
                                } else {
                                    connectlcr.setVisibility(View.GONE);
                                }

                                truck_id = loginAutherizationPojo1.getData().getTruckId();
                                shared_preferances.save("truck_id", truck_id);
                                truck_name.setText(loginAutherizationPojo1.getData().getTruckName());
                                truck_license.setText("Truck " + loginAutherizationPojo1.getData().getLicensePlate());
                                // A null box number falls back to a fixed box text instead of
                                // leaving the field empty.
                                if (loginAutherizationPojo1.getData().getBoxNo() != null) {
                                    System.out.println("CHECKING 44");
                                    System.out.println("chec_box_details 1 : " +  loginAutherizationPojo1.getData().getBoxNo());
                                    box.setText("Box " + loginAutherizationPojo1.getData().getBoxNo());
                                }else {
                                    System.out.println("CHECKING 45");
                                    box.setText("Box 342154315");
                                }
                                String imagurl = loginAutherizationPojo1.getData().getTruckImage();
                                // An empty image URL selects the default truck drawable; any other
                                // URL loads into the round image with that drawable as
                                // placeholder.
                                if (!imagurl.equals("")) {
                                    Picasso.with(getApplicationContext()).load(imagurl).placeholder(R.drawable.truck_default).into((circularImageView));
                                } else {
                                    Picasso.with(getApplicationContext()).load(R.drawable.truck_default).placeholder(R.drawable.truck_default);
                                }


                                // The launching intent itself is reused as the result and carries
                                // status "success".
                                Intent ret = getIntent();
                                ret.putExtra("status", "success");
                                setResult(Activity.RESULT_OK, ret);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        System.out.println("CHECKING 46");
                        common_class.HideLoading();
                        common_class.HideLoadingText();
                        Toast.makeText(getApplicationContext(), "" + responseRetrofit.message(), Toast.LENGTH_SHORT).show();
                    }
                } else if (from == 1) {
                    System.out.println("CHECKING 47");
                    if (responseRetrofit.isSuccessful()) {
                        System.out.println("CHECKING 48");
                        common_class.HideLoading();
                        common_class.HideLoadingText();
                        try {
                            System.out.println("CHECKING 49");
                            JSONObject json2 = jsonObject.getJSONObject("data");
                            if (json2.has("error_msg")) {
                                System.out.println("CHECKING 50");
                                String error_msf = json2.getString("error_msg");
                                if (error_msf != null) {
                                    if (error_msf.equals("No Trucks")) {
                                        System.out.println("CHECKING 51");
                                        common_class.HideLoading();
                                        common_class.HideLoadingText();
                                    }
                                }
                            } else {
                                System.out.println("CHECKING 52");
                                shared_preferances.save("single_truck_details", jsonObject.toString());
                                shared_preferances.save("truck_details_new", jsonObject.toString());
                                SingleTruckList loginAutherizationPojo1 = gson.fromJson(shared_preferances.getvalue("single_truck_details"), common_class.GettypeToken("singletrucklist"));
                                if (common_class.checkAutomatic(loginAutherizationPojo1)) {
                                    connectlcr.setVisibility(View.VISIBLE);
                                } else {
                                    connectlcr.setVisibility(View.GONE);
                                }

                                truck_id = loginAutherizationPojo1.getData().getTruckId();
                                shared_preferances.save("truck_id", truck_id);
                                truck_name.setText(loginAutherizationPojo1.getData().getTruckName());
                                truck_license.setText("Truck " + loginAutherizationPojo1.getData().getLicensePlate());
                                if (loginAutherizationPojo1.getData().getBoxNo() != null) {
                                    System.out.println("chec_box_details 1 : " +  loginAutherizationPojo1.getData().getBoxNo());
                                    box.setText("Box " + loginAutherizationPojo1.getData().getBoxNo());
                                }else {
                                    box.setText("Box 342154315");
                                }
                                String imagurl = loginAutherizationPojo1.getData().getTruckImage();
                                if (!imagurl.equals("")) {
                                    Picasso.with(getApplicationContext()).load(imagurl).placeholder(R.drawable.truck_default).into((circularImageView));
                                } else {
                                    Picasso.with(getApplicationContext()).load(R.drawable.truck_default).placeholder(R.drawable.truck_default).into((circularImageView));
                                }
                                // A non-null SSID both sets wifiname and starts listening for scan
                                // results. Without it the scan labels never change and showdialog
                                // would join a network named "null".
                                if (loginAutherizationPojo1.getData().getSsid()!=null) {
                                    wifiname = loginAutherizationPojo1.getData().getSsid();
                                    System.out.println("you chck wifi " + wifiname);
                                    initiatescan();
                                }
                                // The password is taken separately, so a reply may carry a name
                                // without a password or the other way around.
                                if (loginAutherizationPojo1.getData().getPassword()!=null) {
                                    wifipassword = loginAutherizationPojo1.getData().getPassword();
                                    System.out.println("you chck password received");
                                }
                                System.out.println("you chck "+wifiname);


                                    // A loaded truck swaps the layout: the truck card and its text
                                    // appear, while the greeting, manager, logout and password
                                    // controls are hidden.
                                    truckaly.setVisibility(View.VISIBLE);
                                    nice.setVisibility(View.VISIBLE);
                                    nice1.setVisibility(View.GONE);
                                    call_manager.setVisibility(View.GONE);
                                    callmymanager.setVisibility(View.GONE);
                                    logout.setVisibility(View.GONE);
                                    changePassword.setVisibility(View.GONE);

                                int box = loginAutherizationPojo1.getData().getBoxId();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        System.out.println("CHECKING 53");
                        common_class.HideLoading();
                        common_class.HideLoadingText();
                        Toast.makeText(getApplicationContext(), "" + responseRetrofit.message(), Toast.LENGTH_SHORT).show();
                    }

                }

            } else if (APITYPE.equals("logout")) {
                common_class.HideLoading();
                common_class.HideLoadingText();
                if (responseRetrofit.isSuccessful()) {
                    shared_preferances.removevalue("logininfo");
                    shared_preferances.removevalue("driverdetails");
                    shared_preferances.removevalue("logged");
                    shared_preferances.removevalue("atoken");
                    Truck.this.finish();
                    Intent login = new Intent(getApplicationContext(), MainActivity.class);
                    login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(login);

                }
            }
        }
    }

    //////************Wifi Search Code*************///////
    private void initiatescan() {
        // Only registers for SCAN_RESULTS_AVAILABLE_ACTION and starts no scan, so labels update
        // whenever the system next broadcasts results.
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ssid = wifiManager.getConnectionInfo().getSSID();
        System.out.println("ALEX GET WIFI NAME" + ssid);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        registerReceiver(mWifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /**
     * Marks whether the truck network is in range. It loops over every scan result and shows
     * sucess on an exact SSID match, otherwise unsucess.
     */
    private final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // With neither fine nor coarse location held on API 23 and later, both are requested
            // under code 99, and the current results are still read and compared right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !(ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && !(ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                List<ScanResult> mScanResults = mWifiManager.getScanResults();
                System.out.println("ALEX GET WIFI NAME scanned wifi ar23" + wifiname);
                System.out.println("the scanned wifi are 23" + mScanResults.size());
                boolean isFound = false;
                for (int i = 0; i < mScanResults.size(); i++) {
                    System.out.println("the scanned wifi are names is 23" + mScanResults.get(i).SSID);
                    // ScanResult SSIDs carry no surrounding quotes, so wifiname is compared as
                    // plain text; case and spacing must match exactly.
                    if (wifiname.equals(mScanResults.get(i).SSID)) {
                        isFound = true;
                    }
                }
                if (isFound) {
                    sucess.setVisibility(View.VISIBLE);
                    unsucess.setVisibility(View.GONE);
                } else {
                    sucess.setVisibility(View.GONE);
                    unsucess.setVisibility(View.VISIBLE);
                }


            } else {
                // Same comparison as above when a location permission is already held or the API
                // level is below 23.
                List<ScanResult> mScanResults = mWifiManager.getScanResults();
                System.out.println("ALEX GET WIFI NAME scanned wifi ar" + wifiname);
                System.out.println("the scanned wifi are " + mScanResults.size());
                boolean isFound = false;
                for (int i = 0; i < mScanResults.size(); i++) {
                    System.out.println("the scanned wifi are names is " + mScanResults.get(i).SSID);
                    if (wifiname.equals(mScanResults.get(i).SSID)) {
                        isFound = true;
                    }
                }
                if (isFound) {
                    sucess.setVisibility(View.VISIBLE);
                    unsucess.setVisibility(View.GONE);
                } else {
                    sucess.setVisibility(View.GONE);
                    unsucess.setVisibility(View.VISIBLE);
                }

            }

        }
    };

    /**
     * Left empty and without calling super, so the back button does nothing. The screen closes
     * only through the buttons or the finish calls in the reply handlers.
     */
    @Override
    public void onBackPressed() {

    }
}
