package com.zennebex.intellitankdriver.Pojo.Driver_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app/driver/detail reply, kept as the pref "driverdetails".
 */
public class LoginClassPojo {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
