/*
 * Collects the first delivery of a new order and checks it against the truck's stock. saveStock
 * runs in onCreate and builds the stock list that next and the saved "TANKS_STATUSLIST" both rely
 * on. chooseLiquid uses the cached liquids when there are any; otherwise connectService caches the
 * server's reply and reopens the picker. next validates the form, checks the amount against the
 * stock entry for the chosen liquid, and saves the order before moving on.
 */
package com.zennebex.intellitankdriver.Activity.Add_new_Delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Deliveries.Tank;
import com.zennebex.intellitankdriver.Pojo.Deliveries.TankDetails;
import com.zennebex.intellitankdriver.Pojo.LiquidStatus;
import com.zennebex.intellitankdriver.Pojo.LiquidsAvailable.Datum;
import com.zennebex.intellitankdriver.Pojo.LiquidsAvailable.LiquidsAvailable;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * First step of a new delivery for the customer passed as "Datum": the number of deliveries and
 * the first one. Stores the truck's free stock per liquid under "TANKS_STATUSLIST" and the order so
 * far under "tank_Details", then opens Deliveries_addMore for the next delivery, or
 * showOrderActivity when there is only one.
 */
public class Deliveries extends AppCompatActivity implements View.OnClickListener, InterconnectRetro {
    Common_class common_class;
    Shared_Preferances shared_preferances;
    AppCompatEditText edt_count, edt_amount, edt_comment;
    AppCompatTextView edt_liquid;
    com.zennebex.intellitankdriver.Pojo.CustomerList.Datum customer;
    /**
     * Stays null until a liquid is picked in the dialog; next refuses to continue while it is
     * null.
     */
    Datum liquid;
    /**
     * One entry per liquid id, built once in onCreate. It holds the truck's full stock, because
     * next restores any amount it subtracts.
     */
    List<LiquidStatus> stock = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliveries);
        common_class = new Common_class(this, this);
        shared_preferances = new Shared_Preferances(this);
        customer = common_class.gson.fromJson(getIntent().getStringExtra("Datum"), com.zennebex.intellitankdriver.Pojo.CustomerList.Datum.class);
        Toolbar toolbar = findViewById(R.id.newtoolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Delivery 1");
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        toolbar.setNavigationOnClickListener(v -> finish());
        // A company name that is null or empty falls back to the customer's user name.
        String company = customer.getCompanyName();
        ((TextView) findViewById(R.id.Id_deliveries_txt_customer)).setText(company != null && !company.isEmpty() ? company : customer.getUserName());
        edt_count = findViewById(R.id.Id_deliveries_edt_count);
        edt_amount = findViewById(R.id.Id_deliveries_edt_amount);
        edt_liquid = findViewById(R.id.Id_deliveries_edt_liquid);
        edt_comment = findViewById(R.id.Id_deliveries_edt_comment);
        edt_liquid.setOnClickListener(this);
        findViewById(R.id.Id_deliveries_btn_cancel).setOnClickListener(this);
        findViewById(R.id.Id_deliveries_btn_next).setOnClickListener(this);
        saveStock();
        // The screen is added to Map_Activity.objAryAct only when that list exists.
        if (Map_Activity.objAryAct != null) {
            Map_Activity.objAryAct.add(this);
        }
    }

    /**
     * Remaining units of the truck's tanks (truck_details_new), summed per liquid.
     */
    private void saveStock() {
        TrucksDetailsSerializable truck = common_class.gson.fromJson(shared_preferances.getvalue(Shared_Preferances.TRUCK_DETAILS_NEW), common_class.GettypeToken("truck_details_new"));
        // If the truck or its tanks are missing, the list stays empty and "[]" is still saved,
        // overwriting any earlier stock.
        if (truck != null && truck.getData() != null && truck.getData().getTanks() != null) {
            for (com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank tank : truck.getData().getTanks()) {
                // Example: tanks of liquid 4 with 300 and 200 left and one tank of liquid 7 with
                // 50 left give the entries 4 → 500 and 7 → 50.
                LiquidStatus status = stockOf(tank.getLiquidId());
                if (status == null) {
                    stock.add(new LiquidStatus(tank.getLiquidId(), tank.getRemStatus()));
                } else {
                    status.setAmount(status.getAmount() + tank.getRemStatus());
                }
            }
        }
        shared_preferances.save(Shared_Preferances.TANKS_STATUSLIST, common_class.gson.toJson(stock));
    }

    /**
     * Linear search that returns the first entry with this liquid id, or null when there is none.
     */
    private LiquidStatus stockOf(int liquidId) {
        for (LiquidStatus status : stock) {
            if (status.getId() == liquidId) {
                return status;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Id_deliveries_edt_liquid:
                chooseLiquid();
                break;
            case R.id.Id_deliveries_btn_next:
                next();
                break;
            // Cancel, and any other registered view, closes the screen.
            default:
                finish();
        }
    }

    /**
     * Picks from the liquids cached under "LIQUIDS", fetching them first when none are cached.
     */
    private void chooseLiquid() {
        String json = shared_preferances.getvalue(Shared_Preferances.LIQUIDS);
        // Only a missing value triggers the fetch. A cached list, even an empty one, goes straight
        // to the dialog.
        if (json == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("truck_id", shared_preferances.getvalue_int("truck_id"));
            map.put("type", "liquids");
            common_class.showload(this);
            // The reply arrives in connectService, which caches it and calls chooseLiquid again.
            // The picker opens only then.
            common_class.Callback_retro("app", "dropdowns", map, 0, "POST");
            return;
        }
        // The dialog's item indices match this list, so which selects the matching Datum.
        final List<Datum> liquids = ((LiquidsAvailable) common_class.gson.fromJson(json, common_class.GettypeToken("liquid_available"))).getData();
        String[] names = new String[liquids.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = liquids.get(i).getLiquidName();
        }
        new AlertDialog.Builder(this).setTitle("Select liquid").setItems(names, (dialog, which) -> {
            liquid = liquids.get(which);
            edt_liquid.setText(liquid.getLiquidName());
        }).show();
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject json, int pos, String method, String group) {
        common_class.HideLoading();
        // A failed or non-dropdown reply only hides the loader. Nothing is cached, so the next tap
        // fetches again.
        if (json != null && "dropdowns".equals(method) && response.isSuccessful()) {
            shared_preferances.save(Shared_Preferances.LIQUIDS, json.toString());
            chooseLiquid();
        }
    }

    /**
     * The amount must fit in the truck's free stock of the chosen liquid.
     */
    private void next() {
        common_class.HideSofKeyPad();
        String count = edt_count.getText().toString(), amount = edt_amount.getText().toString(), comment = edt_comment.getText().toString();
        float units = Common_class.amountOf(amount);
        String error = null;
        // The checks run in this order and only the first failure is shown. The stock check below
        // runs only once all of them pass.
        if (count.isEmpty() || Integer.parseInt(count) < 1) {
            error = "Enter the number of deliveries";
        } else if (units <= 0) {
            error = "Invalid amount";
        } else if (liquid == null) {
            error = "Choose a liquid type";
        } else if (comment.isEmpty()) {
            error = "Comment cannot be empty";
        } else if (!common_class.isOnline()) {
            error = getString(R.string.NOinternettext);
        }
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        LiquidStatus status = stockOf(liquid.getLiquidId());
        // Example: with 500 left, entering 600 fails here and entering 400 passes. A liquid with
        // no truck tank fails with 0 shown as left.
        if (status == null || units > status.getAmount()) {
            edt_amount.setError("Only " + (status == null ? 0 : status.getAmount()) + " left of " + liquid.getLiquidName());
            edt_amount.requestFocus();
            return;
        }
        // The stock is lowered only for the save below and restored right after. The saved list
        // therefore shows the stock after this delivery, while the in-memory list stays whole if
        // the user returns and tries again. Example: 500 left and 400 entered saves 100, then the
        // entry returns to 500.
        status.setAmount(status.getAmount() - units);
        List<Tank> tanks = new ArrayList<>();
        // The amount is stored as the typed text, not as the parsed units.
        tanks.add(new Tank(amount, liquid.getLiquidName(), liquid.getLiquidId(), comment, "unit", liquid.getUnitsymbol()));
        int deliveries = Integer.parseInt(count);
        shared_preferances.save(Shared_Preferances.TANK_DETAILS, common_class.gson.toJson(new TankDetails(deliveries, tanks, 1, customer)));
        shared_preferances.save(Shared_Preferances.TANKS_STATUSLIST, common_class.gson.toJson(stock));
        status.setAmount(status.getAmount() + units);
        // A count above 1 goes on to Deliveries_addMore for the next delivery; a count of exactly
        // 1 goes straight to showOrderActivity.
        startActivity(new Intent(this, deliveries > 1 ? Deliveries_addMore.class : showOrderActivity.class));
    }
}
