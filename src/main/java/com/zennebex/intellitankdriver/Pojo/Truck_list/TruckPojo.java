/*
 * Holds the reply's "data" object as this package's Data; getData returns null when that key is
 * missing.
 */
package com.zennebex.intellitankdriver.Pojo.Truck_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TruckPojo {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
