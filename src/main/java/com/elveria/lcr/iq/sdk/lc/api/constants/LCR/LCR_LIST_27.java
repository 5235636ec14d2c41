/*
 * Gives the two settings for the customer number field, NOT_USED as code 0 and USED as code 1,
 * each with a label and a description. getItems copies the code, the texts and two null values
 * into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_27 implements ListInterface {


    /**
     * According to its description, NOT_USED sets the customer number to zero for all deliveries.
     */
    NOT_USED(0, "NOT_USED", "The customer number field is not used. It will be set to zero for all deliveries.", null, null),
    USED(1, "USED", "A prompt is issued for the customer number field before each new delivery.", null, null),


    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_27(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
