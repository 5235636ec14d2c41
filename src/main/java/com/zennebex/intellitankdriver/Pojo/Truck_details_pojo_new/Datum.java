/*
 * Represents one truck record as Gson reads it from JSON. Scalar fields describe the truck, its
 * box and its wifi settings, and the tanks and meters keys become lists of the Tank and Meter
 * classes in this package. Each field is tied to a JSON key by @SerializedName and marked @Expose
 * for Gson setups that skip unannotated fields. Getters return the stored values and lists
 * directly and setters replace them, with no validation or copying.
 */
package com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("truck_id")
    @Expose
    private Integer truckId;

    /**
     * Keys match exactly, so ssid and password come from lowercase keys, while wifiName uses a
     * camelCase key unlike the snake_case keys around it.
     */
    @SerializedName("ssid")
    @Expose
    private String ssid;
    @SerializedName("truck_name")
    @Expose
    private String truckName;
    @SerializedName("license_plate")
    @Expose
    private String licensePlate;
    /**
     * box_id is numeric while box_no is text; box_status is an Integer and stays null when absent.
     */
    @SerializedName("box_id")
    @Expose
    private Integer boxId;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("wifiName")
    @Expose
    private String wifiName;
    @SerializedName("box_no")
    @Expose
    private String boxNo;
    @SerializedName("box_status")
    @Expose
    private Integer boxStatus;
    @SerializedName("truck_image")
    @Expose
    private String truckImage;
    @SerializedName("driver_lic_type")
    @Expose
    private String driverLicType;
    /**
     * avg_filling_time is an Integer whose unit is kept separately in the string avg_filling_unit;
     * nothing here converts between units.
     */
    @SerializedName("avg_filling_time")
    @Expose
    private Integer avgFillingTime;
    @SerializedName("avg_filling_unit")
    @Expose
    private String avgFillingUnit;
    /**
     * Both lists start as null and stay null when the JSON lacks the key, so callers must check
     * for null before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("tanks")
    @Expose
    private List<Tank> tanks = null;
    @SerializedName("meters")
    @Expose
    private List<Meter> meters = null;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }


    public Integer getTruckId() {
        return truckId;
    }

    public void setTruckId(Integer truckId) {
        this.truckId = truckId;
    }

    public String getTruckName() {
        return truckName;
    }

    public void setTruckName(String truckName) {
        this.truckName = truckName;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public Integer getBoxId() {
        return boxId;
    }

    public void setBoxId(Integer boxId) {
        this.boxId = boxId;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getBoxStatus() {
        return boxStatus;
    }

    public void setBoxStatus(Integer boxStatus) {
        this.boxStatus = boxStatus;
    }

    public String getTruckImage() {
        return truckImage;
    }

    public void setTruckImage(String truckImage) {
        this.truckImage = truckImage;
    }

    public String getDriverLicType() {
        return driverLicType;
    }

    public void setDriverLicType(String driverLicType) {
        this.driverLicType = driverLicType;
    }

    public Integer getAvgFillingTime() {
        return avgFillingTime;
    }

    public void setAvgFillingTime(Integer avgFillingTime) {
        this.avgFillingTime = avgFillingTime;
    }

    public String getAvgFillingUnit() {
        return avgFillingUnit;
    }

    public void setAvgFillingUnit(String avgFillingUnit) {
        this.avgFillingUnit = avgFillingUnit;
    }

    public List<Tank> getTanks() {
        return tanks;
    }

    public void setTanks(List<Tank> tanks) {
        this.tanks = tanks;
    }

    public List<Meter> getMeters() {
        return meters;
    }

    public void setMeters(List<Meter> meters) {
        this.meters = meters;
    }
}
