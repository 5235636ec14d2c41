/*
 * Lists three time units (seconds, minutes and hours), coded 0 to 2, and converts any of them to
 * an LcrFieldListItem. Each has a one-letter short text and the full word as its long text.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_11 implements ListInterface {
    /**
     * Short texts S, M and H are single letters; the long text gives the full unit name.
     */
    SECOND  (0, "S",    "Seconds",          null,null),
    MINUTES (1, "M",    "Minutes",          null,null),
    HOURS   (2, "H",    "Hours",            null,null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_11(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
