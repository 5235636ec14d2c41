/*
 * Lists three time units, seconds as code 0, minutes as 1 and hours as 2, with a one-letter short
 * text and the full word as the long text. getItems copies these, with null format and extra
 * values, into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_54 implements ListInterface {


    SECOND(0, "S", "Seconds", null, null),
    MINUTES(1, "M", "Minutes", null, null),
    HOURS(2, "H", "Hours", null, null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_54(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
