/*
 * Builds one ViewPager page per tank, each with a circular progress bar for the fill percentage,
 * the remaining and total capacity, and the liquid name and type. The bar and the percentage text
 * are red below the tank's critical level and orange up to halfway between that level and 100.
 * Above that midpoint they are green. Pages are keyed by their own view, which isViewFromObject
 * compares by identity.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.R;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter {
    private Context mContext;
    private int mSize;
    private LayoutInflater layoutInflater;
    private List<Tank> viewPagerItemses_list;

    public SamplePagerAdapter(Context context, List<Tank> viewPagerItemses) {
        mContext = context;
        viewPagerItemses_list =viewPagerItemses;
        // The page count is fixed here, so items added to or removed from the list afterwards
        // don't change getCount.
        mSize = viewPagerItemses.size();
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // The cast requires the root of view_pager_item to be a RelativeLayout.
        container.removeView((RelativeLayout) obj);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.view_pager_item, container,false);
        container.addView(itemView);

        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.circle_progress_bar);
        TextView aWholeNumberTextView = (TextView) itemView.findViewById(R.id.compliance_percentage);
        TextView title = (TextView) itemView.findViewById(R.id.view_pager_title);
        TextView milkGallon = (TextView) itemView.findViewById(R.id.view_pager_gallon);
        TextView milk = (TextView) itemView.findViewById(R.id.view_pager_milk);

        // The status string is parsed and rounded, so "67.6" gives 68 and is shown as "68%";
        // non-numeric text throws NumberFormatException.
        int percentage =Math.round(Float.parseFloat(viewPagerItemses_list.get(position).getTankStatus()));
        progressBar.setProgress(percentage);
        aWholeNumberTextView.setText(String.valueOf(percentage + "%"));
        title.setText(viewPagerItemses_list.get(position).getTankName());
        // Remaining "1234.5", capacity "2000" and symbol "gal" give "1234.500 / 2000.000 gal"; the
        // decimal separator follows the default locale.
        milkGallon.setText(String.format("%.3f",Float.valueOf(viewPagerItemses_list.get(position).getRemStatus()))+ " / " +String.format("%.3f",Float.valueOf(viewPagerItemses_list.get(position).getCapacity()))+" "+viewPagerItemses_list.get(position).getUnitSymbol());
        milk.setText(viewPagerItemses_list.get(position).getLiquidName() +", "+viewPagerItemses_list.get(position).getLiquidType());

        float criticalLevel = viewPagerItemses_list.get(position).getCriticallevel();
        float status = Float.parseFloat(viewPagerItemses_list.get(position).getTankStatus());

        // The color choice uses the unrounded status, so 19.6 against a critical level of 20 is
        // red even though 20% is shown.
        if(status<criticalLevel){
            progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_progress_foreground_red));
            aWholeNumberTextView.setTextColor(ContextCompat.getColor(mContext, R.color.tank_color_red));
        }else {
            // With critical level 20, orangeLevel is 40; status 50 gives greenLevel 30, which is
            // orange, and status 70 gives 50, which is green. The switch to green is at 60,
            // halfway from 20 to 100, and a status equal to the critical level is orange.
            float orangeLevel = (100-criticalLevel)/2;
            float greenLevel = status-criticalLevel;
            if(orangeLevel>greenLevel){
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.orange_drawable));
                aWholeNumberTextView.setTextColor(ContextCompat.getColor(mContext, R.color.orrange));
            }else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_progress_foreground));
                aWholeNumberTextView.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            }
        }

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
