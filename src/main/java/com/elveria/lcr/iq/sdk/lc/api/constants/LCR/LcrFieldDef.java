/*
 * Field limits and counts, plus the prefix used for data conversion error messages.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public class LcrFieldDef {
    public final static String ERROR_MSG_DATA_CONVERSION = "Error in data conversion : ";
    public final static int LCR_UNKNOWN_FIELD_UNIT = -250; // unit of the field is not filled in enum

    public final static int LCR600_NUM_FIELDS = 241;
    public final static int LCR_NUM_FIELDS = 100;
    public final static int LCR_NUM_POS_FIELDS = 49;
    /**
     * If POS fields are numbered from this base, the 49 of them span 192 to 240, just under
     * LCR600_NUM_FIELDS of 241.
     */
    public final static int LCR_BASE_POS_FIELD = 192;

    public final static int LCR_MAX_FIELDS = 256;
}
