/*
 * Names the three connectors a file server can be attached to, coded 0 for J1, 1 for J2 and 2 for
 * J3, with the port's label as the short text. getItems copies the stored code and texts, plus
 * null format and extra values, into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_50 implements ListInterface {


    CONNECTOR_J1(0, "J1-PRINTER PORT", "File server connected to J1-PRINTER PORT", null, null),
    CONNECTOR_J2(1, "J2-RS485 PORT", "File server connected to J2-RS485 PORT", null, null),
    CONNECTOR_J3(2, "J3-RS232 PORT", "File server connected to J3-RS232 PORT", null, null),

                ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_50(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
