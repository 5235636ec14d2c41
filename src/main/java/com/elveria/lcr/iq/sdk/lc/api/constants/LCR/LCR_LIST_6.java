/*
 * Maps unit-of-measure codes 0 to 6 to a short symbol and a longer name, and hands each pair out
 * through getItems as a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * List ID # 6
 * Unit Of Measurement
 */
public enum LCR_LIST_6 implements ListInterface {
    /**
     * The second argument is the symbol and the third the name, so GALLON yields short text G and
     * long text Gallons.
     */
    GALLON(0,"G","Gallons",null,null),
    LITRE(1,"L","Litre",null,null),
    CUBIC_METER(2,"m3","Cubic M",null,null),
    POUND(3,"LBS","LBS",null,null),
    KILOGRAM(4,"KGS","KGS",null,null),
    BARREL(5,"B","Barrels",null,null),
    /**
     * OTHER carries the highest code, 6, and uses ? as its symbol.
     */
    OTHER(6,"?","Other",null,null)
    ;
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_6(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
