/*
 * Lists the two time display formats as list items. Each carries a formatString pattern that
 * callers can use to format times the same way the device shows them.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_101 implements ListInterface{
    /**
     * The pattern uses Java date-format letters: HH is the 0 to 23 hour. 14:05:09 formats as
     * "14:05:09".
     */
    T24_FORMAT(0, "HH:MM:SS", "The time is displayed as a 24-hour clock, i.e. HH:MM:SS", "HH:mm:ss", null),
    /**
     * In the "h:mm a" pattern, h is a 1 to 12 hour with no leading zero, a is the AM/PM marker,
     * and seconds are dropped, so 14:05:09 formats as "2:05 PM".
     */
    AM_PM_FORMAT(1, "HH:MM AM/PM","The time is displayed in AM/PM format, i.e. HH:MM AM or HH:MM PM.", "h:mm a", null)
    ;
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_101 (Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    @Override
    public LcrFieldListItem getItems() {
        return new LcrFieldListItem(value, unitShortText, unitLongText, formatString, extraValue);
    }
}
