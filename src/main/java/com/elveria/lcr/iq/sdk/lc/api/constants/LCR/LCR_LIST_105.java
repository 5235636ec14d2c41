/*
 * Names the menu-access protection choices: code 0 means no protection, 1 the Main Menu and 2 the
 * Setup Menu. Each has a label and a sentence that getItems copies into a fresh LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_105 implements ListInterface {
    NONE    (0, "None",     "No protection is provided for menu access",                    null,null),
    MAIN    (1, "Main",     "Protection is provided when attempting to access the Main Menu",       null,null),
    SETUP   (2, "Setup",    "Protection is provided when attempting to access the Setup Menu",      null,null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Stores the five arguments unchanged. formatString and extraValue arrive null for all three
     * entries, and the short text is the second argument.
     */
    LCR_LIST_105(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
