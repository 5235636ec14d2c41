/*
 * Shows delivery history rows built from List_of_deliveries Data entries: start and end times
 * converted from UTC, the full address, and a comma-joined list of delivered amounts. Each holder
 * stores its view context in the adapter's shared field. RecyclerView creates a holder before
 * binding it, so that context is set by the time onBindViewHolder uses it. Tapping a row sets two
 * static fields, Map_Activity.order_direction and List_of_deliveries.OrderId. It then starts
 * Map_get_direction with the customer, times, address, coordinates and the row's Data serialized
 * to JSON by Gson.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Fragments.List_of_deliveries;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.List_of_deliveries.Data;
import com.zennebex.intellitankdriver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class history_adapter extends RecyclerView.Adapter<history_adapter.MyViewHolder> {

    private List<Data> moviesList;
    Context context;
    DataBaseHelper dataBaseHelper;
    /**
     * Holds the joined amount text of the most recently bound row that has at least one data item.
     */
    String value;

    public history_adapter(List<Data> moviesList) {
        this.moviesList = moviesList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_adapterlist, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView genre;
        public TextView starttime, stoptime, gallon, city;
        LinearLayout linear_msg, incoming_select;


        public MyViewHolder(View view) {

            super(view);
            // Every holder writes to this adapter-wide field, and both onBindViewHolder and the
            // tap handler read it.
            context = view.getContext();
            starttime = (TextView) view.findViewById(R.id.txtdate);
            stoptime = (TextView) view.findViewById(R.id.txttime);
            gallon = (TextView) view.findViewById(R.id.txtgal);
            city = (TextView) view.findViewById(R.id.txtcity);

            incoming_select = (LinearLayout) view.findViewById(R.id.incoming_select);
            // onBindViewHolder replaces this listener with its own, so the holder's onClick does
            // not handle taps once the row is bound.
            incoming_select.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            v.getId();
        }


    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A new helper is built on every bind, using the context captured by the holder.
        dataBaseHelper = new DataBaseHelper(context);
        Date dt = null;
        Date dt_to = null;

        SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Server times are parsed as UTC. The formatters below use the device's default zone, so
        // the time shown is shifted to local time.
        sdf_D.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            dt = sdf_D.parse(moviesList.get(position).getFromTime());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String localDate = dt == null ? "" : localDateFormat.format(dt);


        SimpleDateFormat localTimeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        String localTime = dt == null ? "" : localTimeFormat.format(dt);

        // Shows the period first, then the 12-hour time, so 14:05 local displays as PM 02:05.
        SimpleDateFormat localTimeFormat_new = new SimpleDateFormat("a hh:mm", Locale.ENGLISH);
        String localTime_new = dt == null ? "" : localTimeFormat_new.format(dt);



        SimpleDateFormat sdf_D_to = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_D_to.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            dt_to = sdf_D_to.parse(moviesList.get(position).getToTime());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        SimpleDateFormat localDateFormat_to = new SimpleDateFormat("yyyy-MM-dd");
        String localDate_to = dt_to == null ? "" : localDateFormat_to.format(dt_to);


        SimpleDateFormat localTimeFormat_to = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        String localTime_to = dt_to == null ? "" : localTimeFormat_to.format(dt_to);

        SimpleDateFormat localTimeFormat_new_to = new SimpleDateFormat("a hh:mm", Locale.ENGLISH);
        String localTime_new_to = dt_to == null ? "" : localTimeFormat_new_to.format(dt_to);

        holder.starttime.setText(localTime_new);
        holder.stoptime.setText(localTime_new_to);
        holder.city.setText(moviesList.get(position).getFullAddress());
        // Cleared first because a recycled holder keeps its previous row's text and the loop below
        // appends to it.
        holder.gallon.setText("");
        for(int gk=0;gk< moviesList.get(position).getData().size();gk++){
            // The first item is added bare and later items get a leading comma, so items of 100
            // Diesel gal and 50 Petrol gal give "100 Diesel gal, 50 Petrol gal".
            if(holder.gallon.getText().length()>0){
                holder.gallon.append(", "+moviesList.get(position).getData().get(gk).getUnits() +" "+ moviesList.get(position).getData().get(gk).getLiquidName() +" "+ moviesList.get(position).getData().get(gk).getUnitSymbol());
            }else {
                holder.gallon.append(moviesList.get(position).getData().get(gk).getUnits() +" "+ moviesList.get(position).getData().get(gk).getLiquidName() +" "+ moviesList.get(position).getData().get(gk).getUnitSymbol());
            }
            value = holder.gallon.getText().toString();
        }

        holder.incoming_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map_Activity.order_direction = 1;
                // Stored in a static field rather than an intent extra, so it outlives this
                // adapter.
                List_of_deliveries.OrderId = String.valueOf(moviesList.get(position).getOrderId());
                Intent intent_orderlist = new Intent(context, Map_get_direction.class);


                intent_orderlist.putExtra("companyname", moviesList.get(position).getCompanyName());
                intent_orderlist.putExtra("customername", moviesList.get(position).getCustName());
                intent_orderlist.putExtra("time", moviesList.get(position).getFromTime());
                intent_orderlist.putExtra("totime", moviesList.get(position).getToTime());
                Gson gson = new Gson();
                Data orders = new Data();
                orders = (moviesList.get(position));
                // The same Data object is serialized twice, under SendArrayValue and under
                // SendAssetValue.
                String json = gson.toJson(orders);
                intent_orderlist.putExtra("SendArrayValue", json);
                intent_orderlist.putExtra("SendAssetValue", gson.toJson(moviesList.get(position)));
                intent_orderlist.putExtra("address", moviesList.get(position).getFullAddress());
                intent_orderlist.putExtra("lat", moviesList.get(position).getLatitude());
                intent_orderlist.putExtra("long", moviesList.get(position).getLongitude());
               intent_orderlist.putExtra("customer_name",moviesList.get(position).getCustName());
                context.startActivity(intent_orderlist);

            }
        });
    }


    @Override
    public int getItemCount() {
        return moviesList.size();
    }

}
