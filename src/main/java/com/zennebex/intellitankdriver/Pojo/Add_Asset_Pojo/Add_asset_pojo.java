/*
 * Bundles a liquid id, unit type, amount and comment, all as strings, set once by the constructor
 * and with no accessors.
 */
package com.zennebex.intellitankdriver.Pojo.Add_Asset_Pojo;

public class Add_asset_pojo {

    String liquid_id;
    String unit_type;
    String amount;
    String comment;

    public Add_asset_pojo(String liquid_id, String unit_type, String amount, String comment) {
      this.liquid_id=liquid_id;
      this.unit_type=unit_type;
      this.amount=amount;
      this.comment=comment;

    }
}
