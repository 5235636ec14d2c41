/*
 * Numbers the commands that can be sent to an LCR, running from 0 to 6, and exposes them through
 * ConstInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.constants.ConstInterface;

public enum LCR_COMMAND implements ConstInterface {
    RUN(0),

    PAUSE(1),

    END_DELIVERY(2),

    AUX(3),

    SHIFT(4),

    CALIBRATE(5),

    PRINT(6)
    ;
    /**
     * Stored as Number, so getValue returns it unconverted, and toValueString gives its decimal
     * text, e.g. "6" for PRINT.
     */
    public final Number value;

    LCR_COMMAND (Number number) { this.value = number; }

    @Override
    public Number getValue() { return this.value; }

    @Override
    public String toValueString() { return this.value.toString(); }
}
