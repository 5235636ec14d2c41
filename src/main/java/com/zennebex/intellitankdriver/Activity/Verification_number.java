/*
 * Collects a six-digit one-time code in six single-character fields and drives the chain of
 * requests that completes driver signup and logs in. onCreate reads the contact details and
 * password from the intent extras, wires automatic focus advance between fields and immediately
 * requests a code; the resend button repeats that request. Submitting joins the digits and posts
 * "verify/otp", and connectService then dispatches on the service name and endpoint path: a
 * verified code leads to "confirm/driver", then "auth"/"login", then "driver/detail", which stores
 * the driver data and opens Map_Activity. Each step is started only from the previous step's
 * response, so the order is fixed by these callbacks, and the loading indicator shown at submit is
 * hidden at the last step or at several failure points.
 */
package com.zennebex.intellitankdriver.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.zennebex.intellitankdriver.Activity.Signup.Signup_register;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Verification_number extends AppCompatActivity implements View.OnClickListener, InterconnectRetro {
    Bundle bundle;
    AppCompatButton resend_otp, num_submit;
    /**
     * Filled from the intent extras; email and password are reused for the automatic login after
     * the driver is confirmed.
     */
    String URL, phone_prefix, phone_no, email, user_id, password;
    Common_class common_class;
    AppCompatEditText num1, num2, num3, num4, num5, num6;
    Toolbar toolbar;
    Shared_Preferances shared_preferances;
    /**
     * Shared request body used by vali and by the confirm/driver branch, which clears it before
     * building the login body; sendOtp builds its own local map instead.
     */
    HashMap<String, Object> map = new HashMap<>();
    /**
     * Digits captured at submit time, in field order.
     */
    String number1, number2, number3, number4, number5, number6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_number);
        URL = getResources().getString(R.string.URL);
        common_class = new Common_class(this, this);
        shared_preferances = new Shared_Preferances(this);
        toolbar = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        resend_otp = findViewById(R.id.resend_otp);
        num_submit = findViewById(R.id.verify_submit);
        resend_otp.setOnClickListener(this);
        num_submit.setOnClickListener(this);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        num1 = findViewById(R.id.num1);
        num2 = findViewById(R.id.num2);
        num3 = findViewById(R.id.num3);
        num4 = findViewById(R.id.num4);
        num5 = findViewById(R.id.num5);
        num6 = findViewById(R.id.num6);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            phone_prefix = bundle.getString("phone_prefix");
            phone_no = bundle.getString("phone_no");
            email = bundle.getString("email");
            user_id = bundle.getString("user_id");
            password = bundle.getString("password");
        }
        if (getSupportActionBar() != null) {
            toolbar_title.setText(getResources().getString(R.string.numverification));
            toolbar_title.setTypeface(null, Typeface.BOLD);
        }
        // Move focus to the next digit field once a digit has been entered
        num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (num1.getText().toString().length() == 1) {
                    num2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        num2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (num2.getText().toString().length() == 1) {
                    num3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        num3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (num3.getText().toString().length() == 1) {

                    num4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        num4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (num4.getText().toString().length() == 1) {
                    num5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        num5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (num5.getText().toString().length() == 1) {
                    num6.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A code is requested as soon as the screen opens, without waiting for the user.
        sendOtp();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_otp:
                sendOtp();
                break;
            case R.id.verify_submit:
                 {
                    // The keyboard is hidden only when some view has focus.
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    vali();
                }
                break;
        }
    }

    private void sendOtp() {
        // All six fields are emptied and focus returns to the first, so digits from an earlier
        // code cannot be submitted with a new one.
        num1.getText().clear();
        num2.getText().clear();
        num3.getText().clear();
        num4.getText().clear();
        num5.getText().clear();
        num6.getText().clear();
        num1.requestFocus();
        String token = shared_preferances.getvalue("token");
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("user_type", "driver");
        map.put("phone_no", phone_no);
        // The prefix is normalised by removing "+" and all whitespace, e.g. "+1 " becomes "1".
        map.put("phone_prefix", phone_prefix.replace("+", "").replaceAll("\\s+", ""));
        map.put("email", email);
        map.put("user_id", user_id);
        // The invite code comes from a static field of Signup_register, so the signup screen must
        // have set it before this screen opens.
        map.put("invite_code", Signup_register.invite_code);
        // Unlike the verify path, no loading indicator is shown for this request.
        common_class.Callback_retro("app", "request/otp", map, 0, "POST");
    }

    public void vali() {
        String num_1 = num1.getText().toString();
        String num_2 = num2.getText().toString();
        String num_3 = num3.getText().toString();
        String num_4 = num4.getText().toString();
        String num_5 = num5.getText().toString();
        String num_6 = num6.getText().toString();
        // Any empty field stops submission with a toast and sends nothing.
        if (num_1.equalsIgnoreCase("") || num_2.equalsIgnoreCase("") || num_3.equalsIgnoreCase("") || num_4.equalsIgnoreCase("") || num_5.equalsIgnoreCase("") || num_6.equalsIgnoreCase("")) {
            Toast.makeText(Verification_number.this, "Please enter the verification code.", Toast.LENGTH_SHORT).show();
        } else {
                common_class.showload(Verification_number.this);
                number1 = num1.getText().toString();
                number2 = num2.getText().toString();
                number3 = num3.getText().toString();
                number4 = num4.getText().toString();
                number5 = num5.getText().toString();
                number6 = num6.getText().toString();
                // Digits are joined in field order, e.g. 1,2,3,4,5,6 gives "123456".
                String verificationcode = number1 + "" + number2 + "" + number3 + "" + number4 + "" + number5 + "" + number6;
                map.put("otp_code", verificationcode);
                map.put("user_id", user_id);
                map.put("user_type", "driver");
                map.put("invite_code", Signup_register.invite_code);
                String token = shared_preferances.getvalue("token");
                common_class.Callback_retro("app", "verify/otp", map, 0, "POST");
        }
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject josnObjectRes, int i, String message, String nameserve) {
        // Responses without a parsed JSON body are ignored here.
        if (josnObjectRes != null) {
            if (nameserve.equals("app")) {
                if (message != null) {
                    // The message carries the endpoint path of the request, which identifies which
                    // step of the chain has answered.
                    if (message.equals("verify/otp")) {
                        try {
                            // A "data" object is the success test: if it is missing, getJSONObject
                            // throws and the catch reports verification failure.
                            JSONObject jsonObject = josnObjectRes.getJSONObject("data");

                            // Confirmation sends the registration data held in the static
                            // Signup_register.map, not anything collected on this screen.
                            common_class.Callback_retro("app", "confirm/driver", Signup_register.map, 0, "POST");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            common_class.HideLoading();
                            Toast.makeText(getApplicationContext(), "Verification failed", Toast.LENGTH_SHORT).show();
                        }

                    } else if (message.equals("confirm/driver")) {
                        if (response.isSuccessful()) {
                            // The device's ANDROID_ID is sent as device_id in the login body.
                            @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            map.clear();
                            map.put("email", email);
                            map.put("password", password);
                            map.put("app_type", "driver");
                            map.put("device_id", android_id);
                            map.put("platform", "android");
                            map.put("app_version", getResources().getString(R.string.app_version));
                            String token = shared_preferances.getvalue("token");
                            String push_token = shared_preferances.getvalue("PUSH_TOKEN");
                            // The push token is added only if one has already been saved.
                            if (push_token != null) {
                                map.put("push_token", push_token);
                            }
                            // Login goes to the "auth" service, so its answer arrives in the auth
                            // branch below rather than in the "app" branch.
                            common_class.Callback_retro("auth", "login", map, 0, "POST");
                        } else {
                            common_class.HideLoading();
                            Toast.makeText(getApplicationContext(), "Registration failed", Toast.LENGTH_SHORT).show();
                        }

                    } else if (message.equals("driver/detail")) {
                        common_class.HideLoading();
                        if (response.isSuccessful()) {
                            // The whole driver detail response is stored as a string under
                            // "driverdetails" before any field is read.
                            shared_preferances.save("driverdetails", josnObjectRes.toString());
                            try {
                                JSONObject data = josnObjectRes.getJSONObject("data");
                                // If MainActivity.objAct holds any activity, its first entry is
                                // finished before Map_Activity is opened and this screen finishes.
                                if (MainActivity.objAct != null) {
                                    if (MainActivity.objAct.size() > 0) {
                                        MainActivity.objAct.get(0).finish();
                                    }
                                }
                                common_class.CommonIntentwithFinish(Map_Activity.class);

                                // These reads run after navigation has started, so a missing
                                // manager field only skips saving the number. The saved value is
                                // prefix and number joined, e.g. "44" and "7000" give "447000".
                                String manager_phone_no = data.getString("manager_phone_no");
                                String manager_phone_prefix = data.getString("manager_phone_prefix");
                                shared_preferances.save("manager_phone_no", manager_phone_prefix + manager_phone_no);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // On failure, the error body is parsed for its "error_msg" field.
                                JSONObject respObj = new JSONObject(response.errorBody().string());
                                String msg_txt = respObj.getString("error_msg");


                                if (msg_txt != null) {
                                    if (msg_txt.equals("No Trucks")) {
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

            } else if (nameserve.equals("verify_otp")) {
                try {
                    JSONObject jsonObject = josnObjectRes.getJSONObject("data");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (nameserve.equals("auth")) {
                if (message.equals("login")) {
                    if (response.isSuccessful()) {
                        try {
                            // The full login response is stored before the access token is
                            // extracted from its "data" object.
                            shared_preferances.save("logininfo", josnObjectRes.toString());
                            JSONObject jsonObject = josnObjectRes.getJSONObject("data");
                            String access_token = jsonObject.getString("access_token");
                            // The token is saved before driver/detail is requested, so it is
                            // already stored when that call is made.
                            shared_preferances.save("token", access_token);
                            common_class.Callback_retro("app", "driver/detail", null, 0, "POST");


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        common_class.HideLoading();
                        // On login failure the HTTP reason phrase from the response is shown.
                        Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
