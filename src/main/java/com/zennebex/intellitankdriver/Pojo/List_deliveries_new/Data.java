/*
 * Top-level data object of a deliveries response. Gson fills a list of last sync ids and the list
 * of DeliveryDetail entries, each reachable through a getter and setter.
 */
package com.zennebex.intellitankdriver.Pojo.List_deliveries_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("last_sync_id")
    @Expose
    private List<Integer> lastSyncId = null;
    @SerializedName("delivery_details")
    @Expose
    private List<DeliveryDetail> deliveryDetails = null;

    public List<DeliveryDetail> getDeliveryDetails() {
        return deliveryDetails;
    }

    public void setDeliveryDetails(List<DeliveryDetail> deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }

    public List<Integer> getLastSyncId() {
        return lastSyncId;
    }

    public void setLastSyncId(List<Integer> lastSyncId) {
        this.lastSyncId = lastSyncId;
    }
}
