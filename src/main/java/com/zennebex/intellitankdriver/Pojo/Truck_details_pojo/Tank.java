/*
 * Describes one tank of a truck as Gson reads it from JSON, with capacity, rem_status and the
 * liquid keys mapped onto fields by @SerializedName. A nine-argument constructor lets code build a
 * tank by hand. Gson finds no no-argument constructor, so it creates instances without running
 * that constructor. The getters and setters only read and replace single fields.
 */
package com.zennebex.intellitankdriver.Pojo.Truck_details_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tank {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tank_name")
    @Expose
    private String tankName;
    /**
     * capacity and remStatus are primitive floats, so a missing or null JSON value leaves them at
     * 0.0 rather than null.
     */
    @SerializedName("capacity")
    @Expose
    private float capacity;
    @SerializedName("liquid_id")
    @Expose
    private Integer liquidId;
    @SerializedName("tank_status")
    @Expose
    private String tankStatus;
    @SerializedName("rem_status")
    @Expose
    private float remStatus;

    @SerializedName("liquid_name")
    @Expose
    private String liquidName;

    @SerializedName("liquid_type")
    @Expose
    private String liquidType;

    @SerializedName("unit_symbol")
    @Expose
    private String unitSymbol;

    /**
     * The argument order differs from the field order: capacity, liquidId and remStatus come
     * before tankName and tankStatus. The two floats sit at positions two and four, so passing
     * them swapped still compiles.
     */
    public Tank(Integer id, float capacity, Integer liquidId, float remStatus, String tankName, String tankStatus,String liquidName,String liquidType,String unitSymbol) {
        this.id = id;
        this.tankName = tankName;
        this.capacity = capacity;
        this.liquidId = liquidId;
        this.tankStatus = tankStatus;
        this.remStatus = remStatus;
        this.liquidName =liquidName;
        this.liquidType = liquidType;
        this.unitSymbol =unitSymbol;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTankName() {
        return tankName;
    }

    public void setTankName(String tankName) {
        this.tankName = tankName;
    }

    public float getCapacity() {
        return capacity;
    }

    public void setCapacity(float capacity) {
        this.capacity = capacity;
    }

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

    public String getLiquidType() {
        return liquidType;
    }

    public void setLiquidType(String liquidType) {
        this.liquidType = liquidType;
    }

    public String getUnitSymbol() {
        return unitSymbol;
    }

    public void setUnitSymbol(String unitSymbol) {
        this.unitSymbol = unitSymbol;
    }

    public String getTankStatus() {
        return tankStatus;
    }

    public void setTankStatus(String tankStatus) {
        this.tankStatus = tankStatus;
    }

    public float getRemStatus() {
        return remStatus;
    }

    public void setRemStatus(float remStatus) {
        this.remStatus = remStatus;
    }
}
