/*
 * Bundles a liquid id, a capacity to add and a tank id into one value, which the constructor fills
 * and only the setters change.
 */
package com.zennebex.intellitankdriver.Pojo.Tankupdatejson;

public class Tank_updatejson {
   /**
    * These fields have no Gson annotations, so a serializer keyed on field names emits these names
    * as they read; add_capacity is text, not a number.
    */
   int liquid_id;
   String add_capacity;
   int tank_id;

    public Tank_updatejson(int liquid_id, String add_capacity, int tank_id) {
        this.liquid_id = liquid_id;
        this.add_capacity = add_capacity;
        this.tank_id = tank_id;

    }

    public int getLiquid_id() {
        return liquid_id;
    }

    public void setLiquid_id(int liquid_id) {
        this.liquid_id = liquid_id;
    }

    public String getAdd_capacity() {
        return add_capacity;
    }

    public void setAdd_capacity(String add_capacity) {
        this.add_capacity = add_capacity;
    }

    public int getTank_id() {
        return tank_id;
    }

    public void setTank_id(int tank_id) {
        this.tank_id = tank_id;
    }
}
