package com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app/todays/truck reply, kept as the pref "truck_details_new".
 */
public class TrucksDetailsSerializable {

    @SerializedName("data")
    @Expose
    private Datum data;

    public Datum getData() {
        return data;
    }
}
