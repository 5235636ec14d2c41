/*
 * Names single-bit ADC code status flags, each exposed through ConstInterface as a number or
 * decimal string. Every code is a distinct power of two, so flags can be ORed together. For
 * example, R100_0 | VOLT_12 is 0x0011.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.constants.ConstInterface;

public enum LCR_ADCCODE_STATUS implements ConstInterface{
    R100_0(0x0001),
    R128_6(0x0002),
    RTD_SLOPE(0x0004),
    RTD_OFFSET(0x0008),
    VOLT_12(0x0010),
    VOLT_16(0x0020),
    VOLT_SLOPE(0x0040),
    VOLT_OFFSET(0x0080)
    ;
    /**
     * Unlike most constants in this package, this field is public and not final.
     */
    public Integer code;
    LCR_ADCCODE_STATUS(Integer code) { this.code = code; }

    @Override
    public Number getValue() {
        return this.code;
    }
    @Override
    public String toValueString() {
        return this.code.toString();
    }
}
