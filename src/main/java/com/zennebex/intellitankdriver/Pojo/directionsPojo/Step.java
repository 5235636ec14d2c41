/*
 * One step of a route leg; getPolyline returns the encoded shape of that step, or null when the
 * key is missing.
 */
package com.zennebex.intellitankdriver.Pojo.directionsPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Step {

    @SerializedName("polyline")
    @Expose
    private Polyline polyline;

    public Polyline getPolyline() {
        return polyline;
    }
}
