/*
 * Shows one row per meter with its label and side, and makes the whole row clickable. A tap passes
 * the row's current adapter position together with the meter list to Meterlist_Interface.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Api_Interface.Meterlist_Interface;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Meter;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;
import java.util.List;

public class Adapt_Meterlist extends RecyclerView.Adapter<Adapt_Meterlist.viewholders> {

    List<Meter> MeterList = new ArrayList<Meter>();
    Meterlist_Interface meterlist_interface;
    String liquidtype;
    private Activity activity;

    public Adapt_Meterlist(Activity activity, List<Meter> meterList, Meterlist_Interface meterlist_interface) {
        this.activity = activity;
        this.MeterList = meterList;
        this.meterlist_interface = meterlist_interface;
    }

    @NonNull
    @Override
    public viewholders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tanklist, parent, false);
        return new viewholders(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholders holder, int position) {
        // Label and side are written on every bind, so recycled rows never keep stale text.
        holder.comaprtmentname.setText(MeterList.get(position).getMeterLabel());
        holder.compartmentstatus.setText(MeterList.get(position).getMeterSide());
    }

    @Override
    public int getItemCount() {
        return MeterList.size();
    }

    class viewholders extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView comaprtmentname, compartmentstatus;
        LinearLayout tanklay;

        public viewholders(@NonNull View itemView) {
            super(itemView);
            comaprtmentname = itemView.findViewById(R.id.compartmentname);
            compartmentstatus = itemView.findViewById(R.id.compartment_status);
            tanklay = itemView.findViewById(R.id.tanklay);
            // The listener is on the row layout, so a tap anywhere in the row counts.
            tanklay.setOnClickListener(Adapt_Meterlist.viewholders.this);
        }

        @Override
        public void onClick(View view) {
            // The same list reference that backs the adapter is passed along, so the receiver can
            // index it directly with the position.
            meterlist_interface.meterListClick(getAdapterPosition(), MeterList);
        }
    }
}
