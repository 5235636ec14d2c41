/*
 * Shared helper that holds a Retrofit Api_Interface service, starts other activities with optional
 * extras, and offers small utilities: a connectivity check, fuel-type code mapping, SHA-1 hex
 * hashing and a snackbar. The constructor used decides which methods work: the navigation methods
 * and isOnline read the activity field, which only the AppCompatActivity and Activity constructors
 * set, while commonIntentWithtwoPutExtraone reads context, which only the Context constructors
 * set. Each navigation call overwrites the shared intent field before it starts the activity.
 */
package com.zennebex.intellitankdriver.Common_class;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.zennebex.intellitankdriver.Api_Interface.Api_Interface;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Common {
    public Dialog dialog;
    public ProgressDialog loaddialog;
    Activity activity;
    Context context;
    Intent intent;
    /**
     * Stays null unless one of the two url constructors ran.
     */
    public Api_Interface service;
    Retrofit retrofit;
    public static String truck_add;
    ProgressDialog progressDialog;
    CountDownTimer mCountDownTimer;
    TextView logouttt;
    Dialog dialog_invitation = null;
    int i=0;
    TextView sh_cancel;
    public Common(Context mcontext){
        this.context=mcontext;
    }



    /**
     * Builds the service on an OkHttp client whose read and connect timeouts are two minutes, not
     * OkHttp's ten-second defaults; Retrofit needs url to end in "/", or baseUrl() throws.
     */
    public Common(String url, AppCompatActivity mActivity){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();
        this.activity=mActivity;
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        service = retrofit.create(Api_Interface.class);
    }
    /**
     * Same service setup on Retrofit's default client and timeouts; only context is set here, so
     * the activity-based methods cannot be used on this instance.
     */
    public Common(String url, Context mcontext){
        this.context=mcontext;
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(Api_Interface.class);
    }

    public Common(Activity mActivity){
        this.activity=mActivity;
    }
    /**
     * With CLEAR_TOP, if the target already exists in the task, the activities above it are
     * cleared before it comes forward.
     */
    public void CommonIntentwithNEwTask(Class className){
        intent = new Intent(activity, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
    /**
     * Finishes the caller right after starting the target, so Back does not return to it.
     */
    public void CommonIntentwithFinish(Class className){
        intent = new Intent(activity,className);
        activity.startActivity(intent);
        activity.finish();
    }
    /**
     * Uses context rather than activity, and starting an activity from a non-Activity context
     * requires FLAG_ACTIVITY_NEW_TASK.
     */
    public void commonIntentWithtwoPutExtraone(Class className){
        intent = new Intent(context, className);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void commonIntentWithtwoPutExtra_finish(Class className, String title){
        intent = new Intent(activity, className);
        intent.putExtra("title",title);
        activity.startActivity(intent);
        activity.finish();
    }
    public void CommonIntentwithoutFinish(Class className){
        intent=new Intent(activity,className);
        activity.startActivity(intent);
    }
    public void CommonIntentwithoutFinishputextra(Class className, String title){
        intent = new Intent(activity,className);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    /**
     * Static, so no instance is needed; it removes the notification posted under notifyId from the
     * given context's notification manager.
     */
    public static void cancelNotification(Context context, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
        mNotificationManager.cancel(notifyId);
    }


    /**
     * Some keys differ from the parameter names: acc_tok goes under access_token, phonenumber
     * under phoneNumber, phoneprefix under Phoneprefix and drivemail under driverEmail, and
     * receivers must read these exact keys.
     */
    public void CommonIntentwithoutFinishputextra_1(Class className, String title,String tankid,String firstname ,String city
            ,String acc_tok,String phonenumber ,String phoneprefix,String drivemail,String lastname){
        intent = new Intent(activity,className);
        intent.putExtra("title",title);
        intent.putExtra("tankid",tankid);
        intent.putExtra("firstname",firstname);
        intent.putExtra("city",city);
        intent.putExtra("access_token",acc_tok);
        intent.putExtra("phoneNumber",phonenumber);
        intent.putExtra("Phoneprefix",phoneprefix);
        intent.putExtra("driverEmail",drivemail);
        intent.putExtra("last_name",lastname);
        activity.startActivity(intent);
    }

    /**
     * Extra keys are case-sensitive: this method uses POSITION, CommonIntentwithfinishPutextra
     * uses Position and CommonIntentwithFinishputextra2 uses position.
     */
    public void CommonIntentwithoutFinishputextra_1withfueltype(Class className, String title,String tankid,String fueltype,int position){
        intent = new Intent(activity,className);
        intent.putExtra("title",title);
        intent.putExtra("tankid",tankid);
        intent.putExtra("fueltype",fueltype);
        intent.putExtra("POSITION",position);
        activity.startActivity(intent);
    }
    public void CommonIntentwithFinishputextra(Class className, String title){
        intent = new Intent(activity,className);
        intent.putExtra("title",title);
        activity.startActivity(intent);
        activity.finish();
    }
    public void CommonIntentwithFinishputextra(Class className, String title,String fueltype){
        intent = new Intent(activity,className);
        intent.putExtra("title",title);
        intent.putExtra("fueltype",fueltype);
        activity.startActivity(intent);
        activity.finish();
    }

    public void CommonIntentwithfinishPutextra(Class className,int load_pos){
        intent = new Intent(activity,className);
        intent.putExtra("Position",load_pos);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Values are stored as title under fuelname, quantity under fuelid, price under capacity and
     * fueltye under tankid, and from_tank is always "yes".
     */
    public void CommonIntentwithFinishputextra2(Class className, String title,String quantity,String price,String fueltye,int pos){
        intent = new Intent(activity,className);
        intent.putExtra("fuelname",title);
        intent.putExtra("fuelid",quantity);
        intent.putExtra("capacity",price);
        intent.putExtra("tankid",fueltye);
        intent.putExtra("from_tank","yes");
        intent.putExtra("position",pos);
        Log.e("commanclasstitle",title);
        activity.startActivity(intent);
        activity.finish();
    }




    /**
     * Opens the system chooser for a plain-text ACTION_SEND with a fixed subject and body, then
     * keeps the passed context in the context field.
     */
    public  void sharedialog(Context context){

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareBody = "Here is the share content body";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

        this.context = context;
    }
    /**
     * Requires activity to be set; returns false when there is no active network and true while
     * one is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Replaces progressDialog with a new dialog that shows the adding-truck message; nothing here
     * dismisses it.
     */
    private void showProgressDialog(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Adding Truck ...");
        progressDialog.show();
    }



    /**
     * Maps "1" to Regular, "2" to Premium and "3" to Diesel; null or any other code gives an empty
     * string.
     */
    public String getFuelType(String i) {
        String value = "";
        if (i != null) {
            switch (i) {
                case "1":
                    value = "Regular";
                    break;
                case "2":
                    value = "Premium";

                    break;
                case "3":
                    value = "Diesel";

                    break;

            }
        }
        return value;
    }

    /**
     * Inverse of getFuelType, so getFuelType_int(getFuelType("2")) is 2; matching is
     * case-sensitive, and null, an empty string or an unknown name such as "diesel" gives 0.
     */
    public int getFuelType_int(String i) {
        if (i == null) {
            return 0;
        }
        int value ;
        switch (i) {
            case "Regular":
                value=1;
                break;
            case "Premium":
                value=2;
                break;
            case "Diesel":
                value=3;
                break;
                default:value=0;
        }
        return value;
    }



    /**
     * Hashes the UTF-8 bytes of text and returns 40 lower-case hex characters (20 digest bytes
     * times 2); it returns null if SHA-1 or UTF-8 is unavailable, and a null text throws
     * NullPointerException.
     */
    public static String SHA1(String text) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-1");
            byte[] sha1hash;
            sha1hash = text.getBytes("UTF-8");
            md.update(sha1hash, 0, sha1hash.length);
            sha1hash = md.digest();
            return toHex(sha1hash).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Upper-case digits indexed by nibble value 0 to 15; SHA1 lower-cases the result afterwards.
     */
    private final static String HEX = "0123456789ABCDEF";

    /**
     * Null input gives an empty string; otherwise the output is exactly twice the byte count,
     * which sizes the buffer up front.
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        int len = buf.length;
        StringBuffer result = new StringBuffer(2 * len);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The 0x0f masks drop sign extension: for byte 0xA5 (-91), b >> 4 is -6, which masks to 10
        // and gives 'A', and b & 0x0f is 5, so the pair is "A5".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public void commonSnackBar(String message, View view){
        Snackbar.make(view,message,Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Returns the last space-separated token as an int, so "Tank 12" gives 12; a non-numeric last
     * token throws NumberFormatException.
     */
    private int returnInt(String interdata) {
        String getinter[] = interdata.split(" ");
        return Integer.parseInt(getinter[getinter.length - 1]);
    }

}
