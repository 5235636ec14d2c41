/*
 * Shows a list of time slots and gives one row the selected border and white text, while all other
 * rows get the normal border and content colour. The starting highlighted index comes from the
 * constructor. A tap stores the new index and reports it through AdapterConnect.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Pojo.showTIme.Time;
import com.zennebex.intellitankdriver.R;

import java.util.List;

public class Adapter_time extends RecyclerView.Adapter<Adapter_time.ViewHolder> {


    private List<Time> timeList = null;
    private AdapterConnect objConnect;
    /**
     * Index of the row to highlight. A value outside the list range, such as -1, highlights no
     * row.
     */
    private int clickposition;

    private AppCompatActivity objAct;

    public Adapter_time(AppCompatActivity objAct, List<Time> timeList, AdapterConnect objConnect, int position) {
        this.timeList = timeList;
        this.objConnect = objConnect;
        this.clickposition = position;
        this.objAct = objAct;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.list_item_time, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.txt_time.setText(timeList.get(position).getLocalFormat());

        // Both branches set the background and the text colour, so a recycled view does not keep
        // another row's look.
        if (clickposition == position) {
            holder.txt_time.setBackgroundResource(R.drawable.time_border_selected);
            holder.txt_time.setTextColor(objAct.getResources().getColor(R.color.white));
        } else {
            holder.txt_time.setBackgroundResource(R.drawable.time_border);
            holder.txt_time.setTextColor(objAct.getResources().getColor(R.color.content_color));
        }


    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView txt_time;

        public ViewHolder(View itemView) {
            super(itemView);


            txt_time = (AppCompatTextView) itemView.findViewById(R.id.Id_list_item_time_txt);
            txt_time.setOnClickListener(ViewHolder.this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.Id_list_item_time_txt:
                    // This only records the index. The highlight on screen moves when rows are
                    // bound again, for example after the adapter is notified of a change.
                    clickposition = getAdapterPosition();
                    objConnect.Connect(getAdapterPosition());
                    break;


            }
        }
    }
}
