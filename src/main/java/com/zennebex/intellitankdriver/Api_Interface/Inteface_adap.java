/*
 * Single-method callback passing an int position to its implementer.
 */
package com.zennebex.intellitankdriver.Api_Interface;

public interface Inteface_adap {
    void connect(int pos);
}
