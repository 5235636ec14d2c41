/*
 * Lists the tanks of the first truck in the cached "truck_details" so the driver can pick one, and
 * lowers the chosen tank by the delivered amount. onCreate stores the cached truck list in the
 * database and builds the adapter's tank list from what it reads back. When the adapter reports a
 * choice through Connect, the chosen tank's remaining amount drops by the "unit_gal" extra, the
 * change is written to both the preference and the database, and the Order screen opens. Connect
 * relies on datas and Tank_list having been filled in onCreate.
 */
package com.zennebex.intellitankdriver.Activity.Manual_entry;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Adapters.Select_tank_adapter;
import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Datum;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Tank;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.TruckDetailsPojo;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.List;

public class Select_tank extends AppCompatActivity implements AdapterConnect {
    private List<Tank> Tank_list = new ArrayList<>();
    Common_class common_class;
    List<Datum> datas ;
    Gson gson;
    private RecyclerView recyclerView;
    private Select_tank_adapter mAdapter;
    DataBaseHelper dataBaseHelper;
    Shared_Preferances shared_preferances;
    /**
     * Delivered units from the "unit_gal" extra; Bundle.getInt gives 0 when it is absent, and then
     * Connect leaves the level unchanged apart from dropping any fraction.
     */
    int gallon;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tank);

        shared_preferances = new Shared_Preferances(getApplicationContext());
        common_class = new Common_class(this);
        gson = new Gson();

        bundle = getIntent().getExtras();
        if (bundle != null)
        {
            gallon = bundle.getInt("unit_gal");
        }

        dataBaseHelper = new DataBaseHelper(getApplicationContext());

        recyclerView =  findViewById(R.id.my_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Insert truck details into db, then read them back

        if(shared_preferances.getvalue("truck_details")!=null){
            //Store api response in table
            TruckDetailsPojo truck_details_list = gson.fromJson(shared_preferances.getvalue("truck_details"),common_class.GettypeToken("tanks"));
            // The cached list is inserted first so the rows read back below match it.
            dataBaseHelper.Inserttrucklist(truck_details_list.getData());
            //Get from db
            if(dataBaseHelper.Gettruckdetails()!=null&&dataBaseHelper.Gettruckdetails().size()>0){
                datas = dataBaseHelper.Gettruckdetails();
                // Only the first truck (index 0) is shown; its tanks are copied into new Tank
                // objects for the adapter.
                for(int j=0;j<datas.get(0).getTanks().size();j++){
                    Tank_list.add(
                            new Tank( datas.get(0).getTanks().get(j).getId(),
                                    datas.get(0).getTanks().get(j).getCapacity(),
                                    datas.get(0).getTanks().get(j).getLiquidId(),
                                    datas.get(0).getTanks().get(j).getRemStatus(),
                                    datas.get(0).getTanks().get(j).getTankName(),
                                    datas.get(0).getTanks().get(j).getTankStatus(),
                                    datas.get(0).getTanks().get(j).getLiquidName(),
                                    datas.get(0).getTanks().get(j).getLiquidType(),
                                    datas.get(0).getTanks().get(j).getUnitSymbol())
                           );

                }
                mAdapter = new Select_tank_adapter(Tank_list,gallon,this);
                recyclerView.setAdapter(mAdapter);
            }
        }
    }


    @Override
    public void Connect(int position) {
        // The cast applies to getRemStatus() alone, so any fraction is dropped before gallon is
        // subtracted: 120.7 with gallon 20 gives 100.
        int rem_status = (int) Tank_list.get(position).getRemStatus()-gallon;
        Tank_list.get(position).setRemStatus(rem_status);
        TruckDetailsPojo saved_list = gson.fromJson(shared_preferances.getvalue("truck_details"),common_class.GettypeToken("tanks"));
        // The lowered tank goes back into the cached truck_details and the database, which onCreate
        // reads on the next open.
        datas.get(0).setTanks(Tank_list);
        // Only the first truck is replaced, matching the index used in onCreate; other trucks in
        // the cached list keep their saved values.
        saved_list.getData().set(0, datas.get(0));
        shared_preferances.save(Shared_Preferances.TRUCK_DETAILS, gson.toJson(saved_list));
        dataBaseHelper.Inserttrucklist(datas);
        Intent a = new Intent(getApplicationContext(), Order.class);
        // The Order screen starts in a new task, and this screen stays open behind it.
        a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }
}
