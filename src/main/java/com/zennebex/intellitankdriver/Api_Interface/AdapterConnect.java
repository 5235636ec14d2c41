/*
 * Single-method callback that hands an int position to its implementer.
 */
package com.zennebex.intellitankdriver.Api_Interface;

public interface AdapterConnect {
    void Connect(int pos);
}
