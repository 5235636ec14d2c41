package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_18 implements ListInterface {

    COMP_TEMP_00(0, "BLANK", "The label printed on the delivery ticket as the temperature unit is : BLANK", null, null),
    COMP_TEMP_01(1, "\uF0B0F", "The label printed on the delivery ticket as the temperature unit is : \uF0B0F", null, null),
    COMP_TEMP_02(2, "\uF0B0C", "The label printed on the delivery ticket as the temperature unit is : \uF0B0C", null, null),
    /**
     * Labels repeat: the F form appears for codes 1, 3 and 5, and the C form for codes 2, 4 and 6
     * through 9. The code, not the label, identifies the entry.
     */
    COMP_TEMP_03(3, "\uF0B0F", "The label printed on the delivery ticket as the temperature unit is : \uF0B0F", null, null),
    COMP_TEMP_04(4, "\uF0B0C", "The label printed on the delivery ticket as the temperature unit is : \uF0B0C", null, null),
    COMP_TEMP_05(5, "\uF0B0F", "The label printed on the delivery ticket as the temperature unit is : \uF0B0F", null, null),
    COMP_TEMP_06(6, "\uF0B0C", "The label printed on the delivery ticket as the temperature unit is : \uF0B0C", null, null),
    COMP_TEMP_07(7, "\uF0B0C", "The label printed on the delivery ticket as the temperature unit is : \uF0B0C", null, null),
    COMP_TEMP_08(8, "\uF0B0C", "The label printed on the delivery ticket as the temperature unit is : \uF0B0C", null, null),
    COMP_TEMP_09(9, "\uF0B0C", "The label printed on the delivery ticket as the temperature unit is : \uF0B0C", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_18(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    /**
     * Builds a new item on each call from the five fields; format and extra are null in every
     * entry.
     */
    public LcrFieldListItem getItems() {
        return new LcrFieldListItem(value,
                unitShortText, unitLongText,
                formatString, extraValue);
    }
}
