/*
 * Enumerates sixteen POS cash discount number selections with codes 0x00 to 0x0F, each holding a
 * label and a sentence. The constructor fills the public fields once per constant, and getItems
 * wraps them in a new LcrFieldListItem, so callers holding a ListInterface get the code and texts
 * without knowing this enum.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_71 implements ListInterface {

    /**
     * The code is one less than the number in the label: CASH_DISCOUNT_NUMBER_11 has 0x0A, which
     * is 10, and NUMBER_16 ends at 0x0F, which is 15, so the sixteen codes fit in four bits.
     */
    CASH_DISCOUNT_NUMBER_01(0x00, "CASH DISCOUNT NUMBER 01", "POS Cash Discount number 01 selected.", null, null),
    CASH_DISCOUNT_NUMBER_02(0x01, "CASH DISCOUNT NUMBER 02", "POS Cash Discount number 02 selected.", null, null),
    CASH_DISCOUNT_NUMBER_03(0x02, "CASH DISCOUNT NUMBER 03", "POS Cash Discount number 03 selected.", null, null),
    CASH_DISCOUNT_NUMBER_04(0x03, "CASH DISCOUNT NUMBER 04", "POS Cash Discount number 04 selected.", null, null),
    CASH_DISCOUNT_NUMBER_05(0x04, "CASH DISCOUNT NUMBER 05", "POS Cash Discount number 05 selected.", null, null),
    CASH_DISCOUNT_NUMBER_06(0x05, "CASH DISCOUNT NUMBER 06", "POS Cash Discount number 06 selected.", null, null),
    CASH_DISCOUNT_NUMBER_07(0x06, "CASH DISCOUNT NUMBER 07", "POS Cash Discount number 07 selected.", null, null),
    CASH_DISCOUNT_NUMBER_08(0x07, "CASH DISCOUNT NUMBER 08", "POS Cash Discount number 08 selected.", null, null),
    CASH_DISCOUNT_NUMBER_09(0x08, "CASH DISCOUNT NUMBER 09", "POS Cash Discount number 09 selected.", null, null),
    CASH_DISCOUNT_NUMBER_10(0x09, "CASH DISCOUNT NUMBER 10", "POS Cash Discount number 10 selected.", null, null),
    CASH_DISCOUNT_NUMBER_11(0x0A, "CASH DISCOUNT NUMBER 11", "POS Cash Discount number 11 selected.", null, null),
    CASH_DISCOUNT_NUMBER_12(0x0B, "CASH DISCOUNT NUMBER 12", "POS Cash Discount number 12 selected.", null, null),
    CASH_DISCOUNT_NUMBER_13(0x0C, "CASH DISCOUNT NUMBER 13", "POS Cash Discount number 13 selected.", null, null),
    CASH_DISCOUNT_NUMBER_14(0x0D, "CASH DISCOUNT NUMBER 14", "POS Cash Discount number 14 selected.", null, null),
    CASH_DISCOUNT_NUMBER_15(0x0E, "CASH DISCOUNT NUMBER 15", "POS Cash Discount number 15 selected.", null, null),
    CASH_DISCOUNT_NUMBER_16(0x0F, "CASH DISCOUNT NUMBER 16", "POS Cash Discount number 16 selected.", null, null);

    /**
     * These fields are public and not final, so a write to one changes it for every later getItems
     * call on that constant, since each enum constant exists only once.
     */
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Takes short text before long text while the fields are declared the other way round; each is
     * assigned by name, so the order of the field declarations does not matter.
     */
    LCR_LIST_71(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
