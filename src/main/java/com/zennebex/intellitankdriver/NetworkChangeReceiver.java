/*
 * Reacts to system connectivity broadcasts by re-broadcasting an INTERNET_CAME intent locally. Its
 * Network_Tag extra is "true" or "false". The online state is reported at once, while the offline
 * state is confirmed again after a delay.
 */
package com.zennebex.intellitankdriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennebex.intellitankdriver.Common_class.Common_class;

public class NetworkChangeReceiver extends BroadcastReceiver {

Common_class common;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        common = new Common_class(context);

        final Intent i = new Intent("INTERNET_CAME");

        // Being online is reported immediately, so only the offline case waits.
        if (common.isNetworkAvailable()) {
            i.putExtra("Network_Tag", "true");
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);

        } else {

            // Re-check the connection after a delay before reporting it
            Handler handler = new Handler();
            // The same intent is reused, and its Network_Tag is set only when the runnable runs,
            // from the state at that moment.
            Runnable r = new Runnable() {
                public void run() {

                    if (!common.isNetworkAvailable()) {
                        i.putExtra("Network_Tag", "false");
                    } else {
                        i.putExtra("Network_Tag", "true");
                    }

                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                }
            };

            // The delay of 8000 ms (8 seconds) runs on the looper of the thread that called
            // onReceive.
            handler.postDelayed(r, 8000);

        }
    }


}
