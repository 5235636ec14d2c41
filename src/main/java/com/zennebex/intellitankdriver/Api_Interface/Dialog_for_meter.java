/*
 * Single-method callback that hands one string id to its implementer.
 */
package com.zennebex.intellitankdriver.Api_Interface;

public interface Dialog_for_meter {
    void showdialog_for_meter(String id);
}
