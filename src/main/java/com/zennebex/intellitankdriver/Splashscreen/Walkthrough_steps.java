/*
 * Walkthrough pager: builds four image pages, feeds them to a ViewPager adapter and links the dot
 * indicator to it. The proceed and skip controls both go to Walkthrough_finish and close this
 * screen, while start_btn opens the sign-up site in a browser and stays.
 */
package com.zennebex.intellitankdriver.Splashscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.zennebex.intellitankdriver.Adapters.ImagePAger_adapter;
import com.zennebex.intellitankdriver.Pojo.ImageModel;
import com.zennebex.intellitankdriver.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

public class Walkthrough_steps extends AppCompatActivity implements View.OnClickListener {
    DotsIndicator indicator;
    ViewPager viewPager;
    ImageModel imageModel;
    /**
     * Created in declare(), so declare() must run before data() adds pages.
     */
    private ArrayList<ImageModel> imageModelArrayList;
    AppCompatButton start_btn;
    ImageButton proceeed;
  TextView skip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_steps);
        declare();
        data();
    }

    private void data() {
        // Each page pairs a drawable, a title and a string resource for its body text. The order
        // of the adds sets the page order.
        imageModel = new ImageModel(R.drawable.ic_walkthroughone, "Today's order details", R.string.viewpager_t);
        imageModelArrayList.add(imageModel);
        imageModel = new ImageModel(R.drawable.ic_walkthroughtwo, "Get directions", R.string.viewpager_te);
        imageModelArrayList.add(imageModel);
        imageModel = new ImageModel(R.drawable.ic_walkthroughthree, "Image proof", R.string.viewpager_tex);
        imageModelArrayList.add(imageModel);
        imageModel = new ImageModel(R.drawable.ic_walkthroughfour, "No more Paperwork!", R.string.viewpager_text);
        imageModelArrayList.add(imageModel);

        // The list is full before the adapter is set, so all four pages are present on the first
        // layout.
        viewPager.setAdapter(new ImagePAger_adapter(imageModelArrayList, Walkthrough_steps.this));
        // The indicator reads its page count from the pager's adapter, so it must be attached
        // after setAdapter.
        indicator.setViewPager(viewPager);
    }

    private void declare() {
        viewPager = findViewById(R.id.pager);
        imageModelArrayList = new ArrayList<>();
        proceeed=findViewById(R.id.proceeed);
        proceeed.setOnClickListener(this);
        indicator = (DotsIndicator) findViewById(R.id.Indicator);
        skip=findViewById(R.id.skip);
        skip.setOnClickListener(this);
        start_btn = findViewById(R.id.start_btn);
        start_btn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.proceeed:
                startActivity(new Intent(getApplicationContext(), Walkthrough_finish.class));
                finish();
                break;
            // This case does not call finish(), so pressing back from the browser returns to the
            // pager.
            case R.id.start_btn:
                Uri webpage = Uri.parse("http://www.fleetfuel.example");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(webIntent);
                break;
            // Skip behaves the same as proceed: both jump to the finish screen without going
            // through the remaining pages.
            case R.id.skip:
                startActivity(new Intent(getApplicationContext(), Walkthrough_finish.class));
                finish();
                break;
        }

    }
}
