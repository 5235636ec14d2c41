/*
 * Runs the driver login screen as a chain of network calls. Pressing the login button validates
 * the form, then posts a device registration request through Common_class.Callback_retro. Each
 * reply comes back to connectService as the InterconnectRetro callback, and is routed by its group
 * and endpoint. A register reply triggers the login request, and a successful login triggers the
 * driver detail request, whose reply opens the truck screen. The map field is cleared and refilled
 * before each request, and SharedPreferences hold the tokens and replies that later screens read.
 */
package com.zennebex.intellitankdriver.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Activity.Forgot_password.Forgot_password;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Device_Register.DeviceRegister;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.SingleTruckList.SingleTruckList;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;
import com.zennebex.intellitankdriver.Splashscreen.Splash_screen;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Login extends AppCompatActivity implements View.OnClickListener, InterconnectRetro {


    private Toolbar toolbar;
    EditText email;
    TextInputLayout texLay;
    TextInputEditText password;
    AppCompatButton Login;
    TextView forgot_password;
    Gson gson;
    /**
     * Request body shared by the register and login calls; each caller clears it first so keys
     * from the previous request are not sent again.
     */
    HashMap<String, Object> map = new HashMap<>();
    /**
     * The device id is filled in onCreate with Settings.Secure.ANDROID_ID and later reused in the
     * login request body.
     */
    String device_id,URL;


    Common_class common_class;
    Shared_Preferances shared_preferances;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        URL=getResources().getString(R.string.URL);

        // Common_class receives this activity as its callback, so every Callback_retro reply lands
        // in connectService below.
        common_class=new Common_class(this,this);
        shared_preferances = new Shared_Preferances(this);

        toolbar=(Toolbar)findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);

        TextView toolbar_title=(TextView)toolbar.findViewById(R.id.toolbar_title);
        gson=new Gson();

        email = (EditText) findViewById(R.id.email);
        texLay = (TextInputLayout) findViewById(R.id.inputpLay);
        // The hint is switched off on the layout, so the password field relies on its own layout
        // text instead of a floating label.
        texLay.setHintEnabled(false);
        password = (TextInputEditText) texLay.findViewById(R.id.password);
        Login = (AppCompatButton) findViewById(R.id.login_btn);

        forgot_password = (TextView) findViewById(R.id.forget_password);

        Login.setOnClickListener(this);
        forgot_password.setOnClickListener(this);

        SpannableString content = new SpannableString("Forgot password?");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        forgot_password.setText(content);

        device_id= Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // The title is set only when setSupportActionBar has installed the toolbar as the action
        // bar.
        if(getSupportActionBar() != null){
            toolbar_title.setText("Log in");
            toolbar_title.setTypeface(null, Typeface.BOLD);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login_btn:
                // The soft keyboard is hidden before validation so that error messages set on the
                // fields are not covered.
                View view = this.getCurrentFocus();

                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                pass_logindetails();

                break;

            case R.id.forget_password:
                // Both fields are cleared before opening the reset screen; the Login activity is
                // not finished, so Back returns here with empty fields.
                email.setText(null);
                password.setText(null);
                common_class.CommonIntentwithoutFinish(Forgot_password.class);

                break;

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's back arrow delivered as the home item, closes
        // this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is the first step of the login chain; it sends only device data, and the email and
     * password are read later, when the register reply arrives in connectService.
     */
    public void pass_logindetails() {
        if (common_class.isOnline()) {
            if (vali()) {


                String apptype = getResources().getString(R.string.apptype);
                String platform = getResources().getString(R.string.platform);
                // The stored PUSH_TOKEN is only printed here; the register body uses the token
                // fetched directly from FirebaseInstanceId on the next line.
                String token = shared_preferances.getvalue("PUSH_TOKEN");
                String push_code = FirebaseInstanceId.getInstance().getToken();
                System.out.println("check_resp_token 0 : "+push_code);
                System.out.println("check_resp_token 1 : "+token);

                String app_version = getResources().getString(R.string.app_version);
                String device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                map.clear();
                map.put("app_type", apptype);
                map.put("device_id", device_id);
                map.put("platform", platform);
                map.put("app_version", app_version);
                map.put("device_name", android.os.Build.MODEL);
                map.put("push_token", push_code);

                System.out.println("check_hashmap_login : "+map);
                // The loading indicator stays up across the register and login calls and is hidden
                // in the auth/login branch of connectService.
                common_class.showload(this);

               common_class.Callback_retro("device","register",map,0,"POST");

            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Checks the fields in order and stops at the first failure, which sets an error on that
     * field, focuses it and returns false.
     */
    public boolean vali() {
        if (email.getText().toString().equalsIgnoreCase("")) {
            email.setError("Please enter your email / phone number", null);
            email.requestFocus();

            return false;

        }


        if (!email.getText().toString().matches("^[_A-Za-z0-9-+.]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})")) {
             email.setError(" Email address unknown. Please enter your valid email!", null);
             email.requestFocus();

             return false;

        }

        if (password.getText().toString().equalsIgnoreCase("")) {
            password.setError("Please insert the password", null);
            password.requestFocus();

            return false;


        }

        // Non-empty passwords shorter than eight characters are rejected locally, so "abc1234" (7
        // chars) never reaches the server.
        if (password.getText().toString().length() < 8) {
            password.setError("Password incorrect. Please try again", null);
            password.requestFocus();
            return false;

        }


        return true;
    }

    @Override
    public void connectService(final retrofit2.Response<ResponseBody> response, JSONObject obj, int request_code, String endpoint, String group) {
        System.out.println("wifiii 1 "+(obj != null));
        if (obj != null) {
            System.out.println("wifiii 2");

            // This is the second step of the chain. A successful login replaces the token saved
            // from registration with data.access_token before the driver detail call is made.
            if (group.equals("auth")) {
                System.out.println("wifiii 3");
                if (endpoint != null) {
                    System.out.println("wifiii 4");
                    if (endpoint.equals("login")) {
                        System.out.println("wifiii 5");
                        if (response.isSuccessful()) {

                            try {
                                common_class.HideLoading();
                                shared_preferances.save("logininfo", obj.toString());

                                String token = obj.getJSONObject("data").getString("access_token");
                                shared_preferances.save("token", token);

                                // The driver detail request is sent with a null body.
                                common_class.Callback_retro("app","driver/detail",null,0,"POST");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            common_class.HideLoading();
                            System.out.println("wifiii 6");

                            Toast.makeText(getApplicationContext(), ""+response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }else if (group.equals("app") && endpoint.equals("driver/detail"))
               {
                       if (response.isSuccessful()) {

                           shared_preferances.save("driverdetails", obj.toString());

                           try {
                               JSONObject object = obj.getJSONObject("data");

                               // If a MainActivity instance is recorded in the static objAct list,
                               // its first entry is closed so it does not stay under the truck
                               // screen.
                               if (MainActivity.objAct != null && MainActivity.objAct.size() > 0) {
                                   MainActivity.objAct.get(0).finish();
                               }
                               System.out.println("CHECKING 30 log");

                               common_class.CommonIntentwithFinish(Truck.class);
                               String mngr_no=object.getString("manager_phone_no");
                               String mngr_pref=object.getString("manager_phone_prefix");
                               shared_preferances.save("manager_phone_no", mngr_pref+mngr_no);



                           } catch (JSONException e) {
                               e.printStackTrace();
                           }
                       } else {

                           try {
                               // On failure, the error body is parsed as JSON and its error_msg
                               // field is read.
                               JSONObject err = new JSONObject(response.errorBody().string());
                               String error_msg = err.getString("error_msg");
                               if (error_msg != null) {

                                   if (error_msg.equals("No Trucks")) {
                                   }

                               }
                           } catch (JSONException e) {
                               e.printStackTrace();
                           } catch (IOException e) {
                               e.printStackTrace();
                           }
                       }

            }
            else if (group.equals("device")) {
                if ( endpoint.equals("register") ) {
                    DeviceRegister truckRes = common_class.gson.fromJson(obj.toString(), common_class.GettypeToken("DeviceRegister"));
                        if (truckRes != null ) {

                            String token = truckRes.getData().getAccessToken();
                            shared_preferances.save("token", token);

                            Splash_screen.device_registrer = true;
                            String strEmail = email.getText().toString();
                            String strPassword = password.getText().toString();

                            map.clear();
                            map.put("email", strEmail);
                            // The password is sent as a SHA1 digest from Common_class, never as
                            // the typed text.
                            map.put("password", Common_class.SHA1(strPassword));
                            map.put("app_type", "driver");
                            map.put("device_id", device_id);
                            map.put("platform", "android");
                            map.put("app_version", getResources().getString(R.string.app_version));

                            shared_preferances.getvalue("token");
                            String push_code = shared_preferances.getvalue("PUSH_TOKEN");
                            // The push token is added only when one has been stored, so the login
                            // body may lack that key.
                            if(push_code!=null) {
                                map.put("push_token", push_code);
                            }

                            common_class.Callback_retro("auth","login",map,0,"POST");
                        }
                }
            }
            else if (endpoint != null) {
                    if (endpoint.equals("today_trucks")) {
                        System.out.println("Metertype purpose 0");
                        if (response.isSuccessful()) {


                            try {
                                JSONObject object=obj.getJSONObject("data");
                                // A data.message of "No Trucks" means there is no truck; only that
                                // exact text shows a toast and hides the loader.
                                if(object.has("message")){
                                    String error_msg=object.getString("message");

                                    if (error_msg != null) {

                                        if (error_msg.equals("No Trucks")) {
                                            Toast.makeText(getApplicationContext(), ""+error_msg, Toast.LENGTH_SHORT).show();
                                            common_class.HideLoading();
                                        }

                                    }
                                }else {

                                    shared_preferances.save("single_truck_details", obj.toString());
                                    shared_preferances.save("truck_details_new", obj.toString());
                                    // The reply is parsed back from the saved preference into
                                    // SingleTruckList so that truck_id can be extracted and
                                    // stored.
                                    SingleTruckList singleTruckList = gson.fromJson(shared_preferances.getvalue("single_truck_details"), common_class.GettypeToken("singletrucklist"));
                                    int truckId = singleTruckList.getData().getTruckId();
                                    shared_preferances.save("truck_id", truckId);
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.clear();
                                    map.put("truck_id", truckId);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {

                            Toast.makeText(getApplicationContext(), ""+response.message(), Toast.LENGTH_SHORT).show();
                            common_class.HideLoading();
                        }

                    }else if (endpoint.equals("trucks_det")) {

                     // The loader is hidden before the success check, so it clears on both
                     // outcomes.
                     common_class.HideLoading();

                     if (response.isSuccessful()) {
                            shared_preferances.save("truck_details_new", obj.toString());

                            if (MainActivity.objAct != null && MainActivity.objAct.size() > 0) {
                                MainActivity.objAct.get(0).finish();
                            }
                            // The map screen is opened and this activity is finished, after any
                            // recorded MainActivity has been closed.
                            common_class.CommonIntentwithFinish(Map_Activity.class);

                        } else {
                            Toast.makeText(getApplicationContext(), ""+response.message(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        }

}
