/*
 * Lists the price quantity units (gallon through other) as list entries with codes 0 to 6. Each
 * entry has a short label and a long description, and leaves its format string and extra value
 * null. getItems wraps an entry in an LcrFieldListItem for callers that go through ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_79 implements ListInterface {
    GALLON(0,"G","Price QTY Unit : gallon.",null,null),
    LITRE(1,"L","Price QTY Unit : Litre. ",null,null),
    CUBIC_METER(2,"m3","Price QTY Unit : Cubic Meter.",null,null),
    POUND(3,"LBS","Price QTY Unit : LBS.",null,null),
    KILOGRAM(4,"KGS","Price QTY Unit : Kilograms.",null,null),
    BARREL(5,"B","Price QTY Unit : Barrels.",null,null),
    OTHER(6,"Other","Price QTY Unit : Other",null,null),
    ;
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Arguments come short text first, then long text, although the fields are declared long then
     * short; new entries must follow the constructor order.
     */
    LCR_LIST_79(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue){
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        // Builds a new item on each call from the entry's current public fields.
        return (new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue));
    }
}
