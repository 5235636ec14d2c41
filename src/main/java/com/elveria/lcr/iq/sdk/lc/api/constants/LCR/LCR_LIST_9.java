/*
 * Offers the two edge choices for the scaled pulse output, rising as 0 and falling as 1, as list
 * entries exposed through ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_9 implements ListInterface {
    RISING(0,"RISING","Indicates that a rising edge is generated on the scaled pulse output when the quantity is incremented.",null,null),
    FALLING(1,"FALLING","Indicates that a falling edge is generated on the scaled pulse output when the quantity is incremented.",null,null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Short text comes before long text in the arguments, while the fields store the long text
     * first; any added entry must keep this argument order.
     */
    LCR_LIST_9(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue){
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        return (new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue));
    }
}
