package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

import com.elveria.lcr.iq.sdk.lc.api.constants.ConstInterface;

/**
 * Base field types by raw type number. Plain types lie below LIST600. A raw number from
 * LIST600 on belongs to the range starting at the next lower base (LcrFieldType), so raw 26 + n is
 * list n and raw 19..25 are lists 49..55. Numbers that are no type give UNSUPPORTED.
 */
public enum FIELD_TYPES implements ConstInterface {
    LONG(1),
    TEXT(2),
    TIME(3),
    DATE(4),
    INTEGER(5),
    FFLOAT(6),
    VOLUME(7),
    LIST600(19),
    LIST(26),
    UFLOAT(60),
    SFLOAT(70),
    LIST1000(100),
    UNSUPPORTED(-1);

    public final Integer value;
    FIELD_TYPES(Integer value) { this.value = value; }

    public static FIELD_TYPES getObject(Integer value) {
        for (FIELD_TYPES t : values()) {
            if (t.value.equals(value)) return t;
        }
        return UNSUPPORTED;
    }
    @Override
    public Integer getValue() { return value; }
    @Override
    public String toValueString() { return value.toString(); }
}
