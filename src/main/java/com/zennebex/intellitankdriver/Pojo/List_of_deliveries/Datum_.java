/*
 * Carries one liquid entry of a delivery list, mapping the JSON keys liquid_id, units,
 * liquid_name, unit_symbol and TankStatus onto fields through Gson annotations, with plain getters
 * and setters around them.
 */
package com.zennebex.intellitankdriver.Pojo.List_of_deliveries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum_ {
    @SerializedName("liquid_id")
    @Expose
    private String liquidId;
    @SerializedName("units")
    @Expose
    private Integer units;
    @SerializedName("liquid_name")
    @Expose
    private String liquidName;
    @SerializedName("unit_symbol")
    @Expose
    private String unitSymbol;

    /**
     * The key must be exactly "TankStatus", unlike the snake_case keys above.
     */
    @SerializedName("TankStatus")
    @Expose
    private String TankStatus;

    /**
     * The constructor leaves TankStatus null; only JSON or setTankStatus fills it.
     */
    public Datum_(String liquidId, Integer units, String liquidName, String unitSymbol) {
        this.liquidId = liquidId;
        this.units = units;
        this.liquidName = liquidName;
        this.unitSymbol = unitSymbol;
    }

    public String getLiquidId() {
        return liquidId;
    }

    public void setLiquidId(String liquidId) {
        this.liquidId = liquidId;
    }

    public Integer getUnits() {
        return units;
    }

    public void setUnits(Integer units) {
        this.units = units;
    }

    public String getLiquidName() {
        return liquidName;
    }

    public void setLiquidName(String liquidName) {
        this.liquidName = liquidName;
    }

    public String getUnitSymbol() {
        return unitSymbol;
    }

    public void setUnitSymbol(String unitSymbol) {
        this.unitSymbol = unitSymbol;
    }

    public String getTankStatus() {
        return TankStatus;
    }

    public void setTankStatus(String tankStatus) {
        TankStatus = tankStatus;
    }
}
