/*
 * Gathers helpers that screens share: starting activities with extras, showing and hiding loading
 * dialogs, checking network and location state, formatting UTC timestamps for display, and sending
 * backend requests through Callback_retro. Callback_retro builds a fresh Retrofit client per call
 * and picks an Api_Interface method from the class name, the slash-separated method path, the map
 * and the GET/POST verb. It reports outcomes back through the InterconnectRetro given to the
 * constructor. Some server error messages are acted on here first: a missing token triggers a
 * refresh call, logout messages return to MainActivity and "No Trucks" opens Truck. Loading
 * dialogs live in instance fields, so the hide methods close only what the same instance opened,
 * while the cellular-network request sits in static fields shared across instances.
 */
package com.zennebex.intellitankdriver.Common_class;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.Adapters.Notifications_Adapter;
import com.zennebex.intellitankdriver.ApiService;
import com.zennebex.intellitankdriver.Api_Interface.Api_Interface;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Api_Interface.Truckdistance_Interface;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Device_Register.DeviceRegister;
import com.zennebex.intellitankdriver.Fragments.Home;
import com.zennebex.intellitankdriver.Fragments.List_of_deliveries;
import com.zennebex.intellitankdriver.Fragments.Notification;
import com.zennebex.intellitankdriver.Fragments.Settings;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Driver_details.LoginClassPojo;
import com.zennebex.intellitankdriver.Pojo.LiquidStatus;
import com.zennebex.intellitankdriver.Pojo.LiquidsAvailable.LiquidsAvailable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveriesSerializable;
import com.zennebex.intellitankdriver.Pojo.List_of_deliveries.FuelHistory;
import com.zennebex.intellitankdriver.Pojo.Login_pojo.LoginClassPojoa;
import com.zennebex.intellitankdriver.Pojo.Notification_Order.NotificationOrderdata;
import com.zennebex.intellitankdriver.Pojo.SettimeData.SetTimeData;
import com.zennebex.intellitankdriver.Pojo.SingleTruckList.SingleTruckList;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.TruckDetailsPojo;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.Pojo.Truck_list.TruckPojo;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Common_class {

    /**
     * Hex digit table indexed by a nibble value 0–15; appendHex looks up each half-byte here, so
     * 10 maps to 'A' and 15 to 'F'.
     */
    private static final String HEX = "0123456789ABCDEF";
    Retrofit retrofit;

    /**
     * Static, so shared by all instances; the most recent mobileWifi call replaces them.
     */
    private static ConnectivityManager cm;
    /**
     * Kept so removeMobilePriority can strip the capability and transport that mobileWifi added to
     * this builder.
     */
    private static NetworkRequest.Builder req;
    /**
     * The live callback registered with requestNetwork; mobileWifi unregisters any previous one
     * before registering anew, and removeMobilePriority sets it back to null once released.
     */
    private static ConnectivityManager.NetworkCallback mobileCallback;


    /**
     * Set by the Context constructors and overwritten by showload(Context), showloadText and
     * Alertdialogbox; showload(Runnable) and isNetworkAvailable1 read it, so one of those must
     * have run first.
     */
    Context context;
    public ApiService service;
    public Dialog dialog;
    public Gson gson;
    /**
     * Only the constructors that take an InterconnectRetro create this and gson; Callback_retro
     * and checkAutomatic dereference it.
     */
    public Shared_Preferances shared_pref;
    Intent intent;
    Activity activity;
    String method;
    Typeface typeface_regular, typeface_bold, typeface_medium, typeface_light;
    public static Toolbar toolbar1;
    /**
     * The dialog that showload and showloadText open; isloading inspects it and both hide methods
     * dismiss it.
     */
    public ProgressDialog loaddialog;
    ProgressDialog progressDialog;
    /**
     * Second dialog, used only by showloadText to display the message layout; both hide methods
     * dismiss it if present.
     */
    Dialog mDialog = null;
    /**
     * Held in a field so the cancel button's listener in Alertdialogbox can reach the dialog it
     * belongs to.
     */
    Dialog dialog_invitation = null;
    /**
     * Receives the outcomes of Callback_retro through connectService; it must be non-null before a
     * request is sent.
     */
    InterconnectRetro interconnectRetro;
    TextView logouttt, sh_cancel;
    /**
     * Reused body for the token-refresh request; being an instance field, repeated refreshes
     * overwrite the same access_token entry.
     */
    HashMap<String, Object> datamap = new HashMap<>();
    public Api_Interface service_class;



    /**
     * Keeps only the context, so gson, shared_pref and activity stay null; suited to the network
     * and dialog helpers, not to Callback_retro.
     */
    public Common_class(Context context) {
        this.context = context;

    }

    /**
     * Context-based variant that can save and read preferences; activity stays null, so helpers
     * that start activities, and Callback_retro, which reads the URL from activity resources,
     * still need an Activity-built instance.
     */
    public Common_class(Context context, InterconnectRetro interconnectRetro) {
        this.context = context;
        this.interconnectRetro = interconnectRetro;
        gson = new Gson();
        shared_pref = new Shared_Preferances(context);

    }

    /**
     * Activity-only instance: intent helpers and keyboard hiding work, but shared_pref is null, so
     * Callback_retro and checkAutomatic cannot be used from it.
     */
    public Common_class(Activity activity) {
        this.activity = activity;
    }


    /**
     * Full instance for network calls: activity supplies resources and navigation,
     * interconnectRetro receives results, and shared_pref provides the stored token.
     */
    public Common_class(Activity activity, InterconnectRetro interconnectRetro) {
        this.activity = activity;
        this.interconnectRetro = interconnectRetro;
        gson = new Gson();
        shared_pref = new Shared_Preferances(activity);

    }

    public Common_class(Activity activity, InterconnectRetro interconnectRetro, Truckdistance_Interface interconnectRetro1) {
        this.activity = activity;
        this.interconnectRetro = interconnectRetro;
        gson = new Gson();
        shared_pref = new Shared_Preferances(activity);
    }

    /**
     * NEW_TASK with CLEAR_TOP: if the target already sits in the back stack, the activities above
     * it are finished; the calling activity itself is not finished here.
     */
    public void CommonIntentwithNEwTask(Class targetClass) {
        intent = new Intent(activity, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Starts the target and finishes the caller, so Back does not return to it.
     */
    public void CommonIntentwithFinish(Class targetClass) {
        System.out.println("CHECKING 30 common "+targetClass);
        intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
        activity.finish();
    }


    public void CommonIntentwithoutFinish(Class targetClass) {
        intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
    }

    /**
     * true registers the receiver for broadcasts whose action equals fintction_Name through the
     * app-local LocalBroadcastManager; false unregisters it from every action. The receiver stays
     * registered until the matching false call.
     */
    public void RegisterReceiver(Boolean status, BroadcastReceiver Broadcast_class, String fintction_Name, AppCompatActivity com_act) {
        if (status) {
            LocalBroadcastManager.getInstance(com_act).
                    registerReceiver(Broadcast_class, new IntentFilter(fintction_Name));
        } else {
            LocalBroadcastManager.getInstance(com_act).unregisterReceiver(Broadcast_class);
        }
    }

    /**
     * Passes the sign-up fields under these literal extra keys and then finishes the caller, so
     * the receiving screen must read the same key names.
     */
    public void CommonIntentwithFinishputextra(Class targetClass, String user_id, String email, String phone_no, String phone_prefix, String password) {
        intent = new Intent(activity, targetClass);
        intent.putExtra("user_id", user_id);
        intent.putExtra("email", email);
        intent.putExtra("phone_no", phone_no);
        intent.putExtra("phone_prefix", phone_prefix);
        intent.putExtra("password", password);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same pattern as the previous method with the full profile fields; the key strings must match
     * what the target activity reads.
     */
    public void CommonIntentwithFinishputextra_1(Class targetClass, String user_id, String name, String last_name, String phone_prefix, String phone_no, String email, String license_no, String membership_id, String invite_code) {
        intent = new Intent(activity, targetClass);
        intent.putExtra("user_id", user_id);
        intent.putExtra("name", name);
        intent.putExtra("last_name", last_name);
        intent.putExtra("phone_prefix", phone_prefix);
        intent.putExtra("phone_no", phone_no);
        intent.putExtra("email", email);
        intent.putExtra("license_no", license_no);
        intent.putExtra("membership_id", membership_id);
        intent.putExtra("invite_code", invite_code);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Counts a network that is still connecting as online, unlike isNetworkAvailable; returns
     * false when the instance was built without an Activity.
     */
    public boolean isOnline() {
        if(activity!=null) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        }return false;
    }






    /**
     * Asks the system for a cellular network with internet capability and, once one becomes
     * available, binds the whole process to it so sockets opened afterwards go over mobile data
     * even while Wi-Fi is connected. The request stays active until removeMobilePriority or the
     * next call unregisters the callback.
     */
    public void mobileWifi() {

        WifiManager wifi = (WifiManager)activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        System.out.println("nooooo mobilewifi common");
        // Unregistering first keeps a single outstanding request; without it each call would add
        // another callback and another network request.
        if (cm != null && mobileCallback != null) {
            cm.unregisterNetworkCallback(mobileCallback);
        }
        cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        req = new NetworkRequest.Builder();
        req.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        req.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // requestNetwork may bring the cellular link up if it is not already up; onAvailable runs
        // on a system callback thread, not on the UI thread.
        cm.requestNetwork(req.build(), mobileCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Binding affects the whole app process, including every Retrofit client later
                // built by InterConnectRetroServie.
                cm.bindProcessToNetwork(network);
            }
        });
    }

    /**
     * Requires mobileWifi to have run first, since req is only assigned there. This also releases
     * the request made there and unbinds the process from its network.
     */
    public void removeMobilePriority() {
        req.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        req.removeTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        if (mobileCallback != null) {
            cm.unregisterNetworkCallback(mobileCallback);
            mobileCallback = null;
        }
        cm.bindProcessToNetwork(null);
    }


    /**
     * show() comes before setContentView because ProgressDialog installs its own layout when first
     * shown; setting the progressdialog layout afterwards replaces it. The transparent background
     * lets that layout appear without the default frame.
     */
    public void showload(Context context) {
        loaddialog = new ProgressDialog(context);
        loaddialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loaddialog.setCanceledOnTouchOutside(false);
        loaddialog.setIndeterminate(true);
        loaddialog.show();
        loaddialog.setContentView(R.layout.progressdialog);
        // Remembers the context so showload(Runnable) can open later dialogs on it.
        this.context = context;


    }

    /**
     * Opens the same dialog as showload(Context) but on the stored context field, which must
     * already hold a window-backed context such as an Activity.
     */
    public void showload(Runnable r) {
        loaddialog = new ProgressDialog(context);
        loaddialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loaddialog.setCanceledOnTouchOutside(false);
        loaddialog.setIndeterminate(true);
        loaddialog.show();
        loaddialog.setContentView(R.layout.progressdialog);
        this.context = context;


    }

    /**
     * Shows two dialogs at once: loaddialog with the plain layout and mDialog carrying the text.
     * Neither can be dismissed by Back or an outside tap, so HideLoadingText or HideLoading must
     * be called. showloadText must not be null, since equals is called on it.
     */
    public void showloadText(Context context, String showloadText) {
        System.out.println("doConnectdevice SHowloadText" + showloadText);
        loaddialog = new ProgressDialog(context);
        loaddialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loaddialog.setCanceledOnTouchOutside(false);
        loaddialog.setIndeterminate(true);
        loaddialog.setCancelable(false);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        // Inflated separately so the text can be set before the view goes into mDialog; loaddialog
        // gets its own copy of the layout through the resource id.
        View getlayout = LayoutInflater.from(context).inflate(R.layout.progressdialog, null);
        AppCompatTextView progrettext=getlayout.findViewById(R.id.progressText);
        // Empty text hides the label entirely, leaving only the spinner part of the layout.
        if(showloadText.equals("")){
            System.out.println("doConnectdevice if");
            progrettext.setVisibility(View.GONE);
        }else {
            System.out.println("doConnectdevice else");
            progrettext.setVisibility(View.VISIBLE);
            progrettext.setText(showloadText);
        }
        loaddialog.show();
        loaddialog.setContentView(R.layout.progressdialog);
        mDialog.show();
        mDialog.setContentView(getlayout);
        this.context = context;


    }

    /**
     * Dismisses both dialogs; it and HideLoading differ only in order, so either one closes what
     * showload or showloadText opened.
     */
    public void HideLoadingText() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if(loaddialog!=null){
            loaddialog.dismiss();
        }
    }

    public void HideLoading() {
        if (loaddialog != null) {
            loaddialog.dismiss();
        }
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }

    /**
     * Looks only at loaddialog; a null reference or a dismissed dialog both read as false.
     */
    public Boolean isloading() {
        return loaddialog != null && loaddialog.isShowing();
    }


    /**
     * Acts only when a view in the Activity holds focus; that view's window token tells the input
     * method which window's keyboard to close.
     */
    public void HideSofKeyPad() {
        if (activity != null) {
            // Check if no view has focus:
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * Sets the title in the static Map_Activity.toolbar by comparing class objects exactly, so a
     * subclass of a listed fragment does not match. Notifications_Adapter gets the same title as
     * the Notification fragment, and any other class leaves the current text unchanged.
     * Map_Activity.toolbar and activity must both be non-null, since both are dereferenced.
     */
    public void Compile_Toolbar(Class<?> classname) {
        AppCompatTextView tv = Map_Activity.toolbar.findViewById(R.id.search_bar_text);
        if (classname != null) {
            if (classname == Home.class) {
                if (tv != null) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(activity.getString(R.string.home));
                }
            } else {
                if (classname == List_of_deliveries.class) {
                    if (tv != null) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(activity.getString(R.string.listofdeliveries));
                    }
                } else {
                    if (classname == Notification.class) {
                        if (tv != null) {
                            tv.setVisibility(View.VISIBLE);
                            tv.setText(activity.getString(R.string.Notifications));
                        }
                    } else {
                        if (classname == Settings.class) {
                            if (tv != null) {
                                tv.setVisibility(View.VISIBLE);
                                tv.setText(activity.getString(R.string.settings));
                            }
                        } else {
                            if (classname == Settings.class) {
                                if (tv != null) {
                                    tv.setVisibility(View.VISIBLE);
                                    tv.setText(activity.getString(R.string.settings));
                                }
                            } else {
                                if (classname == Notifications_Adapter.class) {
                                    if (tv != null) {
                                        tv.setVisibility(View.VISIBLE);
                                        tv.setText(activity.getString(R.string.Notifications));
                                    }

                                }
                            }
                        }
                    }

                }

            }


        }


    }


    /**
     * The strict comparison admits API levels above KITKAT; the toolbar check skips the call when
     * Map_Activity has not created its toolbar. A null argument fails when unboxed.
     */
    public void setToolbarElevation(Float i) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && Map_Activity.toolbar != null) {
            Map_Activity.toolbar.setElevation(i);
        }

    }


    /**
     * Hashes text with SHA-1 and returns 40 lower-case hex characters (20 digest bytes, two digits
     * each), or null when the algorithm or charset is missing. A null text throws
     * NullPointerException.
     */
    public static String SHA1(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] sha1hash;
            md.update(text.getBytes("UTF-8"), 0, text.length());
            sha1hash = md.digest();
            // toHex writes upper-case digits from HEX, so they are lowered here; the byte 0xAF
            // becomes "af".
            return toHex(sha1hash).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A typed amount; text that is no number, such as "" or a lone ".", reads as 0, an invalid
     * amount.
     */
    public static float amountOf(String text) {
        // Float.parseFloat trims surrounding whitespace, so " 2.5 " reads as 2.5; a null text
        // raises NullPointerException, which is not caught, so it throws instead of returning 0.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /*---------------------Used in SHA1----------------------*/
    public static String toHex(byte[] buf) {
        // null yields an empty string; otherwise the result has exactly two characters per byte,
        // which is why the buffer is sized as 2 * buf.length.
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    /**
     * Bytes are signed, so the shift keeps the sign bits and the 0x0f mask leaves one nibble. For
     * b = -81 (0xAF): b >> 4 is -6, and -6 & 0x0f is 10, giving 'A'; b & 0x0f is 15, giving 'F'.
     */
    private static void appendHex(StringBuffer sb, byte b) {
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }


    /**
     * From API 19 the LOCATION_MODE setting decides: any mode other than off counts as enabled,
     * and a missing setting counts as disabled. Older versions check whether the list of allowed
     * providers is non-empty.
     */
    public boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);

                return locationMode != android.provider.Settings.Secure.LOCATION_MODE_OFF;

            } catch (android.provider.Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            String locationProviders = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    /**
     * Extra types are chosen by substrings of each key, tested in the order int, double, string,
     * float; the value is parsed to that type, and a key matching none is dropped, as is an entry
     * with a null key or value. Because the test is contains, a key like "point_string" matches
     * "int" first and its value is parsed as an integer. A request_code of 0 starts without
     * expecting a result; nothing happens without an Activity.
     */
    public void startIntent(HashMap<String, String> _map, Class<?> targetClass, int request_code) {
        Intent intent;
        if (activity != null) {
            intent = new Intent(activity, targetClass);
            if (_map != null) {
                for (HashMap.Entry<String, String> entry : _map.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        if (entry.getKey().toString().contains("int")) {
                            // Example: {"count_int": "5"} puts the int 5 under "count_int"; a
                            // value of "5.5" here throws NumberFormatException.
                            intent.putExtra(entry.getKey().toString(), Integer.parseInt(entry.getValue().toString()));
                        } else {
                            if (entry.getKey().toString().contains("double")) {
                                intent.putExtra(entry.getKey().toString(), Double.parseDouble(entry.getValue().toString()));
                            } else {
                                if (entry.getKey().toString().contains("string")) {
                                    intent.putExtra(entry.getKey().toString(), entry.getValue().toString());
                                } else {
                                    if (entry.getKey().toString().contains("float")) {
                                        intent.putExtra(entry.getKey().toString(), Float.parseFloat(entry.getValue().toString()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (request_code != 0) {
                activity.startActivityForResult(intent, request_code);
            } else {
                activity.startActivity(intent);
            }
        }
    }


    /**
     * Maps the four style names to the typeface fields and returns whatever that field holds, null
     * until it is set; any other name returns null, and a null style throws.
     */
    public Typeface setFontStyle(String style) {
        Typeface typeface = null;
        if (style.equals("light")) {
            typeface = typeface_light;
        } else {
            if (style.equals("bold")) {
                typeface = typeface_bold;
            } else {
                if (style.equals("regular")) {
                    typeface = typeface_regular;
                } else {
                    if (style.equals("medium")) {
                        typeface = typeface_medium;
                    }
                }
            }
        }
        return typeface;
    }


    /**
     * Shows a centered, non-cancelable dialog with a header and body text; only its cancel view
     * closes it. The header, body and cancel ids must exist in version_dialog or the lookups
     * return null and the calls on them throw.
     */
    public void Alertdialogbox(Context context, String header, String Content_) {
        this.context = context;

        dialog_invitation = new Dialog(context, R.style.DialogSlideAnim);
        Window window = dialog_invitation.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_invitation.setContentView(R.layout.version_dialog);
        dialog_invitation.setCancelable(false);
        dialog_invitation.setCanceledOnTouchOutside(false);
        dialog_invitation.show();
        TextView t=(TextView)dialog_invitation.findViewById(R.id.dialogheader);
        TextView d_text=(TextView)dialog_invitation.findViewById(R.id.d_text);
        TextView cancel=(TextView) dialog_invitation.findViewById(R.id.cancel);
        t.setText(header);
        d_text.setText(Content_);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_invitation.cancel();
            }
        });


    }

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Wraps a string value as a text part for the multipart upload in Callback_retro.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Builds a new OkHttp client and Retrofit instance for each call, with two-minute connect and
     * read timeouts and Gson conversion; nothing is cached between requests. Retrofit rejects a
     * base URL that does not end with "/", so R.string.URL must end with one.
     */
    private Api_Interface InterConnectRetroServie(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(Api_Interface.class);
    }

    /**
     * Sends one request and reports it to interconnectRetro.connectService together with position,
     * which is passed back untouched so the caller can tell requests apart. class_Name is the
     * first path part and method2 the rest; a method2 with one or two slashes is split into two or
     * three segments, and other counts leave call null so nothing is sent. map chooses between the
     * parameter and parameterless endpoints, and values_ must be "GET" or "POST" whenever map is
     * non-null. Needs activity, shared_pref and interconnectRetro set.
     */
    public void Callback_retro(String class_Name, String method2, Map<String, Object> map, final int position, String values_) {
        System.out.println("nooooo Commmon class api");
        Call<ResponseBody> call = null;
        String token_ = "";
        /*Retro Shared Pref*/
        if (this.shared_pref.getvalue("token") != null) {
            token_ = "BEARER " + this.shared_pref.getvalue("token");
        }
        // The log records only whether a token exists, never its value.
        System.out.println("CHECK_API_MAP TOKEN" + (token_.isEmpty() ? "" : " present"));

        if (map != null) {

            // With both path parts present the full route is used; with either missing, the
            // SingleT endpoint takes class_Name alone.
            if (values_.equals("GET")) {
                if (class_Name!=null&&method2!=null)
                    call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_GET(token_, class_Name, method2, map);
                else
                    call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_GET_SingleT(token_, class_Name, map);

            } else if (values_.equals("POST")) {
                if(class_Name!=null&&method2!=null){
                    System.out.println("NOTIFICATION method2 :"+method2);
                String method_1 = "";
                String method_2 = "";
                String method_3 = "";
                if(method2!=null
                        && method2.contains("/")){
                    String[] splited = method2.split("/");
                    // Example: method2 "update/token" yields method_2 "update" and method_3
                    // "token", the route the token refresh below goes through.
                    if(splited.length==2){
                        method_2= splited[0];
                        method_3= splited[1];
                        System.out.println("NOTIFICATION method_2 :"+method_2+" & method_3 :"+method_3);
                        call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_POST(token_, class_Name, method_2, method_3, map);
                    }else if(splited.length==3){
                        method_1= splited[0];
                        method_2= splited[1];
                        method_3= splited[2];

                        File image_file=(File) map.get("image_file");

                        if(image_file!=null){
                            System.out.println("API CAL !");
                            // The file is sent as a form part named "image" with type image/jpeg,
                            // and the other fields go as text parts; image_flag is always "yes" on
                            // this path.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), image_file);
                            MultipartBody.Part uploadimage = MultipartBody.Part.createFormData("image", image_file.getName(), requestBody);
                            // String.valueOf turns a missing key into the text "null", so callers
                            // must put each of these keys in map.
                            RequestBody order_id = createPartFromString(String.valueOf(map.get("order_id")));
                            RequestBody status=createPartFromString(String.valueOf(map.get("status")));
                            RequestBody invoice_flag=createPartFromString(String.valueOf(map.get("invoice_flag")));
                            RequestBody del_lat=createPartFromString(String.valueOf(map.get("del_lat")));
                            RequestBody del_long=createPartFromString(String.valueOf(map.get("del_long")));
                            RequestBody del_address=createPartFromString(String.valueOf(map.get("del_address")));
                            RequestBody reason=createPartFromString(String.valueOf(map.get("reason")));
                            RequestBody image_flag=createPartFromString("yes");

                            HashMap<String, RequestBody> new_map = new HashMap<>();
                            new_map.put("order_id", order_id);
                            new_map.put("status", status);
                            new_map.put("invoice_flag", invoice_flag);
                            new_map.put("del_lat", del_lat);
                            new_map.put("del_long", del_long);
                            new_map.put("del_address", del_address);
                            new_map.put("image_flag", image_flag);
                            if(reason!=null){
                                new_map.put("reason", reason);
                            }
                            call= InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_POST_withimage(token_, class_Name, method_1,method_2,method_3, new_map,uploadimage);
                        }else{
                            System.out.println("API CAL 2");
                            call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_POST(token_, class_Name, method_1,method_2,method_3, map);
                        }
                    }

                }else{
                    // No slash: method2 is sent as a single second path segment.
                    System.out.println("method_2 POST test");
                    call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_POST(token_, class_Name, method2, map);
                }}
                else{
                    // class_Name or method2 missing: only class_Name forms the path, with map as
                    // the body.
                    System.out.println("CHECK_INSIDE device_register toke n1 FOUR");
                    call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_POS_SingleT(token_, class_Name, map);
                }
            }


        } else {

            // Without a map the same segment splitting applies, using the parameterless endpoints;
            // a missing name falls back to class_Name alone.
            if (class_Name!=null&&method2!=null ) {
                System.out.println("NOTIFICATION ********************** method2 :"+method2);
                String method_1 = "";
                String method_2 = "";
                String method_3 = "";
                if(method2!=null && method2.contains("/")){
                    String[] splited = method2.split("/");
                    if(splited.length==2){
                        method_2= splited[0];
                        method_3= splited[1];
                        System.out.println("NOTIFICATION method_2 *********************** :"+method_2+" & method_3 :"+method_3);
                        call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_without_param_class(token_, class_Name, method_2,method_3);
                    }else if(splited.length==3){
                        method_1= splited[0];
                        method_2= splited[1];
                        method_3= splited[2];
                        System.out.println("NOTIFICATION method_2 *********************** :"+method_2+" & method_3 :"+method_3);
                        call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_without_param_class(token_, class_Name, method_1,method_2,method_3);
                    }}else{

                    System.out.println("method_2 test");
                    call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_without_param_class(token_, class_Name, method2);
                }} else {
                System.out.println("method_1 test");
                call = InterConnectRetroServie(activity.getResources().getString(R.string.URL)).Call_AsCommon_without_paramT(token_, class_Name);
            }

        }
            // Requests run asynchronously; on Android, Retrofit delivers onResponse and onFailure
            // on the main thread, so these callbacks may touch views and start activities.
            if (call != null)
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        System.out.println("check_validate response : " + response.toString());
                        if (class_Name != null) {
                            System.out.println("CHECK_API_MAP method1 :" + class_Name);
                        }
                        if (method2 != null) {
                            System.out.println("CHECK_API_MAP method2 :" + method2);
                        }
                        if (map != null) {
                            System.out.println("CHECK_API_MAP MAP :" + String.valueOf(map.keySet()));
                        }
                        if (response != null) {
                            System.out.println("CHECK_API_MAP RESPONSEEEE :" + response.isSuccessful());
                            // The body of a successful response is read once and parsed as JSON.
                            // If it is not valid JSON or cannot be read, the exception is logged
                            // and control falls through to connectService with a null JSON object.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jo = new JSONObject(response.body().string());
                                    System.out.println("CHECK_API_MAP RESPONSEEEE :" + String.valueOf(jo.names()));
                                    // A token refresh is handled here rather than by the listener:
                                    // the new access_token inside the data object replaces the
                                    // stored token and Map_Activity is restarted on a cleared
                                    // stack.
                                    if(!"update/token".equals(method2)) {
                                        interconnectRetro.connectService(response, jo, position, method2, class_Name);
                                    }else{
                                        String token = jo.getJSONObject("data").getString("access_token");
                                        System.out.println("token is refreshed");
                                        shared_pref.save("token" , token);
                                        Intent i = new Intent(activity , Map_Activity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        activity.startActivity(i);

                                    }

                                    // Returning here keeps the success path from also reaching the
                                    // fallback connectService call below.
                                    return;
                                } catch (JSONException je) {
                                    je.printStackTrace();
                                } catch (IOException ie) {
                                    ie.printStackTrace();
                                }

                            }else{
                                // For an error status the loading dialog is closed first, then
                                // error_msg from the error body picks an action. Messages are
                                // matched exactly, including the leading space in the password
                                // case.
                                HideLoading();
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    System.out.println("CHECK_API_MAP ERROR_MSG :" + jObjError.toString());
                                    String ErrorBody = jObjError.getString("error_msg");
                                    if (ErrorBody != null) {
                                        System.out.println("CHECK_API_MAP ERROR_MSGGG :");

                                        // An error_msg of "{}" gets no toast or navigation, though
                                        // the listener is still called below.
                                        if (!ErrorBody.equals("{}")) {
                                            if (ErrorBody.equals(" Invalid password. Try again!")) {
                                                Toast.makeText(activity, "Invalid old password. Try again!", Toast.LENGTH_LONG).show();
                                            } else {
                                                if (ErrorBody.equals("You have been logged out because you logged in from another device.")) {
                                                    Toast.makeText(activity, jObjError.getString("error_msg"), Toast.LENGTH_LONG).show();
                                                    activity.finish();
                                                    intent = new Intent(activity, MainActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    activity.startActivity(intent);
                                                } else {
                                                    // A missing token starts a refresh through a nested
                                                    // call with the current stored token; its success
                                                    // branch saves the new token and reopens
                                                    // Map_Activity, and the original request is not sent
                                                    // again.
                                                    if (ErrorBody.equals("Access Denied. Token not found")) {
                                                        System.out.println("indide not ound");
                                                        datamap.put("access_token", shared_pref.getvalue("token"));
                                                        Callback_retro("auth", "update/token", datamap, 0, "POST");

                                                    } else {
                                                        if (ErrorBody.equals("Access Denied. Invalid token.")) {
                                                            Toast.makeText(activity, "You have been Logged out,Please login", Toast.LENGTH_LONG).show();
                                                            activity.finish();
                                                            intent = new Intent(activity, MainActivity.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            activity.startActivity(intent);
                                                        } else {
                                                            // "No Trucks" opens the Truck screen unless the
                                                            // current activity already is it; getLocalClassName
                                                            // returns the name relative to the app package,
                                                            // which is why it is compared with "Activity.Truck".
                                                            if (ErrorBody.equals("No Trucks")) {
                                                                System.out.println("CHECKING 30 common No trucks "+activity.getLocalClassName());
                                                                if (!activity.getLocalClassName().equals("Activity.Truck")) {
                                                                    activity.finish();
                                                                    Intent i = new Intent(activity, Truck.class);
                                                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    activity.startActivity(i);
                                                                }


                                                            } else {
                                                                Toast.makeText(activity, jObjError.getString("error_msg"), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    System.out.println("CHECK_API ERROR  :" + jObjError.getString("error_msg"));
                                    System.out.println("check_response jObjError" + jObjError);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reached for every unsuccessful response and for a successful one whose
                        // body failed to parse, so the listener sees the response with a null JSON
                        // object in both cases.
                        System.out.println("CHECK_API NOT SUCCESS");
                        interconnectRetro.connectService(response, null, position, method2, class_Name);
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures such as timeouts or no connection close the loading
                        // dialog and report null for both response and JSON, which lets the
                        // listener tell them apart from HTTP errors.
                        HideLoading();
                        if (class_Name != null) {
                            System.out.println("CHECK_API_MAP onFail method1 :" + class_Name);
                        }
                        if (method2 != null) {
                            System.out.println("CHECK_API_MAP onFail method2 :" + method2);
                        }
                        if (map != null) {
                            System.out.println("CHECK_API_MAP MAP :" + String.valueOf(map.keySet()));
                        }
                        WifiManager wifi = (WifiManager)activity.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        System.out.println("CHECK_API_MAP RETORO FAILURE" + t.toString());
                        interconnectRetro.connectService(null, null, position, method2, class_Name);

                    }
                });
        }

        /**
         * Maps a key string to the Gson Type used to parse that response; the anonymous TypeToken
         * subclass keeps generic arguments such as List<LiquidStatus> that a plain Class could not
         * carry. Keys are matched exactly and case-sensitively, and a null or unknown key returns
         * null.
         */
        public Type GettypeToken (String CONSTANT){
            Type gsonType = null;
            if (CONSTANT != null) {
                Gson gson = new Gson();
                if (CONSTANT.equals("DeviceRegister")) {
                    gsonType = new TypeToken<DeviceRegister>() {
                    }.getType();
                } else if (CONSTANT.equals("User")) {
                    gsonType = new TypeToken<LoginClassPojoa>() {
                    }.getType();
                } else if (CONSTANT.equals("Datam")) {
                    gsonType = new TypeToken<LoginClassPojo>() {
                    }.getType();
                } else if (CONSTANT.equals("tanks")) {
                    gsonType = new TypeToken<TruckDetailsPojo>() {
                    }.getType();

                } else if (CONSTANT.equals("Data")) {
                    gsonType = new TypeToken<TruckPojo>() {
                    }.getType();
                } else if (CONSTANT.equals("AssetsDet")) {
                    gsonType = new TypeToken<FuelHistory>() {
                    }.getType();
                } else if (CONSTANT.equals("singletrucklist")) {
                    gsonType = new TypeToken<SingleTruckList>() {
                    }.getType();
                } else if (CONSTANT.equals("truck_details_new")) {
                    gsonType = new TypeToken<TrucksDetailsSerializable>() {
                    }.getType();
                } else if (CONSTANT.equals("deliveries_new")) {
                    gsonType = new TypeToken<DeliveriesSerializable>() {
                    }.getType();
                } else if (CONSTANT.equals("liquid_available")) {
                    gsonType = new TypeToken<LiquidsAvailable>() {
                    }.getType();
                } else if (CONSTANT.equals("TANKS_STATUSLIST")) {
                    gsonType = new TypeToken<List<LiquidStatus>>() {
                    }.getType();
                } else if (CONSTANT.equals("Notification_order")) {
                    gsonType = new TypeToken<NotificationOrderdata>() {
                    }.getType();
                }  else if (CONSTANT.equals("Settime")) {
                    gsonType = new TypeToken<SetTimeData>() {
                    }.getType();
                }
            }
        return gsonType;
    }


 /**
  * Turns an ISO-style UTC stamp such as "<date>T14:05:30.000Z" into local 12-hour time: the part
  * after T is cut to "14:05:30" and rejoined with a space. The pattern stops at minutes and parse
  * accepts trailing text, so seconds are ignored; at UTC+1 the result is "03:05 PM". Input without
  * T must already read "yyyy-MM-dd HH:mm"; on a parse failure the result is an empty string.
  */
 public String get_local_from_utc_format(String date_tiime){
     if(date_tiime.contains("T")){
         String date_time_split[]=date_tiime.split("T");
         String Date=date_time_split[0];
         // The time part needs at least 8 characters or substring throws
         // StringIndexOutOfBoundsException.
         String time_=date_time_split[1].substring(0,8);
         System.out.println("the date and time is "+Date+"  "+time_);
         date_tiime=Date+" "+time_;
     }
     String test="";
     String format = "yyyy-MM-dd HH:mm";


     SimpleDateFormat formater = new SimpleDateFormat(format, Locale.ENGLISH);
     formater.setTimeZone(TimeZone.getTimeZone("UTC"));
     try
     {
         Date date = formater.parse(date_tiime);
         formater.setTimeZone(TimeZone.getDefault());
         SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
         sdf.setLenient(false);
         System.out.println("the local time is  time is 111"+sdf.format(date));
         sdf.setTimeZone(TimeZone.getDefault());
         test= sdf.format(date);
     }
     catch (ParseException e)
     {
         e.printStackTrace();
     }
     return test;
 }

 /**
  * Same conversion as get_local_from_utc_format but with pattern "hh:mm " and no marker, so 14:05
  * UTC at UTC+1 becomes "03:05 " with a trailing space and no AM/PM.
  */
 public String get_local_from_utc_format_time(String date_tiime){
     if(date_tiime.contains("T")){
         String date_time_split[]=date_tiime.split("T");
         String Date=date_time_split[0];
         String time_=date_time_split[1].substring(0,8);
         System.out.println("the date and time is "+Date+"  "+time_);
         date_tiime=Date+" "+time_;
     }
     String test="";
     String format = "yyyy-MM-dd HH:mm";


     SimpleDateFormat formater = new SimpleDateFormat(format, Locale.ENGLISH);
     formater.setTimeZone(TimeZone.getTimeZone("UTC"));
     try
     {
         Date date = formater.parse(date_tiime);
         formater.setTimeZone(TimeZone.getDefault());
         // Without a locale argument the default locale formats the digits.
         SimpleDateFormat sdf = new SimpleDateFormat("hh:mm ");

         sdf.setLenient(false);
         System.out.println("the local time is  time is 111"+sdf.format(date));
         sdf.setTimeZone(TimeZone.getDefault());
         test= sdf.format(date);
     }
     catch (ParseException e)
     {
         e.printStackTrace();
     }
     return test;
 }


    /**
     * Expects a space-separated "yyyy-MM-dd HH:mm:ss" UTC stamp; anything after the first 8 time
     * characters, such as fractional seconds, is cut off before parsing. In the local "hh:mm a"
     * result any "a.m"/"p.m" becomes AM/PM and all dots are removed, so 09:30:00 UTC at UTC+2
     * gives "11:30 AM"; parse failures give an empty string.
     */
    public String get_local_from_utc(String date_tiime){
        String date_time="";
        if(date_tiime.contains(" ")){
            String date_time_split[]=date_tiime.split(" ");
            String Date=date_time_split[0];
            String time_=date_time_split[1].substring(0,8);
            System.out.println("the date and time is "+Date+"  "+time_);
            date_tiime=Date+" "+time_;
        }
        String format = "yyyy-MM-dd HH:mm:ss";


        SimpleDateFormat formater = new SimpleDateFormat(format, Locale.ENGLISH);
        formater.setTimeZone(TimeZone.getTimeZone("UTC"));
        try
        {
            Date date = formater.parse(date_tiime);
            formater.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            System.out.println("the local time is  time is 222"+sdf.format(date).replace("a.m","AM").replace("p.m","PM"));
            sdf.setTimeZone(TimeZone.getDefault());
             date_time= sdf.format(date).replace("a.m","AM").replace("p.m","PM").replace(".","");
            System.out.println("the local time is  time is 33333"+date_time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date_time;
    }



    /**
     * Same parsing as get_local_from_utc, but the marker comes first: 18:45:00 UTC at UTC-5 gives
     * "PM 01:45".
     */
    public String get_local_from_utc_AMPM(String date_tiime){
        String date_time="";
        if(date_tiime.contains(" ")){
            String date_time_split[]=date_tiime.split(" ");
            String Date=date_time_split[0];
            String time_=date_time_split[1].substring(0,8);
            System.out.println("the date and time is "+Date+"  "+time_);
            date_tiime=Date+" "+time_;
        }
        String format = "yyyy-MM-dd HH:mm:ss";


        SimpleDateFormat formater = new SimpleDateFormat(format, Locale.ENGLISH);
        formater.setTimeZone(TimeZone.getTimeZone("UTC"));
        try
        {
            Date date = formater.parse(date_tiime);
            formater.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm", Locale.ENGLISH);
            System.out.println("the local time is  time is 222"+sdf.format(date).replace("a.m","AM").replace("p.m","PM"));
            sdf.setTimeZone(TimeZone.getDefault());
            date_time= sdf.format(date).replace("a.m","AM").replace("p.m","PM").replace(".","");
            System.out.println("the local time is  time is 33333"+date_time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date_time;
    }



    /**
     * Returns the text before the first space, the date part of "yyyy-MM-dd HH:mm:ss"; no
     * time-zone conversion is done, and input without a space returns null.
     */
    public String get_local_from_utc_withdate(String date_tiime){
        String Date =null;
        if(date_tiime.contains(" ")){
            String date_time_split[]=date_tiime.split(" ");
             Date=date_time_split[0];
            String time_=date_time_split[1];
            System.out.println("the date and time is 22222"+Date+"  ");
        }
        return Date;
    }







    /**
     * Current instant in UTC as "yyyy-MM-dd HH:mm:ss"; the device zone does not change the result.
     */
    public String  getDateTimeforOrderNew(){
        String DateTime = null;
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        dateFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date today = new Date();
        DateTime = dateFormater.format(today);


        return DateTime;
    }

    /**
     * UTC calendar date, which can differ from the local date: at 02:00 local time in a UTC+5:30
     * zone it is still 20:30 of the previous day in UTC, so the previous date is returned.
     */
    public String  getCurrentDate(){
        String Date = null;
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        dateFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date today = new Date();
        Date = dateFormater.format(today);


        return Date;
    }


    /**
     * Local midnight of today expressed in UTC: the local date is joined with 00:00:00, parsed in
     * the device zone, then formatted after switching the formatter to UTC. At UTC+2 this yields
     * the previous date with 22:00:00.
     */
    public String getDateTimefor_startoftheday() {
        String DateTimen = null;
        Date date1 = null;
        Calendar cal = Calendar.getInstance();
        Date date2 = cal.getTime();
        System.out.println("Current time => " + date2);
        SimpleDateFormat dateFormats = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDates = dateFormats.format(date2);
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateanddate = formattedDates + " " + "00:00:00";
        try {
            date1 = dateFormater.parse(dateanddate);
            // The zone change must follow the parse, so that parsing reads local time and
            // formatting writes UTC.
            dateFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
            System.out.println("The curent utc time A is " + dateFormater.toString() + "  " + date1);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateTimen = dateFormater.format(date1);
        return DateTimen;
    }


    /**
     * Same as the start-of-day helper with 23:59:59; at UTC+2 it gives today's date with 21:59:59,
     * and at UTC-3 tomorrow's date with 02:59:59.
     */
    public String getDateTimefor_endoftheday() {
        String DateTimen = null;
        Date date1 = null;
        Calendar cal = Calendar.getInstance();
        Date date2 = cal.getTime();
        System.out.println("Current time => " + date2);
        SimpleDateFormat dateFormats = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDates = dateFormats.format(date2);
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateanddate = formattedDates + " " + "23:59:59";
        try {
            date1 = dateFormater.parse(dateanddate);
            dateFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
            System.out.println("The curent utc time A is " + dateFormater.toString() + "  " + date1);


        } catch (ParseException e) {
            e.printStackTrace();

        }
        DateTimen = dateFormater.format(date1);
        return DateTimen;
    }

    /**
     * Snackbar searches upward from view for a parent to attach to, so view must already be in a
     * laid-out hierarchy.
     */
    public void commonSnackBar(String error_message, View view) {
        Snackbar mSnackBar;
        mSnackBar = Snackbar.make(view, error_message, Snackbar.LENGTH_SHORT);
        mSnackBar.show();
    }

    /**
     * Uses context if set, otherwise activity, and requires a fully connected network, unlike
     * isOnline, which also accepts connecting; with neither reference set it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = null;
        if (context != null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } else {
            if (activity != null) {
                connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Same check but reads only the context field, which must be non-null.
     */
    public boolean isNetworkAvailable1() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same value as getCurrentDate: today's date in UTC.
     */
    public String getDateforOrderNew() {
        String DateTime = null;
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        dateFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date today = new Date();
        DateTime = dateFormater.format(today);


        return DateTime;
    }


    /**
     * Builds a Google Directions API request URL for driving from the first point to the second
     * with a JSON response; coordinates use Double's default text, so (12.5, 77.25) becomes
     * "origin=12.5,77.25".
     */
    public String getDirectionsUrl(LatLng latLng, LatLng latLng1) {
        System.out.println("CHECKS  6 ");
        // Origin of route
        String str_origin = "origin=" + latLng.latitude + "," + latLng.longitude;

        // Destination of route
        String str_dest = "destination=" + latLng1.latitude + "," + latLng1.longitude;

        // Sensor enabled
        String sensor = "sensor=false";
        String mode = "mode=driving";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters + "&key=" + "YOUR_GOOGLE_MAPS_API_KEY";

        return url;
    }



   /**
    * Scans the truck's meters and stops at the first whose type equals "Automatic"; the result is
    * also saved as chkMeterOrNot ("Yes"/"No") and manormeter ("meter"/"manual"). An empty meter
    * list counts as no automatic meter, saving "No" and "manual".
    */
   public boolean checkAutomatic(SingleTruckList singleTruckList){
        boolean checkAuto=false;
        for(int i=0;i<singleTruckList.getData().getMeters().size();i++){
            System.out.println("Metertype purpose 0 "+singleTruckList.getData().getMeters().get(i).getMeterType());
            if(singleTruckList.getData().getMeters().get(i).getMeterType().equals("Automatic")){
                checkAuto=true;
                break;
            }

        }
        if(checkAuto){
            System.out.println("Metertype purpose 1");
            shared_pref.save("chkMeterOrNot","Yes");
            shared_pref.save("manormeter", "meter");
        }else{
            shared_pref.save("chkMeterOrNot","No");
            System.out.println("Metertype purpose 2");
            shared_pref.save("manormeter", "manual");
        }

        return checkAuto;
    }

}
