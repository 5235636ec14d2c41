package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

/**
 * Keys of the related values sent with a field: its units, or the parts of the selected list item.
 */
public enum UNITS {
    MEASURE_UNIT,
    RATE_BASE,
    DECIMAL,
    DATE,
    LIST_ID,
    LIST_SHORT_TEXT,
    LIST_LONG_TEXT,
    LIST_FORMAT_VALUE,
    LIST_EXTRA_VALUE
}
