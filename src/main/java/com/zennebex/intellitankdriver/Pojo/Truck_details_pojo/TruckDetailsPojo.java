/*
 * Gson maps the reply's "data" array onto a list of this package's Datum entries, each carrying
 * its own list of tanks.
 */
package com.zennebex.intellitankdriver.Pojo.Truck_details_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TruckDetailsPojo {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
