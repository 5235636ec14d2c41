/*
 * Security levels with codes 0 to 4, matching the order in which they are declared.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_SECURITY_LEVEL {
    PAUSE_LEVEL(0),
    DELIVERY_LEVEL(1),
    UNLOCKED_LEVEL(2),
    WM_LEVEL(3),
    FACTORY_LEVEL(4),
    ;
    public Integer value;

    LCR_SECURITY_LEVEL(Integer value) {
        this.value = value;
    }
}
