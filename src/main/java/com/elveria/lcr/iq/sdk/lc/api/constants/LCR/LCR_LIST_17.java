/*
 * Gives the compensation-parameter labels printed on a delivery ticket, coded 0 through 9, each
 * with a short label and a sentence quoting the printed text. getItems wraps an entry in an
 * LcrFieldListItem. Short labels repeat across codes, so only the code identifies an entry
 * uniquely.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_17 implements ListInterface {
    /**
     * Code 0 prints NONE and code 9 prints a blank. Unlike codes 1 through 8, these two long texts
     * quote no trailing equals sign.
     */
    COMP_PAR_00 (0, "NONE",              "The compensation parameter label printed on the delivery ticket is : NONE", null, null),
    /**
     * COEFFICIENT appears for codes 1, 2 and 7, and DENSITY KG/CuM for codes 6 and 8. A search by
     * short text that stops at the first match therefore returns code 1 or code 6.
     */
    COMP_PAR_01 (1, "COEFFICIENT",       "The compensation parameter label printed on the delivery ticket is : COEFFICIENT=", null, null),
    COMP_PAR_02 (2, "COEFFICIENT",       "The compensation parameter label printed on the delivery ticket is : COEFFICIENT=", null, null),
    COMP_PAR_03  (3, "SG 60/60F",        "The compensation parameter label printed on the delivery ticket is : SG 60/60F=", null,null),
    COMP_PAR_04  (4, "DENSITY KG/L",     "The compensation parameter label printed on the delivery ticket is : DENSITY KG/L=", null, null),
    COMP_PAR_05 (5, "API GRAVITY",      "The compensation parameter label printed on the delivery ticket is : API GRAVITY=", null, null),
    COMP_PAR_06 (6, "DENSITY KG/CuM",   "The compensation parameter label printed on the delivery ticket is : DENSITY KG/CuM=", null, null),
    COMP_PAR_07 (7, "COEFFICIENT",       "The compensation parameter label printed on the delivery ticket is : COEFFICIENT=", null, null),
    COMP_PAR_08 (8, "DENSITY KG/CuM",    "The compensation parameter label printed on the delivery ticket is : DENSITY KG/CuM=", null, null),
    COMP_PAR_09 (9, "BLANK",             "The compensation parameter label printed on the delivery ticket is : blank", null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Stores the arguments unchanged, with the short label second and the sentence third.
     */
    LCR_LIST_17(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
