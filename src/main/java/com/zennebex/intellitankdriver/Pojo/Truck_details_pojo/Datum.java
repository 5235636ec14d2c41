/*
 * Gson fills one truck entry's "tanks" array; the explicit null start value matches what Gson
 * leaves when the key is absent, so getTanks then returns null, and setTanks lets a caller replace
 * the list.
 */
package com.zennebex.intellitankdriver.Pojo.Truck_details_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds this package's Tank, not the Truck_details_pojo_new one.
 */
public class Datum {

    @SerializedName("tanks")
    @Expose
    private List<Tank> tanks = null;

    public List<Tank> getTanks() {
        return tanks;
    }

    public void setTanks(List<Tank> tanks) {
        this.tanks = tanks;
    }
}
