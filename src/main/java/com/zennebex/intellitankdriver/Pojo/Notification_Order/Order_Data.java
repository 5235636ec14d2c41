/*
 * Gson fills the details of one order: its id and status, the customer's company, name and phone,
 * the address, a time window, an assets string and a position. The class has getters only, so
 * every value is read exactly as the reply delivered it, with no parsing of times or coordinates
 * here.
 */
package com.zennebex.intellitankdriver.Pojo.Notification_Order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Times are UTC "yyyy-MM-dd HH:mm:ss"; latitude and longitude are numeric strings.
 */
public class Order_Data {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    /**
     * A string here, unlike the Integer status of an alert entry.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("customer_company")
    @Expose
    private String customerCompany;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Stored as text; a SimpleDateFormat reading it needs setTimeZone with UTC, since it otherwise
     * uses the device's default zone and shifts the time by that zone's offset.
     */
    @SerializedName("from_time")
    @Expose
    private String fromTime;
    @SerializedName("to_time")
    @Expose
    private String toTime;
    /**
     * Kept as one string; nothing here splits or parses it.
     */
    @SerializedName("assets")
    @Expose
    private String assets;
    /**
     * A numeric string of degrees; Double.parseDouble turns it into a double and throws
     * NumberFormatException on other text and NullPointerException when the key was missing.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public Integer getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getCustomerCompany() {
        return customerCompany;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public String getAssets() {
        return assets;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
