package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

/**
 * Which permission set of FIELD_ITEMS applies: USER below UNLOCKED_LEVEL, SETUP from it on.
 */
public enum FIELD_ACCESS_MODE {
    USER,
    SETUP
}
