/*
 * Lists the allowed preset modes as list items: none, gross only, net only, or both. getItems
 * hands them on as LcrFieldListItem objects through ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_1 implements ListInterface{
    NONE(0, "None", "No presets are allowed", null, null),
    GROSS(1, "Gross","Gross presets are allowed", null, null),
    NET(2, "Net", "Net presets are allowed", null, null),
    /**
     * As numbers, BOTH's value 3 equals GROSS's 1 ORed with NET's 2.
     */
    BOTH(3, "Both", "Both gross and net presets are allowed", null, null)
    ;
    public Integer value;
    /**
     * The long-text field is declared before the short-text field, but the constructor assigns
     * each by name. The second constructor argument therefore still becomes unitShortText.
     */
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_1 (Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    @Override
    public LcrFieldListItem getItems() {
        // Argument order here follows the constructor, short text then long text, whatever the
        // field declaration order.
        return new LcrFieldListItem(value, unitShortText, unitLongText, formatString, extraValue);
    }
}
