/*
 * Defines ten POS tax category choices, A through J, each carrying a numeric code, a short label
 * and a longer sentence. The constructor stores these once per constant, and getItems copies them
 * into a new LcrFieldListItem on every call, which is how the choices are handed out through
 * ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_69 implements ListInterface {

    /**
     * Codes run from 0x00 to 0x09 in letter order with no gaps, so each value equals the
     * constant's ordinal: TAX_CATEGORY_C is 0x02, the third constant.
     */
    TAX_CATEGORY_A(0x00, "TAX CATEGORY A", "POS Tax Category A selected.", null, null),
    TAX_CATEGORY_B(0x01, "TAX CATEGORY B", "POS Tax Category B selected.", null, null),
    TAX_CATEGORY_C(0x02, "TAX CATEGORY C", "POS Tax Category C selected.", null, null),
    TAX_CATEGORY_D(0x03, "TAX CATEGORY D", "POS Tax Category D selected.", null, null),
    TAX_CATEGORY_E(0x04, "TAX CATEGORY E", "POS Tax Category E selected.", null, null),
    TAX_CATEGORY_F(0x05, "TAX CATEGORY F", "POS Tax Category F selected.", null, null),
    TAX_CATEGORY_G(0x06, "TAX CATEGORY G", "POS Tax Category G selected.", null, null),
    TAX_CATEGORY_H(0x07, "TAX CATEGORY H", "POS Tax Category H selected.", null, null),
    TAX_CATEGORY_I(0x08, "TAX CATEGORY I", "POS Tax Category I selected.", null, null),
    TAX_CATEGORY_J(0x09, "TAX CATEGORY J", "POS Tax Category J selected.", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_69(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public LcrFieldListItem getItems() {
        // Arguments go short text before long text, the same order the constructor takes them in;
        // formatString and extraValue are null for every constant here, so the item receives two
        // nulls.
        LcrFieldListItem listItem = new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
        return listItem;
    }
}
