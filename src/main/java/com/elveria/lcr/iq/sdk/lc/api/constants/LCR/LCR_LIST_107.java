/*
 * Holds the two valve-logic settings, code 0 and code 1, each with a label and a sentence.
 * getItems wraps either one in an LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_107 implements ListInterface {
    /**
     * SINGLE carries code 0 with the label Two-stage, and DUAL carries code 1 with the label
     * Single/dual. What is shown or stored comes from the value and texts, not from the constant
     * name.
     */
    SINGLE  (0, "Two-stage",    "The value logic is a two-stage preset valve",  null,null),
    DUAL    (1, "Single/dual",  "The valve logic is a single/dual option preset valve",         null,null);
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_107(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    public LcrFieldListItem getItems(){
        return new LcrFieldListItem(value,
                unitShortText, unitLongText,
                formatString, extraValue);
    }
}
