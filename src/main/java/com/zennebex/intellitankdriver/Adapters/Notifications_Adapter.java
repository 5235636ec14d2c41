/*
 * Lists notifications whose text is built from a JSON string on each record, and colors that text
 * by read status. onBindViewHolder parses the JSON and picks one of three messages: a cancellation
 * sentence with the customer name and local order time, the body followed by the local order time,
 * or the body alone. A row tap reaches the AdapterConnect listener only when Common_class reports
 * the device online; otherwise a toast is shown.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Api_Interface.AdapterConnect;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.Notification.Datum;
import com.zennebex.intellitankdriver.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifications_Adapter extends RecyclerView.Adapter<Notifications_Adapter.MyViewHolder> {
    private List<Datum> notificationList;
    private AdapterConnect objAdapterConnect;
    private AppCompatActivity objAct;
    Common_class common_class;

    public Notifications_Adapter(List<Datum> moviesList, AppCompatActivity objAct, AdapterConnect objAdapterConnect) {
        this.notificationList = moviesList;
        this.objAct = objAct;
        this.objAdapterConnect = objAdapterConnect;
        // Serves both the UTC-to-local order time conversion in binding and the online check in
        // taps.
        common_class = new Common_class(objAct);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // "body" is needed for any text. When data is null or has no "body", the title is not set
        // and keeps the recycled holder's text. When data is not valid JSON, the title is cleared.
        String data = notificationList.get(position).getNotificationData();
        if (data != null) {
            try {
                JSONObject obj = new JSONObject(data);
                if (obj.has("body")) {
                    String body = obj.getString("body");
                    // With "orderTime" present, "type" must also be present. A missing "type"
                    // throws JSONException, which is caught below and clears the title.
                    if (obj.has("orderTime")) {
                        String orderTime = obj.getString("orderTime");
                        common_class.get_local_from_utc_format(orderTime);
                        // A "cancel_order" type also needs "customerName"; if it is missing,
                        // JSONException clears the title.
                        if (obj.getString("type").equals("cancel_order")) {
                            String customerName = obj.getString("customerName");
                            holder.title.setText("Your incoming delivery to " + customerName + " at " +  common_class.get_local_from_utc_format(orderTime) + " has been cancelled");
                        } else {
                            // For example, body "New order" with a non-cancel type shows "New
                            // order at " followed by the converted local order time.
                            holder.title.setText(body + " at " + common_class.get_local_from_utc_format(orderTime));
                        }
                    } else {
                        holder.title.setText(body);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                holder.title.setText("");
            }
        }

        if (notificationList.get(position).getStatus() != null) {
            // Status 1 draws black text and 0 draws red; any other value or null keeps the color
            // the recycled holder already had.
            switch (notificationList.get(position).getStatus()) { /* Choose color depending on number */
                case 1:
                    holder.title.setTextColor(objAct.getResources().getColor(R.color.name_black));
                    break;
                case 0:
                    holder.title.setTextColor(objAct.getResources().getColor(R.color.tank_color_red));
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title;
        LinearLayout linear_msg;
        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.Notifi_List_message);
            linear_msg = (LinearLayout) view.findViewById(R.id.Notifi_List_Layout_msg);
            // The listener sits on the message layout, and onClick below acts only on that
            // layout's id.
            linear_msg.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.Notifi_List_Layout_msg) {
                // Uses the holder's position at tap time, so it stays correct after items move.
                if (common_class.isOnline())
                    objAdapterConnect.Connect(getAdapterPosition());
                else
                    Toast.makeText(objAct,objAct.getResources().getString(R.string.NOinternettext), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
