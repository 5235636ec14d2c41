package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

/**
 * When field data is sent to listeners: never, on every read, or when the value changed.
 */
public enum FIELD_CALLBACK_TYPE {
    NONE,
    FORCED,
    ON_DATA_CHANGE
}
