/*
 * Holds one asset line of a delivery as Gson reads it from JSON. Each field is bound to a
 * snake_case key by @SerializedName, and @Expose keeps the field included when Gson is set to skip
 * unannotated fields. The six-argument constructor fills every field for code that builds an
 * instance by hand. The getters and setters only read and replace single fields, with no checks.
 */
package com.zennebex.intellitankdriver.Pojo.List_of_deliveries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson creates instances without running the constructor
 * below, and any absent JSON key leaves its Integer or String field null.
 */
public class AssetsDet {
    @SerializedName("id")
    @Expose
    private Integer assetId;
    @SerializedName("liquid_id")
    @Expose
    private Integer liquidId;
    @SerializedName("liquid_name")
    @Expose
    private String liquidName;
    @SerializedName("requested_units")
    @Expose
    private Integer requestedUnits;
    @SerializedName("unit_symbol")
    @Expose
    private String unitSymbol;
    /**
     * Gson ignores the capitalized field name and reads the key "status" into it; getStatus and
     * setStatus give access to it.
     */
    @SerializedName("status")
    @Expose
    private String Status;

    public AssetsDet(Integer assetId, Integer liquidId, String liquidName, Integer requestedUnits, String unitSymbol, String Status) {
        this.assetId = assetId;
        this.liquidId = liquidId;
        this.liquidName = liquidName;
        this.requestedUnits = requestedUnits;
        this.unitSymbol = unitSymbol;
        this.Status =Status;
    }

    public Integer getAssetId() {
        return assetId;
    }

    public void setAssetId(Integer assetId) {
        this.assetId = assetId;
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

    public Integer getRequestedUnits() {
        return requestedUnits;
    }

    public void setRequestedUnits(Integer requestedUnits) {
        this.requestedUnits = requestedUnits;
    }

    public String getUnitSymbol() {
        return unitSymbol;
    }

    public void setUnitSymbol(String unitSymbol) {
        this.unitSymbol = unitSymbol;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
