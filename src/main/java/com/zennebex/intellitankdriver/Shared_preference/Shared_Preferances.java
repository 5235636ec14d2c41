/*
 * Wraps Android SharedPreferences behind string, int and boolean save, read and remove helpers.
 * Both constructors open the private "Preference_values" file and keep one editor for it. The
 * Return_* methods instead open whatever file name the caller passes, through the activity. The
 * public constants are the key names that callers pass to these helpers.
 */
package com.zennebex.intellitankdriver.Shared_preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

public class Shared_Preferances {

    /**
     * Set by the Context constructor only. The AppCompatActivity constructor leaves it null.
     */
    Context mContext;

    private Activity activity;

    /**
     * Both prefs and editor stay null when the constructor gets a null context or activity. Every
     * save, getvalue and removevalue call then throws.
     */
    SharedPreferences prefs;
    /**
     * Key and file names shared by the app. Using the same constant on both save and read is what
     * ties a stored value to its reader.
     */
    public static final String PREF_NAME_loginCridientials="PREF_NAME_loginCridientials";
    public static final String TANK_DETAILS="tank_Details";
    public static final String TRUCK_DETAILS="truck_details";
    public static final String SINGLE_TRUCK_DETAILS="single_truck_details";
    public String PREF_KEY_loginCredientials_name="PREF_KEY_LOGCRE_name_string";
    public String PREF_KEY_loginCredientials_image="PREF_KEY_LOGCRE_imageurl_string";
    public String PREF_KEY_loginCredientials_email="PREF_KEY_LOGCRE_emailId_string";
    public String PREF_KEY_loginCredientials_loginStatus="PREF_KEY_LOGCRE_LoginStatus_string";
    public static final String TRUCK_ID ="truck_id";

    public static final String DRIVER_DETAILS ="driverdetails";
    public static final String TRUCK_DETAILS_NEW ="truck_details_new";
    public static final String TRUCK_LIST ="trucklist";
    public static final String TOKEN ="token";
    public static final String GETPROFILEIMAGE ="profileimage";
    public static final String LOGIN_LICENSE ="d_license";
    public static final String LOGIN_PREFIX ="d_prefix";
    public static final String WIFICONNECTED ="wificonnected";
    public static final String PREF_KEY_haveMeter ="chkMeterOrNot";
    public static final String PREF_KEY_selectedMeter ="selMeter";
    public static final String PREF_KEY_toolbarTitle ="toolbarTitle";
    public static final String PREF_KEY_manualOrMeter ="manormeter";
    public static final String PREF_KEY_ProductName ="product";
    public static final String PREF_KEY_reqGalToLCR ="reqGal";

    public static final String METER_ID ="meter_id";

    public static final String TANKS_STATUSLIST ="TANKS_STATUSLIST";

    public static final String LIQUIDS ="LIQUIDS";
    public static final String PUSH_TOKEN ="PUSH_TOKEN";

    public static final String VERIFY_ACCESS_TOKEN ="atoken";
    public static final String LCR_POS_LIST ="lcr_pos_list";
    public static final String LCR_WIFI_NAME ="lcr_wifi_name";
    public static final String LCR_WIFI_PASSWORD ="lcr_wifi_password";
    public static final String FUEL_HISTORY ="fuelhistory";
    public static final String FUEL_HISTORYNEW ="fuelhistorynew";

    public static final String GEOFENCING_STARTED ="geofencing_started";

    public static final String FUEL_HISTORYNEW_PENDING ="fuelhistorynew_pending";
    public static final String FUEL_HISTORYNEW_COMPLETED ="fuelhistorynew_completed";

    public static final String setup_tank_1_id ="setuptank_1_id";
    public static final String setup_tank_2_id ="setuptank_2_id";
    public static final String setup_meter_1_id ="setupmeter_1_id";
    public static final String setup_meter_2_id ="setupmeter_2_id";
    public static final String logged ="logged";
    public static final String AVAILABLE_LIQUIDS ="available_liquids";
    public static final String LCR_CHK_ASSET_UPDATE ="updatedOrNot";
    public static final String COUNTRY_CODE ="country_code";
    public static final String ABT ="abt";
    public static final String PP ="pp";
    public static final String TOU ="tou";

    public static final String MANAGER_PHO_NO ="manager_phone_no";



    private SharedPreferences.Editor editor;

    /**
     * Opening prefs and the editor here means each later save reuses one editor for
     * "Preference_values".
     */
    public Shared_Preferances(Context mContext) {
        this.mContext = mContext;
        if (mContext != null) {
            prefs = mContext.getSharedPreferences("Preference_values", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /**
     * Same as the Context constructor, but it also stores the activity that the Return_* readers
     * need.
     */
    public Shared_Preferances(AppCompatActivity activity) {
        this.activity = activity;
        if (activity != null) {
            prefs = activity.getSharedPreferences("Preference_values", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /**
     * Reads through activity, which only the AppCompatActivity constructor sets. The PREF_NAME
     * file is opened locally, so prefs and editor keep using "Preference_values".
     * Returns null when the key is absent.
     */
    public String Return_SharedPrefString(String key, final String PREF_NAME) {

        System.out.println("CHECK_SHARED_PREF RETURN String KEY :"+ key+" & PREF_NAME :"+PREF_NAME);
        SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if(prefs!=null) {
            System.out.println("CHECK_SHARED_PREF RETURN STRING "+prefs.getString(key, null));
            return prefs.getString(key, null);}
        else {
            System.out.println("CHECK_SHARED_PREF RETURN null");
            return null;}
    }

    /**
     * Uses the same activity-based lookup as the string reader. A missing key yields 0, so a
     * stored 0 and an absent key read the same.
     */
    public int Return_ShearedPrefInt(String key, final String PREF_NAME) {

        System.out.println("CHECK_SHARED_PREF RETURN int KEY :"+ key+" & PREF_NAME :"+PREF_NAME);
        SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if(prefs!=null)
            return prefs.getInt(key, 0);
        else
            return 0;
    }

    /**
     * A missing key returns 0.0f from getFloat. The null branch is only taken if
     * getSharedPreferences returns null.
     */
    public Float Return_ShearedPrefFload(String key, final String PREF_NAME) {

        System.out.println("CHECK_SHARED_PREF RETURN float KEY :"+ key+" & PREF_NAME :"+PREF_NAME);

        SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if(prefs!=null)
            return prefs.getFloat(key, 0);
        else
            return null;
    }

    /**
     * commit writes synchronously and blocks the caller until the file is written. Each overload
     * commits on its own, so every save is one disk write.
     */
    public void save(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * The Integer is auto-unboxed for putInt, so passing null throws a NullPointerException.
     */
    public void save(String key, Integer value) {
        editor.putInt(key, value);
        editor.commit();
    }
    public void save(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns null for a missing key. Callers such as the splash screen rely on that null to
     * detect a logged-out state.
     */
    public String getvalue(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Returns 0 for a missing key, boxed into an Integer, so the result is never null.
     */
    public Integer getvalue_int(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Removing a key that does not exist is harmless, and commit still runs.
     */
    public void removevalue(String key) {
        editor.remove(key);
        editor.commit();
    }


}
