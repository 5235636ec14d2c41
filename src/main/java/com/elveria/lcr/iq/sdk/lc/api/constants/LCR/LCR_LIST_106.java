/*
 * Enumerates five ticket-printing choices, from code 0 for no ticket through 4 for the custom
 * ticket, each with a label and a sentence. getItems hands the code and texts to a new
 * LcrFieldListItem. Every entry leaves the format string and extra value null.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_106 implements ListInterface {
    NONE    (0, "None",     "No ticket is printed",         null,null),
    LONG    (1, "Long",     "The Long ticket is printed",   null,null),
    SHORT   (2, "Short",    "The Short ticket is printed",  null,null),
    DETAIL  (3, "Detail",   "The Detailed ticket is printed",   null,null),
    CUSTOM  (4, "Custom",   "The Custom ticket is printed", null,null);
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_106(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    /**
     * Creates a new item on every call, so two calls on the same constant return distinct objects.
     */
    public LcrFieldListItem getItems(){
        return new LcrFieldListItem(value,
                unitShortText, unitLongText,
                formatString, extraValue);
    }
}
