/*
 * Lists the pulser connection configurations as list items numbered 0 to 4, from not connected to
 * one triple-channel pulser. getItems wraps each one in an LcrFieldListItem for field display.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_100 implements ListInterface{
    /**
     * Value 0 means no pulser is connected; the other values count pulsers by channel type.
     */
    NOT_CONNECTED(0, "Not connected", "Pulser is not connected to the register", null, null),
    ALL_SINGE(1, "Single channel", "All pulsers connected to the register are single channel", null, null),
    ONE_DUAL(2, "One dual channel", "One dual channel pulser is connected to the register", null, null),
    TWO_DUAL(3, "Two dual channel","Two dual channel pulsers are connected to the register", null, null),
    /**
     * The highest value in this list is 4. A device value outside 0 to 4 has no constant here.
     */
    ONE_TRIPLE(4, "One triple channel", "One triple channel pulser is connected to the register", null, null)
    ;
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * The same five-argument layout as the other list enums, so getItems builds items uniformly.
     * formatString and extraValue stay null for every entry.
     */
    LCR_LIST_100 (Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
