/*
 * Lists three choices for resetting flash structures, coded 0 to 2: clear all of them, deselect
 * the function, or clear only the structures that fail a validity check. Each constant keeps its
 * fields public, and getItems turns them into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_24 implements ListInterface {


    ALL(0, "ALL", "All flash structures will be reset to their initial cleared values", null, null),
    /**
     * The short labels in this list use spaces. For example, FIELD_DESELECTED has the label "FIELD
     * DESELECTED", which differs from its name(), so lookups by label text must use the spaced
     * form.
     */
    FIELD_DESELECTED(1, "FIELD DESELECTED", "The functionality of the field has been deselected", null, null),
    CHECK_ALL(2, "CHECK ALL", "Each flash structure will be checked for containing valid data. The only structures cleared will be those containing errors.", null, null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_24(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
