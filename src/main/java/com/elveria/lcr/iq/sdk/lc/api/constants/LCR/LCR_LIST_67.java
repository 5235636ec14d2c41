/*
 * Lists sixteen volume discount slots, codes 0 to 15, that can be chosen for the current POS
 * product. Each constant pairs its code with a numbered short label and a sentence. getItems packs
 * the chosen constant into a new LcrFieldListItem with a null format string and extra value,
 * giving the same shape as the tax, cash discount and calibration lists.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 67
 POS Product Volume Discount Number
 */

public enum LCR_LIST_67 implements ListInterface{

    /**
     * VOLUME_NUMBER_01 is code 0 and VOLUME_NUMBER_16 is code 15. Subtract one from the label
     * number to get the code, and add one to go back.
     */
    VOLUME_NUMBER_01(0,"VOLUME NUMBER 01","POS Volume discount number 01 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_02(1,"VOLUME NUMBER 02","POS Volume discount number 02 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_03(2,"VOLUME NUMBER 03","POS Volume discount number 03 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_04(3,"VOLUME NUMBER 04","POS Volume discount number 04 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_05(4,"VOLUME NUMBER 05","POS Volume discount number 05 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_06(5,"VOLUME NUMBER 06","POS Volume discount number 06 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_07(6,"VOLUME NUMBER 07","POS Volume discount number 07 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_08(7,"VOLUME NUMBER 08","POS Volume discount number 08 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_09(8,"VOLUME NUMBER 09","POS Volume discount number 09 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_10(9,"VOLUME NUMBER 10","POS Volume discount number 10 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_11(10,"VOLUME NUMBER 11","POS Volume discount number 11 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_12(11,"VOLUME NUMBER 12","POS Volume discount number 12 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_13(12,"VOLUME NUMBER 13","POS Volume discount number 13 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_14(13,"VOLUME NUMBER 14","POS Volume discount number 14 selected for the current POS product number.",null,null),
    VOLUME_NUMBER_15(14,"VOLUME NUMBER 15","POS Volume discount number 15 selected for the current POS product number.",null,null),
    /**
     * Code 15 is the last slot; no constant has a code outside 0 to 15.
     */
    VOLUME_NUMBER_16(15,"VOLUME NUMBER 16","POS Volume discount number 16 selected for the current POS product number.",null,null),
    ;

    /**
     * value holds the numeric code, and the texts and extras follow. All five fields are public
     * and reassignable, so a change made anywhere is seen by every later getItems call on that
     * constant.
     */
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Parameters take short text before long text, while the fields are declared long first. Each
     * assignment matches by name, so the label ends in unitShortText and the sentence in
     * unitLongText.
     */
    LCR_LIST_67(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        // Creates a new item on each call, passing short text before long text and null for the
        // last two arguments.
        return new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue);
    }

}
