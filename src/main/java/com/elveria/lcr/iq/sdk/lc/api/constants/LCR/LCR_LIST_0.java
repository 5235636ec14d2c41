/*
 * Lists the 16 product-selection choices as list items for a device field, each with a short and
 * long label. getItems wraps a constant's fields in an LcrFieldListItem, which is how these
 * entries reach field display code through ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_0 implements ListInterface {
    /**
     * Values are zero-based, so product number n is stored as n - 1. For example, PRODUCT_01 is 0
     * and PRODUCT_16 is 15.
     */
    PRODUCT_01(0, "PROD 01 SELECTED", "Product number 01 selected", null, null),
    PRODUCT_02(1, "PROD 02 SELECTED", "Product number 02 selected", null, null),
    PRODUCT_03(2, "PROD 03 SELECTED", "Product number 03 selected", null, null),
    PRODUCT_04(3, "PROD 04 SELECTED", "Product number 04 selected", null, null),
    PRODUCT_05(4, "PROD 05 SELECTED", "Product number 05 selected", null, null),
    PRODUCT_06(5, "PROD 06 SELECTED", "Product number 06 selected", null, null),
    PRODUCT_07(6, "PROD 07 SELECTED", "Product number 07 selected", null, null),
    PRODUCT_08(7, "PROD 08 SELECTED", "Product number 08 selected", null, null),
    PRODUCT_09(8, "PROD 09 SELECTED", "Product number 09 selected", null, null),
    PRODUCT_10(9, "PROD 10 SELECTED", "Product number 10 selected", null, null),
    PRODUCT_11(10, "PROD 11 SELECTED", "Product number 11 selected", null, null),
    PRODUCT_12(11, "PROD 12 SELECTED", "Product number 12 selected", null, null),
    PRODUCT_13(12, "PROD 13 SELECTED", "Product number 13 selected", null, null),
    PRODUCT_14(13, "PROD 14 SELECTED", "Product number 14 selected", null, null),
    PRODUCT_15(14, "PROD 15 SELECTED", "Product number 15 selected", null, null),
    PRODUCT_16(15, "PROD 16 SELECTED", "Product number 16 selected", null, null)
    ;
    /**
     * The fields are public and not final, so assigning one changes that constant for the whole
     * program.
     */
    public Integer value;
    public String unitShortText;
    public String unitLongText;
    public String formatString;
    public Integer extraValue;

    /**
     * Parameters arrive in the same order getItems passes them on, so short text is always the
     * second argument.
     */
    LCR_LIST_0 (Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitShortText = unitShortText;
        this.unitLongText = unitLongText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    @Override
    public LcrFieldListItem getItems() {
        // Builds a new LcrFieldListItem on every call from the constant's current field values.
        // formatString and extraValue are null for every product entry.
        return new LcrFieldListItem(value, unitShortText, unitLongText, formatString, extraValue);
    }
}
