/*
 * Runs the driver signup form: fields are prefilled from the launching intent's extras, the phone
 * country picker updates the dialling prefix and flag, and submitting first runs vali() and only
 * then declaration(). declaration() copies the field values into fields, builds the request map
 * and opens Verification_number with the user id, email, phone text, prefix and hashed password.
 * phone_prefix is shared state: it is set from the extras in onCreate, replaced by
 * onActivityResult when a country is picked, and read by declaration(). connectService is the
 * network callback and leads to the same verification screen once a JSON response contains "data".
 */
package com.zennebex.intellitankdriver.Activity.Signup;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Verification_number;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Common_class.PhoneNumberTextWatcher;
import com.zennebex.intellitankdriver.Flags_Adapter.CountryPojo;
import com.zennebex.intellitankdriver.Flags_Adapter.Selectcountry;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Signup_register extends AppCompatActivity implements View.OnClickListener,
        InterconnectRetro {
    Bundle bundle;
    Intent intent;
    Toolbar toolbar;
    EditText firstname, lastname, phone_number, license_plate, password, confirm_password;
    EditText reg_email;
    AppCompatButton submit;
    DataBaseHelper dataBaseHelper;
    /**
     * The f_name to l_email group holds what declaration() copies from the form; name, last_name,
     * phone_no, email, license_no, user_id and membership_id hold the prefill values taken from
     * the extras.
     */
    String pass_word, f_name, l_name, p_number, l_plate, l_email, user_id, phone_no, last_name,
            name, email, license_no, membership_id, token, URL;
    Shared_Preferances shared_preferances;
    Common_class common_class;
    final int REQUEST_CODE = 121;
    ArrayList<CountryPojo> countryPojos = new ArrayList<>();
    /**
     * A new map is created and filled on each declaration() call; because it is static it stays
     * readable after this activity instance is gone.
     */
    public static HashMap<String, Object> map;
    ImageView iv_flag;
    /**
     * placestring holds the country code of the current country choice and invite_code comes from
     * the extras; both are static, so the last values are shared by every instance.
     */
    public static String placestring, invite_code;
    /**
     * Set to the phone code text of tv_flag; onActivityResult sets it to the picked phone code.
     */
    public static String code;
    /**
     * Comes from the extras and is replaced by the phone code returned from the country picker;
     * declaration() strips "+" and whitespace from it.
     */
    String phone_prefix;
    TextView tv_flag;
    LinearLayout country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_register);
        URL = getResources().getString(R.string.URL);
        common_class = new Common_class(this, this);
        shared_preferances = new Shared_Preferances(this);
        toolbar = (Toolbar) findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        firstname = (EditText) findViewById(R.id.firstname);
        lastname = (EditText) findViewById(R.id.lastname);
        phone_number = (EditText) findViewById(R.id.registerphonenumber);
        reg_email = (EditText) findViewById(R.id.reg_email);
        license_plate = (EditText) findViewById(R.id.licenseno);
        password = (EditText) findViewById(R.id.passeord);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        // Pressing Done on the last field runs the same check-then-submit path as the submit
        // button; returning false leaves the event unconsumed, so the keyboard's default Done
        // handling still runs.
        confirm_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (vali()) {
                        declaration();
                    }
                    handled = false;
                }
                return handled;
            }
        });


        submit = (AppCompatButton) findViewById(R.id.submit);
        submit.setOnClickListener(this);


        country = (LinearLayout) findViewById(R.id.country);
        country.setOnClickListener(this);
        dataBaseHelper = new DataBaseHelper(this);
        iv_flag = findViewById(R.id.iv_flag);
        iv_flag.setOnClickListener(this);

        if (getSupportActionBar() != null) {
            toolbar_title.setText(getResources().getString(R.string.signingup));
            toolbar_title.setTypeface(null, Typeface.BOLD);
        }

        // With no extras the prefill fields stay null, and setText(null) on an EditText shows an
        // empty field.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            user_id = bundle.getString("user_id");
            name = bundle.getString("name");
            last_name = bundle.getString("last_name");
            phone_prefix = bundle.getString("phone_prefix");
            phone_no = bundle.getString("phone_no");
            email = bundle.getString("email");
            license_no = bundle.getString("license_no");
            membership_id = bundle.getString("membership_id");
            invite_code = bundle.getString("invite_code");
        }

        firstname.setText(name);
        lastname.setText(last_name);
        phone_number.setText(phone_no);
        license_plate.setText(license_no);
        reg_email.setText(email);

        // The first entry of the returned list becomes the default phone code and country; an
        // empty list makes get(0) throw.
        countryPojos = dataBaseHelper.getCountries(String.valueOf(1));
        tv_flag = findViewById(R.id.tv_flag);
        // Reads the code text from the layout before it is replaced by the country list value on
        // the next line.
        code = tv_flag.getText().toString();
        tv_flag.setText(countryPojos.get(0).getPhoneCode());
        placestring = countryPojos.get(0).getCountryCode();
        tv_flag.setOnClickListener(this);
        try {
            // The country code lookup runs only when a prefix was passed in; entries are compared
            // after trimming both sides, so a passed " 44" matches an entry whose first field
            // trims to "44", and the first match wins.
            if (phone_prefix != null) {
                String countryCode = "";
                String phone_code = phone_prefix;
                String[] rl = getResources().getStringArray(R.array.CountryCodes);

                // each entry is "<phone prefix>,<country code>"
                for (int i = 0; i < rl.length; i++) {
                    String[] g = rl[i].split(",");
                    if (g[0].trim().equals(phone_code.trim())) {
                        countryCode = g[1];
                        break;
                    }
                }
                // The matched code is saved and, lowercased, names the asset "flags/<code>.png";
                // with no match the code stays empty and the asset open below fails into the
                // catch.
                shared_preferances.save("country_code", countryCode);
                String flag = new StringBuilder()
                        .append("flags/")
                        .append(countryCode.toLowerCase().concat(".png"))
                        .toString();
                Drawable d;
                // try-with-resources closes the asset stream once the drawable has been decoded.
                try (InputStream is = getAssets().open(flag)) {
                    d = Drawable.createFromStream(is, null);
                }

                iv_flag.setImageDrawable(d);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the phone code taken from the country list with the prefix from the extras.
        tv_flag.setText("+" + phone_prefix);

        // The watcher formats the number as it is typed; declaration() later keeps only its
        // digits.
        phone_number.addTextChangedListener(new PhoneNumberTextWatcher(phone_number));

    }

    /**
     * Call only after vali() returns true; the text of every field is copied at this moment, and
     * the loader is shown and then hidden within the same call, before the verification screen
     * opens.
     */
    public void declaration() {
        pass_word = password.getText().toString();
        f_name = firstname.getText().toString();
        l_name = lastname.getText().toString();
        p_number = phone_number.getText().toString();
        l_plate = license_plate.getText().toString();
        l_email = reg_email.getText().toString();

        map = new HashMap<>();

        if (!isFinishing()) {
            common_class.showload(this);
        }

        map.clear();
        token = "BEARER " + shared_preferances.getvalue("token");
        map.put("email", l_email);
        map.put("password", Common_class.SHA1(pass_word));
        map.put("first_name", f_name);
        map.put("last_name", l_name);
        // Every non-digit is removed, so "(555) 123-4567" is sent as "5551234567".
        map.put("phone_no", p_number.replaceAll("[^0-9]", ""));
        // "+ 44" becomes "44"; country_code below gets this same prefix value, not placestring.
        map.put("phone_prefix", phone_prefix.replace("+", "").replaceAll("\\s+", ""));
        map.put("license_no", l_plate);
        map.put("membership_id", membership_id);
        map.put("user_id", user_id);
        map.put("user_type", "driver");
        map.put("country_code", phone_prefix.replace("+", "").replaceAll("\\s+", ""));
        map.put("invite_code", invite_code);
        common_class.HideLoading();
        // The password goes to the next screen as the same SHA1 hash that was put in the map,
        // while the phone number is passed as the formatted text of the field.
        common_class.CommonIntentwithFinishputextra(Verification_number.class, user_id, l_email, p_number, phone_prefix, Common_class.SHA1(pass_word));


    }

    @Override
    public void onClick(View view) {
        // The country row, the flag image and the code text all open Selectcountry under
        // REQUEST_CODE; focus is cleared and the keypad hidden first, so the keyboard does not
        // stay over the picker.
        switch (view.getId()) {

            case R.id.country:
                phone_number.clearFocus();
                common_class.HideSofKeyPad();
                startActivityForResult(new Intent(Signup_register.this, Selectcountry.class), REQUEST_CODE);
                break;
            case R.id.iv_flag:

                common_class.HideSofKeyPad();
                phone_number.clearFocus();
                intent = new Intent(Signup_register.this, Selectcountry.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case R.id.submit:
                if (vali()) {
                    declaration();
                }
                break;

            case R.id.tv_flag:
                phone_number.clearFocus();
                common_class.HideSofKeyPad();
                intent = new Intent(Signup_register.this, Selectcountry.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;

        }

    }

    /**
     * Any menu item, including the toolbar back icon, closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for this request code, an OK result, and data that carries a
        // "phoneCode" extra; any other result leaves the current country unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data.hasExtra("phoneCode")) {
            tv_flag.setText(data.getExtras().getString("phoneCode"));
            String c_code = data.getExtras().getString("countryCode");

            code = tv_flag.getText().toString();
            // The picked phone code becomes the prefix that declaration() sends, so a later submit
            // uses the new country.
            phone_prefix = code;
            placestring = c_code;
            shared_preferances.save("country_code", c_code);
            try {
                // Here the returned countryCode goes into the asset name as given, without the
                // lowercasing done in onCreate.
                String flag = new StringBuilder()
                        .append("flags/")
                        .append(data.getExtras().getString("countryCode").concat(".png"))
                        .toString();
                Drawable d;
                try (InputStream is = getAssets().open(flag)) {
                    d = Drawable.createFromStream(is, null);
                }

                iv_flag.setImageDrawable(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    @Override
    public void connectService(Response<ResponseBody> response, JSONObject res, int responsecode, String result, String tag) {
        // A null res leaves the screen unchanged; otherwise both tag branches behave alike: a
        // missing "data" object throws JSONException, which is logged, and then no navigation
        // happens.
        if (res != null) {
            common_class.HideLoading();

            if (tag.equals("request_otp")) {
                try {
                    JSONObject object = res.getJSONObject("data");
                    common_class.CommonIntentwithFinishputextra(Verification_number.class, user_id, l_email, p_number, phone_prefix, Common_class.SHA1(pass_word));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object = res.getJSONObject("data");
                    common_class.CommonIntentwithFinishputextra(Verification_number.class, user_id, l_email, p_number, phone_prefix, Common_class.SHA1(pass_word));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

    }

    /**
     * Checks the fields top to bottom and stops at the first failure, showing its error and
     * focusing it: first name, email, email format, last name, phone, license, password, password
     * rule, confirmation, match. Emptiness is tested by comparison with "", so input made only of
     * spaces passes these checks.
     */
    public boolean vali() {
        if (firstname.getText().toString().equalsIgnoreCase("")) {
            firstname.setError(" Please enter your first name");
            firstname.requestFocus();
            return false;
        } else if (reg_email.getText().toString().equalsIgnoreCase("")) {
            reg_email.setError("Please enter the Email ");
            reg_email.requestFocus();
            return false;
        } else if (!isValidEmail(reg_email.getText().toString())) {
            reg_email.setError("Please enter valid email ");
            reg_email.requestFocus();
            return false;
        } else if (lastname.getText().toString().equalsIgnoreCase("")) {
            lastname.setError("Please enter your Last name ");
            lastname.requestFocus();
            return false;
        } else if (phone_number.getText().toString().equalsIgnoreCase("")) {
            phone_number.setError(" Please enter your Phone number");
            phone_number.requestFocus();
            return false;
        } else if (license_plate.getText().toString().equalsIgnoreCase("")) {
            license_plate.setError("Please enter your License number");
            license_plate.requestFocus();
            return false;
        } else if (password.getText().toString().equalsIgnoreCase("")) {
            password.setError("Please enter your Password");
            password.requestFocus();
            return false;
        } else if (!isValidPassword(password.getText().toString())) {
            password.setError("Your password must have: " +
                    "\nAt least 8 characters \nUppercase and lowercase letter \nAt least one number");
            password.requestFocus();
            return false;
        } else if (confirm_password.getText().toString().equalsIgnoreCase("")) {
            confirm_password.setError("Password is incorrect");
            confirm_password.requestFocus();
            return false;
        } else if (!Objects.equals(password.getText().toString(), confirm_password.getText().toString())) {
            confirm_password.setError(" Password is incorrect");
            confirm_password.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * An empty or null input returns false before the Android EMAIL_ADDRESS pattern is tried.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public boolean isValidPassword(final String password) {

        Pattern pattern;
        Matcher matcher;

        Boolean result = false;

        // The lookaheads require at least one digit, one lowercase and one uppercase letter, and
        // the whole string must be 8 to 50 characters: "Abcdefg1" passes, "abcdefg1" fails for
        // lack of an uppercase letter, and "Ab1" fails on length.
        final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,50})";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        if (matcher.matches()) {
            result = true;
        }

        return result;
    }

}
