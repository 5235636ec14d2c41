/*
 * Names the 16 status bits of a delivery code word, one constant per bit from 0x0001 to 0x8000.
 * Because each bit is distinct, several conditions can be combined. For example,
 * DEL_TICKET_PENDING | FLOW_ACTIVE is 0x0005; a set bit is tested by ANDing the word with
 * getValue().
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.constants.ConstInterface;

public enum LCR_DELIVERY_CODE implements ConstInterface {
    DEL_TICKET_PENDING( 0x0001),
    SHIFT_TICKET_PENDING(0x0002),
    FLOW_ACTIVE(0x0004),
    DELIVERY_ACTIVE(0x0008),
    GROSS_PRESET_ACTIVE(0x0010),
    NET_PRESET_ACTIVE(0x0020),
    GROSS_PRESET_STOP(0x0040),
    NET_PRESET_STOP(0x0080),
    TVC_ACTIVE(0x0100),
    S1_CLOSE_REACHED(0x0200),
    BEGIN_DELIVERY(0x0400),
    NEW_DELIVERY_QUEUED(0x0800),
    INIT_WARNING(0x1000),
    CONFIG_EVENT(0x2000),
    CALIB_EVENT(0x4000),
    RESERVED(0x8000)
    ;
    /**
     * Package-private, so code outside this package reads the bit only through getValue or
     * toValueString.
     */
    final Integer code;

    LCR_DELIVERY_CODE(Integer code) { this.code = code; }

    @Override
    public Number getValue() {
        return this.code;
    }
    @Override
    public String toValueString() {
        return this.code.toString();
    }
}
