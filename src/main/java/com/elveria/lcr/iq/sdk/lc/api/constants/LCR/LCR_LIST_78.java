/*
 * Lists eighteen POS miscellaneous charge tax choices: sixteen numbered taxes coded 0x00 to 0x0F,
 * then NONE as 0x10 and PRODUCT as 0x11. Each constant keeps its code and texts in public fields
 * set by the constructor, and getItems copies them into a new LcrFieldListItem, so callers reach
 * the choices through ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_78 implements ListInterface {

    /**
     * Numbered taxes use the label number minus one as their code: CHARGE_TAX_12 has 0x0B, which
     * is 11.
     */
    CHARGE_TAX_01(0x00, "MISC CHARGE TAX 01", "POS Miscellaneous Charge tax 01 selected.", null, null),
    CHARGE_TAX_02(0x01, "MISC CHARGE TAX 02", "POS Miscellaneous Charge tax 02 selected.", null, null),
    CHARGE_TAX_03(0x02, "MISC CHARGE TAX 03", "POS Miscellaneous Charge tax 03 selected.", null, null),
    CHARGE_TAX_04(0x03, "MISC CHARGE TAX 04", "POS Miscellaneous Charge tax 04 selected.", null, null),
    CHARGE_TAX_05(0x04, "MISC CHARGE TAX 05", "POS Miscellaneous Charge tax 05 selected.", null, null),
    CHARGE_TAX_06(0x05, "MISC CHARGE TAX 06", "POS Miscellaneous Charge tax 06 selected.", null, null),
    CHARGE_TAX_07(0x06, "MISC CHARGE TAX 07", "POS Miscellaneous Charge tax 07 selected.", null, null),
    CHARGE_TAX_08(0x07, "MISC CHARGE TAX 08", "POS Miscellaneous Charge tax 08 selected.", null, null),
    CHARGE_TAX_09(0x08, "MISC CHARGE TAX 09", "POS Miscellaneous Charge tax 09 selected.", null, null),
    CHARGE_TAX_10(0x09, "MISC CHARGE TAX 10", "POS Miscellaneous Charge tax 10 selected.", null, null),
    CHARGE_TAX_11(0x0A, "MISC CHARGE TAX 11", "POS Miscellaneous Charge tax 11 selected.", null, null),
    CHARGE_TAX_12(0x0B, "MISC CHARGE TAX 12", "POS Miscellaneous Charge tax 12 selected.", null, null),
    CHARGE_TAX_13(0x0C, "MISC CHARGE TAX 13", "POS Miscellaneous Charge tax 13 selected.", null, null),
    CHARGE_TAX_14(0x0D, "MISC CHARGE TAX 14", "POS Miscellaneous Charge tax 14 selected.", null, null),
    CHARGE_TAX_15(0x0E, "MISC CHARGE TAX 15", "POS Miscellaneous Charge tax 15 selected.", null, null),
    CHARGE_TAX_16(0x0F, "MISC CHARGE TAX 16", "POS Miscellaneous Charge tax 16 selected.", null, null),
    /**
     * The two special choices come right after the numbered ones: 0x10 is 16 and 0x11 is 17,
     * matching their ordinals, so these codes need five bits where the numbered ones fit in four.
     */
    CHARGE_TAX_NONE(0x10, "MISC CHARGE TAX NONE", "POS Miscellaneous Charge tax is set to None.", null, null),
    CHARGE_TAX_PRODUCT(0x11, "MISC CHARGE TAX PRODUCT", "POS Miscellaneous Charge tax is set to the same value as the Product.", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Takes short text before long text, the reverse of the field declarations; each value is
     * assigned to its field by name, so that order does not matter.
     */
    LCR_LIST_78(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
