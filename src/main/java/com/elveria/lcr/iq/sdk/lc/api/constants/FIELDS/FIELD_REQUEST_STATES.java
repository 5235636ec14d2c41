package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

/**
 * Lifecycle of a field data request.
 */
public enum FIELD_REQUEST_STATES {
    NONE,
    ADD,
    ADD_FAILED,
    ADD_SUCCESS,
    QUEUED,
    CHECK_RELEVANT_FIELDS,
    RUNNING,
    RUN_SUCCESS,
    RUN_FAILED,
    REMOVED
}
