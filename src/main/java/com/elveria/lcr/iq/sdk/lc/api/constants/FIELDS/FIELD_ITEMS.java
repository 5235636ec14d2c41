/*
 * Each constant fixes a field number, optional limits and four permission flags, in the order user
 * read, user write, setup read, setup write. getObject turns a raw number from the device back
 * into a constant.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

import com.elveria.lcr.iq.sdk.lc.api.constants.ConstInterface;

/**
 * Device fields the SDK knows by number, with limits and read/write permissions for the user
 * (sdk) and setup access modes. The enum name is the field name.
 */
public enum FIELD_ITEMS implements ConstInterface {
    GROSS_VOLUME(1, 0, 99999999, true, false, true, false),
    /**
     * PRESET is the only entry here that is writable in user mode; it can be read and written in
     * both modes. GROSS_VOLUME above is read-only in both.
     */
    PRESET(6, 0, 99999999, true, true, true, true),
    FLOW_RATE(10, 0, 99999999, true, false, true, false),
    /**
     * Fields without numeric limits pass null for min and max.
     */
    RATE_BASE(11, null, null, true, false, true, true),
    DATE_FORMAT(20, null, null, true, false, true, true),
    VOLUME_UNIT(38, null, null, true, false, true, true),
    VOLUME_DECIMALS(39, null, null, true, false, true, true),
    A_TO_D_CODE(67, 0, 255, true, false, true, false);

    public final Integer value;
    public final Number minValue, maxValue;
    public final Boolean sdkPermissionRead, sdkPermissionWrite, setupPermissionRead, setupPermissionWrite;

    FIELD_ITEMS(Integer value, Number min, Number max, Boolean sdkRead, Boolean sdkWrite, Boolean setupRead, Boolean setupWrite) {
        this.value = value;
        this.minValue = min;
        this.maxValue = max;
        this.sdkPermissionRead = sdkRead;
        this.sdkPermissionWrite = sdkWrite;
        this.setupPermissionRead = setupRead;
        this.setupPermissionWrite = setupWrite;
    }

    /**
     * Searches the constants in order by number. An unknown number, such as 2, gives null, so
     * callers must check the result.
     */
    public static FIELD_ITEMS getObject(Integer value) {
        for (FIELD_ITEMS f : values()) {
            if (f.value.equals(value)) return f;
        }
        return null;
    }
    @Override
    public Integer getValue() { return value; }
    @Override
    public String toValueString() { return value.toString(); }
}
