/*
 * Lets a driver enter an amount to add to each tank of the stored truck that still has room, then
 * sends those amounts to the "update/tank" service and refreshes the saved truck details. onCreate
 * reads the truck from shared preferences, drops full tanks and shows one name-and-amount row for
 * each remaining tank, up to six. Each amount is checked against that tank's free room (capacity
 * minus getRemStatus) when the keyboard's Next or Done key is pressed, and again when Save is
 * tapped. Accepted amounts are kept in tankUpdatejsonsList, whose slot i stays tied to tankList
 * entry i and to field amount(i+1). Save posts the filled slots, and connectService then chains a
 * "todays/truck" request; when that succeeds it rewrites the saved truck details and finishes with
 * RESULT_OK.
 */
package com.zennebex.intellitankdriver.Activity.Update_tanks;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.SingleTruckList.SingleTruckList;
import com.zennebex.intellitankdriver.Pojo.Tankupdatejson.Tank_updatejson;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The activity is its own network callback (connectService), the click listener for Save and
 * Cancel, and the editor-action listener for all six amount fields, so each handler tells its
 * sources apart by view id or request tag.
 */
public class Update_tanks_status extends AppCompatActivity implements InterconnectRetro, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * The three groups of six views are parallel: row n shows tankList entry n-1 and its field
     * amount n, and only rows made visible in onCreate are read by check_validationforedittext.
     */
    EditText amount1, amount2, amount3, amount4, amount5, amount6;
    TextView tankname1, tankname2, tankname3, tankname4, tankname5, tankname6;
    LinearLayout  tank_lay1, tank_lay2,tank_lay3,tank_lay4,tank_lay5,tank_lay6;
    Button save, cancel;
    Toolbar toolbar;
    Common_class common_class;
    int truckid;
    /**
     * Tanks of the stored truck after onCreate has removed the full ones; this order fixes which
     * row, field and slot each tank uses.
     */
    List<Tank> tankList = new ArrayList<Tank>();
    Gson gson;
    /**
     * Request body map, reused for both requests this screen sends and cleared before each one so
     * no key from the previous request leaks into the next.
     */
    HashMap<String,Object> datamap = new HashMap<>();
    Shared_Preferances shared_preferances;
    /**
     * One slot per entry of tankList, null while that tank has no accepted amount. addStaticValues
     * sizes it once, and after that it is only overwritten with set, never grown or shrunk, so
     * index i keeps pointing at tank i.
     */
    List<Tank_updatejson> tankUpdatejsonsList = new ArrayList<Tank_updatejson>();
    /**
     * Last entry built by setValues; only the list is sent, this field is not read anywhere else.
     */
    Tank_updatejson tank_updatejson ;
    /**
     * Scratch values shared by onEditorAction and check_validationforedittext and overwritten on
     * every check. amount_typed keeps its previous value when a field is blank, but a blank field
     * never reaches the comparison, so the stale value is not used.
     */
    float max_addcap = 0,amount_typed =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tanks_status);
        gson = new Gson();
        save = (Button) findViewById(R.id.a_save);
        cancel = (Button) findViewById(R.id.a_cancel);
        tank_lay1 = (LinearLayout) findViewById(R.id.tanklay1);
        tank_lay2 = (LinearLayout) findViewById(R.id.tanklay2);
        tank_lay3 = (LinearLayout) findViewById(R.id.tanklay3);
        tank_lay4 = (LinearLayout) findViewById(R.id.tanklay4);
        tank_lay5 = (LinearLayout) findViewById(R.id.tanklay5);
        tank_lay6 = (LinearLayout) findViewById(R.id.tanklay6);
        tankname1 = (TextView) findViewById(R.id.tank_name1);
        tankname2 = (TextView) findViewById(R.id.tank_name2);
        tankname3 = (TextView) findViewById(R.id.tank_name3);
        tankname4 = (TextView) findViewById(R.id.tank_name4);
        tankname5 = (TextView) findViewById(R.id.tank_name5);
        tankname6 = (TextView) findViewById(R.id.tank_name6);
        amount1 = (EditText) findViewById(R.id.amount1);
        amount2 = (EditText) findViewById(R.id.amount2);
        amount3 = (EditText) findViewById(R.id.amount3);
        amount4 = (EditText) findViewById(R.id.amount4);
        amount5 = (EditText) findViewById(R.id.amount5);
        amount6 = (EditText) findViewById(R.id.amount6);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        TextView toolbartext = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            toolbartext.setText("Update tanks status");
            toolbartext.setTypeface(null, Typeface.BOLD);
        }
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        gson = new Gson();
        common_class = new Common_class(Update_tanks_status.this, this);
        shared_preferances = new Shared_Preferances(getApplicationContext());

        // The truck saved under "truck_details_new" is parsed with the type token Common_class
        // supplies for that key. connectService writes the same key after a successful save, so a
        // later start of this screen sees the refreshed truck. The truck id goes into the request,
        // and the tank list drives the rows.
        TrucksDetailsSerializable trucksDetailsSerializable = common_class.gson.fromJson(shared_preferances.getvalue("truck_details_new"),common_class.GettypeToken("truck_details_new"));
        truckid = trucksDetailsSerializable.getData().getTruckId();
        tankList = trucksDetailsSerializable.getData().getTanks();
        amount1.setOnEditorActionListener(this);
        amount2.setOnEditorActionListener(this);
        amount3.setOnEditorActionListener(this);
        amount4.setOnEditorActionListener(this);
        amount5.setOnEditorActionListener(this);
        amount6.setOnEditorActionListener(this);

        amount1.addTextChangedListener(new GenericTextWatcher(amount1));
        amount2.addTextChangedListener(new GenericTextWatcher(amount2));
        amount3.addTextChangedListener(new GenericTextWatcher(amount3));
        amount4.addTextChangedListener(new GenericTextWatcher(amount4));
        amount5.addTextChangedListener(new GenericTextWatcher(amount5));
        amount6.addTextChangedListener(new GenericTextWatcher(amount6));

        // Rows are only labelled and shown when the stored truck has a tank list.
        if (tankList != null) {
            // Full tanks cannot take any more, so they are left out
            Iterator<Tank> iter = tankList.iterator();
            while (iter.hasNext()) {
                Tank tank = iter.next();
                // The comparison is exact equality: a tank with capacity 1000 and getRemStatus
                // 1000 is removed, while one at 999 stays, with 1 of room.
                if (tank.getCapacity() == tank.getRemStatus())
                    iter.remove();

            }

            // Rows are revealed by count. For example, three remaining tanks make rows 1 to 3
            // visible, each labelled "tank name: liquid name". A list longer than six matches no
            // branch, so no row is made visible.
            if (tankList.size() > 0) {
                if (tankList.size() == 1) {
                    tank_lay1.setVisibility(View.VISIBLE);
                    tankname1.setText(tankList.get(0).getTankName()+": "+tankList.get(0).getLiquidName());
                }
                else if (tankList.size() == 2) {
                    tank_lay1.setVisibility(View.VISIBLE);
                    tank_lay2.setVisibility(View.VISIBLE);
                    tankname1.setText(tankList.get(0).getTankName()+": "+tankList.get(0).getLiquidName());
                    tankname2.setText(tankList.get(1).getTankName()+": "+tankList.get(1).getLiquidName());
                }
                else if (tankList.size() == 3) {
                    tank_lay1.setVisibility(View.VISIBLE);
                    tank_lay2.setVisibility(View.VISIBLE);
                    tank_lay3.setVisibility(View.VISIBLE);
                    tankname1.setText(tankList.get(0).getTankName()+": "+tankList.get(0).getLiquidName());
                    tankname2.setText(tankList.get(1).getTankName()+": "+tankList.get(1).getLiquidName());
                    tankname3.setText(tankList.get(2).getTankName()+": "+tankList.get(2).getLiquidName());
                }
                else if (tankList.size()==4){
                    tank_lay1.setVisibility(View.VISIBLE);
                    tank_lay2.setVisibility(View.VISIBLE);
                    tank_lay3.setVisibility(View.VISIBLE);
                    tank_lay4.setVisibility(View.VISIBLE);
                    tankname1.setText(tankList.get(0).getTankName()+": "+tankList.get(0).getLiquidName());
                    tankname2.setText(tankList.get(1).getTankName()+": "+tankList.get(1).getLiquidName());
                    tankname3.setText(tankList.get(2).getTankName()+": "+tankList.get(2).getLiquidName());
                    tankname4.setText(tankList.get(3).getTankName()+": "+tankList.get(3).getLiquidName());
                }
                else if (tankList.size() ==5){
                    tank_lay1.setVisibility(View.VISIBLE);
                    tank_lay2.setVisibility(View.VISIBLE);
                    tank_lay3.setVisibility(View.VISIBLE);
                    tank_lay4.setVisibility(View.VISIBLE);
                    tank_lay5.setVisibility(View.VISIBLE);
                    tankname1.setText(tankList.get(0).getTankName()+": "+tankList.get(0).getLiquidName());
                    tankname2.setText(tankList.get(1).getTankName()+": "+tankList.get(1).getLiquidName());
                    tankname3.setText(tankList.get(2).getTankName()+": "+tankList.get(2).getLiquidName());
                    tankname4.setText(tankList.get(3).getTankName()+": "+tankList.get(3).getLiquidName());
                    tankname5.setText(tankList.get(4).getTankName()+": "+tankList.get(4).getLiquidName());
                }

                else if (tankList.size() ==6){
                    tank_lay1.setVisibility(View.VISIBLE);
                    tank_lay2.setVisibility(View.VISIBLE);
                    tank_lay3.setVisibility(View.VISIBLE);
                    tank_lay4.setVisibility(View.VISIBLE);
                    tank_lay5.setVisibility(View.VISIBLE);
                    tank_lay6.setVisibility(View.VISIBLE);
                    tankname1.setText(tankList.get(0).getTankName()+": "+tankList.get(0).getLiquidName());
                    tankname2.setText(tankList.get(1).getTankName()+": "+tankList.get(1).getLiquidName());
                    tankname3.setText(tankList.get(2).getTankName()+": "+tankList.get(2).getLiquidName());
                    tankname4.setText(tankList.get(3).getTankName()+": "+tankList.get(3).getLiquidName());
                    tankname5.setText(tankList.get(4).getTankName()+": "+tankList.get(4).getLiquidName());
                    tankname6.setText(tankList.get(5).getTankName()+": "+tankList.get(5).getLiquidName());
                }
            }
        }

        // Runs after the filtering, so the slot count equals the number of remaining tanks; for
        // example, four tanks with one full give three slots.
        addStaticValues();
    }

    // One empty slot per tank, filled in by setValues
    private void addStaticValues() {

        // Called only from onCreate. A second call would append further null slots after the
        // existing ones rather than reset them.
        for(int i=0;i<tankList.size();i++){
            tankUpdatejsonsList.add(null);
        }
    }

    /**
     * Any menu item, including the toolbar's navigation arrow, closes the screen without sending
     * anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives every response from common_class.Callback_retro and branches on its tag. A null obj
     * drops the response with no message, and a tag other than the two handled here only shows the
     * response message.
     */
    @Override
    public void connectService(Response<ResponseBody> res, JSONObject obj, int result, String tag, String error) {
        if(obj!=null) {
            // First of the two chained steps. A successful tank update is followed by a POST to
            // "todays/truck" carrying common_class.getCurrentDate under "today_date", and that
            // reply is handled in the branch below. A failed update only shows the HTTP message.
            if (tag.equals("update/tank")) {
                if (res.isSuccessful()) {
                    datamap.clear();
                    datamap.put("today_date",common_class.getCurrentDate());
                    common_class.Callback_retro("app", "todays/truck",datamap, 0, "POST");
                } else {
                    Toast.makeText(getApplicationContext(), "" + res.message(), Toast.LENGTH_SHORT).show();
                }
            }
            else if (tag.equals("todays/truck")) {
                if (res.isSuccessful()) {
                    try {
                        JSONObject data = obj.getJSONObject("data");
                        // A "message" field inside data marks a reply without a truck. Only the
                        // exact text "No Trucks" is shown and hides the loading indicator; any
                        // other message text passes without a toast and leaves the screen as it
                        // is.
                        if (data.has("message")){
                            String message = data.getString("message");
                            if (message!=null&&message.equals("No Trucks")){
                                Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                                common_class.HideLoading();
                            }
                        }
                        else {
                            // The same reply is stored under both keys, so a later onCreate here
                            // reads the refreshed tanks. The truck id is then re-read from it
                            // through the "singletrucklist" type token and saved separately under
                            // "truck_id".
                            shared_preferances.save("single_truck_details", obj.toString());
                            shared_preferances.save("truck_details_new", obj.toString());
                            SingleTruckList singleTruckList = gson.fromJson(shared_preferances.getvalue("single_truck_details"), common_class.GettypeToken("singletrucklist"));
                            int id = singleTruckList.getData().getTruckId();
                            shared_preferances.save("truck_id", id);
                            // The intent that started this screen is reused as the result, so any
                            // extras it arrived with are returned along with "status" set to
                            // "saved".
                            Intent returnIntent = getIntent();
                            returnIntent.putExtra("status", "saved");
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    common_class.HideLoading();
                    Toast.makeText(getApplicationContext(), "" + res.message(), Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "" + res.message(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancel closes without sending anything. Save runs the gates below in order and sends only
     * when all of them pass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.a_cancel:
                finish();
                break;

            case R.id.a_save:
                // Gate order: connectivity first, then at least one field with text, then per-row
                // validation, then at least one filled slot. The first two gates report through a
                // toast, and the third through errors on the fields.
                if (common_class.isOnline()) {


                    // Only raw text length is checked here, so any typed text passes; whether it
                    // is a usable amount is decided by check_validationforedittext.
                    if (amount1.getText().length() > 0 || amount2.getText().length() > 0 || amount3.getText().length() > 0
                            || amount4.getText().length() > 0 || amount5.getText().length() > 0||amount6.getText().length()>0) {


                        // && short-circuits, so checknull runs only after validation has rewritten
                        // every visible row's slot. The slots then reflect the current field text,
                        // not only what was accepted earlier by Next or Done.
                        if(check_validationforedittext() && checknull()){

                            // Empty slots are dropped so that tank_details carries entries only
                            // for tanks that were given an amount. A copy is shortened, so slot i
                            // still belongs to tank i when a failed save is tried again.
                            List<Tank_updatejson> tank_details = new ArrayList<>(tankUpdatejsonsList);
                            Iterator<Tank_updatejson> tank_updatejsonIterator = tank_details.iterator();
                            while (tank_updatejsonIterator.hasNext()){
                                Tank_updatejson tank_updatejson = tank_updatejsonIterator.next();
                                if (tank_updatejson==null)tank_updatejsonIterator.remove();
                            }
                            datamap.clear();
                            // truck_id is sent as a string, and tank_details as a JSON array
                            // string built by Gson from the non-null entries only; for example,
                            // two filled rows out of five give a two-element array.
                            datamap.put("truck_id",String.valueOf(truckid));
                            Gson gson =  new Gson();
                            datamap.put("tank_details",gson.toJson(tank_details));

                            // The loading indicator is shown just before the request.
                            // connectService hides it on the "No Trucks" and failed "todays/truck"
                            // paths, while a successful reload finishes the screen.
                            common_class.showload(this);
                            common_class.Callback_retro("app", "update/tank",datamap, 0, "POST");

                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Please fill any one tank to update",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.NOinternettext), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Returns true as soon as any slot holds an entry, after scanning them all. With no tanks, or
     * with only empty slots, it returns false, and Save then sends nothing and shows no message.
     */
    private Boolean checknull() {
        Boolean flag = false;
        for (Object tank_updatejson : tankUpdatejsonsList){
            if (tank_updatejson!=null){
                flag =true;
            }
        }
      return flag;
    }

    /**
     * Runs when the keyboard's action key is pressed in an amount field. It accepts the text into
     * that tank's slot if it fits the free room, shows a toast if it does not, and empties the
     * slot when the field is blank. Every path returns false, so the keyboard's own Next or Done
     * handling, such as moving focus, still runs afterwards.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()){
            case R.id.amount1:
                // Free room for the first tank. For example, capacity 1000 minus getRemStatus 750
                // gives 250, and typing 300 then shows a toast ending in "Enter below or equal to
                // 250.0" and the unit symbol, with the decimal point because max_addcap is a
                // float.
                max_addcap= tankList.get(0).getCapacity() - tankList.get(0).getRemStatus();
                if (amount1.getText().toString().length() > 0)
                    amount_typed = Common_class.amountOf(amount1.getText().toString());

                // Next and Done are handled the same way. Any other action id only recomputes the
                // scratch values and leaves the slot as it was.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (amount1.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(0,amount1.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(), tankList.get(0).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(0).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(0,null);
                    }
                    return false;
                } else if (actionId == EditorInfo.IME_ACTION_DONE){
                    if (amount1.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(0,amount1.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(), tankList.get(0).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(0).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(0,null);
                    }
                }
                break;
            case R.id.amount2:
                // Same steps as for the first field, applied to tankList entry 1 and slot 1.
                max_addcap = tankList.get(1).getCapacity()-tankList.get(1).getRemStatus();
                if (amount2.getText().toString().length() > 0)
                    amount_typed = Common_class.amountOf(amount2.getText().toString());
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (amount2.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(1,amount2.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(1).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(1).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(1,null);
                    }
                    return false;
                } else if (actionId == EditorInfo.IME_ACTION_DONE){
                    if (amount2.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(1,amount2.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(1).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(1).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(1,null);
                    }
                    return false;
                }

                break;
            case R.id.amount3:
                // Same steps, applied to tankList entry 2 and slot 2.
                max_addcap = tankList.get(2).getCapacity()-tankList.get(2).getRemStatus();
                if (amount3.getText().toString().length() > 0)
                    amount_typed = Common_class.amountOf(amount3.getText().toString());
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (amount3.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(2,amount3.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(2).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(2).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(2,null);
                    }
                    return false;
                } else if (actionId == EditorInfo.IME_ACTION_DONE){

                    if (amount3.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(2,amount3.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(2).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(2).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(2,null);
                    }
                    return false;
                }

                break;
            case R.id.amount4:
                // Same steps, applied to tankList entry 3 and slot 3.
                max_addcap = tankList.get(3).getCapacity()-tankList.get(3).getRemStatus();
                if (amount4.getText().toString().length() > 0)
                    amount_typed = Common_class.amountOf(amount4.getText().toString());
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (amount4.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(3,amount4.getText().toString());
                            // This early return gives the same false as every other path, so the
                            // keyboard action proceeds whether or not the amount was stored.
                            return false;
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(3).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(3).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(3,null);
                    }
                    return false;
                }
                else if (actionId == EditorInfo.IME_ACTION_DONE){
                    if (amount4.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(3,amount4.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(3).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(3).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                    else {
                        setValues(3,null);
                    }
                }

                break;
            case R.id.amount5:
                // Same steps, applied to tankList entry 4 and slot 4.
                max_addcap = tankList.get(4).getCapacity()-tankList.get(4).getRemStatus();
                if (amount5.getText().toString().length() > 0)
                    amount_typed = Common_class.amountOf(amount5.getText().toString());
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (amount5.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(4,amount5.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(4).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(4).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(4,null);
                    }
                    return false;
                } else if (actionId == EditorInfo.IME_ACTION_DONE){
                    if (amount5.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(4,amount5.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(4).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(4).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                    else {
                        setValues(4,null);
                    }
                }
                break;

            case R.id.amount6:
                // Same steps, applied to tankList entry 5 and slot 5.
                max_addcap = tankList.get(5).getCapacity()-tankList.get(5).getRemStatus();
                if (amount6.getText().toString().length() > 0)
                    amount_typed = Common_class.amountOf(amount6.getText().toString());
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (amount6.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(5,amount6.getText().toString());
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(5).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(5).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(5,null);
                    }
                    return false;
                } else if (actionId == EditorInfo.IME_ACTION_DONE){
                    if (amount6.getText().toString().length() > 0){
                        if (amount_typed<=max_addcap){
                            setValues(5,amount6.getText().toString());
                            return false;
                        }
                        else {
                            Toast.makeText(getApplicationContext(),  tankList.get(5).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(5).getUnitSymbol(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        setValues(5,null);
                    }
                }
                break;
        }
        // Reached after a break, for example after Done in most rows or for an action id that is
        // neither Next nor Done, and for any view id not listed.
        return false;
    }

    /**
     * Stores the typed text for tank i in slot i, together with that tank's liquid id and tank id.
     * The amount is kept as the entered string, not the parsed float. A null string empties the
     * slot, so a cleared field sends nothing. Any exception is printed and the slot is left unchanged.
     */
    private void setValues(int i, String s) {

        if (s!=null){
            try {
                // The constructor takes the liquid id, the typed text and the tank id in that
                // order, so the request pairs each amount with its tank and liquid.
                tank_updatejson = new Tank_updatejson(tankList.get(i).getLiquidId(),s,tankList.get(i).getId());
                tankUpdatejsonsList.set(i,tank_updatejson);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            // Clearing uses set rather than remove, so the slots after i keep their indexes and
            // stay aligned with tankList.
            tankUpdatejsonsList.set(i,null);
        }
    }

    /**
     * Revalidates every visible row when Save is tapped and rewrites that row's slot. A blank
     * field clears the slot, a positive amount within the free room fills it, and anything else
     * sets an error on the field and makes the result false. It does not stop at the first
     * failure, so each bad field gets its own error in one pass, and slots of rows that are not
     * visible stay as they were.
     */
    public Boolean check_validationforedittext() {
        Boolean flag = true;
        if (tank_lay1.getVisibility() == View.VISIBLE){
            if (amount1.getText().toString().length()>0){
                // Text that Common_class.amountOf measures as zero or less is rejected before the
                // capacity check, and its slot is left unchanged.
                if (Common_class.amountOf(amount1.getText().toString())<=0){
                    flag = false;
                    amount1.setError("Invalid amount");
                }
                else {
                    max_addcap = tankList.get(0).getCapacity() - tankList.get(0).getRemStatus();
                    // This step parses with Float.parseFloat, while the check above and
                    // onEditorAction use Common_class.amountOf, so the text is read by both
                    // parsers here.
                    amount_typed = Float.parseFloat(amount1.getText().toString());
                    // The bound is inclusive. For example, capacity 500 with getRemStatus 480
                    // leaves 20 of room, so "20" is stored while "20.5" gets the error text.
                    if (amount_typed<=max_addcap){
                        setValues(0,amount1.getText().toString());
                    }
                    else {
                        flag =false;
                        amount1.setError(tankList.get(0).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(0).getUnitSymbol());
                    }
                }
            }
            else {
                setValues(0,null);
            }
        }
        // Same checks for the second row, using tankList entry 1 and slot 1.
        if (tank_lay2.getVisibility() == View.VISIBLE){
            if (amount2.getText().toString().length()>0){
                if (Common_class.amountOf(amount2.getText().toString())<=0){
                    flag = false;
                    amount2.setError("Invalid amount");
                }
                else {
                    max_addcap = tankList.get(1).getCapacity() - tankList.get(1).getRemStatus();
                    amount_typed = Float.parseFloat(amount2.getText().toString());
                    if (amount_typed<=max_addcap){
                        setValues(1,amount2.getText().toString());
                    }
                    else {
                        flag =false;
                        amount2.setError(tankList.get(1).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(1).getUnitSymbol());
                    }
                }
            }
            else {
                setValues(1,null);
            }
        }
        // Same checks for the third row, using tankList entry 2 and slot 2.
        if (tank_lay3.getVisibility() == View.VISIBLE){
            if (amount3.getText().toString().length()>0){
                if (Common_class.amountOf(amount3.getText().toString())<=0){
                    flag = false;
                    amount3.setError("Invalid amount");
                }
                else {
                    max_addcap = tankList.get(2).getCapacity() - tankList.get(2).getRemStatus();
                    amount_typed = Float.parseFloat(amount3.getText().toString());
                    if (amount_typed<=max_addcap){
                        setValues(2,amount3.getText().toString());
                    }
                    else {
                        flag =false;
                        amount3.setError(tankList.get(2).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(2).getUnitSymbol());
                    }
                }

            }
            else {
                setValues(2,null);
            }
        }
        // Same checks for the fourth row, using tankList entry 3 and slot 3.
        if (tank_lay4.getVisibility() == View.VISIBLE){
            if (amount4.getText().toString().length()>0){
                if (Common_class.amountOf(amount4.getText().toString())<=0){
                    flag = false;
                    amount4.setError("Invalid amount");
                }
                else {
                    max_addcap = tankList.get(3).getCapacity() - tankList.get(3).getRemStatus();
                    amount_typed = Float.parseFloat(amount4.getText().toString());
                    if (amount_typed<=max_addcap){
                        setValues(3,amount4.getText().toString());
                    }
                    else {
                        flag =false;
                        amount4.setError(tankList.get(3).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(3).getUnitSymbol());
                    }
                }
            }
            else {
                setValues(3,null);
            }
        }
        // Same checks for the fifth row, using tankList entry 4 and slot 4.
        if (tank_lay5.getVisibility() == View.VISIBLE){
            if (amount5.getText().toString().length()>0){
                if (Common_class.amountOf(amount5.getText().toString())<=0){
                    flag = false;
                    amount5.setError("Invalid amount");
                }
                else {
                    max_addcap = tankList.get(4).getCapacity() - tankList.get(4).getRemStatus();
                    amount_typed = Float.parseFloat(amount5.getText().toString());
                    if (amount_typed<=max_addcap){
                        setValues(4,amount5.getText().toString());
                    }
                    else {
                        flag =false;
                        amount5.setError(tankList.get(4).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(4).getUnitSymbol());
                    }
                }
            }
            else {
                setValues(4,null);
            }
        }
        // Same checks for the sixth row, using tankList entry 5 and slot 5.
        if (tank_lay6.getVisibility() == View.VISIBLE){
            if (amount6.getText().toString().length()>0){
                if (Common_class.amountOf(amount6.getText().toString())<=0){
                    flag = false;
                    amount6.setError("Invalid amount");
                }
                else {
                    max_addcap = tankList.get(5).getCapacity() - tankList.get(5).getRemStatus();
                    amount_typed = Float.parseFloat(amount6.getText().toString());
                    if (amount_typed<=max_addcap){
                        setValues(5,amount6.getText().toString());
                    }
                    else {
                        flag =false;
                        amount6.setError(tankList.get(5).getTankName()+" Enter below or equal to " + max_addcap+" "+tankList.get(5).getUnitSymbol());
                    }
                }
            }
            else {
                setValues(5,null);
            }
        }
        // True when no visible row failed. A form where every visible row is blank also returns
        // true, which leaves checknull to stop the send.
        return flag;
    }

    /**
     * Clears the error shown on its field as soon as the text changes, so errors set by
     * check_validationforedittext disappear once the driver edits the value. Each instance keeps
     * the field it was attached to, because one class serves all six fields.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {
            // All six cases do the same thing to the stored field, and an id outside them is
            // ignored.
            switch (view.getId()) {
                case R.id.amount1:
                    EditText et = (EditText) view;
                    if (et != null)
                        et.setError(null);
                    break;
                case R.id.amount2:
                    EditText et1 = (EditText) view;
                    if (et1 != null)
                        et1.setError(null);
                    break;
                case R.id.amount3:
                    EditText et2 = (EditText) view;
                    if (et2 != null)
                        et2.setError(null);
                    break;
                case R.id.amount4:
                    EditText et3 = (EditText) view;
                    if (et3 != null)
                        et3.setError(null);
                    break;
                case R.id.amount5:
                    EditText et5 = (EditText) view;
                    if (et5 != null)
                        et5.setError(null);
                    break;

                case R.id.amount6:
                    EditText et6 = (EditText) view;
                    if (et6 != null)
                        et6.setError(null);
                    break;
            }
        }
    }
}
