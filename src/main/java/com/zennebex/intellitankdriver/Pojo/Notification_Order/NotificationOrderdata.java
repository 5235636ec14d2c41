/*
 * Gson maps the reply's "data" object onto one Order_Data; getData returns it, or null when the
 * key is missing.
 */
package com.zennebex.intellitankdriver.Pojo.Notification_Order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app/order/order-details reply.
 */
public class NotificationOrderdata {

    @SerializedName("data")
    @Expose
    private Order_Data data;

    public Order_Data getData() {
        return data;
    }
}
