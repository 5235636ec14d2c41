/*
 * Gson fills the access token from the reply's access_token key inside its data object.
 */
package com.zennebex.intellitankdriver.Device_Register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
