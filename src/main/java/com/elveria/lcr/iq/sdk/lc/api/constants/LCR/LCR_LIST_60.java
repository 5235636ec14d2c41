/*
 * Encodes whether POS discounts can be changed during a delivery, with code 0 for locked and 1 for
 * unlocked. getItems wraps the chosen constant's code and texts into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 60
 Discount Lock
 */

public enum LCR_LIST_60 implements ListInterface{

    /**
     * Code 0 is the locked state, so a zero code maps to LOCKED rather than UNLOCKED.
     */
    LOCKED(0,"LOCKED","The POS discounts are locked and cannot be changed during a delivery.",null,null),
    UNLOCKED(1,"UNLOCKED","The POS discounts are not locked and can be changed during a delivery.",null,null),
    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_60(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        return new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue);
    }

}
