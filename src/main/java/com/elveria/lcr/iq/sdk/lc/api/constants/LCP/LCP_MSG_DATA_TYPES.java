package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

/**
 * Numbers in message data: unsigned, big-endian, size bytes long. Texts travel as ASCII.
 */
public enum LCP_MSG_DATA_TYPES {
    NONE(0),
    UINT8(1),
    UINT16(2),
    UINT32(4);

    public final int size;
    LCP_MSG_DATA_TYPES(int size) { this.size = size; }
}
