package com.zennebex.intellitankdriver.FCM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The FCM data map; field keys are the data keys, so the map converts to this through JSON.
 */
public class NotifiContent {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("badgeCount")
    @Expose
    private int badgeCount;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
