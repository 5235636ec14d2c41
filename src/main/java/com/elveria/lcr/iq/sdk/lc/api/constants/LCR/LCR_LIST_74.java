/*
 * Enumerates sixteen POS volume discount number selections with codes 0x00 to 0x0F, each holding a
 * label and a sentence. The constructor fills the public fields once per constant, and getItems
 * wraps them in a new LcrFieldListItem, so callers holding a ListInterface get the code and texts
 * without knowing this enum.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_74 implements ListInterface {

    /**
     * Each code is the label number minus one: VOLUME_DISCOUNT_NUMBER_10 has 0x09, which is 9, and
     * NUMBER_13 has 0x0C, which is 12.
     */
    VOLUME_DISCOUNT_NUMBER_01(0x00, "VOLUME DISCOUNT NUMBER 01", "POS Volume Discount number 01 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_02(0x01, "VOLUME DISCOUNT NUMBER 02", "POS Volume Discount number 02 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_03(0x02, "VOLUME DISCOUNT NUMBER 03", "POS Volume Discount number 03 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_04(0x03, "VOLUME DISCOUNT NUMBER 04", "POS Volume Discount number 04 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_05(0x04, "VOLUME DISCOUNT NUMBER 05", "POS Volume Discount number 05 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_06(0x05, "VOLUME DISCOUNT NUMBER 06", "POS Volume Discount number 06 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_07(0x06, "VOLUME DISCOUNT NUMBER 07", "POS Volume Discount number 07 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_08(0x07, "VOLUME DISCOUNT NUMBER 08", "POS Volume Discount number 08 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_09(0x08, "VOLUME DISCOUNT NUMBER 09", "POS Volume Discount number 09 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_10(0x09, "VOLUME DISCOUNT NUMBER 10", "POS Volume Discount number 10 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_11(0x0A, "VOLUME DISCOUNT NUMBER 11", "POS Volume Discount number 11 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_12(0x0B, "VOLUME DISCOUNT NUMBER 12", "POS Volume Discount number 12 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_13(0x0C, "VOLUME DISCOUNT NUMBER 13", "POS Volume Discount number 13 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_14(0x0D, "VOLUME DISCOUNT NUMBER 14", "POS Volume Discount number 14 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_15(0x0E, "VOLUME DISCOUNT NUMBER 15", "POS Volume Discount number 15 selected.", null, null),
    VOLUME_DISCOUNT_NUMBER_16(0x0F, "VOLUME DISCOUNT NUMBER 16", "POS Volume Discount number 16 selected.", null, null);

    /**
     * These fields are public and not final, so any assignment to one is seen by every later
     * getItems call on that constant, because each enum constant is a single shared instance.
     */
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Parameters come short text first, then long text; each is stored in the field of the same
     * name, so the reversed field declaration order has no effect.
     */
    LCR_LIST_74(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public LcrFieldListItem getItems() {
        LcrFieldListItem listItem = new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
        return listItem;
    }
}
