/*
 * Holds one tank entry: an amount kept as text, a liquid name and its integer id, a comment, a
 * unit type and a unit symbol. The constructor sets all six fields, and each can later be read or
 * replaced through its own getter and setter, which store or return the value unchanged.
 */
package com.zennebex.intellitankdriver.Pojo.Deliveries;

public class Tank {

    /**
     * The amount stays a string, so any numeric check or conversion falls to the caller.
     */
    private String amount;
    private String liquid;
    private int liquid_id;
    private String comment;
    private String unit_type;
    /**
     * Unlike the other fields it has no private modifier, so classes in this package can also read
     * and write it directly.
     */
    String unit_symbol;

    public Tank(String amount, String liquid, int liquid_id, String comment, String unit_type, String unit_symbol) {
        this.amount = amount;
        this.liquid = liquid;
        this.liquid_id = liquid_id;
        this.comment = comment;
        this.unit_type = unit_type;
        this.unit_symbol = unit_symbol;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getLiquid() {
        return liquid;
    }

    public void setLiquid(String liquid) {
        this.liquid = liquid;
    }

    public int getLiquid_id() {
        return liquid_id;
    }

    public String getUnit_symbol() {
        return unit_symbol;
    }

    public void setUnit_symbol(String unit_symbol) {
        this.unit_symbol = unit_symbol;
    }

    public void setLiquid_id(int liquid_id) {
        this.liquid_id = liquid_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }
}
