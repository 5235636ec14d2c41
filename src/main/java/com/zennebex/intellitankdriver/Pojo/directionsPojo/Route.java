/*
 * One route of a directions reply; getLegs returns its legs in the order the JSON array lists
 * them.
 */
package com.zennebex.intellitankdriver.Pojo.directionsPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Route {

    @SerializedName("legs")
    @Expose
    private List<Leg> legs;

    public List<Leg> getLegs() {
        return legs;
    }
}
