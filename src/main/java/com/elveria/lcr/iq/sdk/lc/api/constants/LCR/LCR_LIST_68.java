/*
 * Lists sixteen selectable POS tax numbers, codes 0 to 15. The short labels equal those of list
 * 65, but the sentences are shorter and do not mention the current product. getItems wraps the
 * chosen constant in a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 68
 POS Product Tax Number Selected
 */

public enum LCR_LIST_68 implements ListInterface{

    /**
     * Each code is the label number minus one, so TAX_NUMBER_08 maps to 7.
     */
    TAX_NUMBER_01(0,"TAX NUMBER 01","POS Tax number 01 selected.",null,null),
    TAX_NUMBER_02(1,"TAX NUMBER 02","POS Tax number 02 selected.",null,null),
    TAX_NUMBER_03(2,"TAX NUMBER 03","POS Tax number 03 selected.",null,null),
    TAX_NUMBER_04(3,"TAX NUMBER 04","POS Tax number 04 selected.",null,null),
    TAX_NUMBER_05(4,"TAX NUMBER 05","POS Tax number 05 selected.",null,null),
    TAX_NUMBER_06(5,"TAX NUMBER 06","POS Tax number 06 selected.",null,null),
    TAX_NUMBER_07(6,"TAX NUMBER 07","POS Tax number 07 selected.",null,null),
    TAX_NUMBER_08(7,"TAX NUMBER 08","POS Tax number 08 selected.",null,null),
    TAX_NUMBER_09(8,"TAX NUMBER 09","POS Tax number 09 selected.",null,null),
    TAX_NUMBER_10(9,"TAX NUMBER 10","POS Tax number 10 selected.",null,null),
    TAX_NUMBER_11(10,"TAX NUMBER 11","POS Tax number 11 selected.",null,null),
    TAX_NUMBER_12(11,"TAX NUMBER 12","POS Tax number 12 selected.",null,null),
    TAX_NUMBER_13(12,"TAX NUMBER 13","POS Tax number 13 selected.",null,null),
    TAX_NUMBER_14(13,"TAX NUMBER 14","POS Tax number 14 selected.",null,null),
    TAX_NUMBER_15(14,"TAX NUMBER 15","POS Tax number 15 selected.",null,null),
    /**
     * This is the last constant, code 15. The range 0 to 15 matches list 65, so a code valid in
     * one list names a constant in the other.
     */
    TAX_NUMBER_16(15,"TAX NUMBER 16","POS Tax number 16 selected.",null,null),
    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Arguments come short text first. The assignments match by name, so the label lands in
     * unitShortText and the sentence in unitLongText despite the fields' declaration order.
     */
    LCR_LIST_68(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        // Creates a new item from the current field values on each call; formatString and
        // extraValue are null for every constant here.
        return new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue);
    }

}
