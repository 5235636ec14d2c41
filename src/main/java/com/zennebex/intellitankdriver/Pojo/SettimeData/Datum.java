/*
 * Holds four time values from a JSON response as plain strings bound by Gson. No parsing or format
 * check happens here, so callers get the text exactly as it was sent.
 */
package com.zennebex.intellitankdriver.Pojo.SettimeData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("filling_time")
    @Expose
    private String fillingTime;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    /**
     * The JSON key end_time lands in toTime, which getToTime and setToTime read and write.
     */
    @SerializedName("end_time")
    @Expose
    private String toTime;
    /**
     * The key eta_time maps to estimateTime.
     */
    @SerializedName("eta_time")
    @Expose
    private String estimateTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getToTime() {
        return toTime;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getFillingTime() {
        return fillingTime;
    }

    public void setFillingTime(String fillingTime) {
        this.fillingTime = fillingTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
