/*
 * Holds three POS cash discount interval choices, coded 0x00 to 0x02, and produces an
 * LcrFieldListItem for a chosen one through getItems.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_72 implements ListInterface {

    /**
     * Interval numbers in the labels start at 1 while codes start at 0, so DISCOUNT_INTERVAL_3
     * carries 0x02.
     */
    DISCOUNT_INTERVAL_1(0x00, "CASH DISCOUNT INTERVAL 1", "POS Cash Discount Interval 1 selected.", null, null),
    DISCOUNT_INTERVAL_2(0x01, "CASH DISCOUNT INTERVAL 2", "POS Cash Discount Interval 2 selected.", null, null),
    DISCOUNT_INTERVAL_3(0x02, "CASH DISCOUNT INTERVAL 3", "POS Cash Discount Interval 3 selected.", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_72(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public LcrFieldListItem getItems() {
        // The item receives the code first, then short text, long text and the two null fields, in
        // the same order the constructor takes them.
        LcrFieldListItem listItem = new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
        return listItem;
    }
}
