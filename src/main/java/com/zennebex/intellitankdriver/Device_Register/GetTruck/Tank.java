/*
 * Carries one tank entry as Gson reads it from JSON. Every private field is tied to a snake_case
 * key through @SerializedName, and each getter or setter just returns or overwrites its field
 * without validation. Because all fields are boxed, any key the JSON omits stays null, so callers
 * that unbox capacity or tank_status must check for null first.
 */
package com.zennebex.intellitankdriver.Device_Register.GetTruck;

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
     * This is kept as a Float so decimal status values are not truncated. The field name copies
     * the JSON key's underscore, and the getter and setter names follow it.
     */
    @SerializedName("tank_status")
    @Expose
    private Float tank_status;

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
