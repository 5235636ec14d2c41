package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

/**
 * Status items of GET_STATUS. STATE: device state bits 0x70 and switch bits 0x07. SECURITY: level
 * in bits 0x0F, delivery active 0x80. PRINTER: LCR_PRINTER_STATUS bits. DELIVERY: LCR_DELIVERY_STATUS
 * bits in the low 16 bits, LCR_DELIVERY_CODE bits in the high 16 bits.
 */
public enum LCP_MSG_ITEMS {
    STATE,
    SECURITY,
    PRINTER,
    DELIVERY
}
