/*
 * Binds one row per tank, showing remaining and total amounts with the unit symbol, the liquid
 * name, and a fill percentage coloured by how near the tank is to its critical level. Status,
 * remaining and capacity strings are parsed as floats, so a non-numeric value throws
 * NumberFormatException during binding.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;
import java.util.List;

public class Adap_Tankview extends RecyclerView.Adapter<Adap_Tankview.ViewHolder> {
    List<Tank> dummy = new ArrayList<>();
    Context context;

    public Adap_Tankview(Context context, List<Tank> dummy) {
        this.context = context;
        this.dummy = dummy;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adap_tankview, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With criticallevel 20, a status of 15 is red. For 50, the check (100-20)/2 = 40 > 30
        // holds, so it is orange. For 70, 40 > 50 fails, so it is green. Orange therefore covers
        // the lower half of the range between the critical level and 100.
        float criticallevel = dummy.get(position).getCriticallevel();

        float tankStatus = Float.parseFloat(dummy.get(position).getTankStatus());
        if (tankStatus < criticallevel) {
            holder.tankcapacitypercent.setTextColor(context.getResources().getColor(R.color.color_red));

        } else if (((100.0f - criticallevel) / 2) > (tankStatus - criticallevel)) {
            holder.tankcapacitypercent.setTextColor(context.getResources().getColor(R.color.orrange));

        } else {
            holder.tankcapacitypercent.setTextColor(context.getResources().getColor(R.color.tankcolor_green));

        }

        // Three decimals in the default locale, so "12.5" shows as 12.500, and the decimal
        // separator follows the device locale.
        String a = String.format("%.3f", Float.valueOf(dummy.get(position).getRemStatus()));
        String b = String.format("%.3f", Float.valueOf(dummy.get(position).getCapacity()));

        holder.remgal.setText(a + " " + dummy.get(position).getUnitSymbol());
        holder.fueltype.setText(dummy.get(position).getLiquidName());
        holder.totalgal.setText(b + " " + dummy.get(position).getUnitSymbol());
        // Rounded to the nearest whole percent, so 67.5 shows as 68%.
        Integer integer = Math.round(Float.parseFloat(dummy.get(position).getTankStatus()));
        holder.tankcapacitypercent.setText(integer + "%");
    }

    @Override
    public int getItemCount() {
        return dummy.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView remgal, fueltype, totalgal, tankcapacitypercent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tankcapacitypercent = itemView.findViewById(R.id.tank1cap);
            remgal = itemView.findViewById(R.id.remgal);
            fueltype = itemView.findViewById(R.id.fueltype);
            totalgal = itemView.findViewById(R.id.totalgal);

        }
    }
}
