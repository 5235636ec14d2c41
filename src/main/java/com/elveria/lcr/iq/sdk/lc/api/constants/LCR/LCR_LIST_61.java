/*
 * Encodes whether POS price amounts may be edited during a delivery, with code 0 for locked and 1
 * for unlocked. getItems exposes each constant as a freshly built LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 61
 Set Price
 */

public enum LCR_LIST_61 implements ListInterface{

    /**
     * As in the discount lock list, 0 is LOCKED and 1 is UNLOCKED. The short text is the same as
     * the constant name.
     */
    LOCKED(0,"LOCKED","The POS price amounts are locked and cannot be changed during a delivery.",null,null),
    UNLOCKED(1,"UNLOCKED","The POS price amounts are not locked and can be changed during a delivery.",null,null),
    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_61(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
