/*
 * Holds one field read as it is handed to listeners: the field description, the new and previous
 * value as text, the related unit values and an error, all fixed at construction.
 */
package com.elveria.lcr.iq.sdk;

import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.UNITS;

import java.util.Map;

/**
 * A field value sent to field data listeners, with the previous value and the related units.
 */
public class ResponseField {
    private final FieldItem fieldItem;
    private final String value, oldValue;
    /**
     * Keyed by UNITS, for example DECIMAL for a volume field or the LIST_ parts of a selected list
     * item.
     */
    private final Map<UNITS, String> relatedUnits;
    private final Throwable error;

    public ResponseField(FieldItem fieldItem, String value, String oldValue, Map<UNITS, String> relatedUnits, Throwable error) {
        this.fieldItem = fieldItem;
        this.value = value;
        this.oldValue = oldValue;
        this.relatedUnits = relatedUnits;
        this.error = error;
    }

    public FieldItem getFieldItem() { return fieldItem; }
    public String getValue() { return value; }
    public String getOldValue() { return oldValue; }
    public Map<UNITS, String> getRelatedUnits() { return relatedUnits; }
    public Throwable getError() { return error; }
}
