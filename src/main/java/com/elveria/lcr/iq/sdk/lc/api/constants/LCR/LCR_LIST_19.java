/*
 * Lists six printer types that can be attached to the RS-232 printer port, coded 0 through 5. Each
 * has an upper-case model label and a sentence, and getItems wraps any entry in an
 * LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_19 implements ListInterface {
    /**
     * Codes do not follow the label order. Code 0 carries the NEW FONT B label and code 1 the NEW
     * FONT A label, while code 2 is OLD FONT A and code 3 OLD FONT B.
     */
    PRINTER_TYPE_00(0, "EPSON NEW FONT B",      "An Epson NewFontB printer is connected to the RS-232 printer port", null, null),
    PRINTER_TYPE_01(1, "EPSON NEW FONT A",      "An Epson NewFontA printer is connected to the RS-232 printer port", null, null),
    PRINTER_TYPE_02(2, "EPSON OLD FONT A",      "An Epson OldFontA printer is connected to the RS-232 printer port", null, null),
    PRINTER_TYPE_03 (3, "EPSON OLD FONT B",     "An Epson OldFontB printer is connected to the RS-232 printer port", null, null),
    PRINTER_TYPE_04 (4, "OKIDATA MICROLINE 184","An Okidata Microline 184 Turbo printer is connected to the RS-232 printer port", null, null),
    PRINTER_TYPE_05 (5, "BLASTER",             "A Blaster printer is connected to the RS-232 printer port", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Stores the arguments unchanged. No entry sets a format string or extra value.
     */
    LCR_LIST_19(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    public LcrFieldListItem getItems(){
        return new LcrFieldListItem(value,
                unitShortText, unitLongText,
                formatString, extraValue);
    }
}
