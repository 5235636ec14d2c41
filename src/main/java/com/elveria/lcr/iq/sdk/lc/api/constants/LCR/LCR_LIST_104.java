/*
 * Lists the four ways a pulser's pulses can be counted, each with code 0 to 3, a short label and a
 * sentence. getItems wraps any of them in an LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_104 implements ListInterface {
    IGNORED        (0, "Ignored",        "The pulser is ignored",        null, null),
    FORWARD        (1, "Forward",        "Forward pulses are counted",   null, null),
    REVERSE        (2, "Reverse",        "Reverse pulses are counted",   null, null),
    /**
     * ALL holds code 3, the highest code. No entry sets a format string or extra value.
     */
    ALL            (3, "All",            "All pulses are counted",       null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Short text comes second and long text third, which matches the order getItems passes them
     * on.
     */
    LCR_LIST_104(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
