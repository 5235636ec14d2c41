/*
 * Gson maps the reply's "data" object onto one Datum imported from Truck_details_pojo_new, not a
 * type of this package; getData returns it, or null when the key is missing.
 */
package com.zennebex.intellitankdriver.Pojo.SingleTruckList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Datum;

/**
 * The app/todays/truck reply, kept as the pref "single_truck_details".
 */
public class SingleTruckList {

    @SerializedName("data")
    @Expose
    private Datum data;

    public Datum getData() {
        return data;
    }
}
