/*
 * Lists five modes for auxiliary port 2, coded 0 through 4, each with a label matching its
 * constant name and a description. Format and extra values are null in every constant. getItems
 * copies the stored fields into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_23 implements ListInterface {


    /**
     * The codes differ from the port 1 list: ALWAYS_OFF is 2 here but 1 there, and ALWAYS_ON is 3
     * here but 2 there, so a code must be read against the list for the matching port.
     */
    FLOW_DIRECTION(0, "FLOW_DIRECTION", "The auxiliary port 2 signal is used in conjunction with the pulse output signal and indicates flow direction.", null, null),
    ON_WITH_DELIVERY(1, "ON_WITH_DELIVERY", "The auxiliary port 2 will be turned on while a delivery is in progress", null, null),
    ALWAYS_OFF(2, "ALWAYS_OFF", "Auxiliary port 2 is always off", null, null),
    ALWAYS_ON(3, "ALWAYS_ON", "Auxiliary port 2 is always on.", null, null),
    TOGGLE_FLOW(4, "TOGGLE_FLOW", "Auxiliary port 2 is used to toggle the flow rate", null, null),


    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_23(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
