/*
 * Defines when the password field is required: never (code 0), before each delivery (code 1), or
 * only before the first delivery of a new shift (code 2). Each constant stores its code and texts
 * in public fields. getItems wraps them, with null format and extra values, in a new
 * LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_26 implements ListInterface {


    NOT_USED(0, "NOT_USED", "The password field is not used", null, null),
    EACH_DELIVERY(1, "EACH_DELIVERY", "The password field is required to start each new delivery", null, null),
    FIRST_IN_SHIFT(2, "FIRST_IN_SHIFT", "The password field is required to start the first delivery in a new shift", null, null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_26(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
