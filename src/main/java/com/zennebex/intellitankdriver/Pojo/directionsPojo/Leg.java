/*
 * One leg of a directions route; getSteps returns its steps in JSON order, each carrying the
 * polyline of that stretch.
 */
package com.zennebex.intellitankdriver.Pojo.directionsPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Leg {

    @SerializedName("steps")
    @Expose
    private List<Step> steps;

    public List<Step> getSteps() {
        return steps;
    }
}
