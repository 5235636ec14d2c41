/*
 * Binds a list of CountryPojo rows into country_item views. Each row shows the country name with
 * its phone code appended (or the name alone in "bill_company" mode), a flag read from the app's
 * assets, and a check box. The check box state is read from DataBaseHelper.getCheckStatus for the
 * row's country code. Taps and long presses on a row go to the Context passed to the constructor,
 * which must implement ItemClickListener, together with the adapter position.
 */
package com.zennebex.intellitankdriver.Flags_Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.R;

import java.io.InputStream;
import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder>
{

    /**
     * Rows are read straight from the list the caller passes in, so getItemCount and each bind
     * reflect that list.
     */
    ArrayList<CountryPojo> countryPojos=null;
    private Context context;
    DataBaseHelper dataBaseHelper;
    /**
     * Binding changes only when this equals "bill_company"; null or any other value shows the name
     * with the phone code.
     */
    String from;

    public CountryAdapter(Context applicationContext, ArrayList<CountryPojo> countryPojos) {
        this.context=applicationContext;
        this.countryPojos=countryPojos;
        dataBaseHelper=new DataBaseHelper(context);
    }

    // second constructor
    public CountryAdapter(Context applicationContext, ArrayList<CountryPojo> countryPojos,String from) {
        this.context=applicationContext;
        this.countryPojos=countryPojos;
        dataBaseHelper=new DataBaseHelper(context);
        this.from=from;
        System.out.println("GET_COMPANY__"+this.from);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.country_item, null);
        // The adapter's own context is passed rather than the parent's, so the holder can cast it
        // to ItemClickListener.
        return new ViewHolder(itemView,context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        // v11 is hidden for position 0 only and shown for every other position.
        if(i==0)
        {

            viewHolder.v11.setVisibility(View.GONE);
        }else
        {
            viewHolder.v11.setVisibility(View.VISIBLE);
        }
        System.out.println("GET_COMPANY"+from);
        if(from!=null&&from.equals("bill_company"))
        {
            viewHolder.tv_countryName.setText(countryPojos.get(i).getCountryName());

        }else {
            // For example, the name "France" with phone code "+33" displays as "France+33", since
            // concat adds no separator.
            viewHolder.tv_countryName.setText(countryPojos.get(i).getCountryName().concat(countryPojos.get(i).getPhoneCode()));
        }

        viewHolder.checkBox.setButtonDrawable(R.drawable.ch_custom);

        // The database is queried on every bind; 1 means checked and any other value means
        // unchecked. Both branches set the box because holders are recycled and would otherwise
        // keep a previous row's state.
        if(dataBaseHelper.getCheckStatus(countryPojos.get(i).getCountryCode())==1)
        {
            System.out.println("the check status 1 "+countryPojos.get(i).getCountryCode());

            viewHolder.checkBox.setChecked(true);
        }else
        {
            System.out.println("the check status 2 "+countryPojos.get(i).getCountryCode());
            viewHolder.checkBox.setChecked(false);
        }

        try {

            // Flags load from assets at flags/<countryCode>.png. A missing file is caught and
            // logged, and the ImageView is cleared.
            String Image_file="flags/"+ countryPojos.get(i).getCountryCode().concat(".png");
            // try-with-resources closes the asset stream even when decoding throws.
            try (InputStream is = context.getAssets().open(Image_file)) {
                Drawable d = Drawable.createFromStream(is, null);
                viewHolder.iv_flag.setImageDrawable(d);
            }

        }catch (Exception e){
            e.printStackTrace();
            viewHolder.iv_flag.setImageDrawable(null);
        }

        // The tags store the bound position on the check box and the country code on the name
        // view, so code holding only the view can recover which row it belongs to.
        viewHolder.checkBox.setTag(new Integer(i));
        viewHolder.tv_countryName.setTag(countryPojos.get(i).getCountryCode());

    }

    @Override
    public int getItemCount() {
        return countryPojos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{

        private ItemClickListener clickListener;
        public TextView tv_countryName;
        public ImageView iv_flag;
        public CheckBox checkBox;
        public View v11;

        public ViewHolder(@NonNull View itemView, Context context) {
            super(itemView);

            tv_countryName = (TextView) itemView.findViewById(R.id.tv_countryName);
            iv_flag = (ImageView) itemView.findViewById(R.id.iv_flag);
            checkBox = (CheckBox) itemView.findViewById(R.id.ch_flag);
            v11 = itemView.findViewById(R.id.v11);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            // The cast throws ClassCastException when the context does not implement
            // ItemClickListener, so every host must implement it.
            this.clickListener=(ItemClickListener)context;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getPosition(),false);
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false leaves the long press unconsumed, so releasing it can also fire
            // onClick with isLongClick false.
            clickListener.onClick(view, getPosition(), true);

            return false;
        }

    }
}
