/*
 * Holds the "user" object of a login reply; getUser returns null when that key is missing.
 */
package com.zennebex.intellitankdriver.Pojo.Login_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }
}
