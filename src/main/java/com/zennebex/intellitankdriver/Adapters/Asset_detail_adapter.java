/*
 * Shows the assets of one delivery as rows. The `from` string ("pending_adapter",
 * "completed_adapter" or anything else) picks the labels and whether filled or requested units are
 * shown. In the default mode, an unfinished row can show a START button that runs a timed fill: a
 * background thread raises the asset's progress by 1 every 200 ms and posts view updates through
 * `handler`, and at 100 it asks the host activity to show the meter dialog. The constructor's
 * activity must implement both Dialog_for_meter and tank_onclick; enter-amount taps go to
 * tank_onclick with the row position and the shared DeliveryDetail. The static `pos` records which
 * row is filling, so a new fill starts only while it is -1.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Api_Interface.Dialog_for_meter;
import com.zennebex.intellitankdriver.Api_Interface.tank_onclick;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.List;

public class Asset_detail_adapter extends RecyclerView.Adapter<Asset_detail_adapter.MyViewHolder> {
    private List<AssetDetail> assetDetails;
    Common_class common_class;
    /**
     * Each holder's constructor reassigns this from its item view, so all rows share the last
     * value; onBindViewHolder relies on it being set, which holds because RecyclerView creates a
     * holder before binding it.
     */
    Context context;
    AppCompatActivity activity;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * adapter; the fill thread posts every view change through it, so those changes run on that
     * thread.
     */
    private Handler handler = new Handler();
    Integer progress;
    Dialog_for_meter dialog_for_meter;
    /**
     * Assigned only in onBindViewHolder; onClick reads it, which works because a row can only be
     * tapped after it has been bound.
     */
    Shared_Preferances shared_preferances;
    tank_onclick tankOnclick;
    /**
     * Set to "1meter_1_compartment" on a START tap once a meter and a tank are configured, then
     * handed to the meter dialog.
     */
    String type = "";
    int meter1 = 0, tank1 = 0;
    DataBaseHelper dataBaseHelper;
    LinearLayout incoming_select, linear_msg;
    DeliveryDetail data;
    String from;

    /**
     * Static, so it is shared by every instance of this adapter; -1 means no fill is running,
     * otherwise it is the adapter position of the filling row.
     */
    public static int pos = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView asset_name, asset_gal, asset_tank;
        AppCompatButton enteramount, start;
        AppCompatButton enter_amount;
        public TextView city;
        public TextView genre;
        AppCompatButton filled;
        ProgressBar progressBar;
        public TextView pendingreport1;
        /**
         * The button's original background and text colours are captured before any STOP or FILLED
         * styling, so a recycled holder can be put back to its START look when rebound.
         */
        Drawable startBackground;
        ColorStateList startTextColors;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            asset_name = view.findViewById(R.id.asset_name);
            asset_gal = view.findViewById(R.id.asset_gal);
            asset_tank = view.findViewById(R.id.asset_tank);
            pendingreport1 = view.findViewById(R.id.pendingreport1);
            enter_amount = view.findViewById(R.id.enter_amount);
            filled = view.findViewById(R.id.filled);
            progressBar = view.findViewById(R.id.progressBar);
            start = view.findViewById(R.id.start);
            startBackground = start.getBackground();
            startTextColors = start.getTextColors();
            enter_amount.setOnClickListener(this);
            start.setOnClickListener(this);
            common_class = new Common_class(context);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.start:
                    // Both ids are reread on each tap; the meter id is stored as an int.
                    meter1 = shared_preferances.getvalue_int("setupmeter_1_id");
                    // Setup_Meters saves setuptank_* as a String.
                    String setuptank = shared_preferances.getvalue("setuptank_1_id");
                    // A stored tank id that is not an integer makes parseInt throw
                    // NumberFormatException here.
                    tank1 = setuptank == null ? 0 : Integer.parseInt(setuptank);
                    // With either id at 0 the tap does nothing.
                    if (meter1 != 0 && tank1 != 0) {
                        type = "1meter_1_compartment";
                        // A fill starts only when no row is filling and this asset is below 100.
                        // pos is set after the thread has started, but the reset to -1 is posted
                        // through the handler, so both writes happen on the handler's thread.
                        if (pos == -1 && assetDetails.get(getAdapterPosition()).getProgress() < 100) {
                            startfilling(type);
                            pos = getAdapterPosition();
                        } else {
                            // Reached when another row is filling or this row is done. Only a
                            // button still reading START opens the dialog directly. Example: row 0
                            // is filling (pos 0) and row 1 is tapped, so the dialog opens. A
                            // filling row reads STOP and a finished one reads FILLED, so tapping
                            // either does nothing.
                            String start_text = start.getText().toString();
                            if (start_text.equals("START")) {
                                dialog_for_meter.showdialog_for_meter(type);
                            }
                        }
                    }
                    break;
                case R.id.enter_amount:
                    // Sends the adapter-wide DeliveryDetail, not the tapped asset; the receiver
                    // identifies the asset by position.
                    tankOnclick.tankonclick(getAdapterPosition(), data);
                    break;
            }
        }

        /**
         * Runs on the UI thread from onClick; the loop itself runs on a new thread, and every view
         * change goes back through `handler`.
         */
        public void startfilling(String type) {
            progressBar.setVisibility(View.VISIBLE);
            final AssetDetail asset = assetDetails.get(getAdapterPosition());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Progress is stored on the AssetDetail, not in the holder, so the count
                    // continues from the stored value. The asset is looked up once, before the thread starts.
                    while (asset.getProgress() < 100) {
                        // One step per 200 ms sleep, so a fill from 0 takes 100 steps (about 20 s)
                        // and one resuming from 40 takes 60 steps (about 12 s). The value is
                        // written on this thread and read on the UI thread by the posted runnables
                        // and by onBindViewHolder.
                        asset.setProgress(asset.getProgress() + 1);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable reads the asset's current progress when it runs,
                                // which may already be past the step that posted it; the STOP
                                // styling is reapplied on every step.
                                progressBar.setProgress(asset.getProgress());
                                start.setText("STOP");
                                start.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancelbuttoncolor));
                                start.setTextColor(context.getResources().getColor(R.color.login_textcolor));
                            }
                        });

                        try {
                            // The check for 100 comes after the sleep, so the FILLED update is
                            // posted about 200 ms after the last increment.
                            Thread.sleep(200);
                            // At 100 the last post switches the button to FILLED, hides the bar,
                            // shows the meter dialog and frees `pos`, so another row can start.
                            if (asset.getProgress() == 100) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        start.setText("FILLED");
                                        start.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filleddrwabale));
                                        progressBar.setVisibility(View.GONE);
                                        // The filled amount is then taken through the meter.
                                        dialog_for_meter.showdialog_for_meter(type);
                                        pos = -1;

                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop carries on until progress
                            // reaches 100.
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Leaves the list and the activity callbacks unset; only the four-argument constructor wires
     * them.
     */
    public Asset_detail_adapter() {

    }

    public Asset_detail_adapter(AppCompatActivity activity, List<AssetDetail> assetDetails, DeliveryDetail data, String from) {
        this.assetDetails = assetDetails;
        this.activity = activity;
        // Casting the activity fails with ClassCastException at construction if it does not
        // implement both interfaces.
        dialog_for_meter = (Dialog_for_meter) activity;
        tankOnclick = (tank_onclick) activity;
        this.data = data;
        this.from = from;

    }

    @Override
    public Asset_detail_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_asset_detail_adapter, parent, false);

        return new Asset_detail_adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Asset_detail_adapter.MyViewHolder holder, int position) {
        // A new preferences wrapper is made on every bind, from the context set by the holder
        // constructor.
        shared_preferances = new Shared_Preferances(context);
        // This local shadows the static `pos` and gives a 1-based label: position 0 shows "Asset
        // 1".
        int pos = position + 1;

        String tank_name = assetDetails.get(position).getComments();
        // A null or empty comment puts back the layout's "Tank" label.
        if (tank_name != null) {
            if (tank_name.length() > 0) {
                holder.asset_tank.setText(tank_name);
             } else {
                holder.asset_tank.setText("Tank");
             }
            } else {
                holder.asset_tank.setText("Tank");
            }
        System.out.println("check_from_asset_adapter : " + from + " status : " +assetDetails.get(position).getAssetStatus());
        // `from` is compared with equals, so it must not be null.
        if (from.equals("pending_adapter")) {
            // Uses the default locale with three decimals: 12.5 becomes "12.500", and some locales
            // use a comma as the decimal separator.
            String filledUnits = String.format("%.3f", assetDetails.get(position).getFilledUnits());
            holder.asset_name.setText("Asset " + String.valueOf(pos));
            holder.asset_gal.setText(assetDetails.get(position).getLiquidName() + ", " + filledUnits + " " + assetDetails.get(position).getUnitSymbol());
            String status = assetDetails.get(position).getAssetStatus();
            // Both outcomes hide enter-amount; completed shows the filled badge, anything else
            // shows the pending report.
            if (status.equals("completed")) {
                System.out.println("check_from_asset_adapter " + assetDetails.get(position).getAssetStatus());
                holder.enter_amount.setVisibility(View.GONE);
                holder.filled.setVisibility(View.VISIBLE);
                holder.pendingreport1.setVisibility(View.GONE);
            } else {
                 holder.enter_amount.setVisibility(View.GONE);
                 holder.filled.setVisibility(View.GONE);
                 holder.pendingreport1.setVisibility(View.VISIBLE);
            }
        } else if (from.equals("completed_adapter")) {
            holder.asset_name.setText("Asset " + String.valueOf(pos));
            String status = assetDetails.get(position).getAssetStatus();
            // Only completed assets show filled units. The rest show requested units and no filled
            // badge; their enter-amount visibility is left unchanged.
            if (status.equals("completed")) {
                String filledUnits = String.format("%.3f", assetDetails.get(position).getFilledUnits());
                holder.asset_gal.setText(assetDetails.get(position).getLiquidName() + ", " + filledUnits + " " + assetDetails.get(position).getUnitSymbol());
                holder.enter_amount.setVisibility(View.GONE);
                holder.filled.setVisibility(View.VISIBLE);
            } else {
                String requestedUnits = String.format("%.3f", assetDetails.get(position).getRequestedUnits());
                holder.asset_gal.setText(assetDetails.get(position).getLiquidName() + ", " + requestedUnits + " " + assetDetails.get(position).getUnitSymbol());
                holder.filled.setVisibility(View.GONE);
            }
        } else {
            System.out.println("check_status_gobi  0 :  " + assetDetails.get(position).getAssetStatus());
            String order = assetDetails.get(position).getOrderfrom();
            // Orders added as "New_order_add" are labelled "Asset n", and all others "Delivery n".
            if (order.equals("New_order_add")) {
                holder.asset_name.setText("Asset " + String.valueOf(pos));
            } else {
                holder.asset_name.setText("Delivery " + String.valueOf(pos));
            }
            String status = assetDetails.get(position).getAssetStatus();
            if (status.equals("completed")) {
                System.out.println("check_status_gobi  1 :  " + assetDetails.get(position).getAssetStatus() + "assetDetails.get(position).getFilledUnits() : " + assetDetails.get(position).getFilledUnits());
                Log.d("OFFLINE PROCESS", "STEP 7 : COMPLETED ASSET DETAILS"+assetDetails.get(position).getFilledUnits());
                 String getRequestedUnits = Float.toString(assetDetails.get(position).getFilledUnits());
                String filledUnits = String.format("%.3f", assetDetails.get(position).getFilledUnits());
                // Both branches format the filled units to three decimals. A value whose
                // Float.toString uses exponent notation, such as 1.0E-4, shows as "0.000" either
                // way.
                if (getRequestedUnits.contains("E")) {
                    holder.asset_gal.setText(assetDetails.get(position).getLiquidName() + ", " + filledUnits + " " + assetDetails.get(position).getUnitSymbol());
                } else {
                    String filledazzetUnits = String.format("%.3f", assetDetails.get(position).getFilledUnits());
                    holder.asset_gal.setText(assetDetails.get(position).getLiquidName() + ", " + filledazzetUnits+ " " + assetDetails.get(position).getUnitSymbol());
                }
                System.out.println("check_status_gobi  2 :  " + assetDetails.get(position).getAssetStatus());
                holder.enter_amount.setVisibility(View.GONE);
                holder.filled.setVisibility(View.VISIBLE);
            } else {
                holder.enter_amount.setVisibility(View.VISIBLE);
                holder.filled.setVisibility(View.GONE);
                // Shown only when the "manormeter" preference is "meter"; calling equals on the
                // literal also covers a null preference.
                holder.start.setVisibility("meter".equals(shared_preferances.getvalue("manormeter")) ? View.VISIBLE : View.GONE);
                // Progress is restored from the asset, so a recycled row shows a fill that is
                // still running. The bar is visible only strictly between 0 and 100: 0 hides it,
                // 57 shows it and 100 hides it.
                holder.progressBar.setProgress(assetDetails.get(position).getProgress());
                holder.progressBar.setVisibility(assetDetails.get(position).getProgress() > 0 && assetDetails.get(position).getProgress() < 100 ? View.VISIBLE : View.GONE);
                // A recycled holder may still carry STOP or FILLED styling, so an unfinished row
                // gets the captured START background and text colours back.
                if (assetDetails.get(position).getProgress() >= 100) {
                    holder.start.setText("FILLED");
                    holder.start.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filleddrwabale));
                } else {
                    holder.start.setText("START");
                    holder.start.setBackgroundDrawable(holder.startBackground);
                    holder.start.setTextColor(holder.startTextColors);
                }
                String requestedUnits = String.format("%.3f", assetDetails.get(position).getRequestedUnits());
                holder.asset_gal.setText(assetDetails.get(position).getLiquidName() + ", " + requestedUnits + " " + assetDetails.get(position).getUnitSymbol());
            }
        }
    }

    @Override
    public int getItemCount() {
        return assetDetails.size();
    }


}
