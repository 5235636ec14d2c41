/*
 * Describes one tank in the truck record's tanks list, read by Gson from keys such as tank_name,
 * capacity and critical_level. There is no explicit constructor, so Gson uses the implicit
 * no-argument one, and unset fields keep Java defaults. The getters and setters only read and
 * replace single fields.
 */
package com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new;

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
     * capacity, criticallevel and remStatus are primitive floats, so a missing or null JSON value
     * reads as 0.0, and a zero critical level cannot be told apart from an absent one.
     */
    @SerializedName("capacity")
    @Expose
    private float capacity;

    @SerializedName("critical_level")
    @Expose
    private float criticallevel;

    /**
     * liquid_id is an Integer and stays null when absent, so unboxing it into int throws
     * NullPointerException.
     */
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

    /**
     * The accessor names keep the field's spelling, criticallevel, while the JSON key is
     * critical_level.
     */
    public float getCriticallevel() {
        return criticallevel;
    }

    public void setCriticallevel(float criticallevel) {
        this.criticallevel = criticallevel;
    }
}
