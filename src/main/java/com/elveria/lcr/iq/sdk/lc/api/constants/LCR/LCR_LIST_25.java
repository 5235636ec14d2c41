/*
 * Holds the two settings for whether the current product's linearization points are applied to its
 * deliveries, APPLIED as code 0 and NOT_APPLIED as code 1. getItems copies the code, the label,
 * the description and two null values into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_25 implements ListInterface {


    /**
     * Code 0 is the applying choice, so a zero code means the points are used.
     */
    APPLIED(0, "APPLIED", "The linearization points entered for the current product should be applied to deliveries of the product", null, null),
    NOT_APPLIED(1, "NOT_APPLIED", "The linearization points entered for the current product should not be applied to deliveries of the product", null, null),


    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_25(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
