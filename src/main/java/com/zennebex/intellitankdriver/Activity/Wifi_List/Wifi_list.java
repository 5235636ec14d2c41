/*
 * Scans for nearby Wi-Fi networks, lists them, and connects to the one the user taps. onCreate
 * asks for coarse location on API 23 and above; once that is granted, or already was, it checks
 * that GPS is on and starts a scan. A broadcast receiver turns each scan result into a new
 * adapter, and the adapter's connect(pos) callback opens a password dialog that adds and enables
 * the network and then rescans after 3 seconds. The "wificonnected" preference, set to "yes" when
 * a fixed network name is joined, makes later launches show the connect button and skip the scan.
 * mWifiManager being null means the receiver has not been registered yet.
 */
package com.zennebex.intellitankdriver.Activity.Wifi_List;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Adapters.Adap_wifi;
import com.zennebex.intellitankdriver.Api_Interface.Inteface_adap;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.List;

public class Wifi_list extends AppCompatActivity implements Inteface_adap {
    RecyclerView wifilist;
    Shared_Preferances sharedPreferences;
    Button connect;
    WifiManager mWifiManager;
    /**
     * Replaced on every scan broadcast; positions passed to connect() index into the list that was
     * current when the adapter was built.
     */
    List<ScanResult> mScanResults;
    Adap_wifi  adap_wifi;
    /**
     * The SSID of the current connection, taken at each scan and handed to the adapter.
     */
    String ssid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wifilist);
        wifilist=(RecyclerView)findViewById(R.id.wifilist) ;
        connect=(Button)findViewById(R.id.connect) ;
        sharedPreferences=new Shared_Preferances(getApplicationContext());
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        wifilist.setLayoutManager(layoutManager);

        wifilist.setItemAnimator(new DefaultItemAnimator());


        // Below API 23 the permission is granted at install, so scanning starts at once; request
        // code 111 must match the one handled in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 &&
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION}
                    , 111);
            System.out.println("ROBIN GET WIFI NAME scanned permission 1");
        } else {
            System.out.println("ROBIN GET WIFI NAME scanned permission 2");
            // A stored "yes" only reveals the connect button and does no scan; a missing or other
            // value leads to the GPS check and a scan.
            if(sharedPreferences.getvalue("wificonnected")!=null){
                if(sharedPreferences.getvalue("wificonnected").equals("yes")){
                    connect.setVisibility(View.VISIBLE);
                }else{
                    statusCheck();
                    initiatescan();
                }
            }else {
                statusCheck();
                initiatescan();
            }
        }
        // Saved configurations store SSIDs wrapped in double quotes, so the fixed name is quoted
        // before the compare; enableNetwork with true disables the other networks, and the toast
        // appears right after the requests are issued, without waiting for the link.
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                // null while Wi-Fi is off
                if (list == null) return;
                for (WifiConfiguration i : list) {
                    if(i.SSID != null && i.SSID.equals("\"" + "XpicoWiFi_A07A2B" + "\"")) {
                        wifiManager.disconnect();
                        wifiManager.enableNetwork(i.networkId, true);

                        System.out.println("ROBIN GET WIFI NAME  setOnClickListener");
                        wifiManager.reconnect();

                        android.widget.Toast.makeText(getApplicationContext(), "Connected to XpicoWiFi_A07A2B Network", android.widget.Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        });

    }

    /**
     * Prompts only when the GPS provider is off; the caller starts the scan straight after,
     * without waiting for the dialog.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            buildAlertMessageNoGps();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; Yes opens the system location settings
     * and No just closes it.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 111 is handled; a denial or an empty result array leaves the list empty with
        // no scan started.
        switch (requestCode) {
            case 111: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    statusCheck();
                    initiatescan();
                    System.out.println("ROBIN GET WIFI NAME scanned permission 3");

                }
            }
            break;
        }
    }
    /**
     * Runs on the main thread after initiatescan() has returned, so mWifiManager is already
     * assigned; every broadcast re-reads the results and replaces the adapter.
     */
    private final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {


            mScanResults = mWifiManager.getScanResults();
            System.out.println("ROBIN GET WIFI NAME scanned wifi ar"+ssid);



            System.out.println("the scanned wifi are "+mScanResults.size());



            adapterset();

        }
    };
    /**
     * Records the current SSID, then starts a scan whose results arrive through mWifiScanReceiver.
     */
    void initiatescan(){

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ssid = wifiInfo.getSSID();

        System.out.println("ROBIN GET WIFI NAME" + ssid);
        // The receiver is registered once, on the first scan; a rescan reuses it.
        if (mWifiManager == null)
            registerReceiver(mWifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // This assignment must stay after the null check above, since the null value is what marks
        // the receiver as not yet registered.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        mWifiManager.startScan();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a scan registered the receiver; unregistering one that was never
        // registered would throw.
        if (mWifiManager != null)
            unregisterReceiver(mWifiScanReceiver);
    }


    void  adapterset(){

        System.out.println("ROBIN GET WIFI NAME mScanResults adaperr"+ssid);
        // A new adapter is built each time from the latest results, the current SSID, and this
        // activity as the tap callback.
        adap_wifi=new Adap_wifi(getApplicationContext(),mScanResults,this,ssid);
        wifilist.setAdapter(adap_wifi);


    }

    @Override
    public void connect(int pos) {
        // The scan result SSID is unquoted; showdialog adds the quotes the configuration needs.
        System.out.println("the selected network is " + mScanResults.get(pos).SSID);
        showdialog(mScanResults.get(pos).SSID);
    }

    /**
     * Shows a dialog with a password field for the tapped network; YES saves and joins the
     * network, NO only closes the dialog.
     */
    public void showdialog(String ssid){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ssid);
        builder.setMessage("Please enter the wifi password to connect to this wifi network");
        final EditText  input = new EditText(this);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
    builder.setView(input);
        builder.setPositiveButton("YES", new  DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                WifiConfiguration wifiConfig = new WifiConfiguration();
                // WifiConfiguration expects the SSID and the WPA passphrase in double quotes, so
                // "Home" is stored as "\"Home\"".
                wifiConfig.SSID = "\"" + ssid + "\"";
                wifiConfig.preSharedKey = "\""+ input.getText().toString() +"\"";
                System.out.println("ROBIN GET WIFI NAME password entered for "+ssid);
                WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.addNetwork(wifiConfig);

                List<WifiConfiguration> wifinames=wifiManager.getConfiguredNetworks();
                // getConfiguredNetworks() gives null while Wi-Fi is off, and the method then stops
                // after adding the network.
                if (wifinames == null) return;
                System.out.println("ROBIN GET WIFI NAME  wifinames"+wifinames.toString());

                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                // The first saved configuration whose quoted SSID matches is enabled, which can be
                // an older entry for the same name rather than the one just added.
                for (WifiConfiguration configuration : list) {
                    if(configuration.SSID != null && configuration.SSID.equals("\"" + ssid + "\"")) {
                        wifiManager.disconnect();
                        wifiManager.enableNetwork(configuration.networkId, true);


                        // Only the fixed network name sets the flag that makes later launches show
                        // the connect button and skip the scan.
                        if(ssid.equals("XpicoWiFi_A07A2B")){
                            System.out.println("ROBIN GET WIFI NAME  inside"+wifinames.toString());
                            sharedPreferences.save("wificonnected","yes");

                        }
                        wifiManager.reconnect();

                        // rescan after the connection attempt has had time to settle
                        Handler handler = new Handler();
                        // The Handler is created on the main thread, so the rescan after 3000 ms
                        // runs there and refreshes both the list and the current SSID.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initiatescan();
                            }
                        }, 3000);
                        break;
                    }
                }

            }
        });
        builder.setNegativeButton("NO", new  DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                 dialogInterface.cancel();

            }
        });
        builder.show();
    }
}
