/*
 * Lists sixteen POS tax slots, codes 0 to 15, one of which is selected for the current POS
 * product. Each code is paired with a numbered label and a sentence. Calling getItems on the
 * chosen constant returns a new LcrFieldListItem with its code and both texts; the last two
 * arguments are null for every constant here.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 65
 POS Product Tax Number
 */

public enum LCR_LIST_65 implements ListInterface{

    /**
     * Label numbers run one above the codes: TAX_NUMBER_01 is code 0 and TAX_NUMBER_12 is code 11.
     * Turning a displayed number into a code means subtracting one.
     */
    TAX_NUMBER_01(0,"TAX NUMBER 01","POS Tax number 01 selected for the current POS product number.",null,null),
    TAX_NUMBER_02(1,"TAX NUMBER 02","POS Tax number 02 selected for the current POS product number.",null,null),
    TAX_NUMBER_03(2,"TAX NUMBER 03","POS Tax number 03 selected for the current POS product number.",null,null),
    TAX_NUMBER_04(3,"TAX NUMBER 04","POS Tax number 04 selected for the current POS product number.",null,null),
    TAX_NUMBER_05(4,"TAX NUMBER 05","POS Tax number 05 selected for the current POS product number.",null,null),
    TAX_NUMBER_06(5,"TAX NUMBER 06","POS Tax number 06 selected for the current POS product number.",null,null),
    TAX_NUMBER_07(6,"TAX NUMBER 07","POS Tax number 07 selected for the current POS product number.",null,null),
    TAX_NUMBER_08(7,"TAX NUMBER 08","POS Tax number 08 selected for the current POS product number.",null,null),
    TAX_NUMBER_09(8,"TAX NUMBER 09","POS Tax number 09 selected for the current POS product number.",null,null),
    TAX_NUMBER_10(9,"TAX NUMBER 10","POS Tax number 10 selected for the current POS product number.",null,null),
    TAX_NUMBER_11(10,"TAX NUMBER 11","POS Tax number 11 selected for the current POS product number.",null,null),
    TAX_NUMBER_12(11,"TAX NUMBER 12","POS Tax number 12 selected for the current POS product number.",null,null),
    TAX_NUMBER_13(12,"TAX NUMBER 13","POS Tax number 13 selected for the current POS product number.",null,null),
    TAX_NUMBER_14(13,"TAX NUMBER 14","POS Tax number 14 selected for the current POS product number.",null,null),
    TAX_NUMBER_15(14,"TAX NUMBER 15","POS Tax number 15 selected for the current POS product number.",null,null),
    /**
     * This is the highest slot, code 15. The short labels match those of list 68, but these
     * sentences tie the tax number to the current product.
     */
    TAX_NUMBER_16(15,"TAX NUMBER 16","POS Tax number 16 selected for the current POS product number.",null,null),
    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Arguments come short text first. Assigning by name keeps each text in its own field even
     * though the fields are declared in a different order.
     */
    LCR_LIST_65(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        return new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue);
    }

}
