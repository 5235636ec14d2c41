/*
 * Lists sixteen calibration slots, codes 0 to 15, that can be selected for the current POS
 * product. Each code is paired with a numbered label and a sentence. getItems turns the chosen
 * constant into a new LcrFieldListItem carrying the code, both texts and two null extras, so
 * callers see these slots through ListInterface like the other lists.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 64
 POS Product Calibration Number
 */

public enum LCR_LIST_64 implements ListInterface{

    /**
     * Labels count from 01 while codes count from 0, so the label number is the code plus one. For
     * example, CALIB_NUMBER_10 carries code 9 and CALIB_NUMBER_16 carries the top code, 15.
     */
    CALIB_NUMBER_01(0,"CALIB NUMBER 01","Calibration number 01 selected for the current POS product number.",null,null),
    CALIB_NUMBER_02(1,"CALIB NUMBER 02","Calibration number 02 selected for the current POS product number.",null,null),
    CALIB_NUMBER_03(2,"CALIB NUMBER 03","Calibration number 03 selected for the current POS product number.",null,null),
    CALIB_NUMBER_04(3,"CALIB NUMBER 04","Calibration number 04 selected for the current POS product number.",null,null),
    CALIB_NUMBER_05(4,"CALIB NUMBER 05","Calibration number 05 selected for the current POS product number.",null,null),
    CALIB_NUMBER_06(5,"CALIB NUMBER 06","Calibration number 06 selected for the current POS product number.",null,null),
    CALIB_NUMBER_07(6,"CALIB NUMBER 07","Calibration number 07 selected for the current POS product number.",null,null),
    CALIB_NUMBER_08(7,"CALIB NUMBER 08","Calibration number 08 selected for the current POS product number.",null,null),
    CALIB_NUMBER_09(8,"CALIB NUMBER 09","Calibration number 09 selected for the current POS product number.",null,null),
    CALIB_NUMBER_10(9,"CALIB NUMBER 10","Calibration number 10 selected for the current POS product number.",null,null),
    CALIB_NUMBER_11(10,"CALIB NUMBER 11","Calibration number 11 selected for the current POS product number.",null,null),
    CALIB_NUMBER_12(11,"CALIB NUMBER 12","Calibration number 12 selected for the current POS product number.",null,null),
    CALIB_NUMBER_13(12,"CALIB NUMBER 13","Calibration number 13 selected for the current POS product number.",null,null),
    CALIB_NUMBER_14(13,"CALIB NUMBER 14","Calibration number 14 selected for the current POS product number.",null,null),
    CALIB_NUMBER_15(14,"CALIB NUMBER 15","Calibration number 15 selected for the current POS product number.",null,null),
    CALIB_NUMBER_16(15,"CALIB NUMBER 16","Calibration number 16 selected for the current POS product number.",null,null),
    /**
     * The list ends at code 15; no constant has a code outside 0 to 15.
     */
    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * The parameter order is short text then long text. Each constant passes its label second and
     * its sentence third.
     */
    LCR_LIST_64(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        // Creates a new item on each call, so a result a caller keeps is never the object handed
        // out by another call.
        return new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue);
    }

}
