package com.zennebex.intellitankdriver.Pojo.SettimeData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The app/order/availability/timing reply; an empty list means no free slot.
 */
public class SetTimeData {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
