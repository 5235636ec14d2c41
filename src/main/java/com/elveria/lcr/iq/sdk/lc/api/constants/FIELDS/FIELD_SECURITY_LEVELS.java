package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

/**
 * Raw field security codes. The five device levels share their codes with LCR_SECURITY_LEVEL; a
 * field with such a level is editable while the device is at that level or above.
 */
public enum FIELD_SECURITY_LEVELS {
    NEVER_EDITABLE(0x0E),
    ALWAYS_EDITABLE(0x0F),
    PAUSE_LEVEL(0),
    DELIVERY_LEVEL(1),
    UNLOCKED_LEVEL(2),
    WM_LEVEL(3),
    FACTORY_LEVEL(4);

    public final Integer value;
    FIELD_SECURITY_LEVELS(Integer value) { this.value = value; }
}
