/*
 * Shows the available liquids as a single-choice radio list and reports the tapped row to the
 * hosting activity. lastCheckedPosition, given at construction, marks the row drawn as checked,
 * and -1 checks none. A tap changes it only when the list holds more than one liquid.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Pojo.LiquidsAvailable.Datum;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;
import java.util.List;

public class Liquidselect_Adapter extends RecyclerView.Adapter<Liquidselect_Adapter.MyViewHolder> {
    Context context;
    List<Datum> datum = new ArrayList<>();
    int lastCheckedPosition = -1;
    Activity activity;
    //Listener reference
    AdapterConnect connect;
    public Liquidselect_Adapter(Context context, List<Datum> datum, Activity activity,int lastCheckedPosition) {
        this.context = context;
        this.datum = datum;
        this.activity = activity;
        // The activity must implement AdapterConnect; otherwise this cast throws
        // ClassCastException at construction.
        connect = (AdapterConnect) activity;
        this.lastCheckedPosition = lastCheckedPosition;
    }

    @Override
    public Liquidselect_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_selectliquid, parent, false);

        return new Liquidselect_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.radioButtontext.setText(datum.get(position).getLiquidName());
        // Both branches set the state explicitly because a recycled holder keeps the check mark
        // from its previous row.
        if(position == lastCheckedPosition) {
            holder.radioButtontext.setChecked(true);
        }
        else {
            holder.radioButtontext.setChecked(false);
        }
    }

        @Override
    public int getItemCount() {
        return datum.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        RadioButton radioButtontext;
            public MyViewHolder(View view) {
                super(view);

                radioButtontext = (RadioButton) view.findViewById(R.id.radiotext);
                radioButtontext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With three liquids, tapping row 2 stores 2 and rebinds every row, so
                        // only row 2 stays checked before the listener is called. With a single
                        // liquid, the stored position is left as it is and only the listener is
                        // called.
                        if(datum.size()>1){
                            lastCheckedPosition = getAdapterPosition();
                            notifyDataSetChanged();
                            connect.Connect(lastCheckedPosition);
                        }else {
                            connect.Connect(getAdapterPosition());
                        }
                    }
                });
        }
    }
}
