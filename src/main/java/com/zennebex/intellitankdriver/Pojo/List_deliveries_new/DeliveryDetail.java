/*
 * Maps one delivery order from JSON through Gson: the order id, process date and time window,
 * liquid, customer, company, address with coordinates, status, a flag, a reason and an asset
 * count. It also holds the nested list of AssetDetail entries for that order. Two package-private
 * fields, offline and filledall_asset, have no Gson annotations and sit beside the parsed ones.
 * Each field has a plain getter and setter that store or return it unchanged.
 */
package com.zennebex.intellitankdriver.Pojo.List_deliveries_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryDetail {

    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    /**
     * Dates and times are kept as the raw JSON strings, and any parsing or formatting is left to
     * the reader.
     */
    @SerializedName("process_date")
    @Expose
    private String processDate;

    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String, a Double for
     * a number, a map for an object, a list for an array, or null.
     */
    @SerializedName("filled_liquid_name")
    @Expose
    private Object filledLiquidName;
    @SerializedName("comments")
    @Expose
    private String comments;

    @SerializedName("from_time")
    @Expose
    private String fromTime;
    @SerializedName("to_time")
    @Expose
    private String toTime;
    @SerializedName("liquid_name")
    @Expose
    private String liquidName;
    String offline;
   String filledall_asset;
    @SerializedName("full_address")
    @Expose
    private String fullAddress;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    /**
     * Coordinates arrive as strings and need parsing, for example with Double.parseDouble, before
     * any numeric use.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("ins_flag")
    @Expose
    private String insFlag;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    /**
     * The count is stored as received and is not checked against the size of assetDetails.
     */
    @SerializedName("asset_count")
    @Expose
    private Integer asset_count;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Starts null and stays null when asset_details is absent, so a caller should test it before
     * looping.
     */
    @SerializedName("asset_details")
    @Expose
    private List<AssetDetail> assetDetails = null;

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getProcessDate() {
        return processDate;
    }

    public String getReason(){return reason;}
    public void setReason(String reason){this.reason=reason;}

    public void setProcessDate(String processDate) {
        this.processDate = processDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getLiquidName() {
        return liquidName;
    }

    public void setLiquidName(String liquidName) {
        this.liquidName = liquidName;
    }

    public Object getFilledLiquidName() {
        return filledLiquidName;
    }

    public void setFilledLiquidName(Object filledLiquidName) {
        this.filledLiquidName = filledLiquidName;
    }
    public String getFilledall_asset() {
        return filledall_asset;
    }

    public void setFilledall_asset(String filledall_asset) {
        this.filledall_asset = filledall_asset;
    }


    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getInsFlag() {
        return insFlag;
    }

    public void setInsFlag(String insFlag) {
        this.insFlag = insFlag;
    }

    public List<AssetDetail> getAssetDetails() {
        return assetDetails;
    }

    public void setAssetDetails(List<AssetDetail> assetDetails) {
        this.assetDetails = assetDetails;
    }

    public Integer getAsset_count() {
        return asset_count;
    }

    public void setAsset_count(Integer asset_count) {
        this.asset_count = asset_count;
    }
}
