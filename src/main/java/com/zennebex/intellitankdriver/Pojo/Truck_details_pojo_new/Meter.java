/*
 * Maps one meter entry of a truck's JSON onto fields through Gson, covering its id, label, type,
 * side, node address and selected tanks, with plain getters and setters and no constructor of its
 * own.
 */
package com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meter {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("meter_label")
    @Expose
    private String meterLabel;
    @SerializedName("meter_type")
    @Expose
    private String meterType;
    @SerializedName("meter_side")
    @Expose
    private String meterSide;
    /**
     * node_address is read as an Integer and stays null when the key is missing.
     */
    @SerializedName("node_address")
    @Expose
    private Integer nodeAddress;
    /**
     * select_tanks arrives as a single String rather than a list, and this class does not split or
     * parse it.
     */
    @SerializedName("select_tanks")
    @Expose
    private String selectTanks;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMeterLabel() {
        return meterLabel;
    }

    public void setMeterLabel(String meterLabel) {
        this.meterLabel = meterLabel;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getMeterSide() {
        return meterSide;
    }

    public void setMeterSide(String meterSide) {
        this.meterSide = meterSide;
    }

    public Integer getNodeAddress() {
        return nodeAddress;
    }

    public void setNodeAddress(Integer nodeAddress) {
        this.nodeAddress = nodeAddress;
    }

    public String getSelectTanks() {
        return selectTanks;
    }

    public void setSelectTanks(String selectTanks) {
        this.selectTanks = selectTanks;
    }
}
