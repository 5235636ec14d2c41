/*
 * Lists the ten temperature-compensation methods that can apply to a delivered product, coded 0
 * through 9. Code 0 means no compensation, and each other code names a linear or table rule set.
 * Each short text repeats the constant's name exactly. getItems turns an entry into an
 * LcrFieldListItem with null format and extra fields.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_15 implements ListInterface {
    /**
     * NONE, with code 0, is the only entry that says no compensation is performed. Codes 1 and 2
     * are the linear F and C rules, and codes 3 through 9 are the tables.
     */
    NONE        (0, "NONE",         "The product being delivered is not temperature compensated",   null, null),
    LINEAR_F    (1, "LINEAR_F",     "Temperature compensation is being performed on the delivered product according to the linear F compensation rules",      null, null),
    LINEAR_C    (2, "LINEAR_C",     "Temperature compensation is being performed on the delivered product according to the linear C compensation rules",      null, null),
    TABLE_24    (3, "TABLE_24",     "Temperature compensation is being performed on the delivered product according to table 24 compensation rules", null, null),
    TABLE_54    (4, "TABLE_54",     "Temperature compensation is being performed on the delivered product according to table 54 compensation rules", null, null),
    TABLE_B6    (5, "TABLE_B6",     "Temperature compensation is being performed on the delivered product according to table B6 compensation rules", null, null),
    TABLE_54B   (6, "TABLE_54B",    "Temperature compensation is being performed on the delivered product according to table 54B compensation rules",      null, null),
    TABLE_54C   (7, "TABLE_54C",    "Temperature compensation is being performed on the delivered product according to table 54C compensation rules",      null, null),
    TABLE_54D   (8, "TABLE_54D",    "Temperature compensation is being performed on the delivered product according to table 54D compensation rules",      null, null),
    /**
     * TABLE_NH3 closes the list with code 9. The codes have no gaps, so each value equals the
     * constant's ordinal.
     */
    TABLE_NH3   (9, "TABLE_NH3",    "Temperature compensation is being performed on the delivered product according to table NH3 compensation rules",       null, null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Stores the arguments unchanged; the short text is the second argument even though the field
     * unitLongText is declared first.
     */
    LCR_LIST_15(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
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
