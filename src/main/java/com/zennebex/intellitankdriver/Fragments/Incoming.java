/*
 * Shows the truck's deliveries for the current day with status 1, and reloads them in each
 * onResume: from the server when a network is available, or from the DataBaseHelper cache
 * otherwise. Server answers arrive in connectService, which caches them, replaces the shared data
 * list and rebinds Deliveries_adapter_new. Two broadcast receivers are registered in onCreateView
 * and unregistered in onDestroy. One patches a row's asset details in place, and the other repeats
 * the list request when a "new_order" notification arrives. A row tap opens Map_get_direction with
 * the whole list and its position, and a RESULT_OK that returns "pos" while online removes that
 * row.
 */
package com.zennebex.intellitankdriver.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Adapters.Deliveries_adapter_new;
import com.zennebex.intellitankdriver.Api_Interface.Inteface_adap;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.FCM.NotifiContent;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveriesSerializable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.List_of_deliveries.Data;
import com.zennebex.intellitankdriver.Pojo.List_of_deliveries.Datum_;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class Incoming extends Fragment implements InterconnectRetro, Inteface_adap {
    private RecyclerView recyclerView;
    Common_class common;
    private List<Data> movieList = new ArrayList<>();
    private List<Datum_> movieList1 = new ArrayList<>();
    String lattitude;
    String longitude;
    String company_name;
    Integer orderid;
    String cust_name;
    String cust_phone_no;
    String company_phone_no;
    String full_address;
    String from_time;
    String to_time;
    Deliveries_adapter_new deliveries_adapter_new;
    Shared_Preferances shared_preferances;
    Toolbar toolbar;
    View v;
    String incoming, pending, completed, status = "na";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String current_date = null;
    int truckid;
    RelativeLayout empty_incoming;
    public static String from="";
    Gson gson;
    /**
     * Shared by connectService, both receivers, connect and onActivityResult; each of them checks
     * it for null or indexes it by adapter position.
     */
    List<DeliveryDetail> data;
    DataBaseHelper dataBaseHelper;
    public static int deltedorder=-1;

    public Incoming() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = inflater.inflate(R.layout.activity_incoming, container, false);
        dataBaseHelper=new DataBaseHelper(getActivity());
        // common must exist before the receivers are registered and before onResume, which both
        // depend on it; this fragment is its response callback.
        common=new Common_class(getActivity(),this);
        common.Compile_Toolbar(List_of_deliveries.class);
        // The first receiver listens for "Cast_OrderFuelStatusChanged" and the second for
        // "NOTIFICATION_RECEIVED"; onDestroy undoes both registrations with the same receivers, so
        // they stay active for the fragment's whole life.
        common.RegisterReceiver(true,receiver_OrderFuelStatusChanged,"Cast_OrderFuelStatusChanged",((AppCompatActivity) getActivity()));
        common.RegisterReceiver(true,receiver_notification,"NOTIFICATION_RECEIVED",((AppCompatActivity) getActivity()));

        shared_preferances=new Shared_Preferances(getActivity());
        gson =new Gson();
        toolbar = (Toolbar) v.findViewById(R.id.newtoolbar);
        recyclerView =  (RecyclerView) v.findViewById(R.id.recyclerview);
        tabLayout= v.findViewById(R.id.tabs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        empty_incoming=v.findViewById(R.id.empty_incoming);
        // truckid is read once here and then reused by onResume and by the notification receiver.
        truckid = shared_preferances.getvalue_int("truck_id");
        return v;
    }

    /**
     * Fetching here instead of in onCreateView refreshes the list each time the fragment comes
     * back to the foreground, for example after Map_get_direction finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (common.isNetworkAvailable()) {
            Map<String, Object> jsonParams = new HashMap<>();
            common.showload(getActivity());
            jsonParams.clear();
            jsonParams.put("truck_id", this.truckid );
            // Status 1 is the filter this fragment sends; Completed sends 3 to the same endpoint.
            jsonParams.put("status", Integer.valueOf(1));
            jsonParams.put("today_date_from", this.common.getDateTimefor_startoftheday());
            jsonParams.put("today_date_to", this.common.getDateTimefor_endoftheday());
            // The response arrives asynchronously in connectService; the loader shown above is
            // hidden there.
            common.Callback_retro("app", "delivery/list", jsonParams, 0, "POST");
        } else {
            // Offline path: it shows the rows that connectService last stored with
            // Insert_List_of_deliveries_Incoming; a null result leaves the views unchanged.
            data = dataBaseHelper.Get_Delivery_Details_Incoming();
            if (data !=null) {
                if (data.size()>0) {
                    empty_incoming.setVisibility(View.GONE);
                    deliveries_adapter_new=new Deliveries_adapter_new(getActivity(),data,(AppCompatActivity)getActivity(),"incoming",this);
                    recyclerView.setAdapter(deliveries_adapter_new);
                } else {
                    empty_incoming.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        common.RegisterReceiver(false,receiver_OrderFuelStatusChanged,null,((AppCompatActivity) getActivity()));
        common.RegisterReceiver(false,receiver_notification,null,((AppCompatActivity) getActivity()));
    }

    @Override
    public void connectService(Response<ResponseBody> responseRetrofit, JSONObject jsonObject, int where, String Api_Name, String Method) {
        if (jsonObject != null) {
            if (common.isloading()) {
                common.HideLoading();
            }
            if (Api_Name.equals("delivery/list"))
            {
                try {
                    // The value is not used; getJSONObject throws when "data" is missing or is not
                    // an object, which ends the method before caching or binding.
                    JSONObject object = jsonObject.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The response is saved under "fuelhistorynew" and parsed back from there with the
                // "deliveries_new" type token, so the latest answer is kept in preferences.
                shared_preferances.save("fuelhistorynew", jsonObject.toString());
                DeliveriesSerializable liss = common.gson.fromJson(shared_preferances.getvalue("fuelhistorynew"), common.GettypeToken("deliveries_new"));
                data = liss.getData().getDeliveryDetails();
                if (data.size()>0)
                {
                    // The rows are cached for the offline branch of onResume.
                    dataBaseHelper.Insert_List_of_deliveries_Incoming(data);
                    // Both visibilities are reset because onActivityResult may have hidden the
                    // list and shown the empty view after the last row was removed.
                    empty_incoming.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    deliveries_adapter_new=new Deliveries_adapter_new(getActivity(),data,(AppCompatActivity)getActivity(),"incoming",this);
                    recyclerView.setAdapter(deliveries_adapter_new);
                }
                else
                {
                    // An empty answer clears the incoming table and still binds an adapter over
                    // the empty list, so rows from an earlier response no longer show.
                    dataBaseHelper.Delete_List_of_deliveries_Pending("tbl_listofDeliveries_incoming");
                    empty_incoming.setVisibility(View.VISIBLE);
                    deliveries_adapter_new=new Deliveries_adapter_new(getActivity(),data,(AppCompatActivity)getActivity(),"incoming",this);
                    recyclerView.setAdapter(deliveries_adapter_new);
                }
            }
        }
    }

    @Override
    public void connect(int pos) {
        // Both branches open the same screen with the full list and the index; offline only adds
        // "offline_mode" set to "true" for Map_get_direction.
        if (common.isOnline()) {
            Intent intent=new Intent(getActivity(), Map_get_direction.class);
            intent.putExtra("pos",String.valueOf(pos));
            intent.putExtra("data",new Gson().toJson(data));
            // Request code 1 is what onActivityResult checks for.
            startActivityForResult(intent,1);
        } else {
            Intent intent=new Intent(getActivity(), Map_get_direction.class);
            intent.putExtra("pos",String.valueOf(pos));
            intent.putExtra("data",new Gson().toJson(data));
            intent.putExtra("offline_mode","true");
            startActivityForResult(intent,1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null && data.getExtras()!=null) {
            // A row is removed only when the device is online on return; offline it stays until
            // the next reload in onResume.
            if (common.isOnline()) {
                if (this.data != null ) {
                    String safe = data.getExtras().getString("pos");
                    if (safe != null) {
                        // Integer.parseInt throws if the returned "pos" is not numeric.
                        int pos = Integer.parseInt(safe);
                        // Bounds check: with 2 rows, pos 2 is skipped and pos 0 removes the first
                        // row.
                        if (this.data.size()>pos) {
                            this.data.remove(pos);
                            deliveries_adapter_new.notifyItemRemoved(pos);
                            deliveries_adapter_new.notifyDataSetChanged();
                        }
                        // Once the last row is removed the empty view is shown and the list is
                        // hidden; connectService reverses this when new rows arrive.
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

    BroadcastReceiver receiver_OrderFuelStatusChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras "position" and "AssetDetailArray" are read; a missing or empty position
            // keeps the value -1, which blocks the update below.
            if (!(intent == null || intent.getExtras() == null)) {
                String msg = intent.getExtras().getString("position");
                int pos=-1;
                if (msg != null && msg.length()>0) {
                    pos = Integer.parseInt(msg);
                }
                msg = intent.getExtras().getString("AssetDetailArray");
                if (msg != null &&pos!=-1&& msg.length() > 0) {

                    // The asset array arrives as JSON text and is parsed with a TypeToken into a
                    // list of AssetDetail.
                    List<AssetDetail> list = new Gson().fromJson(msg, new TypeToken<List<AssetDetail>>() {
                    }.getType());
                    if(list!=null) {
                        // When the index is in range, the row's asset details are replaced in the
                        // shared list itself, so a later connect() serializes the updated details.
                        if(data!=null&&data.size()>pos) {
                            data.get(pos).setAssetDetails(list);
                        }
                    }
                }
            }
        }
    };

    BroadcastReceiver receiver_notification=new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            if (intent != null && intent.getExtras() != null) {
                // The notification payload is JSON in the "data" extra and is parsed into
                // NotifiContent.
                String msg = intent.getExtras().getString("data");
                if (msg != null) {
                    NotifiContent item=new Gson().fromJson(msg,new TypeToken<NotifiContent>() {}.getType());
                    if(item!=null)
                    {
                        String type=item.getType();
                        if(type!=null)
                        {
                            // Only the "new_order" type does anything; other types and a null type
                            // are ignored.
                            switch (type) {
                                case "new_order":
                                    // This is the same request onResume sends, minus the loader;
                                    // connectService then rebinds the list with the new order
                                    // included.
                                    Map<String, Object> jsonParams = new HashMap<>();
                                    jsonParams.clear();
                                    jsonParams.put("truck_id", truckid );
                                    jsonParams.put("status", Integer.valueOf(1));
                                    jsonParams.put("today_date_from", common.getDateTimefor_startoftheday());
                                    jsonParams.put("today_date_to", common.getDateTimefor_endoftheday());
                                    common.Callback_retro("app", "delivery/list", jsonParams, 0, "POST");
                                    break;
                            }
                        }
                    }
                }
            }
        }
    };

}
