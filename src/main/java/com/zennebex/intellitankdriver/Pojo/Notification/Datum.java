/*
 * Gson fills one alert entry from its JSON keys; only status has a setter, so a caller can mark an
 * alert read locally after parsing while the other fields keep what the reply sent.
 */
package com.zennebex.intellitankdriver.Pojo.Notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One alert of app/alert/list. status is 0 unread, 1 read; notification_data is a JSON string
 * with body, orderTime, type and customerName.
 */
public class Datum {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed, so an alert whose reply lacks status has null here, which equals neither 0 nor 1.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("notification_type")
    @Expose
    private String notificationType;
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    /**
     * Held as plain text; reaching body, orderTime, type or customerName takes a second JSON parse
     * of this string.
     */
    @SerializedName("notification_data")
    @Expose
    private String notificationData;

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getNotificationData() {
        return notificationData;
    }
}
