package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

/**
 * VOLUME fields that are rates: their unit is the volume unit per the rate base field.
 */
public enum LCR_VOLUME_USING_RATEUNIT {
    FLOW_RATE(FIELD_ITEMS.FLOW_RATE, FIELD_ITEMS.VOLUME_UNIT, FIELD_ITEMS.RATE_BASE);

    public final Integer fieldNumber, rateUnit, rateBaseNumber;

    LCR_VOLUME_USING_RATEUNIT(FIELD_ITEMS field, FIELD_ITEMS rateUnit, FIELD_ITEMS rateBase) {
        this.fieldNumber = field.value;
        this.rateUnit = rateUnit.value;
        this.rateBaseNumber = rateBase.value;
    }
}
