/*
 * Fixed English texts for the device event log. Device passes a constant's msg as the message of
 * an info, debug or error event; the bracketed tag comes from the caller: USER, AUTO or an error
 * code name.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants;

/**
 * Texts of the per-device events.
 */
public enum SDK_TEXT {
    USER_REQ_FIELD("User field data request"),
    USER_REQ_FIELD_OK("User field data request done"),
    USER_REQ_FIELD_FAIL("User field data request failed"),
    AUTO_NOTIFY_GET_RELATED_FIELDS("Get related field"),
    AUTO_REQ_REL_FIELD("Related field data request"),
    AUTO_REQ_REL_FIELD_OK("Related field data request done"),
    AUTO_REQ_REL_FIELD_FAIL("Related field data request failed"),
    USER_COMMAND("User command"),
    USER_COMMAND_OK("User command done"),
    USER_COMMAND_FAIL("User command failed"),
    USER_PRINT_COMMAND("User print"),
    USER_PRINT_COMMAND_OK("User print done"),
    USER_PRINT_COMMAND_FAIL("User print failed"),
    USER_SET_FIELD("User field write"),
    USER_SET_FIELD_OK("User field write done"),
    USER_SET_FIELD_FAIL("User field write failed"),
    /**
     * The NAMES_ entries and DEVICE_EVENT_NOTIFICATION hold upper-case tag words rather than
     * sentences.
     */
    NAMES_DATA_FORMAT("DATA_FORMAT"),
    DATA_FORMAT_USER_TO_SDK("User data to device data"),
    NAMES_DATA_CONVERSION("DATA_CONVERSION"),
    AUTO_NOTIFY_GET_RELATED_FIELDS_DATA_CONVERSION("Related fields are read for the data conversion"),
    DEVICE_EVENT_NOTIFICATION("DEVICE_EVENT"),
    DEVICE_CONFIG_EVENT_WAS_ON("Device configuration has changed, units are read again");

    public final String msg;
    SDK_TEXT(String msg) { this.msg = msg; }
}
