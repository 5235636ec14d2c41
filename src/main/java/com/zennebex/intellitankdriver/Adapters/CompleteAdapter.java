/*
 * Shows Listofdelivery entries with their start and stop times, gallon, city and pending-detail
 * text, each taken straight from the entry. Tapping a row sets the static
 * Map_Activity.order_toolbar to 2 and opens the Order activity. The "From_Tag" extra is set from
 * the row position. The tap uses the adapter-wide `context`, which each holder sets from its own
 * item view when it is created.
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

import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Listofdelivery;
import com.zennebex.intellitankdriver.R;

import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.MyViewHolder> {
    private List<Listofdelivery> moviesList;
    /**
     * Written by every holder's constructor, so it holds the context of the last holder created;
     * used to start the Order activity.
     */
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView genre;
        LinearLayout linear_msg;
        public TextView starttime,stoptime,gallon,city,pendingreport;
        LinearLayout completeselect,pending;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            starttime = (TextView) view.findViewById(R.id.txtdate);
            stoptime = (TextView) view.findViewById(R.id.txttime);
            gallon = (TextView) view.findViewById(R.id.txtgal);
            city=(TextView) view.findViewById(R.id.txtcity);
            pending=(LinearLayout) view.findViewById(R.id.pending);
            pendingreport=(TextView) view.findViewById(R.id.pendingreport);
            completeselect = (LinearLayout) view.findViewById(R.id.completeselect);
            completeselect.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.completeselect:
                    // The static toolbar flag is set before the intent is built and started.
                    Map_Activity.order_toolbar=2;
                    passDiffertintent(getAdapterPosition());
                    break;


            }
        }

        /**
         * The position picks the extra: row 0 sends "1", row 1 sends "2", and any other row starts
         * Order with no "From_Tag" extra.
         */
        private void passDiffertintent(int id) {
            Intent intent_order = new Intent(context, Order.class);
            if (id == 0) {
                intent_order.putExtra("From_Tag", "1");
            } else if (id == 1) {
                intent_order.putExtra("From_Tag", "2");
            }
            context.startActivity(intent_order);
        }
    }

    public CompleteAdapter(List<Listofdelivery> moviesList) {
        this.moviesList = moviesList;
    }

    @Override
    public CompleteAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.completeadapter_list, parent, false);
        return new CompleteAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CompleteAdapter.MyViewHolder holder, int position) {
        // Every field is copied as returned by the entry, with no formatting.
        Listofdelivery movie = moviesList.get(position);
        holder.starttime.setText(movie.getstarttime());
        holder.stoptime.setText(movie.getstoptime());
        holder.gallon.setText(movie.getgallon());
        holder.city.setText(movie.getcity());
        holder.pendingreport.setText(movie.getpendingdetail());




    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
