/*
 * Encodes whether POS price amounts may change during a delivery: code 0 allows changes and code 1
 * forbids them. getItems builds an LcrFieldListItem for each constant on request.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 63
 Set Price Locked
 */

public enum LCR_LIST_63 implements ListInterface{

    /**
     * The polarity is the reverse of lists 60 and 61. Here 0 permits changes, while there 0 means
     * locked, so codes cannot be copied between these lists unchanged.
     */
    ALLOWED(0,"PRICE CHANGE ALLOWED","The POS price amounts can be changed during a delivery.",null,null),
    NOT_ALLOWED(1,"PRICE CHANGE NOT ALLOWED","The POS price amounts cannot be changed during a delivery.",null,null),
    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_63(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
