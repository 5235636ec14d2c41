/*
 * Lists a truck's tanks as rows that show the tank name, its status with the unit, and the liquid,
 * and passes each row tap back to the hosting activity through the Meteronclick callback. The
 * activity given to the constructor must implement Meteronclick. On each tap the code records the
 * tank id, increments a counter shared by every instance of this adapter, and passes the full tank
 * and meter lists on unchanged.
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

import com.zennebex.intellitankdriver.Api_Interface.Meteronclick;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Meter;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;
import java.util.List;

public class Setup_meter_adapter extends RecyclerView.Adapter<Setup_meter_adapter.MyViewHolder> {
    Context context;
    String type;
    public List<Tank> tanks = new ArrayList<Tank>();

    public List<Meter> meter = new ArrayList<Meter>();
    /**
     * Static, so the count keeps growing across all adapter instances until something outside
     * resets it. It is passed to the callback on every tap.
     */
    public static int clickcount;

    int tankid=0;
    Activity activity;
   Meteronclick meteronclick_interface;


    public Setup_meter_adapter(Activity activity, Context context, List<Tank> tanks, String type, List<Meter> meter) {
        this.context = context;
        this.tanks = tanks;
        this.type = type;
        this.activity = activity;
       // The cast throws ClassCastException at construction if the activity does not implement
       // Meteronclick.
       this. meteronclick_interface = (Meteronclick) activity;
        this.meter=meter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_meterlist, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView compartment_name, compartment_detail;
        LinearLayout fulllay;

        public MyViewHolder(View view) {
            super(view);

            compartment_name = (TextView) view.findViewById(R.id.compartment_name);
            compartment_detail = (TextView) view.findViewById(R.id.compartment_detail);
            fulllay = (LinearLayout) view.findViewById(R.id.fulllay);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.compartment_name.setText(tanks.get(position).getTankName());
        // Status and unit symbol are joined with no space between them, so status 120 and symbol L
        // give "120L, " followed by the liquid name.
        holder.compartment_detail.setText(tanks.get(position).getTankStatus() + tanks.get(position).getUnitSymbol() + ", " + tanks.get(position).getLiquidName());

        holder.fulllay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured when the row was bound, so the tank reported is the
                // one this row last displayed.
                tankid=tanks.get(position).getId();
                clickcount++;


                meteronclick_interface.Onclick(tanks, position, type,clickcount,tankid,meter);

            }
        });
    }

    @Override
    public int getItemCount() {
        return tanks.size();
    }

}
