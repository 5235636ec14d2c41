/*
 * Shows the stored truck's deliveries requested with status 2 for today's date range, and opens
 * one delivery in Order when a row is tapped. Online, onCreateView posts delivery/list, and
 * connectService stores the reply in preferences, caches the details in the database and fills the
 * list. Offline, the list comes from that database copy. When Order finishes with RESULT_OK and a
 * position, that row is removed, and the empty view is shown once none are left.
 */
package com.zennebex.intellitankdriver.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.zennebex.intellitankdriver.Adapters.Deliveries_adapter_new;
import com.zennebex.intellitankdriver.Adapters.pendingAdapter;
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

public class Pending extends Fragment implements InterconnectRetro, Inteface_adap {
    private pendingAdapter mAdapter;
    private List<Listofdelivery> movieList = new ArrayList<>();
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    String incoming, completed, pending, current_date = null;
    RelativeLayout empty_incoming;
    Shared_Preferances shared_preferances;
    int truckid;
    /**
     * The rows on screen, taken from the server reply or the database copy. connect sends the
     * whole list to Order, and onActivityResult removes entries from it by position.
     */
    List<DeliveryDetail> data;

    String status = "na";
    View v;
    Deliveries_adapter_new deliveries_adapter_new;
    public Pending() {
        // Required empty public constructor
    }

    Common_class common;
    Toolbar toolbar;
    DataBaseHelper dataBaseHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = inflater.inflate(R.layout.activity_pending, container, false);


        declare();

        // Read after declare, because shared_preferances is created there.
        truckid = shared_preferances.getvalue_int("truck_id");

        // The date range is today's start and end, taken from the common helpers, so only the
        // current day's deliveries are requested.
        if (common.isNetworkAvailable()) {
            Map<String, Object> map = new HashMap<>();
            common.showload(getActivity());

            map.clear();
            map.put("truck_id", truckid);
            map.put("status", 2);
            map.put("today_date_from", common.getDateTimefor_startoftheday());
            map.put("today_date_to", common.getDateTimefor_endoftheday());
            common.Callback_retro("app", "delivery/list", map, 0, "POST");
        } else {
            // A null result leaves the screen untouched. An empty list shows the empty view.
            data = dataBaseHelper.Get_Delivery_Details_pending();
            if (data != null) {
                if (data.size() > 0) {
                    empty_incoming.setVisibility(View.GONE);
                    deliveries_adapter_new = new Deliveries_adapter_new(getActivity(), data, (AppCompatActivity) getActivity(), "pending", this);
                    recyclerView.setAdapter(deliveries_adapter_new);
                } else {
                    empty_incoming.setVisibility(View.VISIBLE);
                }
            }
        }
        return v;
    }

    /**
     * Must run before anything that uses common, recyclerView, empty_incoming or dataBaseHelper,
     * because they are all created here.
     */
    private void declare() {
        common = new Common_class(getActivity(), this);
        common.Compile_Toolbar(List_of_deliveries.class);
        toolbar = (Toolbar) v.findViewById(R.id.newtoolbar);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        shared_preferances = new Shared_Preferances(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        empty_incoming = (RelativeLayout) v.findViewById(R.id.empty_incoming);
        dataBaseHelper = new DataBaseHelper(getActivity());

    }

    /**
     * Replies with null JSON are skipped entirely. Only delivery/list is handled, and the loader
     * is hidden only when it is showing.
     */
    @Override
    public void connectService(Response<ResponseBody> responseRetrofit, JSONObject jsonObject, int pos, String from, String type) {
        if (jsonObject != null) {
            if (common.isloading()) {
                common.HideLoading();
            }
            if (from.equals("delivery/list")) {
                try {
                    // The result is discarded; this logs and stops when "data" is missing or is
                    // not an object.
                    jsonObject.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The reply is saved under "fuelhistorynew_pending" and then parsed back from that
                // same string. The parsed result is therefore the reply itself, and the saved copy
                // stays in preferences.
                shared_preferances.save("fuelhistorynew_pending", jsonObject.toString());
                DeliveriesSerializable study2 = null;
                study2 = common.gson.fromJson(shared_preferances.getvalue("fuelhistorynew_pending"), common.GettypeToken("deliveries_new"));

                data = study2.getData().getDeliveryDetails();
                // A non-empty list is cached and shown. An empty one clears the pending table, so
                // the offline path later shows the empty view instead of stale rows.
                if (data.size() > 0) {
                    dataBaseHelper.Insert_List_of_deliveries_Pending(data);
                    deliveries_adapter_new = new Deliveries_adapter_new(getActivity(), data, (AppCompatActivity) getActivity(), "pending", this);
                    recyclerView.setAdapter(deliveries_adapter_new);
                } else {
                    dataBaseHelper.Delete_List_of_deliveries_Pending("tbl_listofDeliveries_pending");
                    empty_incoming.setVisibility(View.VISIBLE);
                }


            }
        }
    }

    /**
     * The adapter calls this with the tapped row. Order receives the position as a string and the
     * whole list as JSON, and request code 1 links its result to onActivityResult.
     */
    @Override
    public void connect(int pos) {
        if (data != null && data.size() > 0) {
            Intent in = new Intent(getActivity(), Order.class);
            in.putExtra("pos", pos + "");
            String data_str = new Gson().toJson(data);
            in.putExtra("data", data_str);
            in.putExtra("from", "pending_adapter");
            startActivityForResult(in, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (data != null && data.getExtras() != null) {
                    String position = data.getExtras().getString("pos");
                    if (position != null) {
                        int posi = Integer.parseInt(position);
                        if (this.data != null) {
                            if (this.data.size() > posi) {
                                this.data.remove(posi);
                                this.deliveries_adapter_new.notifyItemRemoved(posi);
                                this.deliveries_adapter_new.notifyDataSetChanged();
                            }
                            if (this.data.size() == 0) {
                                if (empty_incoming != null) {
                                    empty_incoming.setVisibility(View.VISIBLE);
                                }
                                if (recyclerView != null) {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
