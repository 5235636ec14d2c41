/*
 * Collects a new customer's details, validates them and posts them to the "customer/new" endpoint,
 * then opens Deliveries for the created customer. A save click runs an online check, then
 * validateDetails. That builds a map keyed by each field's tag through isAllDataFilled and
 * isDataFilled, adds the phone prefixes, and hands the map to callApi. callApi adds the type, the
 * coordinates and the country codes and sends the request through Common_class. The reply returns
 * in connectService, which calls passIntent on success. The Places autocomplete fills the address,
 * lat and lng, and the Selectcountry results fill the prefixes and country codes; the checkbox
 * switches between individual and company mode, which changes both the visible section and the
 * checks run.
 */
package com.zennebex.intellitankdriver.Activity.Add_new_Delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Flags_Adapter.Selectcountry;
import com.zennebex.intellitankdriver.Pojo.CustomerList.Datum;
import com.zennebex.intellitankdriver.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Also serves as the network callback that Common_class reports to (connectService), and as the
 * listener for clicks, the company checkbox and the GoogleApiClient connection events.
 */
public class AddCustomer extends AppCompatActivity implements InterconnectRetro, View.OnClickListener, CompoundButton.OnCheckedChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    AppCompatEditText edt_firstName, edt_email, edt_phoneprefix, edt_phoneNumber, edt_phoneprefix2;
    AppCompatEditText  edt_companyName, edt_companyEmail, edt_companyPhoneNumber, edt_address;
    LinearLayout linear_company;
    AppCompatButton btn_save, btn_cancel;
    AppCompatCheckBox chkbox;
    Common_class objCommonRef;
    /**
     * Dial and country codes from Selectcountry. The first pair belongs to the customer phone
     * (request 121) and the "2" pair to the company phone (request 131); the country codes stay
     * null until a country is picked.
     */
    String phonecode, phonecode2, countrycode, countrycode2;
    /**
     * Coordinates of the last place picked in the autocomplete; they keep Java's default 0.0 when
     * no place was chosen, and callApi sends them as they are.
     */
    double lat,lng;
    String address;
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Request code for the customer prefix picker; onClick starts that picker with the literal
     * 121, which must stay equal to this value for onActivityResult to match it.
     */
    final int REQUEST_CODE = 121;
    private static final int GOOGLE_API_CLIENT_ID = 0;
    GoogleApiClient mGoogleApiClient;
    Context context;
    /**
     * Set to true once a place is chosen in the autocomplete.
     */
    Boolean addressselected = false;
    private String TAG = AddCustomer.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);

        Toolbar toolbar1 = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar1);
        TextView title = (TextView) toolbar1.findViewById(R.id.toolbar_title);
        RelativeLayout lay_tool = (RelativeLayout) toolbar1.findViewById(R.id.lay_tool);

        String mapkey = getString(R.string.api1);

        // The Places SDK needs the key from resources; with an empty key onCreate returns here,
        // before any view below is bound.
        if (mapkey.isEmpty()) {
            return;
        }
        // Initialize the SDK
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), mapkey);
        }
        // Create a new Places client instance
        Places.createClient(this);

        // Initialize the AutocompleteSupportFragment.
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ADDRESS,Place.Field.LAT_LNG));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            // Copies the chosen place's address into the address field and keeps its coordinates
            // for callApi; when getLatLng is null the previous lat and lng are kept.
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                addressselected = true;
                address = place.getAddress();
                edt_address.setText(address);
                edt_address.clearFocus();
                if(place.getLatLng() != null){
                    lat = place.getLatLng().latitude;
                    lng = place.getLatLng().longitude;
                }


            }

            // A failed lookup is only logged, so the address field and coordinates keep their
            // earlier values.
            @Override
            public void onError(@NonNull Status status) {
                Log.i(TAG, "An error occurred: " + status);
            }
        });

        title.setBackgroundColor(getResources().getColor(R.color.white));
        lay_tool.setBackgroundColor(getResources().getColor(R.color.white));


        toolbar1.setNavigationIcon(R.mipmap.ic_blue_backicon);
        toolbar1.setBackgroundColor(getResources().getColor(R.color.white));

        if (getSupportActionBar() != null) {

            title.setText("Add new customer");

        }
        buildGoogleApiClient();


        objCommonRef = new Common_class(this, this);
        edt_firstName = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_firstName);
        edt_email = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_email);
        edt_phoneprefix = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_phoneprefix);
        edt_phoneNumber = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_phoneNumber);
        edt_phoneprefix2 = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_phoneprefix2);
        edt_companyName = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_companyName);
        edt_companyEmail = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_Compemail);
        edt_companyPhoneNumber = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_compPhoneNumber);
        edt_address = (AppCompatEditText) findViewById(R.id.Id_addCusto_edt_address);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.Id_pin_loc_edt_Address_2);

        edt_phoneprefix.setOnClickListener(this);
        edt_phoneprefix2.setOnClickListener(this);

        // The tags become request keys: isDataFilled stores each field's text under its tag, so
        // changing a tag changes the field name sent to customer/new.
        edt_firstName.setTag("first_name");
        edt_email.setTag("email");
        edt_phoneNumber.setTag("phone_no");
        edt_companyName.setTag("company_name");
        edt_companyEmail.setTag("company_email");
        edt_companyPhoneNumber.setTag("company_phone_no");
        edt_address.setTag("address");
        linear_company = (LinearLayout) findViewById(R.id.Id_addNewCusto_linear);
        btn_save = (AppCompatButton) findViewById(R.id.Id_addNewCusto_save);
        btn_cancel = (AppCompatButton) findViewById(R.id.Id_addNewCusto_cancel);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        chkbox = (AppCompatCheckBox) findViewById(R.id.Id_addCusto_chkbox);
        chkbox.setOnCheckedChangeListener(this);
    }

    /**
     * Builds a location-services client that is auto-managed by this activity under id 0; its
     * events go to onConnected, onConnectionSuspended and onConnectionFailed, which only log or
     * show a toast.
     */
    protected synchronized void buildGoogleApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.enableAutoManage(this, GOOGLE_API_CLIENT_ID, this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        mGoogleApiClient = builder.build();
        mGoogleApiClient.connect();
    }

    /**
     * Every menu item, including the toolbar's back arrow, simply closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Id_addNewCusto_cancel:
                finish();
                break;

            case R.id.Id_addNewCusto_save:

                // Validation, and so any request, runs only when Common_class reports a
                // connection.
                if(objCommonRef.isOnline()){
                    validateDetails();
                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.NOinternettext),Toast.LENGTH_SHORT).show();
                }

                break;


            // Both prefix fields open Selectcountry; the request code (121 or 131) tells
            // onActivityResult which prefix the picked country fills.
            case R.id.Id_addCusto_edt_phoneprefix:

                Intent in = new Intent(this, Selectcountry.class);
                startActivityForResult(in, 121);

                break;

            case R.id.Id_addCusto_edt_phoneprefix2:

                Intent in2 = new Intent(this, Selectcountry.class);
                startActivityForResult(in2, 131);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results other than RESULT_OK are ignored. Setting the prefix text also clears a "Field
        // is Required" error that validateDetails may have set on that field.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("phoneCode") && data.getExtras() != null) {

                    if (data.getExtras().getString("phoneCode") != null) {

                        phonecode = data.getExtras().getString("phoneCode");
                        edt_phoneprefix.setError(null);
                        edt_phoneprefix.setText(phonecode);
                    }
                    if (data.getExtras().getString("countryCode") != null) {

                        countrycode = data.getExtras().getString("countryCode");

                    }
                }


            }
        } else if (requestCode == 131) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("phoneCode") && data.getExtras() != null) {

                    if (data.getExtras().getString("phoneCode") != null) {

                        phonecode2 = data.getExtras().getString("phoneCode");
                        edt_phoneprefix2.setError(null);
                        edt_phoneprefix2.setText(phonecode2);
                    }
                    if (data.getExtras().getString("countryCode") != null) {

                        countrycode2 = data.getExtras().getString("countryCode");
                    }
                }
            }


        }

    }

    /**
     * Runs the checks in order and stops at the first failure, setting an error on that field;
     * only when every check passes does callApi run. isAllDataFilled returns null if any listed
     * field failed, which skips the rest. Prefixes are stored without "+" or whitespace, so "+ 12"
     * becomes "12".
     */
    private void validateDetails() {

        Map<String, Object> objData = new HashMap<>();
        objData = isAllDataFilled();

        if (objData != null) {
            if (edt_phoneprefix.getText().toString().length() == 0) {
                edt_phoneprefix.setError("Field is Required");

            } else {
                objData.put("phone_prefix", edt_phoneprefix.getText().toString().replace("+", "").replaceAll("\\s+", ""));

                if (edt_phoneNumber.getText().toString().length() == 0) {
                    edt_phoneNumber.setError("Field is Required");
                } else {
                    // Company mode also needs the company email, name, prefix and phone;
                    // individual customers go straight to callApi once their phone number is
                    // present.
                    if (chkbox.isChecked()) {
                        if (edt_companyEmail.getText().toString().length() == 0) {
                            edt_companyEmail.setError("Field is Required");

                        } else {
                            if (edt_companyName.getText().toString().length() == 0) {
                                edt_companyName.setError("Field is Required");

                            } else {

                                if (edt_phoneprefix2.getText().toString().length() == 0) {
                                    edt_phoneprefix2.setError("Field is Required");
                                } else {
                                    objData.put("company_phone_prefix", edt_phoneprefix2.getText().toString().replace("+", "").replaceAll("\\s+", ""));

                                    if (edt_companyPhoneNumber.getText().toString().length() == 0) {
                                        edt_companyPhoneNumber.setError("Field is Required");
                                    } else {

                                        // In the company branch callApi is reached only with a
                                        // non-empty address field.
                                        if (edt_address.getText().toString().length() == 0) {
                                            objData.put("address", edt_address.getText().toString());
                                        } else {
                                            callApi(objData);
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        callApi(objData);
                    }
                }
            }
        }
    }

    /**
     * Completes the request map with the customer type, the coordinates and the country codes,
     * then posts it to customer/new with request id 0; the reply returns through connectService.
     * In company mode the address is already in the map under the "address" tag from isDataFilled;
     * in individual mode it is added here, even when empty.
     */
    private void callApi(Map<String, Object> objData) {

        if (chkbox.isChecked()) {
            objData.put("location_field", "0");

            objData.put("create_type", "company");
            objData.put("company_country_code", countrycode2);
            objData.put("latitude", lat);
            objData.put("longitude", lng);

        } else {
            objData.put("create_type", "individual");
            objData.put("latitude", lat);
            objData.put("longitude", lng);
            objData.put("address", edt_address.getText().toString());
        }

        objData.put("country_code", countrycode);

        // The loader shown here is hidden in connectService when the reply arrives.
        objCommonRef.showload(this);
        objCommonRef.Callback_retro("operators", "customer/new", objData, 0, "POST");

    }


    /**
     * Only shows or hides the company section; which fields get checked is decided separately by
     * isAllDataFilled, which reads chkbox when save is pressed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.Id_addCusto_chkbox) {
            if (isChecked) {
                linear_company.setVisibility(View.VISIBLE);
            } else {
                linear_company.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Company mode checks seven fields (personal, company and address); individual mode checks
     * only name, email and phone.
     */
    private Map<String, Object> isAllDataFilled() {

        Map<String, Object> objValidation = null;

        if (chkbox.isChecked()) {
            objValidation = isDataFilled(new AppCompatEditText[]{edt_firstName, edt_email, edt_phoneNumber, edt_companyName, edt_companyEmail, edt_companyPhoneNumber, edt_address});
        } else {
            objValidation = isDataFilled(new AppCompatEditText[]{edt_firstName, edt_email, edt_phoneNumber});
        }
        return objValidation;
    }


    /**
     * Checks every listed field that is non-null and visible itself, so all failing fields show
     * their errors at once. After the first failure the map becomes null and stays null, so the
     * result is either every value keyed by tag or null.
     */
    private Map<String, Object> isDataFilled(AppCompatEditText[] edt_array) {

        Map<String, Object> objLogin = new HashMap<>();
        for (AppCompatEditText edtObject : edt_array) {
            if (edtObject != null && (edtObject.getVisibility() == View.VISIBLE)) {
                if (edtObject.getText().toString().length() == 0) {
                    edtObject.setError("Field Required");
                    objLogin = null;
                } else if (validation(edtObject)) {
                    // The null guard stops later valid fields from being written after an earlier
                    // field has failed.
                    if (objLogin != null)
                        objLogin.put(edtObject.getTag().toString(), edtObject.getText().toString());

                } else {
                    setError(edtObject);
                    objLogin = null;
                }
            }
        }
        return objLogin;
    }

    /**
     * Fields without a case here, such as the names and the address, pass as soon as they are
     * non-empty.
     */
    private boolean validation(AppCompatEditText appCompatEditText) {

        boolean status = true;
        if (appCompatEditText != null) {
            switch (appCompatEditText.getId()) {
                case R.id.Id_addCusto_edt_email:
                    status = isValidEmail(appCompatEditText.getText().toString());
                    break;
                case R.id.Id_addCusto_edt_phoneNumber:
                    status = isValidPhoneNumber(appCompatEditText.getText().toString());
                    break;
                case R.id.Id_addCusto_edt_compPhoneNumber:
                    status = isValidPhoneNumber(appCompatEditText.getText().toString());
                    break;
                case R.id.Id_addCusto_edt_Compemail:
                    status = isValidEmail(appCompatEditText.getText().toString());
                    break;
            }
        }
        return status;
    }


    /**
     * Sets the error text for a field that validation rejected, chosen by the field's view id.
     */
    private void setError(AppCompatEditText appCompatEditText) {

        switch (appCompatEditText.getId()) {
            case R.id.Id_addCusto_edt_email:
                appCompatEditText.setError("Invaild Email");
                break;
            case R.id.Id_addCusto_edt_phoneNumber:
                appCompatEditText.setError("Phone Number must be 10 digits");
                break;
            case R.id.Id_addCusto_edt_compPhoneNumber:
                appCompatEditText.setError("Phone Number must be 10 digits");
                break;
            case R.id.Id_addCusto_edt_Compemail:
                appCompatEditText.setError("Invaild Email");
                break;
            case R.id.Id_addCusto_edt_address:
                appCompatEditText.setError("Address Valid");
                break;
        }
    }

    /**
     * Only the length is checked: exactly 10 characters passes, while 9 or 11 fail.
     */
    private boolean isValidPhoneNumber(CharSequence target) {
        return target.toString().length() == 10;
    }

    /**
     * Uses Android's built-in EMAIL_ADDRESS pattern; empty text is rejected before the pattern
     * runs.
     */
    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Handles only customer/new replies. It hides the loader, then moves on only when "success" is
     * true, data.message equals "success" and data holds customer_id. Any other reply, or a JSON
     * error, leaves the user on the form with no message.
     */
    @Override
    public void connectService(Response<ResponseBody> response, JSONObject jsonObject, int i, String URL_Type, String module) {

        if (response != null) {

            switch (URL_Type) {

                case "customer/new":

                    objCommonRef.HideLoading();
                    if (jsonObject != null && jsonObject.has("success")) {

                        try {

                            if (jsonObject.getBoolean("success") && jsonObject.has("data")) {

                                JSONObject data = jsonObject.getJSONObject("data");

                                if (data != null && data.has("message")) {

                                    String Message = data.getString("message");

                                    switch (Message) {

                                        case "success":
                                            if (data.has("customer_id")) {

                                                passIntent(data.getInt("customer_id"));
                                            }
                                            break;
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;

            }

        }

    }

    /**
     * Builds the Datum that Deliveries reads: the id from the server plus the name, company name
     * and user type from the form. It is passed as JSON under "Datum", the same key
     * Add_new_Delivery uses for a customer picked from the list. The form is finished, so going
     * back from Deliveries does not return to it.
     */
    private void passIntent(Integer customer_id) {

        Datum datum = new Datum();

        if(chkbox.isChecked()){
            datum.setCompanyName(edt_companyName.getText().toString());
            datum.setUserType("Company user");
        }else{
            datum.setCompanyName("");
            datum.setUserType("Individual user");
        }

        datum.setUserId(customer_id);

        datum.setUserName(edt_firstName.getText().toString());

        finish();

        Intent intent = new Intent(this, Deliveries.class);
        intent.putExtra("Datum", new Gson().toJson(datum));
        startActivity(intent);
    }

    /**
     * Connection events are only logged; nothing on this screen waits for them.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i(TAG, "Google Places API connected.");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(TAG, "Google Places API connection suspended.");
    }

    /**
     * Besides logging, the failure is shown to the user along with the error code from the
     * ConnectionResult.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "Google Places API connection failed with error code: " + connectionResult.getErrorCode());


        Toast.makeText(this,
                "Google Places API connection failed with error code:" +
                        connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();

    }

}
