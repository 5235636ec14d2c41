/*
 * Shows the alert list for the stored truck and opens the screen that matches an alert's type.
 * onCreate reads any alert id passed in the arguments. onCreateView then updates the offline
 * banner and runs declare, which registers the broadcast receiver and sets up the list before
 * callApi fetches alerts. When offline, callApi falls back to the database copy instead. Server
 * replies arrive in connectService. An alert/list reply replaces NotificationList and, once, opens
 * the alert named in the arguments. An alert/read/update reply marks one alert as read. Row taps
 * from the adapter come in through Connect.
 */
package com.zennebex.intellitankdriver.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Activity.Notification_view.Critical_level_nd_cncl_ordr;
import com.zennebex.intellitankdriver.Adapters.Notifications_Adapter;
import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.FCM.NotifiContent;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Login_pojo.Data;
import com.zennebex.intellitankdriver.Pojo.Login_pojo.LoginClassPojoa;
import com.zennebex.intellitankdriver.Pojo.Login_pojo.User;
import com.zennebex.intellitankdriver.Pojo.Notification.Datum;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Works as the callback for both network replies (connectService) and row taps (Connect), so the
 * common helper and the adapter are both given this fragment.
 */
public class Notification extends Fragment implements InterconnectRetro, AdapterConnect {
    private RecyclerView recyclerView;
    Toolbar toolbar;
    Common_class common;
    Shared_Preferances preferances;
    Notifications_Adapter mAdapter;
    View v;
    LinearLayout linear_empty;
    DataBaseHelper dataBaseHelper;
    /**
     * Null until a list arrives from the server or the cache. Connect, the read reply and the
     * incoming-alert refresh all index into the current list.
     */
    List<Datum> NotificationList = null;
    Boolean isFromNotification=true;
    /**
     * -1 means there is no alert waiting to be opened. It is reset to -1 once the alert is
     * matched, so later list refreshes do not open the same alert again.
     */
    int notifyId  =-1;
    /**
     * Shared by callApi and callReadStatusApi. Each of them clears it before filling it, so keys
     * left from one request do not leak into the next.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Alert id of each pending read request, keyed by the pos sent with it.
     */
    private final Map<Integer, Integer> readPending = new HashMap<>();

    public Notification() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before declare runs, because declare looks up the toolbar, the list
        // and the empty layout inside v.
        v = inflater.inflate(R.layout.activity_notification, container, false);
        internet();
        declare();
        // Hides the host activity's search bar. onResume repeats this, so the bar stays hidden
        // when the user returns from an activity started by transaction.
        Map_Activity.search_barlay_delete.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment, before declare issues the list request, so the matching alert
        // is opened and an alerts tab attached again does not open it a second time.
        getValues();
    }

    @Override
    public void onResume() {
        super.onResume();
        Map_Activity.search_barlay_delete.setVisibility(View.GONE);
    }

    /**
     * Bundle.getInt returns 0 when the key is absent. So notifyId stays -1 only when there are no
     * arguments at all, and becomes 0 when arguments exist without "notifyId".
     */
    private void getValues(){
        if (getArguments() != null) {
            if (getArguments().getString("fromNotificaiton") != null) {
                isFromNotification=true;
            }
            notifyId=  getArguments().getInt("notifyId");
        }
    }

    private void declare()

    {
        common = new Common_class(getActivity(), this);
        preferances = new Shared_Preferances(getActivity());
        // Registers for "NOTIFICATION_RECEIVED" each time the view is built. onDestroy makes the
        // matching call with false to unregister.
        common.RegisterReceiver(true, receiver_notification, "NOTIFICATION_RECEIVED", (AppCompatActivity) getActivity());
        common.Compile_Toolbar(Notification.class);
        toolbar = (Toolbar) v.findViewById(R.id.newtoolbar);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(horizontalLayoutManager);
        linear_empty = (LinearLayout) v.findViewById(R.id.linear_notifi_empty);
        dataBaseHelper = new DataBaseHelper(getActivity());
        // Runs last because callApi needs common, preferances, recyclerView and dataBaseHelper,
        // which are all assigned above.
        callApi();
    }

    /**
     * Asks the server to update the badge count. user_id is added only when the stored "logininfo"
     * parses all the way down to a non-null user id; otherwise the request goes out without it.
     * Its reply reaches connectService as "alert/all/update", which has no case there, so the
     * reply is ignored.
     */
    private void updateNotificationCountAPi() {
        // A local map, so the shared field map is not touched here. callApi clears the field map
        // right after this call anyway.
        Map<String, Object> map = new HashMap<>();
        map.put("update_type", "badge");

        String  lang_json = preferances.getvalue("logininfo");
        LoginClassPojoa stud = new Gson().fromJson(lang_json, common.GettypeToken("User"));
        if (stud != null) {
            Data data = stud.getData();
            if (data != null) {
                User user = data.getUser();
                if (user != null) {
                    if (user.getId() != null) {
                        map.put("user_id", user.getId());

                    }
                }
            }
        }

        common.Callback_retro("app", "alert/all/update", map, 0, "POST");
    }

    /*Receive the Broadcast receiver
     */
    BroadcastReceiver receiver_notification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                String msg = intent.getExtras().getString("data");
                if (msg != null) {
                    NotifiContent getnotication = new Gson().fromJson(msg, new TypeToken<NotifiContent>() {
                    }.getType());
                    if (getnotication != null) {
                        String Notifications = getnotication.getType();
                        if (Notifications != null) {
                            switch (Notifications) {
                                case "assign_driver":
                                case "new_order":
                                case "30min_order":
                                case "critical_level":
                                case "cancel_order":
                                    updateNotificationCountAPi();
                                    callApi();
                                    break;
                            }
                        }
                    }
                }
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        common.RegisterReceiver(false, receiver_notification, null, (AppCompatActivity) getActivity());
    }

    /**
     * Online, this posts alert/list for the stored truck_id and shows the loader, which
     * connectService hides when the reply comes. Offline, it reads the list cached under key "1".
     * If that cache is empty, the current adapter and empty-state views are left as they are.
     */
    private void callApi() {
        if (common.isOnline()) {
            common.showload(getActivity());
            int truck_id = preferances.getvalue_int("truck_id");
            map.clear();
            map.put("truck_id", truck_id);
            common.Callback_retro("app", "alert/list", map, 0, "POST");
        } else {

            // "1" is the same key that the alert/list success path writes with
            // Insert_Notificationslist.
            NotificationList = dataBaseHelper.Get_Notification_List("1");
            if (NotificationList != null && NotificationList.size() > 0) {
                mAdapter = new Notifications_Adapter(NotificationList, (AppCompatActivity) getActivity(), this);
                recyclerView.setAdapter(mAdapter);
            }

        }
    }

    /**
     * Shows the host activity's offline banner when there is no active connected network, and
     * hides it otherwise. If the ConnectivityManager is unavailable, the banner is left unchanged.
     */
    public void internet() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();
            if (isConnected) {
                Map_Activity.internet.setVisibility(View.GONE);

            } else {
                Map_Activity.internet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject res, int pos, String from, String type) {
        // The loader is hidden before any checks, so every reply clears it, even one with a null
        // response or an unknown path.
        common.HideLoading();
        if (response != null) {
            switch (from) {
                // The expected reply shape is {success:true, data:{data:[...]}}. A non-empty array
                // shows the list and returns early. A failed call, a different shape, an empty
                // array or a JSONException all fall through to the empty state below.
                case "alert/list":
                    if (response.isSuccessful()) {
                        if (res != null && res.has("success")) {
                            try {
                                if (res.getBoolean("success")) {
                                    if (res.has("data")) {
                                        JSONObject data_object = res.getJSONObject("data");
                                        if (data_object != null) {
                                            if (data_object.has("data")) {
                                                JSONArray arrya_object = data_object.getJSONArray("data");

                                                if (arrya_object != null && arrya_object.length() >0) {
                                                    NotificationList = new ArrayList<>();
                                                    NotificationList = new Gson().fromJson(arrya_object.toString(), new TypeToken<List<Datum>>() {
                                                    }.getType());
                                                    if (NotificationList != null && NotificationList.size() > 0) {
                                                        // The list is cached before the activity check, so
                                                        // the offline copy is refreshed even when the
                                                        // fragment has already left the screen.
                                                        dataBaseHelper.Insert_Notificationslist("1",
                                                                NotificationList);
                                                        // Left before the reply came: cached only.
                                                        if (getActivity() == null) return;
                                                        mAdapter = new Notifications_Adapter(NotificationList, (AppCompatActivity) getActivity(), this);
                                                        recyclerView.setAdapter(mAdapter);
                                                        linear_empty.setVisibility(View.GONE);
                                                        recyclerView.setVisibility(View.VISIBLE);

                                                        // Example: opened with notifyId 42, and the reply
                                                        // holds id 42 at index 3. notifyId becomes -1 and
                                                        // transaction opens that alert, so a later refresh
                                                        // from the receiver does not open it again. If no id
                                                        // matches, notifyId is kept and the next list reply
                                                        // tries again.
                                                        if(isFromNotification && notifyId != -1) {
                                                            for (int i = 0; i < NotificationList.size(); i++) {
                                                                if(NotificationList.get(i) != null) {
                                                                    if (NotificationList.get(i).getId() == notifyId) {
                                                                        notifyId = -1;
                                                                        transaction(NotificationList.get(i));
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Reached by every alert/list reply that did not return early with a non-empty
                    // list.
                    linear_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    break;
                // The expected shape is {success:true, data:{message:"success"}}. Any other
                // message, a failed call or a JSONException changes nothing.
                case "alert/read/update":
                    if (response.isSuccessful()) {
                        if (res != null && res.has("success")) {
                            try {
                                if (res.getBoolean("success")) {
                                    if (res.has("data")) {
                                        JSONObject data_object = res.getJSONObject("data");
                                        if (data_object != null) {
                                            if (data_object.has("message")) {
                                                String message = data_object.getString("message");
                                                switch (message) {
                                                    case "success":
                                                        // The row is found by the alert id saved for pos, in the
                                                        // list held when the reply arrives.
                                                        Integer readId = readPending.remove(pos);
                                                        for (int i = 0; readId != null && i < NotificationList.size(); i++) {
                                                            if (NotificationList.get(i) != null && readId.equals(NotificationList.get(i).getId()) && NotificationList.get(i).getStatus() == 0) {

                                                                NotificationList.get(i).setStatus(1);
                                                                if(mAdapter != null){
                                                                    mAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        }
                                                        break;

                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The adapter calls this with the tapped row's position, and a position past the list's end is
     * ignored. An unread alert (status 0) sends a read request, but its local status changes only
     * when the server confirms. The alert is opened either way.
     */
    @Override
    public void Connect(int position) {
        if (NotificationList.size() > position) {
            Datum datum = NotificationList.get(position);
            if (datum != null) {
                if (datum.getStatus() != null && datum.getStatus() == 0) {
                    callReadStatusApi(datum.getId(), position);
                }
                transaction(datum);
            }
        }
    }

    /**
     * Routes by notification type. assign_driver adds Home to framelayout on the back stack.
     * new_order and 30min_order start Map_get_direction, and critical_level and cancel_order start
     * Critical_level_nd_cncl_ordr, each with its own type extra and the order id as a string. A
     * null type does nothing at all.
     */
    private void transaction(Datum datum) {

        if(datum.getNotificationType() != null) {
            Intent orderintent = new Intent("Notification");
            String Notifications = datum.getNotificationType();
            if (Notifications != null) {

                switch (Notifications) {
                    case "assign_driver":
                        orderintent.putExtra("Notification_Type", "1");
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.addToBackStack("");
                        fragmentTransaction.add(R.id.framelayout, new Home());
                        fragmentTransaction.commit();
                        break;
                    case "new_order":
                        Intent i1 = new Intent(getActivity(), Map_get_direction.class);
                        i1.putExtra("Notification_Type", "new_order_notification");
                        i1.putExtra("Notification_orderid", datum.getOrderId() + "");
                        startActivity(i1);
                        break;
                    case "30min_order":
                        Intent i = new Intent(getActivity(), Map_get_direction.class);
                        i.putExtra("Notification_Type", "30min_notification");
                        i.putExtra("Notification_orderid", datum.getOrderId() + "");
                        startActivity(i);
                        break;
                    case "critical_level":
                        Intent critical = new Intent(getActivity(), Critical_level_nd_cncl_ordr.class);
                        critical.putExtra("Notification_Type", "critical_level");
                        critical.putExtra("Notification_orderid", datum.getOrderId() + "");
                        startActivity(critical);
                        break;
                    case "cancel_order":
                        Intent canceld = new Intent(getActivity(), Critical_level_nd_cncl_ordr.class);
                        canceld.putExtra("Notification_Type", "cancel_order");
                        canceld.putExtra("Notification_orderid", datum.getOrderId() + "");
                        startActivity(canceld);
                        break;
                }
            }
            // The local "Notification" broadcast is sent for every non-null type. Only
            // assign_driver adds Notification_Type "1", so the other types and unknown types send
            // it with no extras.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(orderintent);
        }
    }

    /**
     * Saves the pos-to-id pair before sending, because the reply only carries pos back to
     * connectService. Clearing the shared map drops the truck_id left by an earlier list request.
     */
    private void callReadStatusApi(Integer notifyId, int pos) {
        map.clear();
        map.put("nty_id", notifyId);
        map.put("update_type", "read");
        readPending.put(pos, notifyId);
        common.Callback_retro("app", "alert/read/update", map, pos, "POST");
    }

}
