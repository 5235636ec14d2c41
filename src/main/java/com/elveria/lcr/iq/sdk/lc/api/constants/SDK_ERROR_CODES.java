package com.elveria.lcr.iq.sdk.lc.api.constants;

/**
 * Category of an error event: a request the user made, or one the SDK made on its own.
 */
public enum SDK_ERROR_CODES implements ConstInterface {
    USER_REQUEST_ERROR(1),
    AUTO_REQUEST_ERROR(2);

    public final Integer value;
    SDK_ERROR_CODES(Integer value) { this.value = value; }

    @Override
    public Number getValue() { return value; }
    @Override
    public String toValueString() { return value.toString(); }
}
