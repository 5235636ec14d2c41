package com.zennebex.intellitankdriver.Pojo;

/**
 * Amount of one liquid still free to order, kept as JSON in the pref "TANKS_STATUSLIST".
 */
public class LiquidStatus {

    private int id;
    private float amount;

    public LiquidStatus(int id, float amount) {
        this.id = id;
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
