/*
 * Shows a newly built fuel order, with its tank list and customer and company names read from
 * shared preferences, and lets the driver place it now, defer it to a pin-location screen, or
 * cancel back to the map screen. On creation it requests a cellular network binding, starts a
 * GoogleApiClient for the last known location (asking for permission first if needed), and loads
 * the cached delivery history. A resolved location is reverse-geocoded into the address fields
 * that placeOrder sends. The "place/order" reply arrives in connectService, which stores the order
 * id and asset ids, prepends a new delivery to the cached history, finishes the tracked activities
 * and opens the Order screen.
 */
package com.zennebex.intellitankdriver.Activity.Add_new_Delivery;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Adapters.Adatper_Tank_NewOrder;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Deliveries.Tank;
import com.zennebex.intellitankdriver.Pojo.Deliveries.TankDetails;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveriesSerializable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class showOrderActivity extends AppCompatActivity implements InterconnectRetro, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    AppCompatButton btn_now,btn_later;
    LinearLayout linear_customer,linear_company;
    AppCompatTextView txt_cancel,txt_customer,txt_company;
    /**
     * Order being shown, parsed by getValues from the "tank_Details" preference; it stays null
     * when nothing is stored, and then the tank list and name rows are left unset.
     */
    TankDetails objDetails=null;
    List<Tank> tankList;
    /**
     * Asset ids returned by the server for the placed order, in response order; getAssetDetalis
     * pairs them with tanks by index.
     */
    List<Integer> asset_details=null;
    RecyclerView recyler_tank;
    Adatper_Tank_NewOrder objAdapter;
    Common_class objCommonClass;
    Shared_Preferances objSharedPref;
    /**
     * order_id comes from the server reply and is later parsed with Integer.parseInt; address is
     * null until getCurrentAddress resolves a location.
     */
    String order_id,address;
    /**
     * Cached delivery history from "fuelhistorynew"; saveDetails prepends the new delivery here
     * and the list is passed on to the Order screen.
     */
    List<DeliveryDetail> data=null;
    DeliveriesSerializable deliveriesSerializable;
    Location mLastLocation;
    GoogleApiClient mGoogleApiClient;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION=99;
    /**
     * Parts of the first geocoder result; each one can be null when the geocoder has no value for
     * it, and all stay null until a location is resolved.
     */
    String snd_locality,snd_subLocality,snd_state,snd_country,snd_postalCode,snd_adminarea,snd_subadminarea;
    private static NetworkRequest.Builder req;
    /**
     * Kept static, so it holds the manager from whichever instance most recently ran mobileWifi1;
     * onDestroy unregisters this instance's callback through it.
     */
    private static ConnectivityManager cm;
    private ConnectivityManager.NetworkCallback cc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_order);
        objSharedPref=new Shared_Preferances(this);
        objCommonClass=new Common_class(this,this);
        // Location and history lookups start before the views are bound; getValues must still run
        // before the objDetails block below, which depends on it.
        mobileWifi1();
        getCurrentLocationDetails();
        getAndShowdetails();
        linear_customer=findViewById(R.id.Id_neworder_linear_customer);
        linear_company=findViewById(R.id.Id_neworder_linear_company);
        txt_customer=findViewById(R.id.Id_neworder_txt_customer);
        txt_company=findViewById(R.id.Id_neworder_txt_company);
        txt_cancel=findViewById(R.id.Id_neworder_txt_cancel);
        txt_cancel.setPaintFlags(txt_cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btn_now=findViewById(R.id.Id_neworder_btn_now);
        btn_later=findViewById(R.id.Id_neworder_btn_later);

        btn_now.setOnClickListener(this);
        btn_later.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
        recyler_tank=findViewById(R.id.Id_neworder_recyler_tankdetails);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyler_tank.setLayoutManager(linearLayoutManager);
        getValues();
        if(objDetails!=null)
        {
            tankList=new ArrayList<>();
            if(objDetails.getTankList()!=null)
            {
                tankList.addAll(objDetails.getTankList());
                objAdapter=new Adatper_Tank_NewOrder(tankList);
                recyler_tank.setAdapter(objAdapter);
            }
            if(objDetails.getObjCustomerDetails()!=null)
            {
                if(objDetails.getObjCustomerDetails().getCompanyName()!=null)
                {
                    // The company row appears only for a non-empty name, though the text is set
                    // even when the name is empty.
                    if((objDetails.getObjCustomerDetails().getCompanyName().length()>0))
                    {
                        linear_company.setVisibility(View.VISIBLE);
                    }
                    txt_company.setText(objDetails.getObjCustomerDetails().getCompanyName());
                }
                // The customer row appears for any non-null name, including an empty one.
                if(objDetails.getObjCustomerDetails().getUserName()!=null){
                    linear_customer.setVisibility(View.VISIBLE);
                txt_customer.setText(objDetails.getObjCustomerDetails().getUserName());}
            }
        }
        // Registering here lets clearActivity finish this screen together with the other tracked
        // screens.
        if(Map_Activity.objAryAct!=null)
        {
            Map_Activity.objAryAct.add(this);
        }
    }

    private void getAndShowdetails() {
        if(objSharedPref.getvalue("fuelhistorynew")!=null){
            // The type token is resolved by Common_class for the "deliveries_new" key; data stays
            // null when no history is cached, which later stops saveDetails from writing history.
            deliveriesSerializable=objCommonClass.gson.fromJson(objSharedPref.getvalue("fuelhistorynew"),(objCommonClass.GettypeToken("deliveries_new")));
            data=deliveriesSerializable.getData().getDeliveryDetails();
        }
    }
    @Override
    public void onConnected(Bundle bundle) {
            // Either fine or coarse location permission lets the last location be read.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (lastLocation != null) {
                    // The loading indicator is hidden only once a location has actually been read.
                    if(objCommonClass!=null && objCommonClass.isloading())
                    {
                        objCommonClass.HideLoading();
                    }
                    System.out.println("ONCONNECRD CALLED ");
                    mLastLocation = lastLocation;
                    // getCurrentAddress also assigns address itself; its return value then
                    // overwrites it, so when the geocoder has no address line but has locality "A"
                    // and sub-locality "B", address becomes "A,B", and with neither it becomes
                    // null.
                    address=getCurrentAddress();
                }
            }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Hides the indicator so the screen is not left blocked while the location client is
        // suspended.
        if(objCommonClass!=null && objCommonClass.isloading())
        {
            objCommonClass.HideLoading();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if(objCommonClass!=null && objCommonClass.isloading())
        {
            objCommonClass.HideLoading();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    protected void onDestroy() {
        // Releases the location client and the network callback registered in mobileWifi1 before
        // the activity goes away.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        if (cc != null) {
            cm.unregisterNetworkCallback(cc);
        }
        super.onDestroy();
    }
    /**
     * Any earlier client is disconnected first, so the repeated calls from placeOrder do not leave
     * several live clients; the result arrives later in onConnected or onConnectionFailed.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient =new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }
    /**
     * When the GPS provider is off nothing is started here, so mLastLocation stays null until
     * placeOrder builds a client itself.
     */
    private void getCurrentLocationDetails() {
        if(isGPSEnabled(this)) {
            // Below API 23 location permissions are granted at install time, so the client is
            // built directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                } else {
                    buildGoogleApiClient();
                }
            } else {
                buildGoogleApiClient();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==MY_PERMISSIONS_REQUEST_LOCATION){
            // The client is built when either permission ends up granted.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                buildGoogleApiClient();
            }
        }
    }

    private void getValues() {
        // The stored JSON must match TankDetails; a missing key leaves objDetails null.
        Gson gson=new Gson();
        if(objSharedPref.getvalue("tank_Details")!=null)
        {
            objDetails=gson.fromJson(objSharedPref.getvalue("tank_Details"),new TypeToken<TankDetails>() {}.getType());
        }
    }
    @Override
    public void connectService(Response<ResponseBody> obj, JSONObject objJob, int status, String url, String type) {
        objCommonClass.HideLoading();
        if(objJob!=null)
        {
            // Only "place/order" replies are handled; any other url is ignored.
            switch (url) {
                case "place/order":
                    if(obj!=null)
                    {
                        if(obj.isSuccessful())
                        {
                            // Nothing is saved or opened unless the HTTP call succeeded and the
                            // body has "success" true with a "data" object.
                            if(objJob.has("success"))
                            {
                                try {
                                    if(objJob.getBoolean("success")){
                                        if(objJob.has("data")) {
                                            JSONObject objSub = objJob.getJSONObject("data");
                                            if(objSub!=null)
                                            {
                                                if(objSub.has("order_id")) {
                                                    if(objSub.getString("order_id")!=null){
                                                        order_id = objSub.getString("order_id");
                                                    }
                                                }
                                                if(objSub.has("asset_details")){
                                                    JSONArray objAsset=objSub.getJSONArray("asset_details");
                                                    if(objAsset!=null && objAsset.length()>0) {
                                                        asset_details=new ArrayList<>();
                                                        // Entries without an "id" are skipped, which moves
                                                        // later ids one position earlier when
                                                        // getAssetDetalis matches them to tanks by index.
                                                        for(int i=0; i<objAsset.length(); i++){
                                                            JSONObject objInternal=objAsset.getJSONObject(i);
                                                            if(objInternal.has("id")) {
                                                                asset_details.add(objInternal.getInt("id"));
                                                            }
                                                        }
                                                    }
                                                }
                                                // The history must be saved before navigating;
                                                // clearActivity finishes this activity too, but the
                                                // rest of this block still runs, so the Order screen
                                                // is started afterwards.
                                                saveDetails();
                                                clearActivity();
                                                Intent intent=new Intent(showOrderActivity.this,Order.class);
                                                if(data!=null) {
                                                    // Position "0" points at the delivery that
                                                    // saveDetails has just put at the front of data.
                                                    intent.putExtra("pos","0");
                                                    intent.putExtra("data", new Gson().toJson(data));
                                                }
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void saveDetails() {
        // Builds the local record of the just-placed order from the shown details, the current
        // location and the server ids.
        DeliveryDetail deliveryDetail=new DeliveryDetail();
        deliveryDetail.setAssetDetails(getAssetDetalis(objDetails.getTankList()));
        deliveryDetail.setCompanyName(objDetails.getObjCustomerDetails().getCompanyName());
        deliveryDetail.setCustomerName(objDetails.getObjCustomerDetails().getUserName());
        // From and to times both take the same current value, matching what placeOrder sent.
        deliveryDetail.setFromTime(objCommonClass.getDateTimeforOrderNew());
        deliveryDetail.setFullAddress(address);
        // Without a location the latitude and longitude are left unset on the record.
        if(mLastLocation!=null) {
            deliveryDetail.setLatitude(String.valueOf(mLastLocation.getLatitude()));
            deliveryDetail.setLongitude(String.valueOf(mLastLocation.getLongitude()));
        }
        deliveryDetail.setProcessDate(objCommonClass.getDateforOrderNew());
        deliveryDetail.setToTime(objCommonClass.getDateTimeforOrderNew());
        deliveryDetail.setOrderStatus("inprocess");
        if(order_id!=null){
            deliveryDetail.setOrderId(Integer.parseInt(order_id));
        }
        if(data!=null)
         {
             // Existing entries are shifted down; an empty list gets the
             // delivery appended.
             if(data.size()>0) {
                 data.add(0, deliveryDetail);
             }else {
                 data.add(deliveryDetail);
             }
             // deliveriesSerializable is set together with data in getAndShowdetails, so the
             // edited list is written back into the same parsed object.
             if(deliveriesSerializable!=null)
             {
                 deliveriesSerializable.getData().setDeliveryDetails(data);
             }
             // History is saved only when a cached history already existed; with no cached history
             // the new delivery is not stored locally.
             objSharedPref.save("fuelhistorynew",new Gson().toJson(deliveriesSerializable));
         }
    }

    /**
     * Returns one AssetDetail per tank in tank order, an empty list for an empty tank list, and
     * null for a null one; the i-th returned id goes to the i-th tank, so with three tanks and two
     * ids the third tank gets no asset id.
     */
    private List<AssetDetail> getAssetDetalis(List<Tank> tankList) {
        List<AssetDetail> tankAssetList=new ArrayList<>();
        if(tankList!=null)
        {
            if(tankList.size()>0)
            {
                for(int i=0; i<tankList.size();i++){
                    Tank obj=tankList.get(i);
                    AssetDetail asset_details=new AssetDetail();
                    // Tank values are copied only when the server returned asset ids; otherwise
                    // each AssetDetail is added with its default values.
                    if(this.asset_details!=null)
                {
                    if(this.asset_details.size()>i){
                        asset_details.setAssetId(this.asset_details.get(i));
                    }
                    asset_details.setRequestedUnits(Float.valueOf(obj.getAmount()));
                    asset_details.setLiquidId(obj.getLiquid_id());
                    asset_details.setLiquidName(obj.getLiquid());
                    asset_details.setLiquidType(obj.getUnit_type());
                    asset_details.setAssetStatus("scheduled");
                    asset_details.setComments(obj.getComment());
                    asset_details.setOrderfrom("New_order_add");
                    asset_details.setUnitSymbol(obj.getUnit_symbol());
                    if (order_id != null) {
                        asset_details.setOrderId(Integer.parseInt(order_id));
                    }
                }
                    tankAssetList.add(asset_details);
                }
            }
        }else
        {
            tankAssetList=null;
        }
        return tankAssetList;
    }

    @Override
    public void onBackPressed() {
        clearActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Id_neworder_btn_now:
                if(objCommonClass.isOnline()) {
                    placeOrder();
                }else
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.NOinternettext),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.Id_neworder_btn_later:
                if(objCommonClass.isOnline()) {
                    Intent ii = new Intent(this, Pin_location.class);
                    // The later path hands the whole order to Pin_location as JSON; nothing is
                    // sent to the server from here.
                    if (objDetails != null)
                        ii.putExtra("objDet", new Gson().toJson(objDetails));
                    startActivity(ii);
                }else
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.NOinternettext),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.Id_neworder_txt_cancel:
                if(objCommonClass.isOnline()) {
                    showNewOrderDialog();
                }else
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.NOinternettext),Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }
    /**
     * Confirms cancelling the order; YES closes this screen and opens Map_Activity with the
     * "direct_to_delivery_page" extra, and NO only closes the dialog.
     */
    private void showNewOrderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(showOrderActivity.this,R.style.MyAlertDialogStyle);
        Spannable wordtoSpan = new SpannableString("Cancel order");
        wordtoSpan.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.route_color)), 0, wordtoSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // change color of text
        builder.setTitle(wordtoSpan);
        builder.setMessage(getResources().getString(R.string.newOrderDlg_content_cancel));
        builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
                Intent ui=new Intent(showOrderActivity.this,Map_Activity.class);
                ui.putExtra("direct_to_delivery_page","YES");
                startActivity(ui);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The message view and the buttons exist only after show(), so the text sizes are applied
        // afterwards.
        TextView textView = alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(17);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);
    }
    private void placeOrder() {
        // Without a location the client is rebuilt and the driver must tap again once onConnected
        // has stored one.
        if(mLastLocation==null)
        {
            buildGoogleApiClient();
            Toast.makeText(getApplicationContext(),"Unable to get location",Toast.LENGTH_SHORT).show();
            return;
        }
                Map<String, Object> map = new HashMap<>();
                // objDetails and its customer details must be non-null here; the order map is
                // built from them.
                map.put("customer_id", objDetails.getObjCustomerDetails().getUserId());
                map.put("process_date", objCommonClass.getDateforOrderNew());
                map.put("from_time", objCommonClass.getDateTimeforOrderNew());
                map.put("to_time", objCommonClass.getDateTimeforOrderNew());
                map.put("address", address);
                map.put("no_of_assets", objDetails.getCount());
                // The tank list goes in as a JSON string inside the form map, not as nested
                // objects.
                map.put("asset_details", new Gson().toJson(objDetails.getTankList()));
                map.put("truck_id", objSharedPref.getvalue_int("truck_id"));
                // A fixed "2" delivery flag is sent for orders placed from this screen.
                map.put("delivery_flag","2");
                map.put("latitude",mLastLocation.getLatitude());
                map.put("longitude",mLastLocation.getLongitude());
                map.put("city",snd_locality);
                // County falls back to the city name when the geocoder gave no sub-admin area.
                if(snd_subadminarea!=null) {
                    map.put("county", snd_subadminarea);
                }else
                {
                    map.put("county", snd_locality);
                }
                map.put("state",snd_state);
                map.put("country",snd_country);
                map.put("postal_code",snd_postalCode);
                // The device time zone id, such as "Europe/Berlin", is sent so the server can read
                // the local from and to times.
                TimeZone tz = TimeZone.getDefault();
                 if(tz!=null) {
                     map.put("time_zone", tz.getID());
                 }
                objCommonClass.showload(this);
                // The reply comes back through connectService with url "place/order".
                objCommonClass.Callback_retro("app", "place/order", map, 0, "POST");
    }
    /**
     * Only the GPS provider is checked, so a device with only network location enabled counts as
     * disabled.
     */
    public boolean isGPSEnabled(Context mContext)
    {
        LocationManager lm = (LocationManager) mContext.getSystemService(
                Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(
                LocationManager.GPS_PROVIDER);
    }
    /**
     * Reverse-geocodes mLastLocation into one result, assigns address and the snd_ fields as a
     * side effect, and returns the address line, else "locality,subLocality", else null; any
     * exception from the geocoder shows a toast and returns null.
     */
    public String getCurrentAddress() {
        Location location = mLastLocation;
        Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
        // mLastLocation must be non-null here; onConnected calls this only after storing a
        // location.
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses.size() > 0 ) {
                address = addresses.get(0).getAddressLine(0);
                //Extracting the data from the location
                snd_locality=addresses.get(0).getLocality();
                snd_subLocality=addresses.get(0).getSubLocality();
                snd_state=addresses.get(0).getAdminArea();
                snd_country=addresses.get(0).getCountryName();
                snd_postalCode=addresses.get(0).getPostalCode();
                // The state and the admin area are both taken from getAdminArea, so they always
                // hold the same value.
                snd_adminarea=addresses.get(0).getAdminArea();
                snd_subadminarea=addresses.get(0).getSubAdminArea();
                if(address!=null){
                    return address;
                }else if(snd_subLocality!=null){
                    return snd_locality+","+snd_subLocality;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"Unable to get location",Toast.LENGTH_SHORT).show();
        }

        return null;
    }
    /**
     * Finishes every activity in the shared Map_Activity list, including this one since onCreate
     * added it; entries are not removed from the list here.
     */
    private void clearActivity() {
        if(Map_Activity.objAryAct!=null && Map_Activity.objAryAct.size()>0) {
            for(int i=0; i<Map_Activity.objAryAct.size(); i++) {
                Map_Activity.objAryAct.get(i).finish();
            }
        }
    }
    /**
     * Requests a cellular network with internet capability and, once one is available, binds the
     * whole process to it so later connections use that network; the callback is unregistered in
     * onDestroy.
     */
    public void mobileWifi1(){
        System.out.println("nooooo mobilewifi common splas : 1");
        cm = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        req =  new NetworkRequest.Builder();
        req.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        req.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        cc= new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                System.out.println("PUSH_TOKEN_CHECK 2 nooooo mobilewifi common splas 1");
                cm.bindProcessToNetwork(network);
            }
        };
        cm.requestNetwork(req.build(),cc);

    }

}
