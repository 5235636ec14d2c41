/*
 * Binds delivery records into RecyclerView rows, showing start and end times in local time, the
 * address, and a liquid summary chosen by the adapter type given at construction. onBindViewHolder
 * reads one DeliveryDetail, stores its times and asset list in adapter fields, then calls setTime
 * and Liquids_filled, which read those fields. Those helpers therefore give the right result only
 * straight after a bind has set the fields for the same row. For the "pending" type, the tag text
 * and end-time visibility depend on the record's offline and filled-all flags. Tapping a row
 * passes its bound position to the Inteface_adap listener.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Api_Interface.Inteface_adap;
import com.zennebex.intellitankdriver.Api_Interface.list_onclick;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Deliveries_adapter_new extends RecyclerView.Adapter<Deliveries_adapter_new.Myholder> {
    /**
     * Asset list of the row most recently bound; Liquids_filled reads it instead of taking a
     * parameter.
     */
    List<AssetDetail> assetDetails= new ArrayList<>();
    Gson gson;
    /**
     * Scratch list that Liquids_filled rebuilds on every call.
     */
    ArrayList<String> pendingdet = new ArrayList<String>();
    /**
     * Per-bind values overwritten for each row; finalstr keeps the last summary until the next
     * Liquids_filled call replaces it.
     */
    String fromtime, totime, finalstr;
    // Listener reference
    list_onclick list_onclick;
    String adaptertype;
    Context context;
    Activity activity;
    List<DeliveryDetail> data = new ArrayList<>();
    Common_class common_class;
    Inteface_adap inteface_adap;

    /**
     * Leaves common_class null and data empty, so rows can be bound only through the other
     * constructor.
     */
    public Deliveries_adapter_new() {
    }

    public Deliveries_adapter_new(Context context, List<DeliveryDetail> data, Activity acitibty, String adaptertype, Inteface_adap inteface_adap) {
        this.context = context;
        this.activity = acitibty;
        this.data = data;
        // Used on every bind to turn the record's UTC times into local strings.
        common_class = new Common_class(context);
        this.adaptertype = adaptertype;
        this.inteface_adap = inteface_adap;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_adapterlist, parent, false);

        return new Myholder(itemView);
    }

    @Override
    public void onBindViewHolder(final Myholder holder, final int position) {
        gson = new Gson();

        // convert the UTC times to local time
        fromtime = common_class.get_local_from_utc(data.get(position).getFromTime());
        // The start time goes through setTime below, which splits off an AM/PM ending; the end
        // time is shown as the converter returns it.
        totime = common_class.get_local_from_utc_format_time(data.get(position).getToTime());
        assetDetails = data.get(position).getAssetDetails();

        // With a null type no branch runs, so the liquid text and visibility keep whatever the
        // recycled holder last showed.
        if (adaptertype != null) {
            if (adaptertype.equals("pending")) {
                // Restores the layout's original tag text, so a holder reused from an "UNISSUED
                // RECEIPT" row does not keep that label.
                holder.uncompletedtag.setText(holder.defaultTag);
                if (data.get(position).getOffline()!=null) {
                    // check if the delivery is unissued receipt
                    if (data.get(position).getOffline().equals("unissued_receipt")){
                        // Only "no" keeps the layout's own tag text and hides the stop time. Any
                        // other value, null included, relabels the tag and shows the stop time.
                        if (data.get(position).getFilledall_asset()!=null
                                && data.get(position).getFilledall_asset().equals("no")) {
                            holder.uncompletedtag.setVisibility(View.VISIBLE);
                            holder.stoptime.setVisibility(View.GONE);

                        }
                        else {
                            holder.uncompletedtag.setVisibility(View.VISIBLE);
                            holder.uncompletedtag.setText("UNISSUED RECEIPT");
                            holder.stoptime.setVisibility(View.VISIBLE);
                        }
                    }else {
                        //if the offline status is not unissued receipt
                        holder.uncompletedtag.setVisibility(View.VISIBLE);
                        holder.stoptime.setVisibility(View.GONE);
                    }
                } else {
                    holder.uncompletedtag.setVisibility(View.VISIBLE);
                    holder.stoptime.setVisibility(View.GONE);
                }

                // Pending rows list only the assets already marked completed, joined by
                // Liquids_filled.
                String viewStr = Liquids_filled();
                holder.gallon.setText(viewStr);

            } else if (adaptertype.equals("completed")) {

                String viewStr = Liquids_filled();
                holder.gallon.setText(viewStr);
                // Only the "completed" type hides the start time.
                holder.starttime.setVisibility(View.GONE);
            } else {
                // Any other type shows the record's single liquid name instead of per-asset
                // amounts.
                holder.gallon.setText(data.get(position).getLiquidName());
            }
        }
        // For example, "10:30 AM" is shown as "AM" on one line and "10:30 " below it.
        holder.starttime.setText(setTime(fromtime));
        holder.stoptime.setText(totime);
        holder.city.setText(data.get(position).getFullAddress());

        holder.incoming_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inteface_adap != null) {
                    // Sends the position captured at bind time, not the holder's current adapter
                    // position.
                    inteface_adap.connect(position);
                }
            }
        });
    }

    //set am and PM format
    private String setTime(String fromTime) {
        String str = "";
        if (fromTime != null) {
            // Drops the last two characters wherever AM or PM appears, so "10:30 AM" (length 8)
            // gives "AM\n10:30 " with the space kept; null or text with neither gives "".
            if (fromTime.contains("AM"))
                return "AM\n" + fromTime.substring(0, fromTime.length() - 2);
            if (fromTime.contains("PM"))
                return "PM\n" + fromTime.substring(0, fromTime.length() - 2);
        }

        return str;

    }

    //join the filled amounts of the completed assets
    public String Liquids_filled() {
        // Cleared first, so entries from the previously bound row don't carry over.
        pendingdet.clear();
        for (int j = 0; j < assetDetails.size(); j++) {
            // Each completed asset adds "units symbol liquid", for example "50 gal Diesel".
            if (assetDetails.get(j).getAssetStatus().equals("completed"))
                pendingdet.add(assetDetails.get(j).getFilledUnits() + " " + assetDetails.get(j).getUnitSymbol() + " " + assetDetails
                .get(j).
                getLiquidName());

        }
        if (pendingdet != null) {
            // Two or more entries are joined with ", ", for example "50 gal Diesel, 20 gal
            // Petrol".
            if (pendingdet.size() > 1) {
                StringBuilder sb = new StringBuilder();
                Iterator<String> it = pendingdet.iterator();
                if (it.hasNext()) {
                    sb.append(it.next());
                    while (it.hasNext()) {
                        sb.append(", ");
                        sb.append(it.next());
                    }
                }
                finalstr = sb.toString();
            } else {
                // Strips the brackets from the list's toString: one entry gives that entry alone,
                // and an empty list ("[]") gives "".
                finalstr = pendingdet.toString().substring(1, pendingdet
                        .toString()
                        .length() - 1);
            }
        }
        return finalstr;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {

        public TextView genre, starttime, gallon, city;
        public TextView stoptime;
        LinearLayout incoming_select, linear_msg;
        public TextView uncompletedtag;
        CharSequence defaultTag;

        public Myholder(View view) {
            super(view);
            // Replaces the adapter's context with the view's context each time a holder is
            // created.
            context = view.getContext();
            starttime = (TextView) view.findViewById(R.id.StartTime);
            stoptime = (TextView) view.findViewById(R.id.EndTime);
            gallon = (TextView) view.findViewById(R.id.txtgal);
            city = (TextView) view.findViewById(R.id.txtcity);
            uncompletedtag = (TextView) view.findViewById(R.id.uncompletedtag);
            defaultTag = uncompletedtag.getText();
            incoming_select = (LinearLayout) view.findViewById(R.id.incoming_select);
        }
    }
}
