/*
 * At process start, asks Android for a cellular network with internet capability and binds all of
 * the process's sockets to it. After that it registers the activity lifecycle tracker.
 */
package com.zennebex.intellitankdriver.FCM;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public class MyApplication extends Application {

    private static ConnectivityManager cm;
    private static NetworkRequest.Builder req;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before ApplicationCallback.init. requestNetwork returns at once and the binding
        // happens later in onAvailable, so traffic before then uses the default network.
        mobileWifi1();

        // initialize the lifecycle callback in the custom Application
        ApplicationCallback.init(this);
    }

    // Binds the whole process to the mobile data network once it becomes available
    public void mobileWifi1() {

        System.out.println("nooooo" + " " + "mobilewifi" + " " + "common" + " " + "splas : 0");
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

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // Clears the binding only when the lost network is the one the process is bound
                // to, so losing some other network leaves the current binding in place.
                if (network.equals(cm.getBoundNetworkForProcess())) {
                    cm.bindProcessToNetwork(null);
                }
            }
        });
    }

}
