package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_DEVICE_TYPE {
    /**
     * NONE and UNKNOWN have no identification string, so callers must allow for null there.
     */
    NONE(0, null),
    LCR600( 1, "SD600"),
    LCRIQ( 2, "SR1000"),
    UNKNOWN( 3, null);
    public Integer number;
    public String identificationString;

    LCR_DEVICE_TYPE(Integer i, String s){
        number = i;
        identificationString = s;
    }
}
