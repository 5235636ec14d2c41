/*
 * Offers the two temperature unit choices, Celsius as 0 and Fahrenheit as 1, as list items through
 * ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_10 implements ListInterface{
    /**
     * The short text is a single letter, and the long text adds the "Deg." prefix.
     */
    CELSIUS(0, "C", "Deg. C", null, null),
    FAHRENHEIT(1, "F", "Deg. F", null, null)
    ;
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Maps arguments to fields by name, so the different field declaration order does not change
     * which text lands where.
     */
    LCR_LIST_10 (Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
