/*
 * Launch screen: on each start it rebuilds the country table from a bundled CSV. On the first
 * launch it records a flag in the default preferences and sets wifiEnable to false. After a 3000
 * ms delay it routes to the map screen if the stored login marker is present, otherwise to the
 * walkthrough, and finishes itself. The static fields let other code reach this activity and its
 * connectivity state after it is gone.
 */
package com.zennebex.intellitankdriver.Splashscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import au.com.bytecode.opencsv.CSVReader;

import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.IOException;
import java.io.InputStreamReader;

public class Splash_screen extends AppCompatActivity {


    private AppCompatImageView ImageviewSplashScreen;
    public static boolean device_registrer;
    Shared_Preferances sharedPreferences;
    private AppCompatImageView imageView;

    /**
     * Static, so the value survives this activity. It starts true and is set false only on the
     * first launch, in onCreate.
     */
    public static Boolean wifiEnable = true;
    DataBaseHelper dataBaseHelper;
    String URL;
    private static ConnectivityManager cm;
    private static NetworkRequest.Builder req;
    public String token, app_version, apptype, platform;
    public static AppCompatActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The static reference still points at this activity after finish(), until another
        // onCreate replaces it.
        mActivity = this;
        URL = getResources().getString(R.string.URL);
        sharedPreferences = new Shared_Preferances(this);
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        // This runs synchronously on the main thread before navigation is scheduled. The CSV parse
        // and inserts therefore add to startup time on every launch.
        addCountries();

        ImageviewSplashScreen = findViewById(R.id.ImageviewSplashScreen);

        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default is false, so a fresh install enters the block once. The block then stores
        // true, and later launches skip it.
        boolean isFirstStart = getPrefs.getBoolean("firstTime", false);
        if (!isFirstStart) {
            System.out.println("wifi enableddd 1 ");
            wifiEnable = false;
            SharedPreferences.Editor e = getPrefs.edit();
            e.putBoolean("firstTime", true);
            e.apply();
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                System.out.println("wifi enableddd 2 ");
            }
        }

        passIntent();
    }

    private void passIntent() {
        // The login marker counts as set only when its stored value equals the key string itself.
        // Both null and any other value send the user to the walkthrough.
        if (sharedPreferences.getvalue(Shared_Preferances.logged) != null && (sharedPreferences.getvalue(Shared_Preferances.logged).equals(Shared_Preferances.logged))) {

            // Both branches wait 3000 ms before starting the next screen. Finishing afterwards
            // removes the splash screen from the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("on runnn Map_Activity");
                    Intent intent = new Intent(Splash_screen.this, Map_Activity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("on runnn MainActivity");
                    Intent intent = new Intent(Splash_screen.this, Walkthrough_start.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        }
    }

    /**
     * Country rows are replaced, not merged. removeCountry runs first, so repeated launches do not
     * add duplicates.
     */
    private void addCountries() {
        dataBaseHelper.removeCountry();
        CSVReader reader = null;
        String[] row = null;
        try {
            reader = new CSVReader(new InputStreamReader(getAssets().open("countries_with_phone_prefix.csv")));
            while ((row = reader.readNext()) != null) {
                // Skips the header row, found by its second column starting with "alpha2code". The
                // code assumes each data row has at least four columns.
                if (!row[1].startsWith("alpha2code")) {
                    // With a fourth column of "1", the prefix becomes " +1", including the leading
                    // space.
                    String prefix = " +" + row[3];
                    // Only the "us" row gets flag 1; every other country gets 0.
                    if (row[1].equals("us")) {
                        // Doubling single quotes keeps names like "Cote d'Ivoire" intact when
                        // dataBaseHelper embeds them in SQL.
                        dataBaseHelper.setCountries(row[1], row[2].replace("'", "''"), prefix, 1);
                    } else {
                        dataBaseHelper.setCountries(row[1], row[2].replace("'", "''"), prefix, 0);
                    }

                }
            }
        } catch (
                IOException e) {
            // An IOException stops the loop, leaving the table holding only the rows inserted
            // before the failure, or none at all.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests a cellular network with internet capability. When one becomes available, it binds
     * the whole process to it, so later sockets from this app use that network.
     */
    public void mobileWifi1() {
        System.out.println("nooooo mobilewifi common splas : 2");
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        req = new NetworkRequest.Builder();
        req.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        req.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        cm.requestNetwork(req.build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                System.out.println("PUSH_TOKEN_CHECK 2 nooooo mobilewifi common splas 1");
                cm.bindProcessToNetwork(network);

            }
        });
    }

}
