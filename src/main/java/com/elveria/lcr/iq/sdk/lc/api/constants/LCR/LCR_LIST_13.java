/*
 * Describes the two lock states of the LCR unit: LOCKED with code 0 and UNLOCKED with code 1. Each
 * has an upper-case label and a sentence, and getItems wraps either one in an LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_13 implements ListInterface {
    LOCKED (0, "LOCKED",    "The LCR unit is currently locked",     null, null),
    UNLOCKED (1, "UNLOCKED","The LCR unit is currently unlocked",   null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * The second argument is the short label and the third the sentence. Both entries leave the
     * format and extra fields null.
     */
    LCR_LIST_13(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
