/*
 * Gson maps the reply's "data" key, an object rather than an array, onto one Data of this package;
 * getData returns it or null.
 */
package com.zennebex.intellitankdriver.Pojo.List_deliveries_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app/delivery/list reply.
 */
public class DeliveriesSerializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
