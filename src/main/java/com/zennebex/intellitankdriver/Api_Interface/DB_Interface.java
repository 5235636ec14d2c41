/*
 * Callback with four hooks keyed by an int position, carrying a string or order ids and status.
 */
package com.zennebex.intellitankdriver.Api_Interface;

public interface DB_Interface {
    void pass_db_data(int pos,String aa);
    void pass_report_order(int pos,String orderid,String orderstatus,String ponum,String ordid);
    void pass_completeorder(int pos,String orderid,String orderstatus,String ponum,String ordid);
    void pass_add_asset_data(int pos,String wtf);
}
