/*
 * Gives the two directions in which forward flow through the meter can be interpreted, RIGHT as
 * code 0 and LEFT as code 1, each with a label and a description. getItems passes the stored code
 * and texts, plus null format and extra values, to a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_21 implements ListInterface {


    /**
     * In this list the short label is the same as the constant name.
     */
    RIGHT(0, "RIGHT", "The LCR is interpreting forward flow through the meter to be going to the right", null, null),
    LEFT(1, "LEFT", "The LCR is interpreting forward flow through the meter to be going to the left", null, null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_21(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    public LcrFieldListItem getItems() {
        return new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
    }
}
