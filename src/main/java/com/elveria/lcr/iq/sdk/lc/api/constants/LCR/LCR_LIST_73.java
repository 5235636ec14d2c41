/*
 * Encodes whether a POS cash discount is applied before or after tax as the codes 0x00 and 0x01,
 * each returned as an LcrFieldListItem by getItems.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_73 implements ListInterface {

    /**
     * BEFORE_TAX is 0x00 and AFTER_TAX is 0x01; each code equals the constant's ordinal, so
     * ordering by code and by declaration agree.
     */
    BEFORE_TAX(0x00, "CASH DISCOUNT BEFORE TAX", "POS Cash Discount is applied before tax.", null, null),
    AFTER_TAX(0x01, "CASH DISCOUNT AFTER TAX", "POS Cash Discount is applied after tax.", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_73(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
