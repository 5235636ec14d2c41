/*
 * Lets a driver add one new liquid delivery (asset) to an existing order and hand it back to the
 * calling screen. onCreate reads the order id, the list position and a JSON list of deliveries
 * from the intent extras. It then loads the liquids available for the truck, from the "dropdowns"
 * request when online or from the copy cached in shared preferences when offline. A liquid is
 * picked in a dialog whose adapter reports the row index through Connect into pos_from_liquid.
 * Save validates the form, then either posts to "order/asset/new" and finishes in connectService
 * with the server's ids, or stores the asset in the local database under a temporary id. Either
 * way the new AssetDetail is returned as JSON in the result intent.
 */
package com.zennebex.intellitankdriver.Activity.Add_More_Delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Adapters.Liquidselect_Adapter;
import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.Add_Asset_Pojo.Add_asset_pojo;
import com.zennebex.intellitankdriver.Pojo.LiquidsAvailable.Datum;
import com.zennebex.intellitankdriver.Pojo.LiquidsAvailable.LiquidsAvailable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Add_More_Delivery extends AppCompatActivity implements View.OnClickListener, InterconnectRetro, AdapterConnect {
    Shared_Preferances shared_preferances;
    Toolbar toolbar;
    LiquidsAvailable liquidsAvailable;
    TextView selectedliquid;
    EditText amounts,comments;
    DataBaseHelper dataBaseHelper;
    int orderid;
    Button save,cancel;
    Add_asset_pojo add_asset_pojo;
    /**
     * Shared request body for both calls; it is cleared before each use so keys from the liquids
     * request never reach the asset request.
     */
    HashMap<String, Object> datamap = new HashMap<>();
    List<Datum> datum;
    List<Add_asset_pojo> asset_pojoList = new ArrayList<>();
    Common_class common_class;
    Gson gson;
    int tempassetid,positionofdata;
    /**
     * Deliveries parsed from the "data" extra; positionofdata selects the one the new asset is
     * appended to.
     */
    List<DeliveryDetail> data = new ArrayList<>();
    List<AssetDetail> assetdetatils = new ArrayList<>();
    String unitsymbol;

    Liquidselect_Adapter liquidselect_adapter;
    /**
     * selectedliqidid is set only when a single liquid is auto-selected or by the dialog's Save,
     * and the online result reads it together with unitsymbol.
     */
    Integer truckid = 0,selectedliqidid;
    /**
     * Index into datum of the liquid chosen in the dialog; -1 means nothing has been chosen yet.
     */
    int pos_from_liquid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_more_delivery);
        toolbar = (Toolbar) findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        common_class = new Common_class(this, this);
        shared_preferances = new Shared_Preferances(getApplicationContext());
        dataBaseHelper = new DataBaseHelper(getApplicationContext());

        amounts = findViewById(R.id.amounts);
        comments = findViewById(R.id.comments);
        selectedliquid = findViewById(R.id.selectedliquid);
        selectedliquid.setOnClickListener(this);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        save = findViewById(R.id.a_save);
        cancel = findViewById(R.id.a_cancel);
        gson = new Gson();
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Accepts a sign and a decimal point, so text such as "-" or "." can still be typed, which
        // is why vali parses the amount again.
        amounts.setKeyListener(DigitsKeyListener.getInstance(true, true));

        if (getSupportActionBar() != null) {
            toolbar_title.setText("Add new Delivery");
            toolbar_title.setTypeface(null, Typeface.BOLD);
        }

        Bundle bndl = getIntent().getExtras();
        if (bndl != null) {
            // requireNonNull throws if the extra is absent, and parseInt throws if it is not a
            // whole number, so callers must pass both ids as numeric strings.
            orderid = Integer.parseInt(Objects.requireNonNull(bndl.getString("order_id")));
            positionofdata = Integer.parseInt(Objects.requireNonNull(bndl.getString("positionofdata")));
            String jsonString = bndl.getString("data");
            // The anonymous TypeToken subclass keeps the generic List<DeliveryDetail> type that
            // Gson needs to build DeliveryDetail elements rather than maps.
            Type type = new TypeToken<List<DeliveryDetail>>() {}.getType();
            data = gson.fromJson(jsonString, type);

        }

        datamap.clear();
        truckid = shared_preferances.getvalue_int("truck_id");
        datamap.put("truck_id", truckid);
        datamap.put("type", "liquids");
        if (common_class.isOnline()) {
            common_class.showload(this);
            common_class.Callback_retro("app", "dropdowns", datamap, 0,
                    "POST");

        } else {
            // Offline, the list comes from the JSON that connectService saved after the last
            // successful dropdowns load; if nothing was saved, datum stays null.
            String data = shared_preferances.getvalue("available_liquids");
            liquidsAvailable = gson.fromJson(data, common_class.GettypeToken("liquid_available"));
            if (liquidsAvailable != null) {
                datum = liquidsAvailable.getData();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the toolbar's back icon, closes the screen without a result.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.a_cancel) {
            finish();
        } else if (id == R.id.a_save) {
            amounts.setError(null);
            selectedliquid.setError(null);
            comments.setError(null);
            if (vali()) {
                // With several liquids the dialog's index is used; with exactly one, index 0 is
                // the only entry.
                if (datum.size() > 1){
                    asset_pojoList.clear();
                    // The asset is sent as liquid id text, the literal unit "unit", the raw amount
                    // text and the comment.
                    add_asset_pojo = new Add_asset_pojo(String.valueOf(datum.get(pos_from_liquid).getLiquidId()), "unit",amounts.getText().toString(),comments.getText().toString());
                    asset_pojoList.add(add_asset_pojo);
                }
                else{
                    asset_pojoList.clear();
                    add_asset_pojo = new Add_asset_pojo(String.valueOf(datum.get(0).getLiquidId()), "unit",amounts.getText().toString(),comments.getText().toString());
                    asset_pojoList.add(add_asset_pojo);
                }

                datamap.clear();
                datamap.put("order_id", orderid);
                // asset_details goes out as a JSON string holding a one-element array, not as a
                // nested object.
                datamap.put("asset_details", new Gson().toJson(asset_pojoList));

                if (common_class.isOnline()) {
                    common_class.showload(this);
                    common_class.Callback_retro("app", "order/asset/new", datamap, 0,
                            "POST");
                }
                else{
                    // With one liquid, index 0 is the only choice.
                    int liquid = datum.size() > 1 ? pos_from_liquid : 0;
                    // If the database check returns true, the new temporary id is one more than
                    // the value update_temp_asset_id returns, e.g. 3 gives 4; otherwise numbering
                    // starts at 1.
                    if (dataBaseHelper.update_temp_asset_id_check(orderid,"completed")){
                        tempassetid = dataBaseHelper.update_temp_asset_id(orderid,"completed");
                        tempassetid = tempassetid + 1;
                        dataBaseHelper.add_new_asset_details(orderid, datum.get(liquid).getLiquidId(), amounts.getText().toString(), datum.get(liquid).getLiquidName(),
                                datum.get(liquid).getUnitsymbol(),"uncompleted",comments.getText().toString(), truckid,tempassetid);
                    }
                    else{
                        tempassetid = 1;
                        dataBaseHelper.add_new_asset_details(orderid, datum.get(liquid).getLiquidId(), amounts.getText().toString(), datum.get(liquid).getLiquidName(),
                                datum.get(liquid).getUnitsymbol(),"uncompleted",comments.getText().toString(), truckid,tempassetid);
                    }


                    // The list belongs to the copy parsed in onCreate, so the caller sees the new
                    // asset through the objAssetDetails extra.
                    assetdetatils = data.get(positionofdata).getAssetDetails();
                    AssetDetail assetDetail = new AssetDetail();
                    assetDetail.setAssetStatus("scheduled");
                    assetDetail.setAssetId(tempassetid);
                    assetDetail.setOrderId(orderid);
                    assetDetail.setLiquidId(datum.get(liquid).getLiquidId());
                    assetDetail.setLiquidName(datum.get(liquid).getLiquidName());
                    // vali has already parsed this text as a float above zero before this branch
                    // is reached.
                    assetDetail.setRequestedUnits(Float.valueOf(amounts.getText().toString()));
                    assetDetail.setUnitSymbol(datum.get(liquid).getUnitsymbol());
                    // The offline flag and temp id mark this asset as created locally, separate
                    // from server-assigned assets.
                    assetDetail.setAdded_new_asset_offline("yes");
                    assetDetail.setAsset_temp_id(tempassetid);
                    assetDetail.setComments(comments.getText().toString());
                    assetdetatils.add(assetDetail);

                    Intent intent = getIntent();
                    intent.putExtra("key", "from_add_asset");
                    intent.putExtra("objAssetDetails", gson.toJson(assetDetail));
                    // Reusing getIntent sends the original extras back along with the new ones.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else if (id == R.id.selectedliquid) {
            // The dialog opens only with more than one liquid; a single liquid is filled in
            // automatically by connectService.
            if (datum != null && datum.size() > 1){
                showliquids(getApplicationContext(),liquidsAvailable);
            }
        }
    }


    /**
     * Checks run in order and the first failure shows a toast and returns false, so only one
     * message appears per tap.
     */
    public boolean vali() {
        boolean cont = true;
        if (amounts.getText().toString().length() == 0) {
            cont = false;
            Toast.makeText(getApplicationContext(), "Amount cannot be empty", Toast.LENGTH_SHORT).show();
        } else if (selectedliquid.getText().toString().length() == 0) {
            cont = false;
            Toast.makeText(getApplicationContext(), "Choose a liquid type", Toast.LENGTH_SHORT).show();
        }
        else if (comments.getText().toString().length() == 0) {
            cont = false;
            Toast.makeText(getApplicationContext(), "Comment cannot be empty", Toast.LENGTH_SHORT).show();
        }
        else if (amounts.getText().toString().length() > 0) {
            // Input such as "-" or "." cannot be parsed and counts as an invalid amount
            float amount;
            try {
                amount = Float.valueOf(amounts.getText().toString());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            // Only a strictly positive amount passes: "0", "-2" and an unparsable "-" (treated as
            // 0) all end in "Invalid amount".
            if (amount > 0){
            }
            else{
                cont = false;
                Toast.makeText(getApplicationContext(), "Invalid amount", Toast.LENGTH_SHORT).show();
            }
        }
        return cont;
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject jsonObject, int resultcode, String method, String operation) {
        // Responses with no JSON body are ignored, and the loader is not hidden for them.
        if (jsonObject != null) {
            if (operation.equals("app") && method.equals("dropdowns")) {
                common_class.HideLoading();
                if (response.isSuccessful()) {
                    // The same parse is applied to the cached text in onCreate, so the cached and
                    // live lists have the same shape.
                    liquidsAvailable = common_class.gson.fromJson(jsonObject.toString(), common_class.GettypeToken("liquid_available"));
                    datum = liquidsAvailable.getData();
                    if (datum != null) {
                        // Cached only when the parse yields data, so a failed response never
                        // overwrites the last good offline list.
                        shared_preferances.save("available_liquids",jsonObject.toString());
                        // With one liquid the label is filled here, which lets vali pass without
                        // the dialog ever opening.
                        if (datum.size() == 1){
                            selectedliquid.setText(datum.get(0).getLiquidName());
                            selectedliqidid = datum.get(0).getLiquidId();
                            unitsymbol = datum.get(0).getUnitsymbol();
                        }
                    }  else {
                        Toast.makeText(getApplicationContext(), response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (operation.equals("app") && method.equals("order/asset/new")) {
                common_class.HideLoading();
                if (response.isSuccessful()) {
                    try {
                        // Expects data.order_id and data.asset_details[0].id; a missing key throws
                        // JSONException, which is printed while the screen stays open.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String order_id = data.getString("order_id");
                        JSONArray js_array = data.getJSONArray("asset_details");
                        String asset_id = js_array.getJSONObject(0).getString("id");
                        assetdetatils = this.data.get(positionofdata).getAssetDetails();
                        AssetDetail assetDetail = new AssetDetail();
                        assetDetail.setAssetStatus("scheduled");
                        assetDetail.setAssetId(Integer.valueOf(asset_id));
                        assetDetail.setOrderId(Integer.valueOf(order_id));
                        // Uses the id and unit saved at selection time rather than indexing datum,
                        // unlike the offline branch.
                        assetDetail.setLiquidId(selectedliqidid);
                        assetDetail.setLiquidName(selectedliquid.getText().toString());
                        assetDetail.setRequestedUnits(Float.valueOf(amounts.getText().toString()));
                        assetDetail.setUnitSymbol(unitsymbol);
                        assetDetail.setComments(comments.getText().toString());
                        assetdetatils.add(assetDetail);
                        Intent intent = getIntent();
                        intent.putExtra("key", "from_add_asset");
                        intent.putExtra("objAssetDetails", gson.toJson(assetDetail));
                        setResult(RESULT_OK, intent);
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(),
                            Toast.LENGTH_SHORT).show();
                }
            }
            else if (method.equals("delivery/list")){
                common_class.HideLoading();
                try {
                    shared_preferances.save("fuelhistorynew",jsonObject.toString());

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public void showliquids(Context context, LiquidsAvailable liquidsAvailablevv) {
        Dialog dialog_invitation = new Dialog(this, R.style.DialogSlideAnim);
        Window window = dialog_invitation.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_invitation.setContentView(R.layout.dialog_show_liquids);
        // Neither Back nor an outside tap closes the dialog, so only Save or Cancel dismiss it.
        dialog_invitation.setCancelable(false);
        dialog_invitation.setCanceledOnTouchOutside(false);
        dialog_invitation.show();

        // Connect (the adapter is given this activity) can change pos_from_liquid while the dialog
        // is open, so the previous index is kept for Cancel to restore.
        final int previouspos = pos_from_liquid;
        TextView save, cancel;
        save = dialog_invitation.findViewById(R.id.save);
        cancel = dialog_invitation.findViewById(R.id.cancel);
        RecyclerView recyclerView = dialog_invitation.findViewById(R.id.liquidview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Replaces the activity's datum with the passed list, so later index lookups in onClick
        // use this same list.
        datum = liquidsAvailablevv.getData();
        if (datum != null && datum.size() > 0) {
            // The current index is passed in so a previously chosen row can be shown as selected
            // when the dialog reopens.
            liquidselect_adapter = new Liquidselect_Adapter(getApplicationContext(), datum, this, pos_from_liquid);
            recyclerView.setAdapter(liquidselect_adapter);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing until a row has been tapped, keeping the dialog open with no
                // choice made.
                if (pos_from_liquid != -1){
                    selectedliquid.setText(datum.get(pos_from_liquid).getLiquidName());
                    selectedliqidid = datum.get(pos_from_liquid).getLiquidId();
                    unitsymbol = datum.get(pos_from_liquid).getUnitsymbol();
                    dialog_invitation.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the choice made before the dialog opened, e.g. from 2 back to -1 if
                // nothing had been picked.
                pos_from_liquid = previouspos;
                dialog_invitation.dismiss();
            }
        });
    }


    @Override
    public void Connect(int position) {
        // Only records the index; the label and ids change when the dialog's Save is pressed.
        pos_from_liquid = position;
    }
}
