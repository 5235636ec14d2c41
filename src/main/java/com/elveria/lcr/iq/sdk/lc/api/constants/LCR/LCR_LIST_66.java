/*
 * Lists sixteen cash discount slots, codes 0 to 15, that can be chosen for the current POS
 * product. Each constant pairs its code with a numbered short label and a sentence. getItems packs
 * these into a new LcrFieldListItem with a null format string and extra value, so callers can
 * treat this list like the tax, volume and calibration lists of the same shape.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 66
 POS Product Cash Discount Number
 */

public enum LCR_LIST_66 implements ListInterface{

    /**
     * Codes start at 0 and labels at 01, so DISCOUNT_NUMBER_05 carries 4. Across all sixteen
     * constants, the label number is the code plus one.
     */
    DISCOUNT_NUMBER_01(0,"DISCOUNT NUMBER 01","POS Cash Discount number 01 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_02(1,"DISCOUNT NUMBER 02","POS Cash Discount number 02 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_03(2,"DISCOUNT NUMBER 03","POS Cash Discount number 03 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_04(3,"DISCOUNT NUMBER 04","POS Cash Discount number 04 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_05(4,"DISCOUNT NUMBER 05","POS Cash Discount number 05 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_06(5,"DISCOUNT NUMBER 06","POS Cash Discount number 06 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_07(6,"DISCOUNT NUMBER 07","POS Cash Discount number 07 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_08(7,"DISCOUNT NUMBER 08","POS Cash Discount number 08 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_09(8,"DISCOUNT NUMBER 09","POS Cash Discount number 09 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_10(9,"DISCOUNT NUMBER 10","POS Cash Discount number 10 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_11(10,"DISCOUNT NUMBER 11","POS Cash Discount number 11 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_12(11,"DISCOUNT NUMBER 12","POS Cash Discount number 12 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_13(12,"DISCOUNT NUMBER 13","POS Cash Discount number 13 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_14(13,"DISCOUNT NUMBER 14","POS Cash Discount number 14 selected for the current POS product number.",null,null),
    DISCOUNT_NUMBER_15(14,"DISCOUNT NUMBER 15","POS Cash Discount number 15 selected for the current POS product number.",null,null),
    /**
     * Code 15 is the last slot; no constant has code 16 or above.
     */
    DISCOUNT_NUMBER_16(15,"DISCOUNT NUMBER 16","POS Cash Discount number 16 selected for the current POS product number.",null,null),
    ;

    /**
     * value holds the numeric code, and the texts and extras follow. All five fields are public
     * and reassignable, so a change is seen by every later getItems call on that constant.
     */
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_66(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        // Short text goes in before long text, matching the constructor's parameter order rather
        // than the order in which the fields are declared.
        return new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue);
    }

}
