/*
 * Renders pending deliveries from Listofdelivery items in the pendingadapter_list layout, filling
 * in time, amount, city and pending report text on each row. Tapping a row's pending_select area
 * sets the static Map_Activity.order_toolbar to 2 and launches the Order activity. Only the first
 * two rows are tagged with a From_Tag extra. The launching context comes from the adapter-wide
 * field that each new holder overwrites with its own view's context.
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

public class pendingAdapter extends RecyclerView.Adapter<pendingAdapter.MyViewHolder> {

    private List<Listofdelivery> moviesList;
    Context context;


    public pendingAdapter(List<Listofdelivery> moviesList) {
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
            // Each new holder overwrites this shared field, so tap handling uses whichever context
            // was stored last.
            context = view.getContext();
            starttime = (TextView) view.findViewById(R.id.txtdate);
            stoptime = (TextView) view.findViewById(R.id.txttime);
            gallon = (TextView) view.findViewById(R.id.txtgal);
            city = (TextView) view.findViewById(R.id.txtcity);

            pending = (LinearLayout) view.findViewById(R.id.pending);
            pendingreport = (TextView) view.findViewById(R.id.pendingreport);
            pending_select = (LinearLayout) view.findViewById(R.id.pending_select);
            // The holder is its own listener and is set only here, because onBindViewHolder
            // attaches no listener.
            pending_select.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.pending_select:
                    Map_Activity.order_toolbar = 2;
                    // The position is read at tap time. While a row is being removed it is -1,
                    // which matches neither tag branch.
                    passDiffertintent(getAdapterPosition());
                    break;
            }
        }

        private void passDiffertintent(int position) {
            Intent intentA = new Intent(context, Order.class);
            // Positions 0 and 1 map to tags "a" and "b". Every other row opens Order without any
            // From_Tag.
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
