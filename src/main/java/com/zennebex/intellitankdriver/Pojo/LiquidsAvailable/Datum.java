/*
 * Maps one entry of a liquids JSON payload through Gson. The id, liquid_name and unit_symbol keys
 * fill the three fields, which are read and set through plain accessors.
 */
package com.zennebex.intellitankdriver.Pojo.LiquidsAvailable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * Integer rather than int, so a missing id key leaves this null after Gson parsing, not 0.
     */
    @SerializedName("id")
    @Expose
    private Integer liquidId;
    @SerializedName("liquid_name")
    @Expose
    private String liquidName;

    @SerializedName("unit_symbol")
    @Expose
    private String unitsymbol;

    public Integer getLiquidId() {
        return liquidId;
    }

    public void setLiquidId(Integer liquidId) {
        this.liquidId = liquidId;
    }

    public String getLiquidName() {
        return liquidName;
    }

    public void setLiquidName(String liquidName) {
        this.liquidName = liquidName;
    }

    public String getUnitsymbol() {
        return unitsymbol;
    }

    public void setUnitsymbol(String unitsymbol) { this.unitsymbol = unitsymbol;}
}
