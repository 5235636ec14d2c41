/*
 * Gson maps one truck entry of a JSON response onto this class, matching each field by its
 * serialized key, and callers read the values back through the getters. The setters let code build
 * or change an entry by hand.
 */
package com.zennebex.intellitankdriver.Pojo.Truck_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Each id is a boxed Integer, so a key missing from the JSON leaves the field null rather than
     * 0. Callers must null-check before unboxing.
     */
    @SerializedName("lcr_box_id")
    @Expose
    private Integer lcrBoxId;
    @SerializedName("truck_id")
    @Expose
    private Integer truckId;
    @SerializedName("truck_name")
    @Expose
    private String truckName;
    @SerializedName("license_plate")
    @Expose
    private String licensePlate;
    @SerializedName("truck_image")
    @Expose
    private String truckImage;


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

    public Integer getLcrBoxId() {
        return lcrBoxId;
    }

    public void setLcrBoxId(Integer lcrBoxId) {
        this.lcrBoxId = lcrBoxId;
    }

    public String getTruckImage() {
        return truckImage;
    }

    public void setTruckImage(String truckImage) {
        this.truckImage = truckImage;
    }

}
