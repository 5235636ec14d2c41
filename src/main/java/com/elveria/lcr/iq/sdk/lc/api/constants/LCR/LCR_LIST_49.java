/*
 * Lists three rules for printing a ticket after a delivery, coded 0 to 2: always print, print only
 * if a printer is present, or never print. Each constant keeps its code and texts in public
 * fields. getItems copies them, with null format and extra values, into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_49 implements ListInterface {


    REQUIRED(0, "REQUIRED", "The ticket will be required to print after every delivery.", null, null),
    PRINTER_PRESENT(1, "PRINTER_PRESENT", "Print if printer is present.", null, null),
    NOT_PRINTED(2, "NOT_PRINTED", "The ticket will not print after the delivery regardless of whether a printer is present or not.", null, null),


    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_49(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
