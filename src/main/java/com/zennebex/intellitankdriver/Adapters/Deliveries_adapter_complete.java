/*
 * Lists DeliveryDetail records with local start and end times, the full address and a liquids
 * summary. The adaptertype string ("pending", "completed", anything else, or null) decides the
 * tag, which times are visible and what the gallon line shows. A row tap passes its bind position
 * to Inteface_adap.connect when a listener was given. assetDetails, pendingdet, finalstr, fromtime
 * and totime are adapter-wide scratch fields that every bind rewrites, and Liquids_filled reads
 * assetDetails, so it is called only after onBindViewHolder has loaded that row's assets.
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

public class Deliveries_adapter_complete extends RecyclerView.Adapter<Deliveries_adapter_complete.Myholder> {

    List<AssetDetail> assetDetails = new ArrayList<>();
    ArrayList<String> pendingdet = new ArrayList<>();
    Gson gson;
    /**
     * Scratch values shared by all rows and overwritten on each bind; they are not per-row state.
     */
    String fromtime, totime, finalstr;
    Context context;
    Activity activity;
    list_onclick list_onclick;
    List<DeliveryDetail> data = new ArrayList<>();
    Common_class common_class;
    String adaptertype;
    Inteface_adap inteface_adap;

    public class Myholder extends RecyclerView.ViewHolder {
        public TextView genre;
        LinearLayout linear_msg;
        public TextView starttime, stoptime, gallon, city, uncompletedtag;
        CharSequence uncompletedtagtext;
        LinearLayout incoming_select;

        public Myholder(View view) {
            super(view);
            context = view.getContext();
            starttime = (TextView) view.findViewById(R.id.StartTime1);
            stoptime = (TextView) view.findViewById(R.id.EndTime1);
            gallon = (TextView) view.findViewById(R.id.txtgal1);
            city = (TextView) view.findViewById(R.id.txtcity1);
            uncompletedtag = view.findViewById(R.id.uncompletedtag1);
            // The tag's layout text is captured once, so pending rows can put it back after a
            // recycled holder showed "UNISSUED RECEIPT".
            uncompletedtagtext = uncompletedtag.getText();
            incoming_select = (LinearLayout) view.findViewById(R.id.incoming_select1);
        }
    }

    public Deliveries_adapter_complete() {
    }

    public Deliveries_adapter_complete(Context context, List<DeliveryDetail> data, Activity activity, String adaptertype, Inteface_adap inteface_adap) {
        this.context = context;
        this.activity = activity;
        this.data = data;
        common_class = new Common_class(context);
        this.adaptertype = adaptertype;
        this.inteface_adap = inteface_adap;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_adapterlist_complete, parent, false);
        return new Myholder(itemView);
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {

        gson = new Gson();
        // The start time and end time use two different Common_class conversions; the end time
        // uses the AM/PM variant and is shown as returned.
        fromtime = common_class.get_local_from_utc(data.get(position).getFromTime());
        totime = common_class.get_local_from_utc_AMPM(data.get(position).getToTime());
        // Replaces the shared list with this row's assets before Liquids_filled reads it.
        assetDetails = data.get(position).getAssetDetails();

        // With a null adaptertype the tag, visibility and gallon text are left as they were; only
        // the times, address and click listener are set.
        if (adaptertype != null) {
            if (adaptertype.equals("pending")) {
                // Text and stop-time visibility are reset first because a recycled holder may
                // carry another row's state.
                holder.uncompletedtag.setText(holder.uncompletedtagtext);
                holder.stoptime.setVisibility(View.VISIBLE);
                if (data.get(position).getOffline() != null) {
                    // For "unissued_receipt", Filledall_asset "no" shows the tag with its layout
                    // text and hides the stop time. Otherwise the tag reads "UNISSUED RECEIPT" and
                    // the stop time is shown.
                    if (data.get(position).getOffline().equals("unissued_receipt")) {

                        if (data.get(position).getFilledall_asset() != null && data.get(position).getFilledall_asset().equals("no")) {
                            holder.uncompletedtag.setVisibility(View.VISIBLE);
                            holder.stoptime.setVisibility(View.GONE);
                        } else {
                            holder.uncompletedtag.setVisibility(View.VISIBLE);
                            holder.uncompletedtag.setText("UNISSUED RECEIPT");

                        }
                    } else {
                        // Any other offline value, and a null one below, shows the tag with its
                        // layout text and hides the stop time.
                        holder.uncompletedtag.setVisibility(View.VISIBLE);
                        holder.stoptime.setVisibility(View.GONE);
                    }
                } else {
                    holder.uncompletedtag.setVisibility(View.VISIBLE);
                    holder.stoptime.setVisibility(View.GONE);
                }

                String result = Liquids_filled();
                holder.gallon.setText(result);

            }else if(adaptertype.equals("completed")){

                String result = Liquids_filled();
                holder.gallon.setText(result);
                // Completed rows hide the start time and the tag, and stop-time visibility is left
                // as it was.
                holder.starttime.setVisibility(View.GONE);
                holder.uncompletedtag.setVisibility(View.GONE);

            } else {
                // For any other type the gallon field shows only the delivery's liquid name.
                holder.gallon.setText(data.get(position).getLiquidName());
            }
        }

        // setTime puts the AM/PM marker on its own line above the time.
        holder.starttime.setText(setTime(fromtime));
        holder.stoptime.setText(totime);
        holder.city.setText(data.get(position).getFullAddress());

        // A new listener is set on every bind and keeps the position it was bound with.
        holder.incoming_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(inteface_adap != null){
                    inteface_adap.connect(position);
                }
            }
        });

    }

    /**
     * Checks "AM" before "PM" and cuts the last two characters, so it expects the marker at the
     * end. Example: "10:15 PM" gives "PM\n10:15 " with the space kept. Null, or text with neither
     * marker, gives "".
     */
    private String setTime(String fromtime) {
        String returnVal = "";
        if (fromtime != null) {
            if (fromtime.contains("AM")) {
                returnVal = "AM" + "\n" + fromtime.substring(0, fromtime.length() - 2);
            } else if (fromtime.contains("PM")) {
                returnVal = "PM" + "\n" + fromtime.substring(0, fromtime.length() - 2);
            }
        }

        return returnVal;
    }

    /**
     * Gathers the completed assets of the last bound row as "<filled> <unit> <liquid>". The float
     * is joined as Float.toString gives it (12.5 gives "12.5"), not to three decimals. Several
     * entries are joined with ", ".
     */
    public String Liquids_filled() {
        pendingdet.clear();
        for (int i = 0; i < assetDetails.size(); i++) {
            // getAssetStatus must not be null here, since equals is called on it.
            if (assetDetails.get(i).getAssetStatus().equals("completed")) {
                pendingdet.add(assetDetails.get(i).getFilledUnits() + " " + assetDetails.get(i).getUnitSymbol() + " " + assetDetails.get(i).getLiquidName());
            }
        }


        if (pendingdet != null) {
            if (pendingdet.size() > 1) {
                StringBuilder pendingdata = new StringBuilder();
                Iterator<String> distanceitr = pendingdet.iterator();

                if (distanceitr.hasNext()) {
                    pendingdata.append(distanceitr.next());

                    //collect rest of the elements
                    while (distanceitr.hasNext()) {
                        pendingdata.append(", ").append(distanceitr.next());
                    }
                }
                finalstr = pendingdata.toString();
            } else {
                // For zero or one entry, the brackets are stripped from the list's toString: ["A"]
                // gives "A" and the empty "[]" gives "".
                finalstr = pendingdet.toString().substring(1, pendingdet.toString().length() - 1);
            }
        }
        return finalstr;
    }


    @Override
    public int getItemCount() {
        // Row count follows the DeliveryDetail list, not the assets.
        return data.size();
    }
}
