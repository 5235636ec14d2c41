/*
 * Lets the driver type the amount delivered into one asset of an order, checks it against the tank
 * capacity passed in, and records it. Intent extras supply the order, asset, tank, liquid and
 * requested units, while the driver and truck ids come from shared preferences. On the keyboard
 * Done action, isValidAmount checks the entry, an amount below the requested units goes through
 * the req_gallons confirmation, and passdata then either posts asset/update when online or writes
 * the asset and tank level locally when offline. Online, connectService chains asset/update,
 * delivery/list and todays/truck, each response sending the next request, and the last one hands
 * the amount back through passData. The "updatedOrNot" preference is reset to "notupdated" on open
 * and becomes "updated" only when asset/update reports success.
 */
package com.zennebex.intellitankdriver.Activity.Manual_entry;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.Driver_details.LoginClassPojo;
import com.zennebex.intellitankdriver.Pojo.SingleTruckList.SingleTruckList;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Enter_amount extends AppCompatActivity implements InterconnectRetro {
    EditText amount;
    Toolbar toolbar;
    Bundle bundle;
    /**
     * Ids taken from the intent extras and the cached login; driveridstr and truckidstr are boxed
     * copies of driverid and truckid placed in the request body.
     */
    Integer order_id,tank_id,liquid_id,driveridstr,truckidstr;
    String comments,asset_id;
    Common_class common_class;
    Shared_Preferances shared_preferances;
    /**
     * Stays -1 when no "driverdetails" preference exists, and driveridstr then stays null.
     */
    int driverid = -1;
    int truckid;
    Gson gson;
    /**
     * Upper bound checked by isValidAmount; it stays 0 when no "capacity" extra arrives, so every
     * positive amount is then rejected.
     */
    float capacity = 0;
    String liquidname,req_units,unitsymbol,lcr_flag; //offline
    DataBaseHelper dataBaseHelper;
    String getAdded_new_asset_offline;
    int getAdded_temp_asset_id;
    /**
     * Body of the asset/update request, rebuilt on each passdata call with "asset_det" (a JSON
     * array string) and "order_id".
     */
    HashMap<String, Object> datamap = new HashMap<>();
    /**
     * Per-asset fields that passdata serialises into the single object inside "asset_det".
     */
    Map<String, Object> datamap_toadd = new HashMap<>();
    /**
     * Reused body for the delivery/list and todays/truck requests; it is cleared before each one.
     */
    HashMap<String, Object> map = new HashMap<>();
    List<Tank> Tank_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_enter_amount);
        toolbar=findViewById(R.id.newtoolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        setSupportActionBar(toolbar);
        System.out.println("check_meterandmanual : 5 enter oncreate");
        AppCompatImageView appCompatImageView = findViewById(R.id.Id_img_close);
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        appCompatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        amount = findViewById(R.id.enterpassword);
        // Accepts digits plus a sign and a decimal point, so "-5" or "." can still be typed;
        // isValidAmount rejects those.
        amount.setKeyListener(DigitsKeyListener.getInstance(true, true));
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit removes the error set by isValidAmount, so it disappears as soon as the
                // driver corrects the entry.
                amount.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        shared_preferances = new Shared_Preferances(getApplicationContext());
        // Responses come back through connectService
        common_class = new Common_class(this,this);
        gson = new Gson();

        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        // Asset update not yet sent
        shared_preferances.save("updatedOrNot","notupdated");
        if (getSupportActionBar() != null) {
            textView.setText("Enter Amount");
            textView.setTypeface(null, Typeface.BOLD);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(amount, InputMethodManager.SHOW_IMPLICIT);
        // Get login details and truck details
        if(shared_preferances.getvalue("driverdetails")!=null)
        {
            // The stored login JSON is parsed only to read the driver id; the truck id comes from
            // a separate int preference.
            LoginClassPojo datam = gson.fromJson(shared_preferances.getvalue("driverdetails"),common_class.GettypeToken("Datam"));
            driverid = datam.getData().getDriverId();
            truckid = shared_preferances.getvalue_int("truck_id");
            driveridstr =  driverid;
            truckidstr =  truckid;

        }
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // order_id, tank_id and liquid_id are required: a missing extra throws
            // NullPointerException and non-numeric text throws NumberFormatException, ending
            // onCreate.
            order_id = Integer.valueOf(Objects.requireNonNull(getIntent().getStringExtra("order_id")));
            if (getIntent().getStringExtra("asset_id") != null) {
                asset_id = getIntent().getStringExtra("asset_id");
            }
            tank_id = Integer.valueOf(Objects.requireNonNull(getIntent().getStringExtra("tank_id")));
            liquid_id = Integer.valueOf(Objects.requireNonNull(getIntent().getStringExtra("liquid_id")));
            liquidname = getIntent().getStringExtra("liquid_name");
            req_units=getIntent().getStringExtra("req_units");
            unitsymbol=getIntent().getStringExtra("unit_symbol");
            // String.valueOf turns a missing extra into the text "null" rather than a null
            // reference, so these two fields are non-null whenever extras exist.
            comments = String.valueOf(getIntent().getStringExtra("comments"));
            getAdded_new_asset_offline =String.valueOf(getIntent().getStringExtra("getAdded_new_asset_offline"));
            // The temporary asset id is kept only when positive; otherwise the field keeps its
            // default 0.
            if(getIntent().getIntExtra("getAdded_temp_asset_id",-1)>0){
                getAdded_temp_asset_id = getIntent().getIntExtra("getAdded_temp_asset_id",-1);
            }

            if (getIntent().getExtras().getString("capacity")!= null){
                capacity=Float.parseFloat(Objects.requireNonNull(getIntent().getExtras().getString("capacity")));
            }
        }

        amount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed; other editor actions return false
                // so the default behaviour runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(!isValidAmount()) {
                        return true;
                    }
                    else {
                        if (amount.getText().toString().length() > 0) {
                            float eAmount = Float.parseFloat(amount.getText().toString());
                            // Amounts at or above the requested units go straight through. Lower
                            // amounts need confirmation. req_units must parse as a number.
                            if (eAmount >= Float.parseFloat(req_units)) {
                                System.out.println("check_meterandmanual : 5 therw unitsi s 333333" + req_units + " " + amount.getText().toString() + " "+eAmount);
                                passdata();
                            } else {
                                System.out.println("check_meterandmanual : 5 therw unitsi s 33" + req_units + " " + amount.getText().toString() + " "+eAmount);
                                req_gallons();
                            }

                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Records the entered amount as the completed fill of this asset. Online, it sends one
     * asset/update request whose body holds the nine fields as a one-element JSON array string
     * under "asset_det", and the result reaches connectService. Offline, it writes the asset row
     * and order status to the database, lowers the tank level through UPdatetank_offline and
     * returns at once through passData.
     */
    private void passdata() {//for asset /update
       if(common_class.isOnline()) {
           System.out.println("check_meterandmanual : 5 passdata online");
           datamap_toadd.put("order_id", order_id);
           datamap_toadd.put("asset_id", asset_id);
           datamap_toadd.put("truck_id", truckidstr);
           datamap_toadd.put("tank_id", tank_id);
           datamap_toadd.put("liquid_id", liquid_id);
           datamap_toadd.put("filled_units", amount.getText().toString());
           datamap_toadd.put("driver_id", driveridstr);
           datamap_toadd.put("asset_status", "completed");
           datamap_toadd.put("lcr_flag", "0");
           // Copies every map entry into one JSONObject; put only fails on a null key or a
           // non-finite number, which these fixed keys make unlikely.
           Iterator it = datamap_toadd.entrySet().iterator();
           JSONArray Parray = new JSONArray();
           JSONObject jsonObject = new JSONObject();
           while (it.hasNext()) {
               System.out.println("check_meterandmanual : 5 passdata while");
               Map.Entry pair = (Map.Entry) it.next();
               try {
                   jsonObject.put(pair.getKey().toString(), pair.getValue());
               } catch (JSONException e) {
                   System.out.println("check_meterandmanual : 5 passdata catch " + e);
                   e.printStackTrace();
               }
           }
           Parray.put(jsonObject);
           datamap.clear();
           datamap.put("asset_det", Parray.toString());
           datamap.put("order_id", order_id);
           System.out.println("check)assetdetails "+ datamap_toadd );
           System.out.println("check_Hashmap_  2 :" + datamap);
           System.out.println("asset/updates 2: " + datamap.toString());
           // The loader stays up through the response chain and is hidden in the todays/truck
           // branch, or when asset/update does not succeed.
           common_class.showload(this);

           // Nothing more happens here: the rest of the flow continues in connectService when the
           // response arrives.
           common_class.Callback_retro("app", "asset/update", datamap, 0, "POST");
       }
       else{
           System.out.println("check_meterandmanual : 5 off");
           System.out.println("asset/updates 2.1: " + datamap.toString());
           float eAmount = Float.parseFloat(amount.getText().toString());
           // Chooses how the asset is stored offline: "true" means an asset added offline, stored
           // with asset id 0 and the temporary id; any other value, including the text "null",
           // uses the parsed asset_id and the "online" tag.
           if (getAdded_new_asset_offline !=null) {
               System.out.println("asset/updates 2.2: " + datamap.toString());
               if (getAdded_new_asset_offline.equals("true")) {
                   System.out.println("asset/updates 2.3: " + datamap.toString());
                   // Asset that was added while offline
                   dataBaseHelper.saveasset_details(order_id, 0,
                           liquid_id, req_units, liquidname, unitsymbol,"completed",
                           eAmount, eAmount,
                           eAmount, comments, tank_id, truckid, "offline", getAdded_temp_asset_id);
                   dataBaseHelper.UPdate_single_orderstatus(order_id,getAdded_temp_asset_id, eAmount,"offline");
                   UPdatetank_offline(tank_id, eAmount);
                   passData("completed");
               }
               else{
                   System.out.println("asset/updates 2.4: " + datamap.toString());
                   // Integer.parseInt(asset_id) throws when the "asset_id" extra was absent or
                   // non-numeric, since asset_id is then null or unparseable.
                   dataBaseHelper.saveasset_details(order_id, Integer.parseInt(asset_id),
                           liquid_id, req_units, liquidname, unitsymbol,"completed",
                           eAmount, eAmount,
                           eAmount, comments, tank_id, truckid, "online", 0);
                   dataBaseHelper.UPdate_single_orderstatus(order_id,Integer.parseInt(asset_id), eAmount,"online");
                   UPdatetank_offline(tank_id, eAmount);
                   passData("completed");
               }
           }
           else {
               System.out.println("asset/updates 2.5: " + datamap.toString());
               dataBaseHelper.saveasset_details(order_id, Integer.parseInt(asset_id),
                       liquid_id, req_units, liquidname, unitsymbol,"completed",
                       eAmount, eAmount,
                       eAmount, comments, tank_id, truckid, "online", 0);
               dataBaseHelper.UPdate_single_orderstatus(order_id,Integer.parseInt(asset_id), eAmount,"online");
               UPdatetank_offline(tank_id, eAmount);
               passData("completed");
           }
       }

    }

    /**
     * Shows the validation message; pressing OK clears the field so the driver types a fresh
     * amount.
     */
    private void showAlertAmount(String error_message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setMessage(error_message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                amount.setText("");
                amount.append("");
                dialog.cancel();
            }
        });
        builder.show();
    }


    /**
     * Confirmation for an amount below req_units: Continue records it through passdata, Edit
     * clears the field and keeps the screen open.
     */
    private void req_gallons() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setMessage("You have entered a lower amount than is requested. Do you want to continue or edit the amount?");
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                passdata();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                amount.setText("");
                amount.append("");
                dialog.cancel();
            }
        });
        builder.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's close navigation icon, just closes the screen
        // without a result.
        finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Hands the result back to the launching activity by reusing its own intent, adding "status"
     * and the entered text as "filled_units", and finishing with RESULT_OK.
     */
    private void passData(String status) {
        Intent a = getIntent();
        a.putExtra("status", status);
        a.putExtra("filled_units", amount.getText().toString());
        System.out.println("check_meterandmanual : 5 passData");
        setResult(RESULT_OK, a);
        finish();
    }

    /**
     * Lowers the cached level of one tank by the delivered units and recomputes its fill
     * percentage. Example: remStatus 500, units 100, capacity 1000 gives remStatus 400 and
     * tankStatus "40". Tanks whose id does not match are left as they are, and nothing happens
     * when "truck_details_new" is missing.
     */
    public void UPdatetank_offline(int tank_id,float units) {
        TrucksDetailsSerializable trucks_detail_list = common_class.gson.fromJson(shared_preferances.getvalue("truck_details_new"),common_class.GettypeToken("truck_details_new"));
        if(trucks_detail_list!=null)
        {
            Tank_list = trucks_detail_list.getData().getTanks();
            for(int i=0;i<Tank_list.size();i++)
            {
                if (Tank_list.get(i).getId().equals(tank_id))
                {
                    float remStatus = Tank_list.get(i).getRemStatus() - units ;
                    Tank_list.get(i).setRemStatus(remStatus);
                    Integer sttank = Math.round(remStatus/Tank_list.get(i).getCapacity()*100);
                    Tank_list.get(i).setTankStatus(String.valueOf(sttank));
                }
            }
            trucks_detail_list.getData().setTanks(Tank_list);
            // Writes the whole truck back so later screens read the lowered level from the same
            // preference.
            shared_preferances.save("truck_details_new", new Gson().toJson(trucks_detail_list));
        }
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject jsonObject, int like, String servicename, String status) {
        if (jsonObject!=null) {
            if(servicename.equals("asset/update")) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        System.out.println("asset/updates 3:"+ new Gson().toJson(jsonObject1));
                        // Only a "data.message" of exactly "success" continues the chain; any
                        // other message is shown as a toast and the loader is hidden.
                        if(jsonObject1.get("message").equals("success"))
                        {
                            shared_preferances.save("updatedOrNot","updated"); //Set asset update api success
                            truckid = shared_preferances.getvalue_int("truck_id");
                            // Also store the update locally
                            float eAmount = Float.parseFloat(amount.getText().toString());
                            // Mirrors the server update in the local database with the "online"
                            // tag, matching the offline branch for existing assets.
                            dataBaseHelper.saveasset_details(order_id, Integer.parseInt(asset_id),
                                    liquid_id, req_units, liquidname, unitsymbol,"completed", eAmount, eAmount,
                                    eAmount, comments, tank_id, truckid, "online", 0);
                            dataBaseHelper.UPdate_single_orderstatus(order_id,Integer.parseInt(asset_id), eAmount,"online");

                            //on success go to delivery list api (fuel history)
                            map.clear();
                            map.put("truck_id", truckid);
                            map.put("status", 1);
                            // Asks for today's delivered orders for this truck, bounded by the
                            // start and end of the current day.
                            map.put("today_date_from", common_class.getDateTimefor_startoftheday());
                            map.put("today_date_to", common_class.getDateTimefor_endoftheday());
                            common_class.Callback_retro("app","delivery/list",map,0,"POST");
                        }
                        else {
                            common_class.HideLoading();
                            Toast.makeText(getApplicationContext(), "" + jsonObject1.opt("message"), Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        common_class.HideLoading();
                    }


                }

            }
            else if(servicename.equals("delivery/list")) {
                try {
                    // Stores the whole response as fuel history only when it has a "data" object;
                    // either way the chain goes on to todays/truck.
                    jsonObject.getJSONObject("data");
                    shared_preferances.save("fuelhistorynew",jsonObject.toString());

                } catch (Exception e){
                    e.printStackTrace();
                }
                map.clear();
                map.put("today_date", common_class.getCurrentDate());
                common_class.Callback_retro("app","todays/truck",map,0,"POST");
            }

           else if(servicename.equals("todays/truck")) {
                if (common_class.isloading()) {
                    common_class.HideLoading();
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject jObj = jsonObject.getJSONObject("data");
                        System.out.println("asset/updates  e_amt today/truck: "+jObj.toString());

                        // A "message" key means no truck data came back; only "No Trucks" is
                        // shown, and any other message is ignored with the screen left open.
                        if (jObj.has("message")) {
                            String message = jObj.getString("message");
                            if (message != null)
                            {
                                if(message.equals("No Trucks"))
                                {
                                    Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                                    common_class.HideLoading();
                                }

                            }

                        } else {
                            // The same response replaces both truck caches, including
                            // "truck_details_new", which UPdatetank_offline reads.
                            shared_preferances.save("single_truck_details", jsonObject.toString());
                            shared_preferances.save("truck_details_new", jsonObject.toString());
                            int truckId;
                            SingleTruckList singleTruckList = gson.fromJson(shared_preferances.getvalue("single_truck_details"), common_class.GettypeToken("singletrucklist"));
                            truckId = singleTruckList.getData().getTruckId();
                            shared_preferances.save("truck_id", truckId);
                            // The last step of the online chain: the result goes back to the
                            // caller only after the truck data is refreshed.
                            passData("completed");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    common_class.HideLoading();
                    Toast.makeText(getApplicationContext(), "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns true only for text that parses as a float greater than 0 and no more than capacity.
     * Unparseable or non-positive text sets an inline error and returns false without a dialog.
     * Empty text and amounts above capacity show the capacity dialog. Example: capacity 500
     * accepts "500" and rejects "500.1".
     */
    public boolean isValidAmount() {
        String a = amount.getText().toString();
        boolean status = false;
        if(a.length() > 0) {
            Float amt;
            try {
                amt = Float.valueOf(a);
            } catch (NumberFormatException e) {
                amount.setError("Invalid amount");
                return false;
            }
            if (!(amt > 0)) {
                amount.setError("Invalid amount");
                return false;
            }
            System.out.println("th r amount and cap is "+amt + "  "+capacity);
            Log.d("OFFLINE PROCESS","STEP 5 : CHECK AMOUNT AND CAPACITY" + amt+capacity);
            if (amt <= capacity) {
                status = true;
            }
        }
        if(status == false) {
            showAlertAmount("The amount should not be greater than "+capacity);
            return false;
        }
        return true;
    }

}
