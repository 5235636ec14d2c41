/*
 * Lists a truck's tanks, one row each, showing the name and then remaining amount over capacity,
 * unit and liquid. Tapping a row sends its position, the whole tank list, the AssetDetail and the
 * meter-or-manual string to the host activity through SingleTankSelect. The activity passed to the
 * constructor must implement that interface, or the cast in the constructor throws
 * ClassCastException.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Api_Interface.SingleTankSelect;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;
import java.util.List;

public class Compartment_adapter extends RecyclerView.Adapter<Compartment_adapter.MyViewHolder> {
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView comaprtmentname;
        TextView compartmentstatus;
         LinearLayout tanklay;

        public MyViewHolder(View view) {
            super(view);
            // The shared `context` field is overwritten by each new holder with its item view's
            // context.
            context = view.getContext();
            context = view.getContext();
            comaprtmentname = (TextView) view.findViewById(R.id.compartmentname);
            compartmentstatus = (TextView) view.findViewById(R.id.compartment_status);
            tanklay = (LinearLayout) view.findViewById(R.id.tanklay);
            // Only the tanklay container takes clicks, so onClick handles only that id.
            tanklay.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tanklay:
                    // The receiver gets a position rather than a Tank and must index the list
                    // itself; getAdapterPosition returns NO_POSITION (-1) while a row is being
                    // removed.
                    singleTankSelect.PassSinglrTankDetails(getAdapterPosition(), mytruckaddlist,assetdetatils,meterORmanual);
                    break;
            }
        }
    }

    String meterORmanual;
    Context context;
    AppCompatActivity activity;
    /**
     * Empty defaults that the constructor replaces with the caller's list and asset.
     */
    List<Tank> mytruckaddlist = new ArrayList<>();
    SingleTankSelect singleTankSelect;
    AssetDetail assetdetatils = new AssetDetail();


    public Compartment_adapter(Context context, AppCompatActivity activity, List<Tank> mytruckaddlist, AssetDetail assetdetatils,String meterORmanual) {
        this.context = context;
        this.activity = activity;
        this.mytruckaddlist = mytruckaddlist;
        singleTankSelect = (SingleTankSelect) activity;
        this.assetdetatils = assetdetatils;
        this.meterORmanual= meterORmanual;
    }

    @Override
    public Compartment_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tanklist, parent, false);
        return new Compartment_adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Compartment_adapter.MyViewHolder holder, int position) {
        holder.comaprtmentname.setText(mytruckaddlist.get(position).getTankName());
        // Both values use three decimals in the default locale: a remaining status of 120.5 and a
        // capacity of 500 read "120.500 / 500.000", then the unit symbol and the liquid name.
        String remStatus = String.format("%.3f", mytruckaddlist.get(position).getRemStatus());
        String capacity = String.format("%.3f", mytruckaddlist.get(position).getCapacity());
        holder.compartmentstatus.setText(remStatus + " / " + capacity + " " + mytruckaddlist.get(position).getUnitSymbol() + ", " + mytruckaddlist.get(position).getLiquidName());
    }

    @Override
    public int getItemCount() {
        return mytruckaddlist.size();
    }

}
