/*
 * Lists tanks by name and liquid and reports the tapped tank's position to an AdapterConnect
 * listener. A tap also sets the static tank_select to 1. The context field is set in each holder's
 * constructor, which runs before any bind, and onBindViewHolder uses it to build helper objects.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Tank;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.List;

public class Select_tank_adapter extends RecyclerView.Adapter<Select_tank_adapter.MyViewHolder> {
    Context context;
    private List<Tank> moviesList;
    /**
     * Static, so the value is shared by every instance of this adapter and stays set after a tap
     * until other code changes it.
     */
    public static int tank_select;

    Gson gson;
    int gallon;

    AdapterConnect connect;
    Common_class common_class;
    DataBaseHelper dataBaseHelper;
    Shared_Preferances shared_preferances;

    public Select_tank_adapter(List<Tank> moviesList, int gallon, AdapterConnect connect) {
        this.moviesList = moviesList;
        this.gallon = gallon;
        this.connect = connect;
    }

    /**
     * Leaves the list, gallon and listener unset.
     */
    public Select_tank_adapter() {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_tank_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Relies on context having already been set by the holder constructor, since
        // onCreateViewHolder always runs before a holder is bound.
        dataBaseHelper = new DataBaseHelper(context);
        common_class = new Common_class(context);
        shared_preferances = new Shared_Preferances(context);
        gson = new Gson();


        holder.asset_name.setText(moviesList.get(position).getTankName());
        holder.asset_gal.setText(moviesList.get(position).getLiquidName());

        // Replaces the listener set in the holder constructor, so after the first bind the
        // holder's own onClick no longer runs for this view.
        holder.tank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tank_select = 1;
                // Sends the position captured at bind time.
                connect.Connect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView city;
        public TextView genre, asset_tank;
        LinearLayout incoming_select, tank1;
        Button enter_amount;
        AppCompatButton start;

        public TextView asset_name, asset_gal;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            asset_name = (TextView) view.findViewById(R.id.tank_name);
            asset_gal = (TextView) view.findViewById(R.id.gallon_tank);
            tank1 = (LinearLayout) view.findViewById(R.id.tank1);
            // This listener is active only until onBindViewHolder installs its own.
            tank1.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            view.getId();
        }
    }
}
