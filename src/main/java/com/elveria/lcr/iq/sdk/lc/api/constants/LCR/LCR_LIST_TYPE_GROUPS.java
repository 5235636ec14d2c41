package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

/**
 * Marks the package of the LCR_LIST_n enums, which LcrFields loads by name.
 */
public enum LCR_LIST_TYPE_GROUPS {
}
