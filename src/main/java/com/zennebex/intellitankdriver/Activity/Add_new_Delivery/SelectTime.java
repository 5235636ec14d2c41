/*
 * Lets the driver pick a delivery time slot for a new order and then places that order. onCreate
 * reads the tank selection and address from the launching intent, sums the tank amounts and posts
 * them to the availability endpoint. connectService receives that reply, and setTimesset,
 * setContentData and getTimeInbetween cut each returned window into slots one filling time long,
 * filling the parallel timeList and etaList shown in a three-column grid. The adapter reports the
 * chosen index through Connect, and the save button sends that slot to the order endpoint, whose
 * reply is put at the front of the cached delivery history before the map screen is brought back.
 */
package com.zennebex.intellitankdriver.Activity.Add_new_Delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Adapters.Adapter_time;
import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Deliveries.Tank;
import com.zennebex.intellitankdriver.Pojo.Deliveries.TankDetails;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveriesSerializable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.SettimeData.Datum;
import com.zennebex.intellitankdriver.Pojo.SettimeData.SetTimeData;
import com.zennebex.intellitankdriver.Pojo.showTIme.Time;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements AdapterConnect for slot taps from Adapter_time, View.OnClickListener for save and
 * cancel, and InterconnectRetro so Common_class can hand both network replies to connectService,
 * which tells them apart by endpoint name.
 */
public class SelectTime extends AppCompatActivity implements AdapterConnect, View.OnClickListener,InterconnectRetro {

    RecyclerView recyler_time;
    /**
     * Slot entries built from the availability reply; index-aligned with etaList, and the index in
     * clickposition points into both.
     */
    List<Time> timeList = null;
    List<String> etaList = null;
    String orderFromTime, orderToTime;
    AppCompatTextView title_text;
    Adapter_time objAdap_time;
    String myDate,eta,address,lat,lng,city,county,state,country,postalcode,fillingtime;
    /**
     * -1 means no slot chosen yet; save refuses to place an order until Connect replaces it.
     */
    int clickposition = -1;
    private Toolbar toolbar;
    Common_class objCommonClass;
    AppCompatButton btn_save, btn_cancel;
    final Handler handler = new Handler();
    TimerTask mTimerTask;
    String objDet = null;
    /**
     * Body of the availability request only; placeOrder builds its own local map.
     */
    HashMap<String, Object> datamap = new HashMap<>();
    private TankDetails objDetails = null;
    Shared_Preferances shared_preferances;
    String order_id = null;
    List<Integer> asset_details = null;
    DeliveriesSerializable deliveriesSerializable;
    /**
     * Delivery list taken from the cached history; stays null when nothing is cached, and then
     * saveDetails stores nothing.
     */
    List<DeliveryDetail> data = null;
 List<Tank> lsttank=new ArrayList<>();
 /**
  * Sum of the tank amounts, sent as total_gal.
  */
 float totalgal = 0f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        toolbar = (Toolbar) findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textViewTitle.setTypeface(null, Typeface.BOLD);
        RelativeLayout laytool = (RelativeLayout) toolbar.findViewById(R.id.lay_tool);
        objCommonClass = new Common_class(SelectTime.this, this);
        shared_preferances = new Shared_Preferances(getApplicationContext());
        textViewTitle.setBackgroundColor(getResources().getColor(R.color.white));
        title_text = (AppCompatTextView) findViewById(R.id.title_text);
        laytool.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        if (getSupportActionBar() != null) {
            textViewTitle.setText("Select time");
        }
        objCommonClass = new Common_class(this, this);
        // Must run before the tank sum below, because objDetails and the coordinates come from the
        // intent extras read here.
        getValues();
        // Loads the cached history now so saveDetails can prepend the new order later.
        getAndShowdetails();
        btn_save = (AppCompatButton) findViewById(R.id.Id_selectTime_btn_save);
        btn_cancel = (AppCompatButton) findViewById(R.id.Id_selectTime_btn_cancel);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        recyler_time = (RecyclerView) findViewById(R.id.Id_selectTime_recyler);
        GridLayoutManager laymana = new GridLayoutManager(SelectTime.this, 3);
        recyler_time.setLayoutManager(laymana);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        Calendar calend = Calendar.getInstance();
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Converting the date to UTC
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Current moment as UTC wall time: a device at UTC+2 showing 10:00:00 yields 08:00:00.
        // This is the start of the availability window.
        String from_time = utcFormat.format(calend.getTime());

        SimpleDateFormat utcFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Converting the date to UTC
        utcFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
        String to_time = utcFormat1.format(calend.getTime());

 lsttank = objDetails.getTankList();
  // Amounts are strings, and a non-numeric one throws NumberFormatException here. Two tanks of 150
  // and 250 give totalgal 400.
  for (int i= 0;i<lsttank.size();i++){
      Tank t = lsttank.get(i);
      totalgal  += Float.parseFloat(t.getAmount());
  }
        datamap.clear();
        int truckid = shared_preferances.getvalue_int("truck_id");
        datamap.put("truck_id", truckid);
        datamap.put("lat", lat);
        datamap.put("lng", lng);
        // The truck position is sent as the delivery coordinates themselves.
        datamap.put("truck_lat", lat);
        datamap.put("truck_lng", lng);
        datamap.put("total_gal", totalgal);
        datamap.put("utc_from_time", from_time);
        // The end of the local day, in UTC.
        datamap.put("utc_to_time", objCommonClass.getDateTimefor_endoftheday());
        // The reply reaches connectService under a method name other than place/order, which
        // routes it to the slot builder.
        objCommonClass.showload(SelectTime.this);
        objCommonClass.Callback_retro("app", "order/availability/timing", datamap, 0, "POST");
        // Registered so clearActivity can finish this screen together with the rest of the flow.
        if(Map_Activity.objAryAct != null){
        Map_Activity.objAryAct.add(SelectTime.this);
    }
    }
    /**
     * Reads the delivery location and the tank selection from the extras. Coordinates arrive as
     * doubles and are kept as strings, so an absent latitude becomes "0.0". objDetails is rebuilt
     * from the JSON string under objDetails. Without extras every field stays null.
     */
    private void getValues() {
        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                objDet = getIntent().getExtras().getString("objDetails");
                lat = String.valueOf(getIntent().getExtras().getDouble("latitude"));
                lng = String.valueOf(getIntent().getExtras().getDouble("longitude"));
                address = getIntent().getExtras().getString("address");
                city = getIntent().getExtras().getString("city");
                county = getIntent().getExtras().getString("county");
                state = getIntent().getExtras().getString("state");
                country = getIntent().getExtras().getString("country");
                postalcode = getIntent().getExtras().getString("postalcode");
                Gson gson = new Gson();
                objDetails = gson.fromJson(objDet, new TypeToken<TankDetails>() {}.getType());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    private boolean isToday(Calendar c) {
        return DateUtils.isToday(c.getTime().getTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTask();
    }

    public void stopTask() {
        if(mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    @Override
    public void Connect(int connect) {
        clickposition = connect;
        if(objAdap_time != null) {
            objAdap_time.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        clearActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Id_selectTime_btn_save:
                // Save needs a chosen index inside timeList and a connection. An index past the
                // end of the list does nothing and shows no message.
                if(clickposition != -1) {
                    if(timeList != null) {
                        if(timeList.size() > clickposition) {
                            if (objCommonClass.isOnline()) {
                                placeOrder();
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.NOinternettext), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select any of one on listed timings", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.Id_selectTime_btn_cancel:
                showNewOrderDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Builds and posts the order for the slot at clickposition; its reply comes back in
     * connectService under place/order.
     */
    private void placeOrder() {
        Map<String, Object> datamap = new HashMap<>();
        // Filling time as whole minutes with the fraction dropped: 01:30:30 gives 90.
        int minut = (int) parseTimeToMinutes(timeList.get(clickposition).getFillingtime());
        // This formatter uses the device zone, not UTC, but parsing and formatting in the same
        // zone keeps the string in the slot's UTC terms. A slot of 08:00:00 with 90 filling
        // minutes gives to_time 09:30:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date inp = null ;
        try {
            inp= format.parse(timeList.get(clickposition).getApiformat());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cls = Calendar.getInstance();
        cls.setTime(inp);
        cls.add(Calendar.MINUTE, minut);
        String to_time = format.format(cls.getTime());
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeList.get(clickposition).getApiformat());
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            // from_time is the later of the slot start and the value from getDateTimeforOrderNew,
            // so a slot that has already begun is sent as starting at that value. When the two are
            // equal, that value is used.
            Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(objCommonClass.getDateTimeforOrderNew());
            Calendar c1 = Calendar.getInstance();
            c1.setTime(d1);
            if(d1.before(d)) {
                datamap.put("from_time", timeList.get(clickposition).getApiformat());
            } else {
                datamap.put("from_time", objCommonClass.getDateTimeforOrderNew());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datamap.put("customer_id", objDetails.getObjCustomerDetails().getUserId());
        datamap.put("process_date", objCommonClass.getDateforOrderNew());
        datamap.put("process_time", objCommonClass.getDateTimeforOrderNew());
        datamap.put("address", address);
        datamap.put("to_time", to_time);
        // Kept for saveDetails, which records the order locally once the server accepts it.
        orderFromTime = (String) datamap.get("from_time");
        orderToTime = to_time;
        datamap.put("no_of_assets", objDetails.getCount());
        // Sent as a JSON string of the tank list, not as a nested object.
        datamap.put("asset_details", new Gson().toJson(objDetails.getTankList()));
        datamap.put("truck_id", shared_preferances.getvalue_int("truck_id"));
        datamap.put("delivery_flag", "1");
        datamap.put("latitude", lat);
        datamap.put("longitude", lng);
        // etaList is index-aligned with timeList, so the same index picks the slot's estimate.
        datamap.put("eta", etaList.get(clickposition));
        datamap.put("filling_time", timeList.get(clickposition).getFillingtime());
        datamap.put("city",city);
        // A missing county is sent as a single space.
        if(county != null) {
            datamap.put("county", county);
        } else {
            datamap.put("county", " ");
        }
        datamap.put("state",state);
        datamap.put("country",country);
        datamap.put("postal_code",postalcode);
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            datamap.put("time_zone", tz.getID());
        }
        objCommonClass.showload(SelectTime.this);
        objCommonClass.Callback_retro("app", "place/order", datamap, 0, "POST");
    }

    /**
     * Finishes every activity in the shared list, this one included when onCreate found the list
     * present.
     */
    private void clearActivity() {
        if (Map_Activity.objAryAct != null) {
            if(Map_Activity.objAryAct.size() > 0) {
                for (int i = 0; i < Map_Activity.objAryAct.size(); i++) {
                    Map_Activity.objAryAct.get(i).finish();
                }
            }
        }
    }


    /**
     * Asks before cancelling: YES finishes the whole flow through clearActivity, NO only closes
     * the dialog. The title is tinted with route_color along its full length.
     */
    private void showNewOrderDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SelectTime.this, R.style.MyAlertDialogStyle);
        Spannable spannable = new SpannableString("Cancel order");
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.route_color)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(spannable);
        builder.setMessage(getResources().getString(R.string.newOrderDlg_content_cancel));

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                clearActivity();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void connectService(Response<ResponseBody> resp_callback, JSONObject resp, int success, String methodName, String Encrypt) {
        if(objCommonClass.isloading()) {
            objCommonClass.HideLoading();
        }
        if(methodName.equals("place/order")) {
            if(objCommonClass.isloading()) {
                objCommonClass.HideLoading();
            }
            // Nothing happens unless the call succeeded, success is true and a data object is
            // present; if any of these is missing, the screen stays as it is.
            if(resp_callback != null) {
                if(resp_callback.isSuccessful()) {
                    if(resp.has("success")) {
                        try {
                            if(resp.getBoolean("success")) {
                                if(resp.has("data")) {
                                    JSONObject objData = resp.getJSONObject("data");
                                    if(objData != null) {
                                        if(objData.has("order_id")) {
                                            if(objData.getString("order_id") != null) {
                                                order_id = objData.getString("order_id");
                                            }
                                        }
                                        if(objData.has("asset_details")) {
                                            // Collects the server ids of the assets in reply
                                            // order. getAssetDetalis pairs them with tanks by
                                            // position, so an entry without an id shifts the later
                                            // pairings.
                                            JSONArray objArrTank = objData.getJSONArray("asset_details");
                                            if(objArrTank != null) {
                                                if(objArrTank.length() > 0) {
                                                    asset_details = new ArrayList<>();
                                                    for(int i=0;i<objArrTank.length();i++) {
                                                        JSONObject objAse = objArrTank.getJSONObject(i);
                                                        if(objAse.has("id")) {
                                                            asset_details.add(objAse.getInt("id"));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Runs even when no order_id came back.
                                        // FLAG_ACTIVITY_CLEAR_TOP finishes the screens above an
                                        // existing Map_Activity, which receives fromNewOrder set
                                        // to true.
                                        saveDetails();
                                        Intent mainIntent = new Intent(getApplicationContext(), Map_Activity.class);
                                        mainIntent.putExtra("fromNewOrder", "true");
                                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(mainIntent);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            if (resp_callback.isSuccessful()) {
                try {
                    // Parsed into SetTimeData through the type token named Settime. Any failure
                    // here, including a malformed reply, is caught and leaves the grid empty.
                    SetTimeData mTimings = objCommonClass.gson.fromJson(resp.toString(), objCommonClass.GettypeToken("Settime"));
                    if(mTimings != null) {
                        if(mTimings.getData() != null) {
                            if(mTimings.getData().size() > 0) {
                                // Non-empty data switches the heading to the selection prompt
                                // before slots are built. An empty list says the truck is
                                // unavailable, and null data leaves the heading unchanged.
                                title_text.setText(R.string.selectContent_content);
                                setTimesset(mTimings.getData());
                            } else {
                                title_text.setText("Truck is not available to take the order");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records the accepted order at the head of the cached delivery history with status inprocess,
     * so it comes before older entries. Nothing is written when no history was loaded in onCreate.
     */
    private void saveDetails() {
        DeliveryDetail delObj = null;
        delObj = new DeliveryDetail();
        delObj.setAssetDetails(getAssetDetalis(objDetails.getTankList()));
        delObj.setCompanyName(objDetails.getObjCustomerDetails().getCompanyName());
        delObj.setCustomerName(objDetails.getObjCustomerDetails().getUserName());
        delObj.setFromTime(orderFromTime);
        delObj.setFullAddress(address);
        delObj.setLatitude(lat);
        delObj.setLongitude(String.valueOf(lng));
        delObj.setProcessDate(objCommonClass.getDateforOrderNew());
        delObj.setToTime(orderToTime);
        delObj.setOrderStatus("inprocess");
        if(order_id != null) {
            // Integer.parseInt throws on a non-numeric id.
            delObj.setOrderId(Integer.parseInt(order_id));
        }
        if(data != null) {
            if(data.size() > 0) {
                // Existing entries are shifted down, not overwritten.
                data.add(0, delObj);
            } else {
                data.add(0, delObj);
            }
            if(deliveriesSerializable != null) {
                deliveriesSerializable.getData().setDeliveryDetails(data);
            }
            // The whole history object is written back under fuelhistorynew, replacing the
            // previous cache.
            String ss = new Gson().toJson(deliveriesSerializable);
            shared_preferances.save("fuelhistorynew", ss);
        }
    }

    /**
     * Restores the cached history. When the key holds JSON, data becomes the delivery list inside
     * it, which saveDetails later extends.
     */
    private void getAndShowdetails() {
        if(shared_preferances.getvalue("fuelhistorynew") != null) {
            deliveriesSerializable = objCommonClass.gson.fromJson(shared_preferances.getvalue("fuelhistorynew"), objCommonClass.GettypeToken("deliveries_new"));
            data = deliveriesSerializable.getData().getDeliveryDetails();
        }
    }

    /**
     * Turns the tank list into asset entries for the local record: null for a null list, empty for
     * an empty one. Tank fields are copied only when the server returned asset ids; otherwise each
     * entry stays blank. The id at position i goes to tank i, so with three tanks and two ids the
     * third entry has no asset id.
     */
    private List<AssetDetail> getAssetDetalis(List<Tank> tanklist) {
        List<AssetDetail> assetDet = null;
        if(tanklist != null) {
            assetDet = new ArrayList<>();
            if(tanklist.size() > 0) {
                for(int i=0;i<tanklist.size();i++) {
                    Tank tanks = tanklist.get(i);
                    AssetDetail data = new AssetDetail();
                    if(asset_details != null) {
                        if(asset_details.size() > i) {
                            data.setAssetId(asset_details.get(i));
                        }
                        data.setLiquidId(tanks.getLiquid_id());
                        data.setLiquidName(tanks.getLiquid());
                        data.setLiquidType(tanks.getUnit_type());
                        data.setAssetStatus("scheduled");
                        data.setComments(tanks.getComment());
                        if(order_id != null) {
                            data.setOrderId(Integer.parseInt(order_id));
                        }
                    }
                    assetDet.add(data);
                }
            }
        }
        return assetDet;
    }

    /**
     * Starts fresh parallel lists, then appends each window's slots in reply order, so several
     * windows share one list.
     */
    private void setTimesset(List<Datum> times) {
        if(times != null) {
            if(times.size() > 0) {
                timeList = new ArrayList<>();
                etaList = new ArrayList<>();
                for(int i =0;i<times.size();i++) {
                    setContentData(times.get(i));
                }
            }
        }
    }
    /**
     * Validates one window and appends its slots. A new adapter over the whole cumulative list is
     * set after each window, so the last one set shows every slot so far. eta is updated here
     * before getTimeInbetween reads it for each slot of this window.
     */
    private void setContentData(Datum datum) {
        if(datum != null) {
            Date startdate = null, endTime = null;
            startdate = getTimeFormat(datum.getStartTime());
            endTime = getTimeFormat(datum.getToTime());
            myDate = datum.getFillingTime();
            eta = datum.getEstimateTime();
            fillingtime = datum.getFillingTime();
            int minut = (int) parseTimeToMinutes(myDate);
            // 1440 minutes is 24 hours. getTimeFormat returns null on an unparsable time, and that
            // case ends up here as well, as does a filling time under one minute.
            if(startdate == null || endTime == null || minut <= 0 || minut > 1440) {
                title_text.setText("The filling time is exceeding 24 hours, you cannot create this order.");
                Toast.makeText(getApplicationContext(),"The filling time is exceeding 24 hours, you cannot create this order.",Toast.LENGTH_SHORT).show();
            } else {
                getTimeInbetween(startdate, endTime, minut, fillingtime);
                // An empty list here means no window so far produced a slot, for example a window
                // no longer than one filling time.
                if(timeList != null) {
                    if(timeList.size() > 0) {
                        objAdap_time = new Adapter_time(SelectTime.this, timeList,this, clickposition);
                        recyler_time.setAdapter(objAdap_time);
                    } else {
                        title_text.setText("The filling time is exceeding 24 hours, you cannot create this order.");
                        Toast.makeText(getApplicationContext(),"The filling time is exceeding 24 hours, you cannot create this order.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }



    /**
     * Converts an H:M:S string to minutes, with seconds counted as fractions: 02:15:30 gives
     * 135.5. Fewer than three fields or a non-numeric field returns -1, which setContentData
     * rejects, and extra fields are ignored. A null value throws from split, which sits outside
     * the try.
     */
    public static double parseTimeToMinutes(String value){
        String [] values = value.split(":");
        double s;
        try {
            double hours = Double.parseDouble(values[0]);
            double minutes = Double.parseDouble(values[1]);
            double seconds = Double.parseDouble(values[2]);
            s = hours*60;
            s += minutes;
            s += seconds/60;
        }
        catch (Exception e){
            return -1;
        }
        return s;
    }

    /**
     * Reads a yyyy-MM-dd HH:mm:ss string as UTC, whatever the device zone. Returns null when the
     * string does not match, and setContentData treats that as an invalid window.
     */
    private Date getTimeFormat(String passeddate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null ;
        try {
            date = simpleDateFormat.parse(passeddate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Appends one slot per filling-time step from startDt onward while the next step is strictly
     * before enddate, then removes the last slot added. For 08:00 to 10:00 with 30 minutes, the
     * loop adds 08:00, 08:30, 09:00 and 09:30 and stops at 10:00, leaving 08:00, 08:30 and 09:00.
     * The do-while always adds at least one slot, so the removal takes this call's last slot,
     * never one from an earlier window.
     */
    private void getTimeInbetween(Date startDt, Date enddate, int minut, String fillingtime) {
        Calendar startCal;
        Calendar endCal;
        startCal = Calendar.getInstance();
        startCal.setTime(startDt);

        do
        {
            Time obj = new Time();
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Converting the date to UTC
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // apiformat is the slot in UTC, the same form placeOrder parses and sends.
            String orderTime = utcFormat.format(startCal.getTime());

            SimpleDateFormat utcFormat1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // utcFormat1 has no zone set, so the display time uses the device's default zone, in
            // 12-hour English form such as 08:30 PM.
            String localTime = utcFormat1.format(startCal.getTime());

            obj.setApiformat(orderTime);
            obj.setInstance(startCal.getTime());
            obj.setLocalFormat(localTime.replace("a.m", "AM").replace("p.m", "PM").replace(".", ""));
            obj.setLocalFormat(localTime.replace("a. m.","AM").replace("p. m.","PM").replace(".", ""));
            obj.setLocalFormat(localTime.toUpperCase());
            obj.setFillingtime(fillingtime);

            timeList.add(obj);
            // Each slot gets this window's eta, keeping etaList the same length as timeList.
            etaList.add(eta);
            startCal.add(Calendar.MINUTE, minut);

            endCal = Calendar.getInstance();
            endCal.setTime(enddate);
        }while (isDatebehind(startCal.getTime(), endCal.getTime()));
        if(timeList != null) {
            if(timeList.size() > 0) {
                timeList.remove(timeList.size() - 1);
                etaList.remove(etaList.size() - 1);
            }
        }
    }

    /**
     * Strict comparison: a step that lands exactly on the end stops the loop.
     */
    private Boolean isDatebehind(Date nextTime, Date enddate) {
        return nextTime.before(enddate);
    }
}
