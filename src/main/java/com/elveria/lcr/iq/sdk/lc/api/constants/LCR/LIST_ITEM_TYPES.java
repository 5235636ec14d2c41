/*
 * Names the four parts of a list entry that can be picked: short text, long text, format string or
 * extra value.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LIST_ITEM_TYPES {
    SHORT_TEXT,
    LONG_TEXT,
    FORMAT_STRING,
    EXTRA_VALUE,
}
