/*
 * Gson fills one driver profile by writing each @SerializedName key into its field; the class has
 * getters only, so callers read the parsed values and cannot change them.
 */
package com.zennebex.intellitankdriver.Pojo.Driver_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * driver_id is unboxed to int by its readers, so it must be present.
 */
public class Data {

    /**
     * A missing or null driver_id leaves this null, and the unboxing to int then throws
     * NullPointerException.
     */
    @SerializedName("driver_id")
    @Expose
    private Integer driverId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * phone_no and phone_prefix arrive as two separate strings; any full number has to be joined
     * by the caller.
     */
    @SerializedName("phone_no")
    @Expose
    private String phoneNo;
    @SerializedName("phone_prefix")
    @Expose
    private String phonePrefix;
    @SerializedName("license_no")
    @Expose
    private String licenseNo;
    /**
     * The raw image string from the reply; this class neither loads nor checks it.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public Integer getDriverId() {
        return driverId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getImage() {
        return image;
    }
}
