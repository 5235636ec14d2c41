/*
 * No-argument callback that asks the implementer to run its update step.
 */
package com.zennebex.intellitankdriver.Api_Interface;

public interface Interface_dataUpdate {
    void UpdateData();
}
