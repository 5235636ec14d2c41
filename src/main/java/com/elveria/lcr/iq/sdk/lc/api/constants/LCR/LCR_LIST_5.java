/*
 * Gives a two-way selection flag, SELECTED as code 0 and DESELECTED as code 1, each with a label
 * and a description. getItems copies the code, the texts and two null values into a new
 * LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_5 implements ListInterface {


    /**
     * Code 0 means selected, so a zero value marks the field's function as selected rather than
     * deselected.
     */
    SELECTED(0, "Selected", "The functionality of the field has been selected.", null, null),
    DESELECTED(1, "Deselected", "The functionality of the field has been deselected.", null, null),


    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_5(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
