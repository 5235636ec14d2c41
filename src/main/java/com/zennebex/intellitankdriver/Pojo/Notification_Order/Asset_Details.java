/*
 * Models one asset of an order notification as Gson reads it from JSON, binding each snake_case
 * key to a field behind plain getters and setters. The class declares no constructor, so instances
 * come from the implicit no-argument one, and every field keeps its default until JSON or a setter
 * fills it. Quantities and price are primitive floats, while identifiers are Integer objects, and
 * this changes how missing values look to callers.
 */
package com.zennebex.intellitankdriver.Pojo.Notification_Order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Asset_Details {

    /**
     * Integer ids stay null when their keys are absent, so unboxing them into int throws
     * NullPointerException.
     */
    @SerializedName("asset_id")
    @Expose
    private Integer assetId;

    @SerializedName("order_id")
    @Expose
    private Integer orderId;

    @SerializedName("liquid_id")
    @Expose
    private Integer liquidId;

    @SerializedName("liquid_name")
    @Expose
    private String liquidName;

    /**
     * Primitive floats read 0.0 when the key is absent, when JSON gives null, or when the object
     * is built by hand, so a zero here cannot be told apart from a missing value.
     */
    @SerializedName("requested_units")
    @Expose
    private float requestedUnits;

    @SerializedName("filled_units")
    @Expose
    private float filledUnits;

    @SerializedName("unit_symbol")
    @Expose
    private String unitSymbol;
    @SerializedName("liquid_type")
    @Expose
    private String liquidType;

    @SerializedName("requested_price")
    @Expose
    private float requestedPrice;

    /**
     * asset_status and comments pass through as raw strings; nothing here checks their values.
     */
    @SerializedName("asset_status")
    @Expose
    private String assetStatus;

    @SerializedName("comments")
    @Expose
    private String comments;

    public Integer getAssetId() {
        return assetId;
    }

    public void setAssetId(Integer assetId) {
        this.assetId = assetId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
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

    public float getRequestedUnits() {
        return requestedUnits;
    }

    public void setRequestedUnits(float requestedUnits) {
        this.requestedUnits = requestedUnits;
    }

    public float getFilledUnits() {
        return filledUnits;
    }

    public void setFilledUnits(float filledUnits) {
        this.filledUnits = filledUnits;
    }

    public String getUnitSymbol() {
        return unitSymbol;
    }

    public void setUnitSymbol(String unitSymbol) {
        this.unitSymbol = unitSymbol;
    }

    public String getLiquidType() {
        return liquidType;
    }

    public void setLiquidType(String liquidType) {
        this.liquidType = liquidType;
    }

    public float getRequestedPrice() {
        return requestedPrice;
    }

    public void setRequestedPrice(float requestedPrice) {
        this.requestedPrice = requestedPrice;
    }

    public String getAssetStatus() {
        return assetStatus;
    }

    public void setAssetStatus(String assetStatus) {
        this.assetStatus = assetStatus;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
