/*
 * Holds the points string of one step; it is an encoding, so it must be decoded into coordinates
 * before it can be drawn.
 */
package com.zennebex.intellitankdriver.Pojo.directionsPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * points is an encoded polyline.
 */
public class Polyline {

    @SerializedName("points")
    @Expose
    private String points;

    public String getPoints() {
        return points;
    }
}
