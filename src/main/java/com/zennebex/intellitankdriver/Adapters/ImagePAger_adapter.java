/*
 * Supplies slide pages to a ViewPager, each inflated from slidingimages_layout and filled with one
 * ImageModel's image resource and two lines of text. instantiateItem adds the page to the
 * container and returns the page view itself as its key. isViewFromObject matches that key by
 * identity, and destroyItem removes the same view.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.zennebex.intellitankdriver.Pojo.ImageModel;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;

public class ImagePAger_adapter extends PagerAdapter {

    private ArrayList<ImageModel> imageModelArrayList;

    private LayoutInflater inflater;
    private Context context;


    public ImagePAger_adapter(ArrayList<ImageModel> imageModelArrayList, Context context){
        this.imageModelArrayList = imageModelArrayList;
        this.context =context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Reads the list size on every call, so the page count follows the list passed in.
        return imageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        view.addView(imageLayout);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.img);
        TextView txt1 = (TextView) imageLayout.findViewById(R.id.txt1);
        TextView txt2 = (TextView) imageLayout.findViewById(R.id.txt2);

        // getImages supplies a drawable resource id, which is set as the view background rather
        // than the image content.
        imageView.setBackgroundResource(imageModelArrayList.get(position).getImages());
        txt1.setText(imageModelArrayList.get(position).getText1());
        txt2.setText(imageModelArrayList.get(position).getText2());

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of slidingimages_layout to be a ConstraintLayout, otherwise
        // it throws ClassCastException.
        container.removeView((ConstraintLayout) object);
    }


}
