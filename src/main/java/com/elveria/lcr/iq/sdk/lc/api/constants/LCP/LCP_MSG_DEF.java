package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

/**
 * The messages: id and the type of the key that leads the request data (field number, command,
 * status item). Data layouts, request / reply:
 * PRODUCT_ID: none / product id (LcrDef.LCP02_PID_LCR), ASCII product name.
 * FIELD_TABLE: first field / 5 bytes per field from it on (number UINT16, raw type, security code,
 * width), as many as fit; empty after the last field.
 * GET_FIELD_DATA, GET_EXTEND_FIELD_DATA: field / field, ASCII value.
 * SET_FIELD_DATA: field, ASCII value / none.
 * COMMAND: LCR_COMMAND value / none. PRINT: print bytes / none. STATUS: LCP_MSG_ITEMS ordinal / UINT32 value.
 * Field values travel as text; VOLUME values as whole numbers in steps of the volume decimals.
 */
public enum LCP_MSG_DEF {
    PRODUCT_ID(LCP_MESSAGE_CODES.GET_PRODUCT_ID, LCP_MSG_DATA_TYPES.NONE),
    FIELD_TABLE(LCP_MESSAGE_CODES.GET_FIELD_TABLE, LCP_MSG_DATA_TYPES.UINT16),
    GET_FIELD_DATA(LCP_MESSAGE_CODES.GET_FIELD, LCP_MSG_DATA_TYPES.UINT8),
    GET_EXTEND_FIELD_DATA(LCP_MESSAGE_CODES.GET_FIELD, LCP_MSG_DATA_TYPES.UINT16),
    SET_FIELD_DATA(LCP_MESSAGE_CODES.SET_FIELD, LCP_MSG_DATA_TYPES.UINT16),
    COMMAND(LCP_MESSAGE_CODES.COMMAND, LCP_MSG_DATA_TYPES.UINT8),
    PRINT(LCP_MESSAGE_CODES.PRINT, LCP_MSG_DATA_TYPES.NONE),
    STATUS(LCP_MESSAGE_CODES.GET_STATUS, LCP_MSG_DATA_TYPES.UINT8);

    public final LCP_MESSAGE_CODES command;
    public final LCP_MSG_DATA_TYPES key;

    LCP_MSG_DEF(LCP_MESSAGE_CODES command, LCP_MSG_DATA_TYPES key) {
        this.command = command;
        this.key = key;
    }
}
