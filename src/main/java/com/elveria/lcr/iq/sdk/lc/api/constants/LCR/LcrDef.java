/*
 * Fixed numbers for the LCR device: the protocol id, the sizes of the POS tables (products, taxes,
 * discount and charge slots), the usable slave address range and the feature values.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public class LcrDef {
    public final static int LCP02_PID_LCR = 2;

    public final static int POSNumProducts = 100;
    public final static int POSNumTaxCategories = 10;
    public final static int POSNumTaxes = 16;
    public final static int POSNumVolumeDiscounts = 16;
    public final static int POSNumVolumeIntervals = 3;

    public final static int POSNumCashDiscounts = 16;
    public final static int POSNumCashIntervals = 3;

    public final static int POSNumMiscCharges = 16;

    public static final Integer LCR_SERIAL_PORT = -1;
    public static final  Integer LCR_MIN_SLAVE_ADDR = 1;
    public static final Integer LCR_MAX_SLAVE_ADDR = 250;
    /**
     * Derived from the maximum, so it is 250 - 1 = 249, while the default server address takes 250
     * itself.
     */
    public final  static Integer LCR_NEW_DEVICE_ADDR = LCR_MAX_SLAVE_ADDR  - 1;
    public final static Integer LCR_DEF_SERVER_ADDR = LCR_MAX_SLAVE_ADDR;
    public final static Long LCRFeaturePOS = 1L;
    public final static Long LCRFeatureAviation = 2L;

}
