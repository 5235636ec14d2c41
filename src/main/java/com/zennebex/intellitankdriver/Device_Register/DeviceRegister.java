/*
 * Keeps only the reply's data object, which Data reads the token from; Gson skips any other keys.
 */
package com.zennebex.intellitankdriver.Device_Register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device/register reply.
 */
public class DeviceRegister {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
