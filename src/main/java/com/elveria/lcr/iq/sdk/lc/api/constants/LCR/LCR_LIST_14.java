package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * Volume decimals. A VOLUME value is divided by the extra value and shown with the format string;
 * a written value carries as many decimals as the extra value has zeros.
 */
public enum LCR_LIST_14 implements ListInterface {
    DECIMALS_0(0, "0", "Volumes have no decimals", "0", 1),
    DECIMALS_1(1, "0.0", "Volumes have one decimal", "0.0", 10),
    DECIMALS_2(2, "0.00", "Volumes have two decimals", "0.00", 100),
    DECIMALS_3(3, "0.000", "Volumes have three decimals", "0.000", 1000);

    public Integer value;
    public String unitShortText;
    public String unitLongText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_14(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitShortText = unitShortText;
        this.unitLongText = unitLongText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        return new LcrFieldListItem(value, unitShortText, unitLongText, formatString, extraValue);
    }
}
