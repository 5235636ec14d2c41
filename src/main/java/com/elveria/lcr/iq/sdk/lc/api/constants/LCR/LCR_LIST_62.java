/*
 * Encodes whether a price changed for one delivery becomes the new default: code 0 reverts
 * afterwards and code 1 keeps the change. getItems turns each constant into a new
 * LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 62
 Price Saved State
 */

public enum LCR_LIST_62 implements ListInterface{

    /**
     * The short text for NOT_SAVED contains a space (NOT SAVED), unlike the underscored constant
     * name. A plain string comparison between the two therefore fails for this constant.
     */
    NOT_SAVED(0,"NOT SAVED","The POS price amounts can be changed for a delivery but will revert back to the default price amount for subsequent deliveries.",null,null),
    SAVED(1,"SAVED","The POS price amounts can be changed for a delivery and will be set as the default price amount for subsequent deliveries.",null,null),
    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_62(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
