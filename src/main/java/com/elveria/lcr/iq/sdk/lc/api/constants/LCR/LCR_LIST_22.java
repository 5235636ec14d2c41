/*
 * Lists five modes for auxiliary port 1, coded 0 through 4 in declaration order, each with an
 * upper-case label equal to its constant name and a description. The constructor copies its
 * arguments into public fields. getItems hands them to a new LcrFieldListItem in the order value,
 * short text, long text, format, extra.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_22 implements ListInterface {


    /**
     * DELIVERY, code 0, ties the port to an active delivery rather than to a fixed on or off
     * state.
     */
    DELIVERY(0, "DELIVERY", "The auxiliary port 1 will be turned on while a delivery is in progress", null, null),
    ALWAYS_OFF(1, "ALWAYS_OFF", "Auxiliary port 1 is always off", null, null),
    ALWAYS_ON(2, "ALWAYS_ON", "Auxiliary port 1 is always on", null, null),
    MONITOR_FLOW(3, "MONITOR_FLOW", "Auxiliary port 1 is used to monitor the flow rate", null, null),
    TOGGLE_FLOW(4, "TOGGLE_FLOW", "Auxiliary port 1 is used to toggle the flow rate", null, null),



    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_22(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
