package com.elveria.lcr.iq.sdk.lc.api.constants;

/**
 * Numeric constant enums: the value and its decimal text.
 */
public interface ConstInterface {
    Number getValue();
    String toValueString();
}
