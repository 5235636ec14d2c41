/*
 * Lists seven delivery units, coded 0 to 6, with an abbreviation as the short text and a sentence
 * as the long text. Format and extra values are null in every constant. getItems hands the stored
 * fields to a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_4 implements ListInterface {


    /**
     * The short text is the unit symbol: LITRE has code 1 and label "L". OTHER, code 6, carries
     * the plain word "Other" instead of a symbol.
     */
    GALLON(0, "G", "Product is delivered by the gallon.", null, null),
    LITRE(1, "L", "Product is delivered by the litre.", null, null),
    CUBIC_METER(2, "m3", "Product is delivered by the cubic meter.", null, null),
    POUND(3, "LBS", "Product is delivered by the Pounds.", null, null),
    KILOGRAM(4, "KGS", "Product is delivered by the Kilograms.", null, null),
    BARREL(5, "B", "Product is delivered by the Barrels.", null, null),
    OTHER(6, "Other", "Product is delivered by the Other units.", null, null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_4(Integer value, String unitShortText, String unitLongText,String formatString, Integer extraValue) {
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
