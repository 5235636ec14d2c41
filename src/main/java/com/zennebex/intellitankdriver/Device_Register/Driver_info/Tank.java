/*
 * Holds one tank record as Gson converts it to and from JSON. Each private field is bound to a
 * snake_case key by @SerializedName, and the getters and setters only read or replace that field,
 * with no checks. Every field is a boxed type, so a key absent from the JSON leaves its field null
 * rather than zero.
 */
package com.zennebex.intellitankdriver.Device_Register.Driver_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tank {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vehicle_id")
    @Expose
    private Integer vehicleId;
    @SerializedName("tank_name")
    @Expose
    private String tankName;
    @SerializedName("capacity")
    @Expose
    private Integer capacity;
    @SerializedName("fuel_type")
    @Expose
    private Integer fuelType;
    @SerializedName("fuel_unit")
    @Expose
    private Integer fuelUnit;
    /**
     * This is a Float rather than an Integer, so a fractional tank_status value keeps its decimals
     * through conversion.
     */
    @SerializedName("tank_status")
    @Expose
    private Float tank_status;

    @SerializedName("tank_status")
    public Float getTank_status() {
        return tank_status;
    }

    public void setTank_status(Float tank_status) {
        this.tank_status = tank_status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getTankName() {
        return tankName;
    }

    public void setTankName(String tankName) {
        this.tankName = tankName;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public Integer getFuelType() {
        return fuelType;
    }

    public void setFuelType(Integer fuelType) {
        this.fuelType = fuelType;
    }

    public Integer getFuelUnit() {
        return fuelUnit;
    }

    public void setFuelUnit(Integer fuelUnit) {
        this.fuelUnit = fuelUnit;
    }

}
