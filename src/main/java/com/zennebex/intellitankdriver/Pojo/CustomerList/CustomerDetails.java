/*
 * Gson maps the reply's "data" array onto a list of this package's Datum entries; getData returns
 * that list, or null when the key is missing.
 */
package com.zennebex.intellitankdriver.Pojo.CustomerList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The app/dropdowns reply for type=customer.
 */
public class CustomerDetails {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
