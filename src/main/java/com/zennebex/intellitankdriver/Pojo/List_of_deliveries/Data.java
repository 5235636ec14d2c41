/*
 * Gson fills one delivery row: the order id, a time window, address, company and customer names, a
 * position given as two strings, and a nested list of Datum_ entries under an inner "data" key.
 * Only getters exist, so the parsed values are read as they arrived.
 */
package com.zennebex.intellitankdriver.Pojo.List_of_deliveries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * An older delivery row shape; from_time and to_time are UTC "yyyy-MM-dd HH:mm:ss".
 */
public class Data {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    /**
     * Stored unparsed; since every part from year down to second has a fixed, zero-padded width,
     * compareTo on two such strings orders them in time without parsing.
     */
    @SerializedName("from_time")
    @Expose
    private String fromTime;
    @SerializedName("to_time")
    @Expose
    private String toTime;
    @SerializedName("full_address")
    @Expose
    private String fullAddress;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("customer_name")
    @Expose
    private String custName;
    /**
     * latitude and longitude arrive as strings, so callers parse them, e.g. with
     * Double.parseDouble, which throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * A nested "data" key inside the row; if the reply omits it the list is null, not empty.
     */
    @SerializedName("data")
    @Expose
    private List<Datum_> data;

    public Integer getOrderId() {
        return orderId;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCustName() {
        return custName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<Datum_> getData() {
        return data;
    }
}
