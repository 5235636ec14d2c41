/*
 * Shows the truck's completed deliveries for the current day. With a network it posts a
 * "delivery/list" request with status 3, and the answer comes back through connectService because
 * this fragment is the callback given to Common_class; without one it reads the rows cached in
 * DataBaseHelper. The field data is the list bound to the adapter and is shared by every path:
 * connectService replaces it, connect(pos) serializes all of it for Order, and onActivityResult
 * removes the returned position from it. A row tap reaches connect(pos) because the fragment
 * passes itself to Deliveries_adapter_complete as the listener.
 */
package com.zennebex.intellitankdriver.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Adapters.CompleteAdapter;
import com.zennebex.intellitankdriver.Adapters.Deliveries_adapter_complete;
import com.zennebex.intellitankdriver.Api_Interface.Inteface_adap;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveriesSerializable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.Listofdelivery;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class Completed extends Fragment implements InterconnectRetro , Inteface_adap {
    private RecyclerView recyclerView;
    Common_class common;
    private List<Listofdelivery> movieList = new ArrayList<>();
    Deliveries_adapter_complete deliveries_adapter_new;
    Shared_Preferances shared_preferances;
    Toolbar toolbar;
    View v;
    String incoming, pending, completed, status = "na";
    private CompleteAdapter mAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String current_date = null;
    /**
     * Read from the shared preference key "truck_id" in onCreateView and sent as the request
     * filter, so it is set before any request goes out.
     */
    int truckid;
    RelativeLayout empty_incoming;
    Gson gson;
    /**
     * Positions in this list match adapter positions, so connect(pos) and onActivityResult can
     * index it directly; it stays null until the cache or a response fills it.
     */
    List<DeliveryDetail> data;
    DataBaseHelper dataBaseHelper;

    public Completed() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = inflater.inflate(R.layout.activity_completed, container, false);
        // declare() has to run first because every later line uses the objects it creates
        // (shared_preferances, common, recyclerView, empty_incoming, dataBaseHelper).
        declare();
        truckid = shared_preferances.getvalue_int("truck_id");
        if (common.isNetworkAvailable()) {
            Map<String, Object> jsonParams = new HashMap<>();
            common.showload(getActivity());
            jsonParams.clear();
            jsonParams.put("truck_id", this.truckid);
            // Status 3 is the filter this fragment sends; Incoming sends 1 to the same endpoint,
            // and both get the same response shape.
            jsonParams.put("status", Integer.valueOf(3));
            // The window runs from the start to the end of the current day, as Common_class
            // computes them, so only today's deliveries come back.
            jsonParams.put("today_date_from", this.common.getDateTimefor_startoftheday());
            jsonParams.put("today_date_to", this.common.getDateTimefor_endoftheday());
            // The call is asynchronous; the view is returned at once and the list is bound later
            // in connectService.
            common.Callback_retro("app", "delivery/list", jsonParams, 0, "POST");
        } else {
            // Offline path: it uses the rows that connectService last stored with
            // Insert_List_of_deliveries_Completed.
            data = dataBaseHelper.Get_Delivery_Details_Completed();
            // When the lookup returns null, no adapter is set and the empty view keeps its layout
            // default.
            if (data != null) {
                if (data.size() > 0) {
                    empty_incoming.setVisibility(View.GONE);
                    deliveries_adapter_new = new Deliveries_adapter_complete(getActivity(), data, (AppCompatActivity) getActivity(), "completed", this);
                    recyclerView.setAdapter(deliveries_adapter_new);
                } else {
                    empty_incoming.setVisibility(View.VISIBLE);
                }
            }
        }
        return v;
    }

    private void declare()
    {  shared_preferances=new Shared_Preferances(getActivity());
        gson =new Gson();
        // Passing this as the callback is what routes responses into connectService.
        common=new Common_class(getActivity(),this);
        common.Compile_Toolbar(List_of_deliveries.class);
        toolbar = (Toolbar) v.findViewById(R.id.newtoolbar);
        recyclerView =  (RecyclerView) v.findViewById(R.id.recyclerview);

        tabLayout= v.findViewById(R.id.tabs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        empty_incoming=v.findViewById(R.id.empty_incoming);
        dataBaseHelper = new DataBaseHelper(getActivity());
    }
    @Override
    public void connectService(Response<ResponseBody> responseRetrofit, JSONObject jsonObject, int where, String Api_Name, String Method) {
        // A null body is ignored, so nothing is cached or bound in that case.
        if (jsonObject != null) {
            if (common.isloading()) {
                common.HideLoading();
            }
            if (Api_Name.equals("delivery/list"))
            {
                try {
                    // The value is not used; getJSONObject throws when "data" is missing or is not
                    // an object, and the early return then skips caching and parsing for a
                    // malformed response.
                    JSONObject object = jsonObject.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The raw response is saved under "fuelhistorynew_completed" and read straight
                // back, so the latest answer survives in preferences and is parsed with the
                // "deliveries_new" type token.
                shared_preferances.save("fuelhistorynew_completed", jsonObject.toString());
                DeliveriesSerializable liss = common.gson.fromJson(shared_preferances.getvalue("fuelhistorynew_completed"), common.GettypeToken("deliveries_new"));

                data = liss.getData().getDeliveryDetails();

                if (data.size()>0)
                {
                    // The rows are stored so the offline branch of onCreateView can show them
                    // later.
                    dataBaseHelper.Insert_List_of_deliveries_Completed(data);
                    deliveries_adapter_new=new Deliveries_adapter_complete(getActivity(),data,(AppCompatActivity)getActivity(),"completed",this);
                    recyclerView.setAdapter(deliveries_adapter_new);

                }
                else
                {
                    // An empty answer clears the completed table, so the cache is not left holding
                    // the rows of an older response.
                    dataBaseHelper.Delete_List_of_deliveries_Pending("tbl_listofDeliveries_completed");
                    empty_incoming.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void connect(int pos) {
        // Opening an order needs a connection; offline the user gets only a short toast.
        if (common.isOnline()) {
            Intent intent=new Intent(getActivity(),Order.class);
            intent.putExtra("pos",String.valueOf(pos));
            // The whole list goes as JSON together with the index, so Order can pick the row
            // itself; "from" tells it the completed list made the call.
            intent.putExtra("data",new Gson().toJson(data));
            intent.putExtra("from","completed_adapter");
            // Request code 1 is what onActivityResult checks for before it removes a row.
            startActivityForResult(intent,1);
        }
        else {
            Toast.makeText(getActivity(), getResources().getString(R.string.NOinternettext), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null && data.getExtras()!=null) {

            // The position comes back as a string extra; Integer.parseInt throws if the value is
            // not a number.
            String safe = data.getExtras().getString("pos");
            if (safe != null) {
                int pos=Integer.parseInt(safe);
                if (this.data != null) {
                    // Bounds check: with 3 rows, pos 3 is skipped and pos 1 removes the second
                    // row.
                    if (this.data.size()>pos) {
                        this.data.remove(pos);
                        deliveries_adapter_new.notifyItemRemoved(pos);
                        deliveries_adapter_new.notifyDataSetChanged();
                    }
                    // Once the last row is gone the empty view replaces the list. For example,
                    // with 1 row and pos 0, the size drops to 0 and the list is hidden.
                    if(this.data.size()==0)
                    {
                        if(empty_incoming !=null) {
                            empty_incoming.setVisibility(View.VISIBLE);
                        }
                        if(recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
