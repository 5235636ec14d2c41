/*
 * Lists scanned Wi-Fi networks by SSID and shows a status view only on the network whose name
 * equals the given ssid. A tap on a row's text passes that row's index to Inteface_adap.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Api_Interface.Inteface_adap;
import com.zennebex.intellitankdriver.R;

import java.util.List;

public class Adap_wifi extends RecyclerView.Adapter<Adap_wifi.VIewholderts> {
    Inteface_adap inteface_adap;
    List<ScanResult> mScanResults;
    Context context;
    /**
     * May arrive wrapped in double quotes, which are removed before each comparison.
     */
    String ssid;


    public Adap_wifi(Context context, List<ScanResult> mScanResults, Inteface_adap inteface_adap, String ssid) {
        this.context = context;
        this.mScanResults = mScanResults;
        this.inteface_adap = inteface_adap;
        this.ssid = ssid;
    }

    @Override
    public VIewholderts onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifiitem, parent, false);
        return new VIewholderts(view);
    }

    @Override
    public void onBindViewHolder(final VIewholderts holder, final int position) {

        holder.textView.setText(mScanResults.get(position).SSID);
        System.out.println("the strings is " + mScanResults.get(position).SSID + "  " + ssid);
        // Removing every double quote makes a quoted value equal to the bare SSID in the scan
        // result. The GONE branch is needed because recycled rows would otherwise keep another
        // row's visible status.
        if (mScanResults.get(position).SSID.equals(ssid.replaceAll("\"", ""))) {
            holder.status.setVisibility(View.VISIBLE);

        } else {
            holder.status.setVisibility(View.GONE);
        }
        // Each bind installs a new listener that captures this bind-time position, and it replaces
        // the listener set on the earlier bind.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inteface_adap.connect(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mScanResults.size();
    }

    public class VIewholderts extends RecyclerView.ViewHolder {
        TextView textView;
        TextView status;

        public VIewholderts(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
