/*
 * Hosts the delivery tabs: it adds incoming, pending and completed tabs and links them to a
 * ViewPager fed by PagerAdapter through the child fragment manager. Swiping a page selects its
 * tab, and selecting a tab moves the pager, so each tab position must match the page PagerAdapter
 * returns for it. It also shows Map_Activity's static search bar view only when common.isOnline()
 * reports true, and shows a toast and hides the loader when the fragment's arguments carry
 * "newOrder".
 */
package com.zennebex.intellitankdriver.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zennebex.intellitankdriver.Adapters.Deliveries_adapter_new;
import com.zennebex.intellitankdriver.Adapters.PagerAdapter;
import com.zennebex.intellitankdriver.Adapters.history_adapter;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Listofdelivery;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class List_of_deliveries extends Fragment {
    private RecyclerView recyclerView;
    Common_class common;
    private List<Listofdelivery> movieList = new ArrayList<>();
    Deliveries_adapter_new deliveries_adapter_new;
    /**
     * A second Common_class instance; getValues uses this one to hide the loader.
     */
    Common_class common_class;
    Shared_Preferances shared_preferances;
    Toolbar toolbar;
    public static String OrderId;
    View v;
    String incoming, pending, completed, status = "na";
    private history_adapter mAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String current_date = null;
    String truckid;
    HashMap<String, String> map = new HashMap<>();

    public List_of_deliveries() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = inflater.inflate(R.layout.list_of_deliveries, container, false);

        common = new Common_class(getActivity());
        common.Compile_Toolbar(List_of_deliveries.class);
        shared_preferances = new Shared_Preferances(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        internet();
        common_class = new Common_class(getActivity());
        final TabLayout tabLayout = (TabLayout)v.findViewById(R.id.tabs);
        incoming = getResources().getString(R.string.incoming);
        pending = getResources().getString(R.string.pending);
        completed = getResources().getString(R.string.completed);
        // The tabs are added in this order and the pager uses tab positions directly, so position
        // 0 is incoming, 1 pending and 2 completed for both views.
        tabLayout.addTab(tabLayout.newTab().setText(incoming));
        tabLayout.addTab(tabLayout.newTab().setText(pending));
        tabLayout.addTab(tabLayout.newTab().setText(completed));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // The child fragment manager makes the tab fragments children of this fragment, and the
        // tab count (3) tells PagerAdapter how many pages to offer.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // This listener selects the matching tab when the page is swiped; the listener below
        // handles the opposite direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs after common_class is created, since getValues calls HideLoading on it.
        getValues();

        // search_barlay_delete is a static view on Map_Activity and must already be assigned there
        // before this view is created. It is hidden first and shown again only when online.
        Map_Activity.search_barlay_delete.setVisibility(View.GONE);
        if (common.isOnline()) {
            Map_Activity.search_barlay_delete.setVisibility(View.VISIBLE);
        } else {
            Map_Activity.search_barlay_delete.setVisibility(View.GONE);
        }

        return v;
    }

    private void getValues() {
        // Any non-null "newOrder" argument triggers the toast; the value itself is not read, and
        // the getActivity() check keeps the toast from running without an activity.
        if (getArguments() != null && getArguments().getString("newOrder") != null) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "New Order has been placed", Toast.LENGTH_SHORT).show();
                common_class.HideLoading();
            }
        }
    }

    public void internet() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }



}
