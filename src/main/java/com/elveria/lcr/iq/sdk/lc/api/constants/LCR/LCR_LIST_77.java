/*
 * Enumerates sixteen POS miscellaneous charge number selections with codes 0x00 to 0x0F, each
 * holding a label and a sentence. The constructor sets the public fields once per constant, and
 * getItems copies them into a new LcrFieldListItem, so callers reach the code and texts through
 * ListInterface without depending on this enum.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_77 implements ListInterface {

    /**
     * The code is the charge number minus one: CHARGE_NUMBER_05 has 0x04, which is 4, and
     * CHARGE_NUMBER_16 has 0x0F, which is 15, the largest code here.
     */
    CHARGE_NUMBER_01(0x00, "MISC CHARGE NUMBER 01", "POS Miscellaneous Charge number 01 selected.", null, null),
    CHARGE_NUMBER_02(0x01, "MISC CHARGE NUMBER 02", "POS Miscellaneous Charge number 02 selected.", null, null),
    CHARGE_NUMBER_03(0x02, "MISC CHARGE NUMBER 03", "POS Miscellaneous Charge number 03 selected.", null, null),
    CHARGE_NUMBER_04(0x03, "MISC CHARGE NUMBER 04", "POS Miscellaneous Charge number 04 selected.", null, null),
    CHARGE_NUMBER_05(0x04, "MISC CHARGE NUMBER 05", "POS Miscellaneous Charge number 05 selected.", null, null),
    CHARGE_NUMBER_06(0x05, "MISC CHARGE NUMBER 06", "POS Miscellaneous Charge number 06 selected.", null, null),
    CHARGE_NUMBER_07(0x06, "MISC CHARGE NUMBER 07", "POS Miscellaneous Charge number 07 selected.", null, null),
    CHARGE_NUMBER_08(0x07, "MISC CHARGE NUMBER 08", "POS Miscellaneous Charge number 08 selected.", null, null),
    CHARGE_NUMBER_09(0x08, "MISC CHARGE NUMBER 09", "POS Miscellaneous Charge number 09 selected.", null, null),
    CHARGE_NUMBER_10(0x09, "MISC CHARGE NUMBER 10", "POS Miscellaneous Charge number 10 selected.", null, null),
    CHARGE_NUMBER_11(0x0A, "MISC CHARGE NUMBER 11", "POS Miscellaneous Charge number 11 selected.", null, null),
    CHARGE_NUMBER_12(0x0B, "MISC CHARGE NUMBER 12", "POS Miscellaneous Charge number 12 selected.", null, null),
    CHARGE_NUMBER_13(0x0C, "MISC CHARGE NUMBER 13", "POS Miscellaneous Charge number 13 selected.", null, null),
    CHARGE_NUMBER_14(0x0D, "MISC CHARGE NUMBER 14", "POS Miscellaneous Charge number 14 selected.", null, null),
    CHARGE_NUMBER_15(0x0E, "MISC CHARGE NUMBER 15", "POS Miscellaneous Charge number 15 selected.", null, null),
    CHARGE_NUMBER_16(0x0F, "MISC CHARGE NUMBER 16", "POS Miscellaneous Charge number 16 selected.", null, null);

    /**
     * Public and not final, so a value assigned here by any caller is used by every later getItems
     * call on the same constant.
     */
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_77(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public LcrFieldListItem getItems() {
        // Nothing is cached; each call allocates a new item from the current field values.
        LcrFieldListItem listItem = new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
        return listItem;
    }
}
