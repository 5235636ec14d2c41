/*
 * Maps each of sixteen fueling-screen colors to a numeric code and two display texts, and turns
 * any constant into an LcrFieldListItem through getItems. The codes run 0 through 15 with no gaps,
 * so each value equals the constant's ordinal. Every entry leaves formatString and extraValue
 * null.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_103 implements ListInterface {
    /**
     * Arguments are given in the constructor's order: code, short text, long text, format string
     * and extra value. The short text is the color name and the long text a sentence about the
     * fueling screen.
     */
    BLACK        (0, "Black",        "Black is used on the fueling screen",        null,null),
    BLUE         (1, "Blue",         "Blue is used on the fueling screen",         null,null),
    GREEN        (2, "Green",        "Green is used on the fueling screen",        null,null),
    CYAN         (3, "Cyan",         "Cyan is used on the fueling screen",         null,null),
    RED          (4, "Red",          "Red is used on the fueling screen",          null,null),
    MAGENTA      (5, "Magenta",      "Magenta is used on the fueling screen",      null,null),
    BROWN        (6, "Brown",        "Brown is used on the fueling screen",        null,null),
    LIGHT_GRAY   (7, "Light gray",   "Light gray is used on the fueling screen",   null,null),
    GRAY         (8, "Gray",         "Gray is used on the fueling screen",         null,null),
    LIGHT_BLUE   (9, "Light blue",   "Light blue is used on the fueling screen",   null,null),
    LIGHT_GREEN  (10, "Light green", "Light green is used on the fueling screen",  null,null),
    LIGHT_CYAN   (11, "Light cyan",  "Light cyan is used on the fueling screen",   null,null),
    LIGHT_RED    (12, "Light red",   "Light red is used on the fueling screen",    null,null),
    LIGHT_MAGENTA(13, "Light magenta", "Light magenta is used on the fueling screen", null, null),
    YELLOW        (14, "Yellow",     "Yellow is used on the fueling screen", null, null),
    WHITE         (15, "White",      "White is used on the fueling screen",  null, null);
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Takes the short text before the long text, although the fields are declared long first.
     * Swapping the second and third arguments in an entry would swap the two texts shown.
     */
    LCR_LIST_103(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    /**
     * Builds a new item on each call from the five fields and caches nothing. It passes them in
     * the same order the constructor received them.
     */
    public LcrFieldListItem getItems(){
        return new LcrFieldListItem(value,
                unitShortText, unitLongText,
                formatString, extraValue);
    }
}
