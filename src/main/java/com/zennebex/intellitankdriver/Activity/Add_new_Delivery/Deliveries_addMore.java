/*
 * Collects one delivery entry (amount, liquid type and comment) for a multi-step order stored in
 * shared preferences under "tank_Details". It reads the remaining stock per liquid from
 * "TANKS_STATUSLIST", lets the driver pick a liquid from a cached or freshly fetched list, and on
 * save checks that enough of that liquid is left. A valid entry is appended to the stored order
 * and subtracted from stock. Then either a new instance of this same activity opens for the next
 * step, or the order summary opens once the step number reaches the order's count. Every instance
 * adds itself to Map_Activity.objAryAct so that cancelling can finish the whole chain at once.
 */
package com.zennebex.intellitankdriver.Activity.Add_new_Delivery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Adapters.Liquidselect_Adapter;
import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Deliveries.Tank;
import com.zennebex.intellitankdriver.Pojo.Deliveries.TankDetails;
import com.zennebex.intellitankdriver.Pojo.LiquidStatus;
import com.zennebex.intellitankdriver.Pojo.LiquidsAvailable.Datum;
import com.zennebex.intellitankdriver.Pojo.LiquidsAvailable.LiquidsAvailable;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class Deliveries_addMore extends AppCompatActivity implements View.OnClickListener, InterconnectRetro, AdapterConnect {
    Toolbar objToolbar;
    Common_class objCommonClass;
    Shared_Preferances objSharedPref;
    AppCompatEditText edt_amount, edt_comment;
    AppCompatTextView edt_liquid;
    AppCompatButton btn_cancel, btn_save;
    /**
     * pos_from_liquid is the index into datum of the liquid currently highlighted in the picker,
     * with -1 meaning none. position is this screen's 1-based delivery number.
     */
    int pos_from_liquid = -1, position = 0;
    /**
     * Set once a liquid is confirmed in the picker; vali treats null as "no liquid chosen".
     * saveDetails rebuilds it so it carries the final amount and comment.
     */
    Tank tank = null;
    /**
     * Index of the last liquid confirmed with the picker's save button, restored when the picker
     * is cancelled.
     */
    int temporararypos = 0;
    int truckid;
    /**
     * The whole order, shared across every step through the "tank_Details" preference.
     */
    TankDetails detail;
    Liquidselect_Adapter liquidselect_adapter;
    List<Datum> datum;
    /**
     * Remaining stock per liquid id; stays null when "TANKS_STATUSLIST" has not been stored.
     */
    List<LiquidStatus> tankList = null;

    /**
     * Stock is loaded before the views exist, so hasTankContent and hasanyContent can use it on
     * the first save.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliveries_add_more);
        objSharedPref = new Shared_Preferances(Deliveries_addMore.this);
        objCommonClass = new Common_class(Deliveries_addMore.this, Deliveries_addMore.this);

        getTankDetails();

        objToolbar = findViewById(R.id.Id_delevries_addMore_toolbar);
        setSupportActionBar(objToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            objToolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
            objToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearActivity();
                }
            });
        }

        edt_amount = findViewById(R.id.Id_delevries_addMore_edt_amount);
        edt_liquid = findViewById(R.id.Id_delevries_addMore_edt_liquid);
        edt_comment = findViewById(R.id.Id_delevries_addMore_edt_comment);
        // Accepts a sign and a decimal point as well as digits.
        edt_amount.setKeyListener(DigitsKeyListener.getInstance(true, true));
        edt_amount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Next on the amount field opens the liquid picker only while no liquid
                // has been chosen yet.
                if (actionId == EditorInfo.IME_ACTION_NEXT && edt_liquid.getText().toString().length() == 0) {
                    showLiquidDetails();
                }
                // Returning false lets the keyboard's normal Next or Done handling still run after
                // our action.
                return false;
            }
        });
        edt_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    save();
                }
                return false;
            }
        });
        btn_cancel = findViewById(R.id.Id_delevries_addMore_btn_cancel);
        btn_save = findViewById(R.id.Id_delevries_addMore_btn_save);
        edt_liquid.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        // Sets the toolbar title from the stored order, which overrides any title set earlier in
        // onCreate.
        getAndCheckDetails();

        // Registering here is what lets clearActivity finish this screen together with the earlier
        // steps and the map screen.
        if(Map_Activity.objAryAct!=null){
            Map_Activity.objAryAct.add(Deliveries_addMore.this);
        }
    }

    /**
     * Reads the stored order and works out this step's number as the stored position plus one. For
     * example, a stored position of 0 gives position 1 and the title "Delivery 1".
     */
    private void getAndCheckDetails() {
        if (objSharedPref.getvalue("tank_Details") != null) {
            Gson gson = new Gson();
            detail = gson.fromJson(objSharedPref.getvalue("tank_Details"), new TypeToken<TankDetails>() {
            }.getType());
            if (detail != null) {
                position = detail.getPosition();
                position = position + 1;
                String truckno = "Delivery " + position;
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(truckno);
                }
            }
        }
    }

    /**
     * Returns true only when the stock list has an entry for this liquid id holding at least the
     * typed amount. Otherwise it tells the user why and returns false, which includes the case
     * where the stock list is null or empty. With 50 available, typing 30 passes. Typing 60 puts
     * an error on the amount field.
     */
    private Boolean hasTankContent(int id) {
        if (tankList != null) {
            boolean hastank = false;
            if (tankList.size() > 0) {
                for (int a = 0; a < tankList.size(); a++) {
                    if (tankList.get(a).getId() == id) {
                        hastank = true;
                        // The typed text is parsed again here. vali has already checked it with
                        // Common_class.amountOf.
                        if (Float.parseFloat(Objects.requireNonNull(edt_amount.getText()).toString()) <= tankList.get(a).getAmount()) {
                            return true;
                        } else {
                            // An entry with nothing left is handled like a missing liquid: the
                            // user is offered another type or asked to end the order.
                            if (tankList.get(a).getAmount() == 0) {
                                showAlertDialogContent();
                            } else {
                                edt_amount.setError("Amount should be lesser then " + tankList.get(a).getAmount());
                                edt_amount.requestFocus();
                            }
                        }
                    }

                }
                // No stock entry matched this liquid id.
                if (!hastank) {
                    showAlertDialogContent();
                }
            }
        }
        return false;
    }

    /**
     * Non-cancellable prompt. If any liquid still has stock, it offers to clear the amount and
     * reopen the picker. If none do, it lets the driver finish the order with the entries made so
     * far, or cancel everything.
     */
    private void showAlertDialogContent() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Deliveries_addMore.this);
        alert.setCancelable(false);
        if (hasanyContent()) {
            alert.setMessage("No more liquids available of this type, Would you like to choose another liquid type");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    edt_amount.setText("");
                    edt_amount.clearFocus();
                    showLiquidDetails();
                    dialog.cancel();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        } else {
            alert.setMessage("No more liquids available of all type!");
            alert.setPositiveButton("Order", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // saveDetails(false) closes the order at this step without adding the current
                    // entry.
                    dialog.cancel();
                    saveDetails(false);
                }
            });
            alert.setNegativeButton("Cancel order", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    clearActivity();
                }
            });
        }

        // show it
        alert.create().show();
    }

    /**
     * True when at least one stock entry has an amount above zero; false for a null or empty list.
     */
    private boolean hasanyContent() {
        boolean hastank = false;
        if (tankList != null) {
            if (tankList.size() > 0) {
                for (int a = 0; a < tankList.size(); a++) {
                    if (tankList.get(a).getAmount() > 0) {
                        hastank = true;
                    }
                }
            }
        }
        return hastank;
    }

    /**
     * Subtracts the delivered amount from every stock entry with this liquid id and writes the
     * whole list back. For example, 50 available minus 30 delivered stores 20, and the next step
     * starts from that.
     */
    private void saveTankStatus(int liquid_id, float amount) {
        if (tankList != null) {
            if (tankList.size() > 0) {
                for (int a = 0; a < tankList.size(); a++) {
                    if (tankList.get(a).getId() == liquid_id) {
                        tankList.get(a).setAmount(tankList.get(a).getAmount() - amount);
                    }
                }
            }
            objSharedPref.save("TANKS_STATUSLIST", new Gson().toJson(tankList));
        }
    }

    /**
     * Leaves tankList null when nothing is stored, so later saves stop in hasTankContent.
     */
    private void getTankDetails() {
        if (objSharedPref.getvalue("TANKS_STATUSLIST") != null) {
            tankList = objCommonClass.gson.fromJson(objSharedPref.getvalue("TANKS_STATUSLIST"), objCommonClass.GettypeToken("TANKS_STATUSLIST"));
        }

    }

    /**
     * Back, the toolbar arrow and the cancel button all end the whole chain through clearActivity,
     * instead of returning to the previous step.
     */
    @Override
    public void onBackPressed() {
        clearActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Id_delevries_addMore_edt_liquid:
                showLiquidDetails();
                break;
            case R.id.Id_delevries_addMore_btn_save:
                save();
                break;
            case R.id.Id_delevries_addMore_btn_cancel:
                clearActivity();
        }
    }

    /**
     * Runs the checks in this order: form fields, then connectivity, then stock. Only an entry
     * that passes all three reaches saveDetails.
     */
    private void save() {
        objCommonClass.HideSofKeyPad();
        if (vali()) {
            if (objCommonClass.isOnline()) {
                // pos_from_liquid is valid here because vali requires tank, and tank is only set
                // after a liquid is confirmed in the picker.
                if(hasTankContent(datum.get(pos_from_liquid).getLiquidId())) {
                    saveDetails(true);
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.NOinternettext), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first one that fails. The
     * amount must be non-empty and above zero as read by Common_class.amountOf, a liquid must be
     * chosen, and the comment must be non-empty.
     */
    public boolean vali() {
        if (edt_amount.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Amount cannot be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (tank == null) {
            Toast.makeText(getApplicationContext(), "Choose a liquid type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_comment.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Comment cannot be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_amount.getText().toString().length() > 0) {
            float amount = Common_class.amountOf(edt_amount.getText().toString());
            if (amount > 0) {
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "Invalid amount", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    /**
     * Uses the liquid list cached under "LIQUIDS" when present. Otherwise it posts a "dropdowns"
     * request for this truck, and connectService opens the picker when the reply arrives.
     */
    private void showLiquidDetails() {
        edt_amount.clearFocus();
        edt_liquid.clearFocus();
        if (objSharedPref.getvalue("LIQUIDS") != null) {
            LiquidsAvailable liquidsAvailable = objCommonClass.gson.fromJson(objSharedPref.getvalue("LIQUIDS"), objCommonClass.GettypeToken("liquid_available"));
            showliquids(liquidsAvailable);
        } else {
            Map<String, Object> map = new HashMap<>();
            truckid = objSharedPref.getvalue_int("truck_id");
            map.put("truck_id", truckid);
            map.put("type", "liquids");
            objCommonClass.showload(Deliveries_addMore.this);
            objCommonClass.Callback_retro("app", "dropdowns", map, 0, "POST");
        }
    }


    /**
     * With hastank true, it appends the rebuilt entry, records this step as the order's position
     * and deducts stock. With false, it shrinks the order's count to this step instead. Either way
     * the order is saved before the next screen starts, because that screen reads it back in
     * getAndCheckDetails.
     */
    private void saveDetails(Boolean hastank) {
        if (hastank) {
            // Rebuilt from the current fields, since the amount or comment may have changed after
            // the liquid was picked.
            if (datum.get(pos_from_liquid) != null) {
                tank = new Tank(Objects.requireNonNull(edt_amount.getText()).toString(), datum.get(pos_from_liquid).getLiquidName(), datum.get(pos_from_liquid).getLiquidId(), edt_comment.getText().toString(), "unit", datum.get(pos_from_liquid).getUnitsymbol());
            }

            List<Tank> tanklist = detail.getTankList();
            if (tanklist != null) {
                tanklist.add(tank);
            } else {
                tanklist = new ArrayList<>();
                tanklist.add(tank);
            }
            detail.setTankList(tanklist);
            detail.setPosition(position);
            // Deduction uses the amount just validated against stock, so stock does not go below
            // zero through this path.
            saveTankStatus(tank.getLiquid_id(), Float.parseFloat(Objects.requireNonNull(edt_amount.getText()).toString()));
        } else {
            // Setting the count to the current step makes the summary the next screen.
            detail.setCount(position);
        }
        objSharedPref.save("tank_Details", new Gson().toJson(detail));
        if (hastank) {
            // For example, with a count of 3, steps 1 and 2 open another entry screen and step 3
            // opens the summary. A position beyond the count opens nothing.
            if (position < detail.getCount()) {
                Intent I = new Intent(Deliveries_addMore.this, Deliveries_addMore.class);
                startActivity(I);
            } else if (position == detail.getCount()) {
                Intent I = new Intent(Deliveries_addMore.this, showOrderActivity.class);
                startActivity(I);
            }
        } else {
            Intent I = new Intent(Deliveries_addMore.this, showOrderActivity.class);
            startActivity(I);
        }

    }


    /**
     * Result of the "dropdowns" request from showLiquidDetails. The loader is hidden first, so it
     * closes even when the reply is ignored.
     */
    @Override
    public void connectService(Response<ResponseBody> response, JSONObject Json, int reqcode, String endpoint, String Error) {
        objCommonClass.HideLoading();
        if (Json != null) {
            if (Error.equals("app")) {
                if (endpoint.equals("dropdowns")) {
                    if (response.isSuccessful()) {
                        // Caching the raw reply means later pickers in this and later steps skip
                        // the network.
                        objSharedPref.save("LIQUIDS", Json.toString());
                        LiquidsAvailable liquidsAvailable = objCommonClass.gson.fromJson(Json.toString(), objCommonClass.GettypeToken("liquid_available"));
                        showliquids(liquidsAvailable);
                    } else {
                        Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * Shows a non-cancellable picker over the liquid list. The adapter reports taps through
     * Connect, and the picker's save button copies that choice into the form.
     */
    public void showliquids(LiquidsAvailable liquidsAvailable) {
        final Dialog dialog_invitation = new Dialog(this);
        Window dwindow = dialog_invitation.getWindow();
        if (dwindow != null) {
            dwindow.setGravity(Gravity.CENTER);
            dwindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog_invitation.setContentView(R.layout.dialog_show_liquids);
        dialog_invitation.setCancelable(false);
        dialog_invitation.setCanceledOnTouchOutside(false);
        dialog_invitation.show();

        TextView save, cancel;
        save = dialog_invitation.findViewById(R.id.save);
        cancel = dialog_invitation.findViewById(R.id.cancel);
        RecyclerView liquidview = dialog_invitation.findViewById(R.id.liquidview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        liquidview.setLayoutManager(mLayoutManager);
        liquidview.setItemAnimator(new DefaultItemAnimator());
        // With no liquid chosen yet, nothing is preselected. Otherwise the adapter receives the
        // current index to highlight.
        if (edt_liquid.getText().toString().length() == 0) {
            pos_from_liquid = -1;
        }
        datum = liquidsAvailable.getData();
        // An empty list leaves the recycler without an adapter, so save cannot close the dialog
        // and only cancel can.
        if (datum.size() > 0) {
            liquidselect_adapter = new Liquidselect_Adapter(getApplicationContext(), datum, this,pos_from_liquid);
            liquidview.setAdapter(liquidselect_adapter);
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save does nothing until an item has been tapped, which keeps the dialog open.
                if (pos_from_liquid != -1) {
                    if (datum.get(pos_from_liquid) != null) {
                        // Remembered so a later cancel can roll back an unconfirmed tap.
                        temporararypos = pos_from_liquid;
                        edt_liquid.setText(datum.get(pos_from_liquid).getLiquidName());
                        edt_liquid.setError(null);
                        tank = new Tank(Objects.requireNonNull(edt_amount.getText()).toString(), datum.get(pos_from_liquid).getLiquidName(), datum.get(pos_from_liquid).getLiquidId(), edt_comment.getText().toString(), "unit", datum.get(pos_from_liquid).getUnitsymbol());
                    }
                    dialog_invitation.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes any tap made in this dialog. Before any confirmation this is 0, which is
                // reset to -1 the next time the picker opens while the liquid field is still
                // empty.
                pos_from_liquid = temporararypos;
                dialog_invitation.dismiss();
            }
        });
    }

    /**
     * Called by Liquidselect_Adapter with the tapped row's index; it takes effect only when the
     * picker's save button is pressed.
     */
    @Override
    public void Connect(int position) {
        pos_from_liquid = position;
    }

    /**
     * Finishes every activity registered in Map_Activity.objAryAct, including this one and earlier
     * delivery steps. If that list is null or empty, nothing is finished here.
     */
    private void clearActivity() {
        if(Map_Activity.objAryAct!=null && Map_Activity.objAryAct.size()>0) {
            for (int a = 0; a < Map_Activity.objAryAct.size(); a++) {
                Map_Activity.objAryAct.get(a).finish();
            }
        }
    }
}
