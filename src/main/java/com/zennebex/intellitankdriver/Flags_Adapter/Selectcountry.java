/*
 * Lists countries from DataBaseHelper and returns the one the user picks to the calling activity.
 * On start it marks the country saved under "country_code" in preferences as checked, shows all
 * countries, and rebuilds the list on each search-text change. A "from_company" extra of
 * "bill_company" switches rows to name-only labels. Tapping a row stores it as checked and
 * finishes with RESULT_OK plus the phone code, country code and name. The back icon finishes with
 * the default RESULT_CANCELED.
 */
package com.zennebex.intellitankdriver.Flags_Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;

public class Selectcountry extends AppCompatActivity implements View.OnClickListener,ItemClickListener{

    /**
     * Must always be the list currently shown, because the row click indexes it by adapter
     * position; each load replaces it together with the adapter.
     */
    ArrayList<CountryPojo> countryPojos=new ArrayList<>();
    DataBaseHelper dataBaseHelper;
    Shared_Preferances sharedPreferences;
    Common_class objCommonClass;
    /**
     * Stays null unless "from_company" is exactly "bill_company"; any other value is ignored.
     */
    String from=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcountry);

        init();
    }

    private void init() {

        sharedPreferences=new Shared_Preferances(getApplicationContext());
        objCommonClass = new Common_class(this);

        if(getIntent().getStringExtra("from_company")!=null)
        {
            System.out.println("GET_COMPANY++"+getIntent().getStringExtra("from_company"));

            if(getIntent().getStringExtra("from_company").equals("bill_company"))
            {
                from=getIntent().getStringExtra("from_company");
            }

        }

        dataBaseHelper=new DataBaseHelper(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.header);
        setSupportActionBar(toolbar);
        // Clearing the insets lets the custom title and back icon run to the toolbar edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        TextView toolBar_title = (TextView) findViewById(R.id.tv_title);
        toolBar_title.setText(getResources().getString(R.string.select_country));
        toolBar_title.setVisibility(View.VISIBLE);

        if(sharedPreferences.getvalue("country_code")!=null)
        {
            System.out.println("the shpref is 111"+sharedPreferences.getvalue("country_code"));
            // Marking the saved code here makes that country appear checked, because the adapter
            // reads getCheckStatus for each row.
            dataBaseHelper.updateCheckStatus(sharedPreferences.getvalue("country_code"));
        }

        ImageView iv_backicon = (ImageView) toolbar.findViewById(R.id.iv_right);
        iv_backicon.setOnClickListener(this);
        iv_backicon.setImageResource(R.mipmap.ic_blue_backicon);
        iv_backicon.setVisibility(View.VISIBLE);

        final SearchView searchView = (SearchView) findViewById(R.id.searchView);
        // Opens the search field already expanded instead of as a collapsed icon.
        searchView.onActionViewExpanded();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Empty, whitespace-only or "null" text reloads the full list with "all"; any
                // other text is passed to getCountries as the filter. For example, typing "fr"
                // narrows the list, and clearing it restores every country.
                if(CheckEmpty.isEmptyString(newText))
                {
                    countryPojos=dataBaseHelper.getCountries("all");
                }else {
                    countryPojos=dataBaseHelper.getCountries(newText);
                }

                // countryPojos is replaced before the new adapter is built, so positions reported
                // by clicks index the list being displayed.
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview2);
                recyclerView.setLayoutManager(new LinearLayoutManager(Selectcountry.this));

                System.out.println("GET_COMPANY))))"+from);

                if(from!=null&&from.equals("bill_company"))
                {
                    recyclerView.setAdapter(new CountryAdapter(Selectcountry.this, countryPojos,"bill_company"));

                }else {
                    recyclerView.setAdapter(new CountryAdapter(Selectcountry.this, countryPojos));
                }

                // Returning false leaves the SearchView to apply its default handling.
                return false;
            }
        });
        // The framework's search plate has no public R id, so it is looked up by name at runtime;
        // the null check covers a lookup that finds no view.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate  = searchView.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }

        countryPojos=dataBaseHelper.getCountries("all");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if(from!=null&&from.equals("bill_company"))
        {
            recyclerView.setAdapter(new CountryAdapter(Selectcountry.this, countryPojos,"bill_company"));

        }else {
            recyclerView.setAdapter(new CountryAdapter(Selectcountry.this, countryPojos));
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back icon is handled, and the keyboard is hidden before the screen closes.
        switch (v.getId())
        {
            case R.id.iv_right:
                objCommonClass.HideSofKeyPad();
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view, int position, boolean isLongClick) {

        // Short and long presses both select the row.
        dataBaseHelper.updateCheckStatus(countryPojos.get(position).getCountryCode());
        Intent intent=new Intent();
        intent.putExtra("phoneCode",countryPojos.get(position).getPhoneCode());
        intent.putExtra("countryCode",countryPojos.get(position).getCountryCode());
        intent.putExtra("country_name",countryPojos.get(position).getCountryName());

        // The result is set before finish so the caller's onActivityResult receives these extras.
        setResult(RESULT_OK,intent);
        finish();

    }

}
