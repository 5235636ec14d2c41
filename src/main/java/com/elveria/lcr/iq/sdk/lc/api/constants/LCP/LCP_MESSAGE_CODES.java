package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

import com.elveria.lcr.iq.sdk.lc.api.constants.ConstInterface;

/**
 * Message ids, sent in byte 4 of a frame. A reply carries the id of its request plus REPLY_BIT.
 */
public enum LCP_MESSAGE_CODES implements ConstInterface {
    GET_PRODUCT_ID(0x01),
    GET_FIELD_TABLE(0x02),
    GET_FIELD(0x03),
    SET_FIELD(0x04),
    COMMAND(0x05),
    PRINT(0x06),
    GET_STATUS(0x07);

    public static final int REPLY_BIT = 0x80;
    public final Integer value;
    LCP_MESSAGE_CODES(Integer value) { this.value = value; }

    public static LCP_MESSAGE_CODES getObject(Integer value) {
        for (LCP_MESSAGE_CODES c : values()) {
            if (c.value.equals(value)) return c;
        }
        return null;
    }
    @Override
    public Integer getValue() { return value; }
    @Override
    public String toValueString() { return value.toString(); }
}
