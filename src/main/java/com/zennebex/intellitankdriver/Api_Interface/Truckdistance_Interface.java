/*
 * Single-method callback that passes one type string back to its implementer.
 */
package com.zennebex.intellitankdriver.Api_Interface;

public interface Truckdistance_Interface {
    void retrun_type(String type);
}
