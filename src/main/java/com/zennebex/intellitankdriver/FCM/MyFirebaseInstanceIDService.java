/*
 * Receives Firebase Instance ID token refreshes, stores the new token locally, and reports it with
 * the device's ANDROID_ID to the server through Retrofit. onTokenRefresh fetches the token into
 * the refreshedToken field and calls registerToken. registerToken's asynchronous callback saves
 * the token again when the server's JSON has data.message equal to "success". A separate
 * mobileWifi1 method can bind the process to a cellular network.
 */
package com.zennebex.intellitankdriver.FCM;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zennebex.intellitankdriver.Api_Interface.Api_Interface;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    /**
     * onTokenRefresh writes this field and the asynchronous callback reads it later, so the
     * callback saves whatever value the field holds when the response arrives.
     */
    String refreshedToken = null;
    SharedPreferences prefs;
    private static ConnectivityManager cm;
    private static NetworkRequest.Builder req;
    public static boolean wifiEnabled = false;

    @Override
    public void onTokenRefresh() {

        super.onTokenRefresh();

        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        System.out.println("PUSH_TOKEN_CHECK_sam 2 " + (refreshedToken != null));
        // getToken returns null while no token is ready yet; in that case nothing is stored or
        // sent.
        if (null != refreshedToken) {
            registerToken();
        }
    }

    private void registerToken() {
        prefs = getApplicationContext().getSharedPreferences("Preference_values", MODE_PRIVATE);

        // The device's ANDROID_ID is passed with the token as the first argument of updateToken.
        String device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Shared_Preferances sharedPreferences = new Shared_Preferances(getApplicationContext());
        // The token is stored before the server answers, so it is kept locally even if
        // registration fails.
        sharedPreferences.save("PUSH_TOKEN", refreshedToken);

        System.out.println("PUSH_TOKEN_CHECK 1" + (sharedPreferences.getvalue("PUSH_TOKEN") != null));

        Api_Interface retrofit = InterConnectRetroServie(getApplicationContext().getResources().getString(R.string.URL));
        // The call is enqueued asynchronously; both callbacks run later, after registerToken has
        // returned.
        retrofit.updateToken(device_id, refreshedToken)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            String responseString;
                            JSONObject object;
                            try {
                                // body().string() reads the body once. The JSON must contain a
                                // data object whose message is "success" for the token to be
                                // saved; any other shape or message is ignored.
                                object = new JSONObject(response.body().string());
                                System.out.println("ResponsEe object  " + object.toString());

                                if (object.has("data")) {
                                    object = object.getJSONObject("data");
                                    if (object != null && object.has("message")) {
                                        responseString = object.getString("message");
                                        if (null != responseString) {
                                            switch (responseString) {
                                                case "success":
                                                    // On success the token goes into the
                                                    // "Preference_values" file under "PUSH_TOKEN" and
                                                    // also through Shared_Preferances, so readers of
                                                    // either store find it.
                                                    SharedPreferences.Editor editor = getSharedPreferences("Preference_values", Context.MODE_PRIVATE).edit();
                                                    editor.putString("PUSH_TOKEN", refreshedToken);
                                                    editor.apply();

                                                    Shared_Preferances sharedPreferences = new Shared_Preferances(getApplicationContext());
                                                    sharedPreferences.save("PUSH_TOKEN", refreshedToken);
                                                    break;
                                            }
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Network failures are dropped as well. In this class, registerToken runs only
                    // from onTokenRefresh.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });

    }


    /**
     * Builds a new OkHttp client, with 30-second read and connect timeouts, and a Gson-converting
     * Retrofit service for the base URL each time it is called.
     */
    private Api_Interface InterConnectRetroServie(String inter) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS).build();

        Retrofit ret = new Retrofit.Builder().baseUrl(inter)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        Api_Interface retrofitInter = ret.create(Api_Interface.class);
        return retrofitInter;
    }

    /**
     * Requests a cellular network with internet capability and binds the whole process to it once
     * it is available. Only onAvailable is overridden, so nothing here removes that binding when
     * the network is lost.
     */
    public void mobileWifi1() {

        System.out.println("nooooo" + " " + "mobilewifi" + " " + "common" + " " + "splas : 1");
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
