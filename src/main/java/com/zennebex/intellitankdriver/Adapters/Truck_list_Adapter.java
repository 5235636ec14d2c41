/*
 * Shows a list of Listofdelivery entries with start and stop time, amount, city and a pending note
 * on each row, and opens the Order screen when a row's select area is tapped. Each view holder
 * stores its view's context in the adapter's shared context field, and the tap handler later uses
 * that field to start the activity. Before launching, the tap sets the static
 * Map_Activity.order_toolbar to 2, and the first two rows also pass a From_Tag extra.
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

public class Truck_list_Adapter extends RecyclerView.Adapter<Truck_list_Adapter.MyViewHolder> {

    private List<Listofdelivery> moviesList;
    Context context;


    public Truck_list_Adapter(List<Listofdelivery> moviesList) {
        this.moviesList = moviesList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pendingadapter_list, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView genre;
        public TextView starttime, stoptime, gallon, city,  pendingreport;
        LinearLayout linear_msg, pending, pending_select;


        public MyViewHolder(View view) {

            super(view);
            // Every holder writes to this adapter-wide field, and the last holder created wins.
            context = view.getContext();
            starttime = (TextView) view.findViewById(R.id.txtdate);
            stoptime = (TextView) view.findViewById(R.id.txttime);
            gallon = (TextView) view.findViewById(R.id.txtgal);
            city = (TextView) view.findViewById(R.id.txtcity);

            pending = (LinearLayout) view.findViewById(R.id.pending);
            pendingreport = (TextView) view.findViewById(R.id.pendingreport);
            pending_select = (LinearLayout) view.findViewById(R.id.pending_select);
            pending_select.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.pending_select:
                    Map_Activity.order_toolbar = 2;
                    // getAdapterPosition is read at tap time, so it reflects any moves made since
                    // binding. It is -1 while the row is pending removal, and -1 matches neither
                    // branch below.
                    passDiffertintent(getAdapterPosition());
                    break;
            }
        }

        private void passDiffertintent(int position) {
            Intent intentA = new Intent(context, Order.class);
            // Row 0 sends From_Tag "a" and row 1 sends "b". Any later row starts Order with no
            // From_Tag extra at all.
            if (position == 0) {
                intentA.putExtra("From_Tag", "a");
            } else if (position == 1) {
                intentA.putExtra("From_Tag", "b");
            }

            context.startActivity(intentA);
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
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
