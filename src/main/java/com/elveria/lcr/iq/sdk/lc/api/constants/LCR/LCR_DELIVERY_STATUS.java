package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.constants.ConstInterface;

/**
 * Each status is one bit of the low 16 bits of the delivery status word: bit n is the flag with
 * value n in LCR_LIST_16.
 */
public enum LCR_DELIVERY_STATUS implements ConstInterface {
    ROM_CHECKSUM(0x0001),
    TEMPERATURE(0x0002),
    VCF_TYPE(0x0004),
    VCF_PARAMETER(0x0008),
    VCF_DOMAIN(0x0010),
    METER_CALIBRATION(0x0020),
    PULSER(0x0040),
    PRESET_STOP(0x0080),
    NO_FLOW_STOP(0x0100),
    STOP_REQUESTED(0x0200),
    DELIVERY_END_REQUEST(0x0400),
    POWER_FAIL(0x0800),
    PRESET(0x1000),
    NO_TERMINAL(0x2000),
    PRINTER_NOT_READY(0x4000),
    DATA_ACCESS_ERROR(0x8000);

    public final Integer code;
    LCR_DELIVERY_STATUS(Integer code) { this.code = code; }

    @Override
    public Integer getValue() { return code; }
    @Override
    public String toValueString() { return code.toString(); }
}
