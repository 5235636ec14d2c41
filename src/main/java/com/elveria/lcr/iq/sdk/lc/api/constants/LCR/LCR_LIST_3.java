/*
 * Offers the two date orders, month first as code 0 and day first as code 1. Unlike most of these
 * lists, it fills formatString with a date pattern, which getItems passes through to the
 * LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_3 implements ListInterface {


    /**
     * Read as a java.text date pattern, MM is the month and dd is the day. So day 5 of month 3
     * appears as 03/05 under MMDDYY and 05/03 under DDMMYY, followed by a two-digit year.
     */
    MMDDYY(0, "MM/DD/YY", "Month/Day/Year", "MM/dd/yy", null),
    DDMMYY(1, "DD/MM/YY", "Day/Month/Year", "dd/MM/yy", null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_3(Integer value, String unitShortText, String unitLongText,String formatString, Integer extraValue) {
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
