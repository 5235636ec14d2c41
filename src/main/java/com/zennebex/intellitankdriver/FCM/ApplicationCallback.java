/*
 * Tracks whether the app as a whole is in the foreground from activity resume and pause callbacks.
 * A resume marks it foreground at once, but a pause marks it background only if no resume follows
 * within CHECK_DELAY milliseconds. One static instance is registered with the Application by init,
 * and the get overloads create it on first use. On each switch from background to foreground it
 * clears notifications and the launcher badge, tells listeners, and asks the server to reset the
 * badge using the stored token.
 */
package com.zennebex.intellitankdriver.FCM;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zennebex.intellitankdriver.Api_Interface.Api_Interface;
import com.zennebex.intellitankdriver.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApplicationCallback implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = ApplicationCallback.class.getName();

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * This single shared instance is created by init, and both get overloads route through init.
     */
    private static ApplicationCallback instance;
    /**
     * foreground is the app-wide state reported to listeners. paused records whether the latest
     * callback was a pause, and the delayed check reads both.
     */
    private boolean foreground = false, paused = true;
    /**
     * It is built with the no-argument constructor, so it posts to the looper of whichever thread
     * first creates the instance.
     */
    private Handler handler = new Handler();
    /**
     * The list is copy-on-write, so a listener may add or remove listeners during notification
     * without breaking the loop.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Runnable check;

    /**
     * When the app comes to the foreground, clears notifications and the
     * launcher badge and tells the server to reset the badge count.
     * @param activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancelling the pending check means that a pause followed by a resume within CHECK_DELAY
        // never reports background.
        if (check != null)
            handler.removeCallbacks(check);
        // Example: activity A pauses at 0 ms and B resumes at 100 ms. foreground stayed true, so
        // only "still foreground" is logged and nothing is cleared or sent.
        if (wasBackground) {
            NotificationManager nManager;
            nManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.cancelAll();
            ShortcutBadger.removeCount(activity);
            Log.i(TAG, "went foreground");
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception exc) {
                    Log.e(TAG, "Listener threw exception!", exc);
                }
            }
            clearBadges(activity);
            callBadgeClearApi(activity);
        } else {
            Log.i(TAG, "still foreground");
        }
    }
    /**
     * Removes every notification of the app and the launcher badge count, and returns quietly when
     * given no activity.
     */
    private void clearBadges(Activity activity) {

        if (activity==null)
            return;

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE );
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        ShortcutBadger.removeCount(activity);
    }

    private void callBadgeClearApi(Activity activity) {

        if (activity==null)
            return;

        // Reads the session token saved under "token" in the "Preference_values" file. With no
        // stored token the method returns before any request, so the badge is cleared only on the
        // device.
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("Preference_values", Context.MODE_PRIVATE);
        if (prefs==null)
            return;

        String token = prefs.getString("token", null);
        if (null==token)
            return;

        token = "BEARER " + token;
        HashMap<String, Object> params = new HashMap<>();
        params.put("update_type", "badge");

        Api_Interface retrofit = InterConnectRetroServie(activity.getResources().getString(R.string.URL));

        // The call is sent asynchronously with update_type=badge in the body and "BEARER " before
        // the token. Both the response and any failure are ignored, so a failed reset is neither
        // retried nor reported.
        Call<ResponseBody> _call = retrofit.Call_AsCommon_POST(token, "app", "alert", "all", "update", params);
        _call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Instead of going background at once, schedules a check CHECK_DELAY ms later and replaces any
     * earlier check, so quick switches between activities do not flip the state.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (check != null)
            handler.removeCallbacks(check);

        handler.postDelayed(check = new Runnable(){
            @Override
            public void run() {
                // Background is reported only if no resume arrived meanwhile (paused is still
                // true) and the app was foreground, so listeners hear at most one background event
                // per foreground period.
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, "went background");
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception exc) {
                            Log.e(TAG, "Listener threw exception!", exc);
                        }
                    }
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    public static final long CHECK_DELAY = 500;

    /**
     * Builds a new OkHttp client, with 30-second read and connect timeouts, and a Gson-backed
     * Retrofit service for the given base URL on every call.
     */
    private Api_Interface InterConnectRetroServie(String inter) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS).build();

        Retrofit ret = new Retrofit.Builder().baseUrl(inter)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return ret.create(Api_Interface.class);
    }

    /**
     * Creates the instance on demand from any Context by reaching its Application. It throws
     * IllegalStateException if getApplicationContext does not return an Application.
     */
    public static ApplicationCallback get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                init((Application)appContext);
                return instance;
            }
            throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    /**
     * Must be called from the Application so that lifecycle events are tracked from start-up
     * @param application
     */
    public static ApplicationCallback init(Application application) {
        if (instance == null) {
            instance = new ApplicationCallback();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ApplicationCallback get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    public boolean isForeground(){
        return foreground;
    }

    public boolean isBackground(){
        return !foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivityDestroyed(Activity activity) {
    }
}
