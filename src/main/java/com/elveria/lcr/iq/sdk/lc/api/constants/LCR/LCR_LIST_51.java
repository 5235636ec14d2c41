/*
 * Lists six serial baud rates from fastest to slowest, coded 0 to 5, with the rate itself kept as
 * the short text string. getItems copies the code, the texts and null format and extra values into
 * a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_51 implements ListInterface {


    /**
     * The code is a position, not the rate. BR_9600 has value 3 and short text "9600", so a
     * numeric rate has to come from parsing unitShortText.
     */
    BR_115200(0, "115200", "Baud Rate 115200 for serial communication.", null, null),
    BR_57600(1, "57600", "Baud Rate 57600 for serial communication.", null, null),
    BR_19200(2, "19200", "Baud Rate 19200 for serial communication.", null, null),
    BR_9600(3, "9600", "Baud Rate 9600 for serial communication.", null, null),
    BR_4800(4, "4800", "Baud Rate 4800 for serial communication.", null, null),
    BR_2400(5, "2400", "Baud Rate 2400 for serial communication.", null, null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_51(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
