/*
 * Gson maps the reply's "data" array onto a list of this package's delivery rows, each with its
 * own nested entries; getData returns null when the key is missing.
 */
package com.zennebex.intellitankdriver.Pojo.List_of_deliveries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FuelHistory {

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
