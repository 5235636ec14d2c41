package com.zennebex.intellitankdriver.Pojo.Login_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The auth/login reply, kept as the pref "logininfo".
 */
public class LoginClassPojoa {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
