/*
 * Drives one delivery through a chain of picker lists and child screens. Asset rows call
 * tankonclick or showdialog_for_meter. The shared chooser list then offers compartments or meters,
 * and its callbacks set tank and current before enterAmount starts Enter_amount. onActivityResult
 * writes the result into assets, refreshes the finish button and broadcasts the assets. Finishing
 * goes to the server when online or to DataBaseHelper when offline, then done returns to the
 * caller. The static last_* fields let Emergency_stop reopen the same order for filling by hand.
 */
package com.zennebex.intellitankdriver.Activity.Order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.Add_More_Delivery.Add_More_Delivery;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Manual_entry.Enter_amount;
import com.zennebex.intellitankdriver.Activity.Other_reason.Other_Reason;
import com.zennebex.intellitankdriver.Adapters.Adapt_Meterlist;
import com.zennebex.intellitankdriver.Adapters.Asset_detail_adapter;
import com.zennebex.intellitankdriver.Adapters.Compartment_adapter;
import com.zennebex.intellitankdriver.Api_Interface.Dialog_for_meter;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Api_Interface.Meterlist_Interface;
import com.zennebex.intellitankdriver.Api_Interface.SingleTankSelect;
import com.zennebex.intellitankdriver.Api_Interface.tank_onclick;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Datum;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Meter;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Executes one delivery at the customer. Started with pos and data (List<DeliveryDetail> JSON) and
 * optionally from ("pending_adapter"/"completed_adapter" show the order read-only). Each asset is
 * filled through a truck compartment and Enter_amount, by hand or from a meter; assets can be
 * added, a problem reported or the delivery cancelled, and once every asset is filled the order is
 * completed. The caller gets RESULT_OK with "pos" back.
 */
public class Order extends AppCompatActivity implements View.OnClickListener, InterconnectRetro,
        Dialog_for_meter, tank_onclick, SingleTankSelect, Meterlist_Interface {

    /**
     * Request codes that onActivityResult uses to tell the Enter_amount reply from the
     * Add_More_Delivery reply.
     */
    private static final int ENTER_AMOUNT = 2, ADD_ASSET = 3;
    /**
     * UTC end time of the delivery, stored with offline orders by DataBaseHelper.
     */
    public static String current_time_ended = "";
    /**
     * Extras of the last order opened. Emergency_stop reopens Order without extras.
     */
    static String last_pos, last_data, last_from;

    Common_class common_class;
    Shared_Preferances shared_preferances;
    DataBaseHelper dataBaseHelper;
    Gson gson = new Gson();
    /**
     * The whole list from the caller. detail is its entry at pos, and the list is sent in full to
     * Add_More_Delivery.
     */
    List<DeliveryDetail> data;
    DeliveryDetail detail;
    List<AssetDetail> assets;
    Asset_detail_adapter asset_adapter;
    View chooser_lay, finish_order;
    RecyclerView chooser;
    TextView chooser_title;
    String pos, from, mode;
    /**
     * The asset being filled. The picker callbacks set it, and onActivityResult writes
     * Enter_amount's result into it.
     */
    AssetDetail current;
    /**
     * The compartment chosen for the current asset. A null value makes meterListClick look it up
     * from the meter setup.
     */
    Tank tank;
    /**
     * The request body, cleared and refilled for each call.
     */
    HashMap<String, Object> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read and reset at once, so a manual start from Emergency_stop applies to
        // this one start only.
        boolean manual = Emergency_stop.manual == 1;
        Emergency_stop.manual = 0;
        // A start with data replaces the remembered order, including pos and from.
        if (getIntent().getStringExtra("data") != null) {
            last_pos = getIntent().getStringExtra("pos");
            last_data = getIntent().getStringExtra("data");
            last_from = getIntent().getStringExtra("from");
        } else if (!manual || last_data == null) {
            // A bare start (Select_tank starts Order without an order) has no order to show.
            finish();
            return;
        }
        pos = last_pos;
        from = last_from == null ? "" : last_from;
        setContentView(R.layout.activity_order);
        common_class = new Common_class(this, this);
        shared_preferances = new Shared_Preferances(getApplicationContext());
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        data = gson.fromJson(last_data, new TypeToken<List<DeliveryDetail>>() {
        }.getType());
        // pos is the index of this order within data.
        detail = data.get(Integer.parseInt(pos));
        assets = detail.getAssetDetails();
        // Meter mode needs an automatic meter on the truck (Common_class.checkAutomatic); after an
        // emergency stop the order is filled by hand.
        boolean meter = !manual && "Yes".equals(shared_preferances.getvalue("chkMeterOrNot"))
                && "meter".equals(shared_preferances.getvalue("manormeter"));
        // Example: chkMeterOrNot "Yes" and manormeter "meter" give meter mode. Any other value, or
        // a manual restart, gives manual.
        mode = meter ? "meter" : "manual";

        Toolbar toolbar = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        // When order_toolbar is 1, the toolbar shows a close icon and "Delivery"; otherwise it
        // shows a back icon and "Order details".
        toolbar.setNavigationIcon(Map_Activity.order_toolbar == 1 ? R.drawable.ic_close : R.mipmap.ic_blue_backicon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(Map_Activity.order_toolbar == 1 ? "Delivery" : "Order details");
        title.setTypeface(null, Typeface.BOLD);
        ((TextView) findViewById(R.id.order_customer)).setText(detail.getCustomerName() + "\n" + detail.getFullAddress());

        RecyclerView list = findViewById(R.id.assetlist);
        list.setLayoutManager(new LinearLayoutManager(this));
        asset_adapter = new Asset_detail_adapter(this, assets, detail, from);
        list.setAdapter(asset_adapter);
        chooser_lay = findViewById(R.id.chooser_lay);
        chooser_title = findViewById(R.id.chooser_title);
        chooser = findViewById(R.id.chooser);
        chooser.setLayoutManager(new LinearLayoutManager(this));
        // Pending and completed orders are read-only, so all four action buttons are hidden.
        boolean open = !from.equals("pending_adapter") && !from.equals("completed_adapter");
        for (int id : new int[]{R.id.add_asset, R.id.report_problem, R.id.cancel_order, R.id.emergency_stop}) {
            findViewById(id).setOnClickListener(this);
            // Example: an open order in manual mode shows add asset, report problem and cancel,
            // and hides emergency stop. An open order in meter mode shows all four.
            findViewById(id).setVisibility(open && (meter || id != R.id.emergency_stop) ? View.VISIBLE : View.GONE);
        }
        finish_order = findViewById(R.id.finish_order);
        finish_order.setOnClickListener(this);
        showFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_asset: {
                Intent i = new Intent(this, Add_More_Delivery.class);
                i.putExtra("order_id", String.valueOf(detail.getOrderId()));
                i.putExtra("positionofdata", pos);
                // The full list and this order's position are sent, not just this order.
                i.putExtra("data", gson.toJson(data));
                startActivityForResult(i, ADD_ASSET);
                break;
            }
            case R.id.report_problem:
            case R.id.cancel_order: {
                Intent i = new Intent(this, Other_Reason.class);
                i.putExtra("order_id", String.valueOf(detail.getOrderId()));
                if (v.getId() == R.id.report_problem) {
                    i.putExtra("from", "report_a_problem");
                }
                // Both buttons send status "cancelled". Report problem only adds from =
                // "report_a_problem".
                i.putExtra("order_status", "cancelled");
                startActivity(i);
                break;
            }
            case R.id.emergency_stop:
                startActivity(new Intent(this, Emergency_stop.class));
                // This screen closes, so the order can be reopened later from the static last_*
                // fields.
                finish();
                break;
            case R.id.finish_order:
                // The end time is taken before the branch, so both the online and the offline path
                // see it.
                current_time_ended = common_class.getDateTimeforOrderNew();
                if (common_class.isOnline()) {
                    map.clear();
                    map.put("order_id", detail.getOrderId());
                    map.put("status", "completed");
                    map.put("invoice_flag", "yes");
                    common_class.showload(this);
                    common_class.Callback_retro("app", "update/order/status", map, 0, "POST");
                } else {
                    // Offline, the order is moved to the pending store as completed, and the
                    // caller is told at once.
                    dataBaseHelper.Move_to_PendingOrder(detail.getOrderId(), "yes", "yes", "completed", "");
                    done();
                }
                break;
        }
    }

    private void done() {
        // pos is added to the intent this screen was started with, and that intent is returned.
        setResult(RESULT_OK, getIntent().putExtra("pos", pos));
        finish();
    }

    private void showFinish() {
        // The result starts false for an empty list or a completed order, and each asset must have
        // status "completed". Example: statuses completed and pending keep the button hidden.
        boolean all = !assets.isEmpty() && !from.equals("completed_adapter");
        for (AssetDetail a : assets) {
            all &= "completed".equals(a.getAssetStatus());
        }
        finish_order.setVisibility(all ? View.VISIBLE : View.GONE);
    }

    private Datum truck() {
        // The truck is parsed from preferences on every call, so it always reflects the latest
        // saved details.
        TrucksDetailsSerializable t = gson.fromJson(shared_preferances.getvalue("truck_details_new"), common_class.GettypeToken("truck_details_new"));
        return t.getData();
    }

    private void choose(String text, RecyclerView.Adapter<?> adapter) {
        chooser_title.setText(text);
        chooser.setAdapter(adapter);
        chooser_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Enter amount on a row: the truck compartment is picked first.
     */
    @Override
    public void tankonclick(int menu, DeliveryDetail deliveryDetail) {
        // menu is the asset's index in deliveryDetail's own list, and that asset becomes current.
        current = deliveryDetail.getAssetDetails().get(menu);
        choose("Choose a compartment", new Compartment_adapter(this, this, truck().getTanks(), current, mode));
    }

    @Override
    public void PassSinglrTankDetails(int position, List<Tank> tankList, AssetDetail assetDetail, String meterORmanual) {
        chooser_lay.setVisibility(View.GONE);
        tank = tankList.get(position);
        // The mode string comes back from Compartment_adapter, which got it from this screen.
        if (meterORmanual.equals("meter")) {
            showdialog_for_meter(String.valueOf(tank.getId()));
        } else {
            enterAmount(assetDetail);
        }
    }

    /**
     * id is the picked compartment's tank id, or the mode Asset_detail_adapter sends for its
     * START button; then the asset is the row being filled and the tank is the one Setup_Meters
     * set up for the chosen meter.
     */
    @Override
    public void showdialog_for_meter(String id) {
        // A tank id is all digits, so a digit-only id keeps the compartment just picked. A mode
        // string instead clears tank and takes the asset at Asset_detail_adapter.pos.
        if (!TextUtils.isDigitsOnly(id)) {
            tank = null;
            current = assets.get(Asset_detail_adapter.pos);
        }
        choose("Choose a meter", new Adapt_Meterlist(this, truck().getMeters(), this));
    }

    @Override
    public void meterListClick(int position, List<Meter> metr) {
        chooser_lay.setVisibility(View.GONE);
        if (tank == null) {
            // Meter position 0 uses setuptank_1_id; any other position uses setuptank_2_id. If
            // several tanks match, the last one wins.
            String tank_id = shared_preferances.getvalue(position == 0 ? "setuptank_1_id" : "setuptank_2_id");
            for (Tank t : truck().getTanks()) {
                if (String.valueOf(t.getId()).equals(tank_id)) {
                    tank = t;
                }
            }
        }
        enterAmount(current);
    }

    /**
     * The amount may not exceed what is left in the compartment.
     */
    private void enterAmount(AssetDetail a) {
        // current is set here as well, so a manual entry reaching this point directly still has
        // its asset recorded.
        current = a;
        Intent i = new Intent(this, Enter_amount.class);
        i.putExtra("order_id", String.valueOf(detail.getOrderId()));
        i.putExtra("asset_id", String.valueOf(a.getAssetId()));
        i.putExtra("tank_id", String.valueOf(tank.getId()));
        i.putExtra("liquid_id", String.valueOf(a.getLiquidId()));
        i.putExtra("liquid_name", a.getLiquidName());
        i.putExtra("req_units", String.valueOf(a.getRequestedUnits()));
        i.putExtra("unit_symbol", a.getUnitSymbol());
        i.putExtra("comments", a.getComments());
        // Add_More_Delivery marks an asset added offline with "yes"; Enter_amount expects "true".
        i.putExtra("getAdded_new_asset_offline", String.valueOf("yes".equals(a.getAdded_new_asset_offline())));
        i.putExtra("getAdded_temp_asset_id", a.getAsset_temp_id());
        // The compartment's remaining amount is sent as text, as the limit for Enter_amount.
        i.putExtra("capacity", String.valueOf(tank.getRemStatus()));
        startActivityForResult(i, ENTER_AMOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and results without an intent change nothing.
        if (resultCode != RESULT_OK || intent == null) {
            return;
        }
        if (requestCode == ENTER_AMOUNT) {
            current.setAssetStatus(intent.getStringExtra("status"));
            // filled_units must be text that parses as a float.
            current.setFilledUnits(Float.parseFloat(intent.getStringExtra("filled_units")));
        } else if (requestCode == ADD_ASSET && "from_add_asset".equals(intent.getStringExtra("key"))) {
            AssetDetail a = gson.fromJson(intent.getStringExtra("objAssetDetails"), AssetDetail.class);
            if ("yes".equals(a.getAdded_new_asset_offline())) {
                // Add_More_Delivery keeps the asset row; the cached order gets the asset here.
                dataBaseHelper.add_new_asset_offline(detail.getOrderId(), a.getLiquidId(), String.valueOf(a.getRequestedUnits()), a.getLiquidName(),
                        a.getUnitSymbol(), a.getAssetStatus(), a.getComments(), shared_preferances.getvalue_int("truck_id"), a.getAsset_temp_id());
            }
            // The asset joins the in-memory list in both cases. Only an asset added offline is
            // also written to the cached order.
            assets.add(a);
        } else {
            // Any other reply returns before the refresh and the broadcast.
            return;
        }
        asset_adapter.notifyDataSetChanged();
        showFinish();
        // The broadcast carries this order's position and the updated assets as JSON.
        Intent cast = new Intent("Cast_OrderFuelStatusChanged");
        cast.putExtra("position", pos);
        cast.putExtra("AssetDetailArray", gson.toJson(assets));
        LocalBroadcastManager.getInstance(this).sendBroadcast(cast);
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject jsonObject, int code, String method, String group) {
        if (common_class.isloading()) {
            common_class.HideLoading();
        }
        // The caller is told only when the reply succeeded and has a "data" object. Otherwise the
        // screen stays open.
        if (jsonObject != null && method.equals("update/order/status") && response.isSuccessful() && jsonObject.optJSONObject("data") != null) {
            done();
        }
    }
}
