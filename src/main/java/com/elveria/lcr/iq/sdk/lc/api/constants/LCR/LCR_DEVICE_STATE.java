/*
 * Maps machine-state names to the numeric state values an LCR reports. The values are not
 * contiguous; most above 8 are multiples of 16, so ordinal() does not give the device value.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_DEVICE_STATE {
    STATE_RUN(0),
    STATE_UNKNOWN(7),
    STATE_PRINTING(8),
    STATE_STOP(16),
    STATE_END_DELIVERY(32),
    STATE_AUX(48),
    STATE_SHIFT(64),
    STATE_CALIBRATE(80),
    STATE_WAIT_NO_FLOW(96),
    STATE_ERROR( 128 )
    ;
    public final Integer value;
    LCR_DEVICE_STATE( Integer value ) {
        this.value = value;
    }
}
