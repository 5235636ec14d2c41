/*
 * Maps each product type code from 0 to 7 to a short label and a longer description, with no
 * format string or extra value. Each constant stores its five constructor arguments in public
 * fields. getItems packs them into a new LcrFieldListItem in the order value, short text, long
 * text, format, extra.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_2 implements ListInterface {


    /**
     * The first integer is the code, and it matches the constant's declaration position, so
     * AMMONIA is 0 and UNKNOWN is 7.
     */
    AMMONIA(0, "Ammonia", "Product being delivered is ammonia.", null, null),
    AVIATION(1, "Aviation fuel", "Product being delivered is aviation fuel.", null, null),
    DISTILLATE(2, "Distillate", "Product being delivered is a distillate, which is a family of hydrocarbon products.", null, null),
    GASOLINE(3, "Gasoline", "Product being delivered is gasoline.", null, null),
    METHANOL(4, "Methanol", "Product being delivered is methanol alcohol.", null, null),
    LPG(5, "LPG", "Product being delivered is liquefied petroleum gasoline, which is a mixture of propane and butane.", null, null),
    LUBE_OIL(6, "Lube Oil", "Product being delivered is lube oil, which is a family of heavy oils.", null, null),
    UNKNOWN(7, "Unknown", "There is no product type associated with the product being delivered.", null, null),


    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * The second argument goes into unitShortText and the third into unitLongText, which is the
     * reverse of the order the fields are declared in.
     */
    LCR_LIST_2(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
