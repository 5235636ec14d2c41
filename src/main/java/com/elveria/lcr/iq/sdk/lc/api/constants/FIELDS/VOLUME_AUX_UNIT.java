package com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS;

/**
 * VOLUME fields measured in an auxiliary unit held by another field. None is known yet.
 */
public enum VOLUME_AUX_UNIT {
    ;
    public Integer fieldNumber, auxUnitFieldNumber;
}
