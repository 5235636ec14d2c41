/*
 * Lists five delivery screen layouts, coded 0 to 4, each with an upper-case label and a
 * description of what is shown during delivery. getItems wraps the stored code and texts, with
 * null format and extra values, in a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_53 implements ListInterface {


    /**
     * Labels may contain spaces and differ from the constant name. DETAILED_PUMP has the label
     * "DETAILED PUMP", and VOLUME_PRESET has "VOLUME AND PRESET".
     */
    USER_DEFINED(0, "USER_DEFINED", "User defined – Not implemented.", null, null),
    DETAILED_PUMP(1, "DETAILED PUMP", "Detailed Pump and Print", null, null),
    VOLUME_PRESET(2, "VOLUME AND PRESET", "Volume and Preset – Volume and Preset information is displayed during delivery.", null, null),
    AVIATION(3, "AVIATION", "Aviation – Aviation screen displayed during delivery.", null, null),
    DETAILED_POS(4, "DETAILED POS", "Detailed POS – Detailed POS information is displayed during delivery.", null, null),
    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_53(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
