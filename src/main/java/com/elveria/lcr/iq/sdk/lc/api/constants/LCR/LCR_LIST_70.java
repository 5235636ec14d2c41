/*
 * Gives four ways a POS tax type can be applied, coded 0x00 to 0x03, and exposes each one as an
 * LcrFieldListItem built from its stored code and texts.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_70 implements ListInterface {

    /**
     * NOT_USED takes code 0x00, so a zero code reads as the tax type being switched off; the other
     * three codes follow in declaration order.
     */
    NOT_USED(0x00, "TAX TYPE NOT USED", "POS Tax Type is not used.", null, null),
    PERCENT(0x01, "TAX AS PERCENT", "POS Tax Type is used as a percentage value.", null, null),
    UNIT(0x02, "TAX PER UNIT", "POS Tax Type is used as a per unit value.", null, null),
    TAX_ON_TAX(0x03, "TAX ON TAX", "POS Tax Type is used as a tax on tax value and can be based off of other tax category definitions.", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_70(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public LcrFieldListItem getItems() {
        // A new item is built on each call, so two calls on the same constant give separate
        // objects that hold the same values.
        LcrFieldListItem listItem = new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
        return listItem;
    }
}
