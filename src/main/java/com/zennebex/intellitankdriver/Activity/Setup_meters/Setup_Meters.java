/*
 * Lets the driver assign truck tanks to meters. onCreate parses the truck details cached in shared
 * preferences, picks a mode string from the number of meters and tanks, and lists the tanks in a
 * RecyclerView. Taps come back through the Meteronclick callback Onclick, which receives that mode
 * string as counts. Onclick stores the chosen tank and meter ids under setuptank_N_id and
 * setupmeter_N_id and opens Map_Activity without finishing this screen. In the two-meter,
 * many-tank mode the first tap only records slot 1 and removes that tank from the list, so a
 * second tap is needed.
 */
package com.zennebex.intellitankdriver.Activity.Setup_meters;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Adapters.Setup_meter_adapter;
import com.zennebex.intellitankdriver.Api_Interface.Meteronclick;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Meter;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.List;

public class Setup_Meters extends AppCompatActivity implements Meteronclick {
    public static String clicked_time;
    /**
     * Replaced in onCreate by the parsed tank list, which is also handed to the adapter; Onclick
     * removes picked tanks through this field.
     */
    public List<Tank> tanks = new ArrayList<>();
    public List<Meter> meters = new ArrayList<>();
    RecyclerView recyclerView;
    Toolbar toolbar;
    Shared_Preferances shared_preferances;
    TextView metertext;
    Common_class common_class;
    Gson gson;
    Setup_meter_adapter setup_meter_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setupmeters);
        recyclerView = findViewById(R.id.compartments);
        metertext = findViewById(R.id.metertext);
        toolbar = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            toolbar_title.setText("Set up Meters");
            toolbar_title.setTypeface(null, Typeface.BOLD);

        }
        gson = new Gson();
        shared_preferances = new Shared_Preferances(getApplicationContext());
        common_class = new Common_class(this);
        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Requires truck details to have been saved under "truck_details_new" beforehand; the
        // parsed object must not be null because it is dereferenced right away.
        TrucksDetailsSerializable trucks_list = gson.fromJson(shared_preferances.getvalue("truck_details_new"), common_class.GettypeToken("truck_details_new"));
        tanks = trucks_list.getData().getTanks();
        meters = trucks_list.getData().getMeters();

        // Mode examples: 1 meter and 3 tanks gives "1meter_many_compartments"; 2 meters and 2
        // tanks gives "2meter_2_compartments"; 2 meters and 4 tanks gives
        // "2meter_many_compartments". Any other combination, such as 1 meter with 1 tank or 3
        // meters, sets no adapter, so the list stays empty.
        if (tanks != null && tanks.size() > 0) {
            if (trucks_list.getData().getMeters().size() == 1) {
                if (trucks_list.getData().getTanks().size() > 1) {
                    setup_meter_adapter = new Setup_meter_adapter(this, getApplicationContext(), tanks, "1meter_many_compartments", meters);
                    recyclerView.setAdapter(setup_meter_adapter);
                }
            } else if (trucks_list.getData().getMeters().size() == 2) {
                if (trucks_list.getData().getTanks().size() == 2) {
                    setup_meter_adapter = new Setup_meter_adapter(this, getApplicationContext(), tanks, "2meter_2_compartments", meters);
                    recyclerView.setAdapter(setup_meter_adapter);
                } else if (trucks_list.getData().getTanks().size() > 2) {
                    setup_meter_adapter = new Setup_meter_adapter(this, getApplicationContext(), tanks, "2meter_many_compartments", meters);
                    recyclerView.setAdapter(setup_meter_adapter);
                }
            }
        }

    }

    /**
     * tanks_count is the tank id that gets saved, and pos is the tapped row; the two-meter modes
     * read meters.get(1), so they need at least two meters.
     */
    @Override
    public void Onclick(List<Tank> tanks, int pos, String counts, int time, int tanks_count, List<Meter> meters) {
        if (counts != null) {
            if (counts.equals("2meter_many_compartments")) {
                // A second pick in two-meter mode binds the tank to slot 2 with meters.get(1),
                // then opens the map screen on top of this one.
                if (time >= 2) {
                    shared_preferances.save("setuptank_2_id", String.valueOf(tanks_count));
                    shared_preferances.save("setupmeter_2_id", meters.get(1).getId());
                    common_class.CommonIntentwithoutFinish(Map_Activity.class);
                } else {
                    // On the first pick the tank is bound to meter 1 and the prompt switches to
                    // the second-meter text. The row is removed so the same tank cannot be chosen
                    // for meter 2.
                    shared_preferances.save("setuptank_1_id", String.valueOf(tanks_count));
                    shared_preferances.save("setupmeter_1_id", meters.get(0).getId());
                    metertext.setText(getResources().getString(R.string.metertxt_right));
                    this.tanks.remove(pos);
                    setup_meter_adapter.notifyItemRemoved(pos);
                    setup_meter_adapter.notifyDataSetChanged();
                }
            } else if (counts.equals("1meter_many_compartments")) {
                // One meter needs only one pick, so the tapped tank goes to slot 1 and the map
                // opens at once.
                shared_preferances.save("setuptank_1_id", String.valueOf(tanks_count));
                shared_preferances.save("setupmeter_1_id", meters.get(0).getId());
                common_class.CommonIntentwithoutFinish(Map_Activity.class);
            } else if (counts.equals("2meter_2_compartments")) {
                // The tapped tank, whose id equals tanks_count, goes to meter 1 and the other tank
                // to meter 2. Example with tank ids 5 and 7, tapping 7: at i=0 the loop finds 5,
                // saves it to slot 2 and opens the map; at i=1 it finds 7 and saves it to slot 1.
                for (int i = 0; i < this.tanks.size(); i++) {
                    if (this.tanks.get(i).getId().equals(tanks_count)) {
                        shared_preferances.save("setuptank_1_id", String.valueOf(tanks_count));
                        shared_preferances.save("setupmeter_1_id", meters.get(0).getId());
                    } else {
                        shared_preferances.save("setuptank_2_id", String.valueOf(this.tanks.get(i).getId()));
                        shared_preferances.save("setupmeter_2_id", meters.get(1).getId());
                        common_class.CommonIntentwithoutFinish(Map_Activity.class);
                    }
                }
            }
        }
    }
}
