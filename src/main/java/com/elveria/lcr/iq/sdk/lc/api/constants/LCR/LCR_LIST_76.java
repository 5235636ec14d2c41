/*
 * Encodes whether a POS volume discount is applied before or after tax as the codes 0x00 and 0x01,
 * with getItems wrapping the chosen constant's code and texts in a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_76 implements ListInterface {

    /**
     * The names match those in LCR_LIST_73, so code that uses both enums must qualify them; only
     * the texts mention volume.
     */
    BEFORE_TAX(0x00, "VOLUME DISCOUNT BEFORE TAX", "POS Volume Discount is applied before tax.", null, null),
    AFTER_TAX(0x01, "VOLUME DISCOUNT AFTER TAX", "POS Volume Discount is applied after tax.", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_76(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public LcrFieldListItem getItems() {
        LcrFieldListItem listItem = new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
        return listItem;
    }
}
