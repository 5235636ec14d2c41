/*
 * Shows an emergency-stop screen with a countdown that opens Order with the static manual flag set
 * to 1 after 3000 ms. Pressing the emergency-stop button cancels that pending runnable and shows
 * the arrived_place overlay. In the overlay, "yes" switches to Map_Activity, while "cancel" hides
 * the overlay and restarts the full 3000 ms countdown if it had not yet fired.
 */
package com.zennebex.intellitankdriver.Activity.Order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.R;

public class Emergency_stop extends AppCompatActivity implements View.OnClickListener {

    /**
     * Countdown delay in milliseconds, used both for the first post and for any re-post.
     */
    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Static, so the value set before Order is launched stays readable outside this instance.
     */
    public static int manual = 0;
    Common_class common_class;
    AppCompatButton emergencystop;
    View arrived_place;


    private ProgressBar firstBar = null;
    /**
     * Progress counter, advanced by 10 on each progres call.
     */
    private int i = 0;
    private final Handler handler = new Handler();
    /**
     * Holds the pending countdown. It is null once it has run, which stops the cancel button from
     * re-posting it.
     */
    private Runnable orderRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        common_class = new Common_class(this);
        setContentView(R.layout.activity_emergency_stop);
        firstBar = findViewById(R.id.firstBar);
        progres();
        emergencystop = findViewById(R.id.emergencystop);
        emergencystop.setOnClickListener(this);
        arrived_place = findViewById(R.id.arrived_place);
        handle();
    }

    public void handle() {

        // The runnable is assigned inline, so orderRunnable refers to it both for removal and for
        // re-posting.
        handler.postDelayed(orderRunnable = new Runnable() {
            @Override
            public void run() {
                orderRunnable = null;

                // Skips the launch if the screen is already closing, for example when the user has
                // left before the delay ends.
                if (!isFinishing()) {
                    manual = 1;
                    Intent intent = new Intent(getApplicationContext(), Order.class);
                    startActivity(intent);
                }

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * With i at 0 or 10, the bar is shown and its max set to 150. Values from 20 to 140 set the
     * progress to i and the secondary progress to i + 10. At 150, the bar is reset and hidden.
     * onCreate calls this once, so the bar only appears with max 150.
     */
    public void progres() {
        if (i == 0 || i == 10) {
            firstBar.setVisibility(View.VISIBLE);
            firstBar.setMax(150);
        } else if (i < firstBar.getMax()) {

            firstBar.setProgress(i);
            firstBar.setSecondaryProgress(i + 10);

        } else {

            firstBar.setProgress(0);
            firstBar.setSecondaryProgress(0);
            i = 0;

            firstBar.setVisibility(View.GONE);

        }
        i = i + 10;


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.emergencystop) {
            handler.removeCallbacks(orderRunnable);
            arrived_place.setVisibility(View.VISIBLE);
            // Sets RelativeLayout params so the overlay fills its parent, and bringToFront draws
            // it above sibling views.
            arrived_place.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            arrived_place.bringToFront();
            showreportdialog();
        }
    }

    private void showreportdialog() {

        // Listeners are reattached on every emergency-stop press, replacing the previous ones.
        Button arrived_no = arrived_place.findViewById(R.id.a_cancel);
        Button arrived_yes = arrived_place.findViewById(R.id.arrived);
        arrived_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                common_class.CommonIntentwithoutFinish(Map_Activity.class);
            }
        });
        arrived_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrived_place.setVisibility(View.GONE);
                if (orderRunnable != null) {
                    // Re-posts the full delay rather than the time that was left.
                    handler.postDelayed(orderRunnable, SPLASH_TIME_OUT);
                }
            }
        });
    }
}
