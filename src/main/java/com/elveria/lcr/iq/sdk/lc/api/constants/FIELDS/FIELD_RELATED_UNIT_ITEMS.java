package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

/**
 * The field holding a unit of other fields. VOLUME and DATE fields take these by type; a constant
 * with a field takes it for that field number only.
 */
public enum FIELD_RELATED_UNIT_ITEMS {
    VOLUME_DECIMALS(null, FIELD_ITEMS.VOLUME_DECIMALS, UNITS.DECIMAL),
    DATE(null, FIELD_ITEMS.DATE_FORMAT, UNITS.DATE);

    public final FIELD_ITEMS field;
    public final FIELD_ITEMS relatedField;
    public final UNITS type;

    FIELD_RELATED_UNIT_ITEMS(FIELD_ITEMS field, FIELD_ITEMS relatedField, UNITS type) {
        this.field = field;
        this.relatedField = relatedField;
        this.type = type;
    }

    public static FIELD_RELATED_UNIT_ITEMS getValueByFieldValue(Integer fieldNumber) {
        for (FIELD_RELATED_UNIT_ITEMS i : values()) {
            if (i.field != null && i.field.value.equals(fieldNumber)) return i;
        }
        return null;
    }
}
