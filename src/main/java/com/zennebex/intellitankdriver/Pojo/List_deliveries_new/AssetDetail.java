/*
 * Maps one asset of a delivery order from JSON through Gson: the liquid, requested and filled
 * units, price, status, comments and the asset and order ids. Four more fields carry no Gson
 * annotations, and two of them hold the only initial values in the class. Every field is read and
 * changed through a plain getter and setter, with no checks.
 */
package com.zennebex.intellitankdriver.Pojo.List_deliveries_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssetDetail {

    @SerializedName("liquid_id")
    @Expose
    private Integer liquidId;
    @SerializedName("liquid_name")
    @Expose
    private String liquidName;
    /**
     * This is a primitive float, so an absent requested_units key leaves 0 rather than null, and
     * the value cannot tell a missing key from a real zero.
     */
    @SerializedName("requested_units")
    @Expose
    private float requestedUnits;
    @SerializedName("liquid_type")
    @Expose
    private String liquidType;
    @SerializedName("requested_price")
    @Expose
    private float requestedPrice;
    @SerializedName("asset_status")
    @Expose
    private String assetStatus;
    /**
     * As with requestedUnits, a missing filled_units key reads as 0.
     */
    @SerializedName("filled_units")
    @Expose
    private float filledUnits;
    @SerializedName("comments")
    @Expose
    private String comments;
    /**
     * The Integer ids stay null when their key is absent, so unboxing getAssetId or getOrderId
     * into an int would throw in that case.
     */
    @SerializedName("asset_id")
    @Expose
    private Integer assetId;
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    @SerializedName("unit_symbol")
    @Expose
    private String unitSymbol;

    private int asset_temp_id;
    private String added_new_asset_offline;
    /**
     * The class has an implicit no-argument constructor, so Gson runs these initializers. As a
     * result, orderfrom starts as an empty string and progress as 0 rather than null.
     */
    private String orderfrom="";
    private Integer progress=0;

    public String getOrderfrom() {
        return orderfrom;
    }

    public void setOrderfrom(String orderfrom) {
        this.orderfrom = orderfrom;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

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

    public int getAsset_temp_id() {
        return asset_temp_id;
    }

    public void setAsset_temp_id(int asset_temp_id) {
        this.asset_temp_id = asset_temp_id;
    }

    public void setLiquidId(Integer liquidId) {
        this.liquidId = liquidId;
    }

    public String getLiquidName() {
        return liquidName;
    }

    public String getAdded_new_asset_offline() {
        return added_new_asset_offline;
    }

    public void setAdded_new_asset_offline(String added_new_asset_offline) {
        this.added_new_asset_offline = added_new_asset_offline;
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

    public float getFilledUnits() {
        return filledUnits;
    }

    public void setFilledUnits(float filledUnits) {
        this.filledUnits = filledUnits;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

}
