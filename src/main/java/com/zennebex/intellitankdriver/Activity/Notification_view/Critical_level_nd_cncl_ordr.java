/*
 * Shows the driver the details of a notification, branching on the "Notification_Type" extra of
 * the launching intent. For "critical_level" it fills a tank grid and a next-order panel from JSON
 * cached in Shared_Preferances, so no network call is made. For "cancel_order" it posts the
 * notified order id to "order/order-details" and fills the same panel later, in connectService,
 * from the reply. The n_* fields carry the extracted values between parsing and display, and the
 * company-line formatting is the same in both paths.
 */
package com.zennebex.intellitankdriver.Activity.Notification_view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Adapters.Adap_Tankview;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveriesSerializable;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.Notification_Order.NotificationOrderdata;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.TrucksDetailsSerializable;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Gets its data either from cached preferences or from a Retrofit reply passed to connectService,
 * depending on the notification type.
 */
public class Critical_level_nd_cncl_ordr extends AppCompatActivity implements InterconnectRetro {
    RecyclerView tankview;
    Common_class common_class;
    Adap_Tankview adap_tankview;
    Toolbar toolbar;
    /**
     * Starts empty and is replaced by the cached truck's tank list in the critical-level path.
     */
    List<Tank> dummy = new ArrayList<>();
    Gson gson;
    Shared_Preferances shared_preferances;
    LinearLayout nextorder;
    TextView companyname, time, liquidname, address, nextordertxt, tank_text;
    String n_c_name, n_name, n_address, n_f_time, n_t_time, n_reqliq, n_phone, n_orderid;
    /**
     * Request body for the order-details call. It is reused, so it is cleared before each use.
     */
    HashMap<String,Object> map=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_critical_level);
        common_class=new Common_class(this,this);
        tankview=findViewById(R.id.tankview);
        gson=new Gson();
        shared_preferances=new Shared_Preferances(this);
        nextorder=findViewById(R.id.nextorderss);
        toolbar=findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        ImageButton delbtn = toolbar.findViewById(R.id.deltank);
        delbtn.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            textView.setText("See notification");
        }
        companyname=findViewById(R.id.companyname);
        time=findViewById(R.id.order_timeto);
        liquidname=findViewById(R.id.milk_gal_detail);
        address=findViewById(R.id.order_address_detail);
        nextordertxt=findViewById(R.id.nextordertxt);
        tank_text=findViewById(R.id.tank_text);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("Notification_Type") != null) {
                // A missing or unknown type matches neither branch, leaving the screen with only
                // its toolbar set up.
                if (bundle.getString("Notification_Type").equals("critical_level")) {
                    bundle.getString("Notification_orderid");
                    delbtn.setVisibility(View.GONE);
                    // Deserialises the cached "truck_details_new" JSON with its registered type
                    // token and shows its tanks three per row.
                    dummy = ((TrucksDetailsSerializable) gson.fromJson(shared_preferances.getvalue("truck_details_new"), common_class.GettypeToken("truck_details_new"))).getData().getTanks();
                    tankview.setLayoutManager(new GridLayoutManager(this,3));
                    adap_tankview = new Adap_Tankview(getApplicationContext(), dummy);
                    tankview.setAdapter(adap_tankview);
                    DeliveriesSerializable deliveriesSerializable = common_class.gson.fromJson(shared_preferances.getvalue("fuelhistorynew"), common_class.GettypeToken("deliveries_new"));
                    // If the delivery list is null, neither branch below runs, so the next-order
                    // views keep their layout-defined visibility.
                    List<DeliveryDetail> delivery = deliveriesSerializable.getData().getDeliveryDetails();
                    if (delivery != null) {
                        if (delivery.size() > 0) {
                            nextorder.setVisibility(View.VISIBLE);
                            nextordertxt.setVisibility(View.VISIBLE);
                            // Only the first delivery in the cached list is shown, as the next
                            // order.
                            n_c_name = delivery.get(0).getCompanyName();
                            n_name = delivery.get(0).getCustomerName();
                            n_address = delivery.get(0).getFullAddress();
                            n_f_time = delivery.get(0).getFromTime();
                            n_t_time = delivery.get(0).getToTime();
                            n_reqliq = delivery.get(0).getLiquidName();
                            n_orderid=String.valueOf(delivery.get(0).getOrderId());
                            // The stored from and to times are converted from UTC to local time,
                            // so the line reads "<from> to <to>".
                            String from = common_class.get_local_from_utc(n_f_time);
                            String to = common_class.get_local_from_utc(n_t_time);
                            time.setText(from + " to " + to);
                            liquidname.setText(n_reqliq);
                            address.setText(n_address);
                            // A null or empty company shows only the customer name. For customer
                            // "A" with company "B", the line reads "A, B".
                            if (n_c_name != null) {
                                if (n_c_name.equals("")) {
                                    companyname.setText(n_name);
                                } else {
                                    companyname.setText(n_name + ", " + n_c_name);
                                }
                            } else {
                                companyname.setText(n_name);
                            }
                        } else {
                            nextordertxt.setVisibility(View.GONE);
                            nextorder.setVisibility(View.GONE);
                        }
                    }

                }else if(bundle.getString("Notification_Type").equals("cancel_order")){
                    String oid=bundle.getString("Notification_orderid");
                    delbtn.setVisibility(View.GONE);
                    tank_text.setVisibility(View.GONE);
                    nextordertxt.setText("This delivery has been cancelled:");
                    // Clearing first ensures that order_id is the only key sent.
                    map.clear();
                    map.put("order_id",oid);
                    // Shows the loader before the POST. connectService hides it when any reply
                    // arrives.
                    common_class.showload(Critical_level_nd_cncl_ordr.this);
                    // Request code 0 is passed, but connectService does not check it and treats
                    // every successful reply as order details.
                    common_class.Callback_retro("app","order/order-details",map,0,"POST");
                }
            }
        }

    }

    /**
     * Finishes the screen for any selected menu item, which covers the toolbar's back icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject responsebody, int t, String responsecode, String message) {
        // Runs before the success check, so the loader is hidden on both success and failure.
        if(common_class.isloading()){
            common_class.HideLoading();
        }
        // On a failed response or a transport failure, the loader is hidden and the fields stay empty.
        if(response != null && response.isSuccessful()){
            // Parses the JSON body with the "Notification_order" type token. The order's fields
            // are then copied out the same way as in the cached path.
            NotificationOrderdata notificationOrderdata=common_class.gson.fromJson(responsebody.toString(), common_class.GettypeToken("Notification_order"));
            n_c_name = notificationOrderdata.getData().getCustomerCompany();
            n_name = notificationOrderdata.getData().getCustomerName();
            n_address = notificationOrderdata.getData().getAddress();
            n_f_time = notificationOrderdata.getData().getFromTime();
            n_t_time = notificationOrderdata.getData().getToTime();
            // The order's assets value fills the liquid-name field.
            n_reqliq = notificationOrderdata.getData().getAssets();
            n_phone = notificationOrderdata.getData().getCustomerPhone();
            n_orderid=String.valueOf(notificationOrderdata.getData().getOrderId());
            String from = common_class.get_local_from_utc(n_f_time);
            String to = common_class.get_local_from_utc(n_t_time);
            time.setText(from + " to " + to);
            liquidname.setText(n_reqliq);
            address.setText(n_address);
            // Same rule as in onCreate: the company is appended after a comma only when it is
            // non-null and non-empty.
            if (n_c_name != null) {
                if (n_c_name.equals("")) {
                    companyname.setText(n_name);
                } else {
                    companyname.setText(n_name + ", " + n_c_name);
                }
            } else {
                companyname.setText(n_name);
            }
        }
    }
}
