/*
 * Switch positions with codes 0 to 5 that match the declaration order, so SWITCH_PRINT carries 3.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_SWITCH_STATE {
     SWITCH_BETWEEN(0),
     SWITCH_RUN(1),
     SWITCH_STOP(2),
     SWITCH_PRINT(3),
     SWITCH_SHIFT_PRINT(4),
    SWITCH_CALIBRATE(5)
    ;

    public Integer value;

    LCR_SWITCH_STATE(Integer v){
        this.value  = v;
    }
}
