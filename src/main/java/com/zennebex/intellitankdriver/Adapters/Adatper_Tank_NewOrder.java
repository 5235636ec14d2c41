/*
 * Shows one row per tank in a new order. Each row has a 1-based "Asset N" label, a liquid line,
 * and the tank's comment. The liquid line is hidden when the tank has no liquid, and the comment
 * text is cleared when it is empty, so recycled rows show no leftover values.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Pojo.Deliveries.Tank;
import com.zennebex.intellitankdriver.R;

import java.util.List;

public class Adatper_Tank_NewOrder extends RecyclerView.Adapter<Adatper_Tank_NewOrder.ViewHolder> {


    /**
     * Only holds the 1-based number of the most recently bound row, so it has no meaning across
     * rows.
     */
    int temp_position = 0;
    private List<Tank> tankList;

    public Adatper_Tank_NewOrder(List<Tank> tankList) {
        this.tankList = tankList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.list_item_tankdetails, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        Tank objTank = tankList.get(position);

        if (objTank != null) {


            if (objTank.getLiquid() != null) {
                // Liquid "X", amount 500 and unit "L" give the text X, 500 L. The amount is
                // printed through string concatenation, so a null amount or unit appears as
                // "null".
                holder.txt_liquid.setText(objTank.getLiquid() + ", " + objTank.getAmount() + " " + objTank.getUnit_symbol());
                holder.txt_liquid.setVisibility(View.VISIBLE);
            } else {
                // txt_liquid is hidden when there is no liquid and shown again when there is.
                holder.txt_liquid.setVisibility(View.GONE);
            }

            // Numbering follows the adapter position, so position 0 is labelled Asset 1, and
            // labels shift if rows are added or removed.
            temp_position = position;
            temp_position = temp_position + 1;
            String assetVal = "Asset " + temp_position;
            holder.txt_asset.setText(assetVal);


            String assetVal1 = objTank.getComment();
            // The comment is shown only when non-empty. Otherwise txt_tank is cleared.
            if (assetVal1 != null&&assetVal1.length()>0) {
                holder.txt_tank.setText(assetVal1);

            } else {
                holder.txt_tank.setText("");
            }
        }


    }

    @Override
    public int getItemCount() {
        return tankList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txt_asset, txt_liquid, txt_tank;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_asset = (AppCompatTextView) itemView.findViewById(R.id.Id_list_item_Tank_asset);
            txt_liquid = (AppCompatTextView) itemView.findViewById(R.id.Id_list_item_Tank_liquid);
            txt_tank = (AppCompatTextView) itemView.findViewById(R.id.Id_list_item_Tank_tank);
        }
    }


}
