/*
 * Lists the two ways volume residuals are handled: code 0 for rounding and code 1 for truncation.
 * Each constant keeps its code and texts in public fields, and getItems wraps them in a new
 * LcrFieldListItem with null format and extra values.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_20 implements ListInterface {


    ROUNDED(0, "ROUNDED", "Volume residuals are rounded", null, null),
    TRUNCATED(1, "TRUNCATED", "Volume residuals are truncated.", null, null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_20(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    /**
     * Builds a new item on every call, so each caller gets a separate object.
     */
    public LcrFieldListItem getItems() {
        return new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
    }
}
