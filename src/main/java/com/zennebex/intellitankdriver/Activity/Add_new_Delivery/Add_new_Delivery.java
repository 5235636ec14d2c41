/*
 * Lists customers so the driver can pick one to start a delivery with. onCreate resets
 * Map_Activity.objAryAct and adds this activity to it, and requests the liquids dropdown once
 * (request 1), whose reply is cached in shared preferences under "LIQUIDS". Each onResume requests
 * the customer dropdown (request 0); connectService tells the two replies apart by request id and
 * builds the adapter from the customer data. The SearchView filters that adapter, Connect opens
 * Deliveries with the picked customer as JSON, and the plus icon opens AddCustomer.
 */
package com.zennebex.intellitankdriver.Activity.Add_new_Delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Adapters.Adap_SelectCustomer;
import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.CustomerList.CustomerDetails;
import com.zennebex.intellitankdriver.Pojo.CustomerList.Datum;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Connect is called by the adapter when a row is picked; connectService is called by Common_class
 * with each network reply.
 */
public class Add_new_Delivery extends AppCompatActivity implements InterconnectRetro, AdapterConnect, View.OnClickListener, SearchView.OnQueryTextListener {

    Common_class objCommonRef;
    Shared_Preferances objSharedPref;

    SearchView objSearchCustomer;
    Toolbar mToolbar;
    RecyclerView mRecyler_customer;
    Adap_SelectCustomer objSelectCustomer;
    /**
     * Full unfiltered list from the last customer reply, kept so the adapter can be rebuilt when
     * search is closed.
     */
    List<Datum> customerList ;

    //add_Customer menu options
    AppCompatImageView Img_plus,Img_search;
    LinearLayout linear_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_delivery);

        // A fresh list is created on every creation of this screen, and this activity is added to
        // it at the end of onCreate.
        Map_Activity.objAryAct = new ArrayList<>();

        objCommonRef = new Common_class(this,this);
        objSharedPref = new Shared_Preferances(this);
        // Liquids are fetched once per creation, while the customer list reloads on every resume.
        getLiquidDetails();

        mToolbar = findViewById(R.id.Id_selectCustome_toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mToolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }

        linear_toolbar=(LinearLayout)mToolbar.findViewById(R.id.Id_linear_toolbar);
        objSearchCustomer = (SearchView) mToolbar.findViewById(R.id.Id_selectCustom_search);
        objSearchCustomer.setOnQueryTextListener(this);

        ImageView closeButtonSearch = (ImageView) objSearchCustomer.findViewById(R.id.search_close_btn);
        closeButtonSearch.setOnClickListener(this);

        //menu option

        Img_plus = (AppCompatImageView)mToolbar.findViewById(R.id.Id_selectCustom_menu_plus);
        Img_search=(AppCompatImageView)mToolbar.findViewById(R.id.Id_selectCustom_menu_search);
        Img_plus.setOnClickListener(this);
        Img_search.setOnClickListener(this);


        mRecyler_customer=(RecyclerView)findViewById(R.id.Id_selectCustomer_Recylerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyler_customer.setLayoutManager(layoutManager);

        if(Map_Activity.objAryAct != null){
            Map_Activity.objAryAct.add(this);
        }
    }


    /**
     * Requests the liquids for the truck id stored in preferences as request id 1 with no loader
     * shown; connectService saves the raw reply under "LIQUIDS".
     */
    private void getLiquidDetails(){

        Map<String, Object> objData = new HashMap<>();
        objData.put("truck_id",objSharedPref.getvalue_int("truck_id").intValue());
        objData.put("type","liquids");
        objCommonRef.Callback_retro("app","dropdowns",objData,1,"POST");
    }

    /**
     * Shows the loader and requests customers as request id 0; connectService hides the loader.
     */
    private void callCustomerListApi(){
        objCommonRef.showload(this);
        Map<String, Object> objData = new HashMap<>();
        objData.put("type","customer");
        objCommonRef.Callback_retro("app","dropdowns",objData,0,"POST");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means the list also picks up customers added elsewhere while
        // this screen was in the background.
        callCustomerListApi();
    }

    @Override
    public void connectService(Response<ResponseBody> responseBodyResponse, JSONObject jsonObject, int i, String URL_Type, String module) {

        // The loader is hidden for every reply, including the liquids reply, which never showed
        // one.
        objCommonRef.HideLoading();
        if(jsonObject != null && module != null && module.equals("app") && URL_Type != null){

            // i is the request id passed to Callback_retro: 0 for customers and 1 for liquids.
            switch (i){
                case 0:
                    CustomerDetails customerDetails =  new Gson().fromJson(jsonObject.toString(), new TypeToken<CustomerDetails>() {
                    }.getType());

                    if(customerDetails != null){
                        customerList = new ArrayList<Datum>();
                        customerList = customerDetails.getData();
                        // A new adapter on every reply drops any search filter that was active.
                        objSelectCustomer = new Adap_SelectCustomer(customerList, this);
                        mRecyler_customer.setAdapter(objSelectCustomer);
                    }

                    break;

                case 1:
                    // Liquids are cached only when the HTTP response was successful.
                    if(responseBodyResponse.isSuccessful()){
                        objSharedPref.save("LIQUIDS",jsonObject.toString());
                    }
                    break;
            }
        }
    }

    /**
     * The position indexes the adapter's filtered list, and the chosen customer is passed as JSON under "Datum".
     */
    @Override
    public void Connect(int position) {
        // When offline, the user stays on the list and sees the no-internet toast.
        if(objCommonRef.isOnline()){
            Intent intent = new Intent(this, Deliveries.class);
            intent.putExtra("Datum", new Gson().toJson(objSelectCustomer.getItem(position)));
            startActivity(intent);
        }else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.NOinternettext),Toast.LENGTH_SHORT).show();
        }

    }

    // Menu option OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Adding a customer also requires a connection.
            case R.id.Id_selectCustom_menu_plus:
                if(objCommonRef.isOnline()){
                    startActivity(new Intent(this, AddCustomer.class));
                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.NOinternettext),Toast.LENGTH_SHORT).show();
                }
                break;
            // Swaps the title bar for an expanded SearchView so typing can start at once.
            case R.id.Id_selectCustom_menu_search:
                // search a customer

                linear_toolbar.setVisibility(View.GONE);
                objSearchCustomer.setVisibility(View.VISIBLE);
                objSearchCustomer.setIconified(false);
                break;

            // Closing search restores the title bar and sets a fresh unfiltered adapter; with an
            // empty or missing customerList the current adapter stays.
            case  R.id.search_close_btn:
                linear_toolbar.setVisibility(View.VISIBLE);
                objSearchCustomer.setVisibility(View.GONE);
                if(customerList != null && customerList.size() > 0){
                    objSelectCustomer = new Adap_SelectCustomer(customerList, this);
                    mRecyler_customer.setAdapter(objSelectCustomer);
                }
                break;

        }
    }


    //search a customer

    @Override
    public boolean onQueryTextChange(final String text) {

        // Filters on every keystroke. The adapter is null until the first customer reply arrives,
        // so typing before then does nothing.
        if(objSelectCustomer != null){
            objSelectCustomer.getFilter().filter(text);
        }

        return false;
    }

    /**
     * Submitting does nothing more, since filtering already happened as the text changed.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
