/*
 * Signs a driver up with an invitation code in two chained requests made through
 * Common_class.Callback_retro, whose results come back to connectService tagged with the screen
 * key and url passed in. Submitting a non-empty code first POSTs device/register with device
 * details and the push token read at creation. A successful register response saves the access
 * token, sets Splash_screen.device_registrer and POSTs app/verify/invite with the code. The invite
 * response either opens Signup_register with the returned user fields, finishing this screen, or
 * shows the server's error message.
 */
package com.zennebex.intellitankdriver.Activity.Signup;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Device_Register.DeviceRegister;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;
import com.zennebex.intellitankdriver.Splashscreen.Splash_screen;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Signup extends AppCompatActivity implements View.OnClickListener, InterconnectRetro {
    Toolbar toolbar;
    Common_class common_class;
    Shared_Preferances shared_preferances;
    /**
     * Reused for both requests and cleared before each fill, so register keys such as device_id
     * never reach verify/invite.
     */
    HashMap<String, Object> map = new HashMap<>();
    /**
     * invitation_code is captured at submit time and reused in the second request, which is sent
     * later from connectService.
     */
    String URL, fcm, token, invitation_code;
    AppCompatButton submit;
    EditText invitation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        URL = getResources().getString(R.string.URL);
        common_class = new Common_class(this, this);
        shared_preferances = new Shared_Preferances(this);
        toolbar = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        invitation = findViewById(R.id.invitation);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        if (getSupportActionBar() != null) {
            toolbar_title.setText(getResources().getString(R.string.signingup));
            toolbar_title.setTypeface(null, Typeface.BOLD);

        }
        // Read once here, so a push token saved after this screen opens is not sent.
        this.fcm = shared_preferances.getvalue("PUSH_TOKEN");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                invitation_code = invitation.getText().toString();
                // An empty field sends nothing: the loader is hidden and a toast asks for the
                // code.
                if (invitation_code.length() > 0) {
                    String app_type = getResources().getString(R.string.apptype);
                    String platform = getResources().getString(R.string.platform);
                    String app_version = getResources().getString(R.string.app_version);
                    String device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    map.clear();
                    map.put("app_type", app_type);
                    map.put("device_id", device_id);
                    map.put("platform", platform);
                    map.put("app_version", app_version);
                    String devicename = Build.MODEL;
                    map.put("device_name", devicename);
                    map.put("push_token", this.fcm);
                    // The request is started before the loader is shown, and only the
                    // verify/invite branch of connectService calls HideLoading.
                    common_class.Callback_retro("device", "register", map, 0, "POST");
                    common_class.showload(this);

                } else {
                    common_class.HideLoading();
                    Toast.makeText(this, "Please enter the invitation code", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar back arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void connectService(Response<ResponseBody> response, JSONObject jsonObject, int serviceId, String url, String screen_key) {
        // Responses are routed first by screen_key and then by url, matching the two strings given
        // to Callback_retro.
        if (screen_key != null) {
            if (screen_key.equals("device")) {
                if (url != null && url.equals("register")) {
                    if (response.isSuccessful()) {
                        DeviceRegister register = common_class.gson.fromJson(jsonObject.toString(), common_class.GettypeToken("DeviceRegister"));
                        if (register != null) {
                            String assessToken = register.getData().getAccessToken();
                            this.token = assessToken;
                            // The access token is stored under "token" before verify/invite is
                            // sent, so it is already in preferences when the second request goes
                            // out.
                            shared_preferances.save("token", assessToken);
                            Splash_screen.device_registrer = true;
                            map.clear();
                            map.put("driver_type","company_driver");
                            // driver_type is fixed and user_ssn is sent empty; only invite_code
                            // comes from the user.
                            map.put("user_ssn", "");
                            map.put("invite_code", invitation_code);
                            // Replaces the raw token assigned to this field above with the "BEARER
                            // "-prefixed form read back from preferences.
                            this.token = "BEARER "+shared_preferances.getvalue("token");
                            common_class.Callback_retro("app","verify/invite",map,0,"POST");

                        }
                    }
                }
            }else if (screen_key.equals("app")){
                if (url !=null && url.equals("verify/invite")){
                    if (jsonObject != null){
                        // The loader is hidden as soon as any invite body arrives, whatever its
                        // success value.
                        common_class.HideLoading();
                        try {
                            String status = jsonObject.getString("success");
                            // getString turns a JSON boolean true into the text "true", so this
                            // comparison works whether the server sends a boolean or a string.
                            if (status.equals("true")) {
                                JSONObject userdetailsobj = jsonObject.getJSONObject("data");
                                String user_id = userdetailsobj.getString("user_id");
                                String first_name = userdetailsobj.getString("first_name");
                                String last_name = userdetailsobj.getString("last_name");
                                String phone_prefix = userdetailsobj.getString("phone_prefix");
                                String phone_no = userdetailsobj.getString("phone_no");
                                String email = userdetailsobj.getString("email");
                                String license_no = userdetailsobj.getString("license_no");
                                String membership_id = userdetailsobj.getString("membership_id");
                                // The code passed on is read again from the EditText, so an edit
                                // made while the requests ran would differ from the
                                // invitation_code sent to the server.
                                common_class.CommonIntentwithFinishputextra_1(Signup_register.class, user_id, first_name, last_name, phone_prefix, phone_no, email, license_no, membership_id,invitation.getText().toString());

                            } else {
                                common_class.HideLoading();
                                // A success value other than "true" or "false" leaves the screen
                                // as it is, with no message.
                                if (status.equals("false")) {
                                    String error = jsonObject.getString("error_msg");
                                    Toast.makeText(this, ""+error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                }
            }
        }


    }
}
