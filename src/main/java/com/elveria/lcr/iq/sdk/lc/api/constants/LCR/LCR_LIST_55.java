/*
 * Lists the temperature compensation choices as integer codes 0 to 9. Each code is paired with a
 * short label and a descriptive sentence. getItems copies the chosen constant's fields into a
 * fresh LcrFieldListItem, so callers can work through ListInterface instead of this enum directly.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

/**
 * LCR LIST ID# 55
 Temperature Compensation Type
 */

public enum LCR_LIST_55 implements ListInterface{

    /**
     * The second argument is the short text and the third is the long text. Code 0 marks product
     * with no compensation, and each following constant adds one, up to TABLE_NH3 at 9.
     */
    NONE(0,"NONE","The product being delivered is not temperature compensated",null,null),
    LINEAR_F(1,"LINEAR_F","Temperature compensation is being performed on the delivered product according to the linear F compensation rules",null,null),
    LINEAR_C(2,"LINEAR_C","Temperature compensation is being performed on the delivered product according to the linear C compensation rules",null,null),
    TABLE_24(3,"TABLE_24","Temperature compensation is being performed on the delivered product according to table 24 compensation rules",null,null),
    TABLE_54(4,"TABLE_54","Temperature compensation is being performed on the delivered product according to table 54 compensation rules",null,null),
    TABLE_B6(5,"TABLE_B6","Temperature compensation is being performed on the delivered product according to table B6 compensation rules",null,null),
    TABLE_54B(6,"TABLE_54B","Temperature compensation is being performed on the delivered product according to table 54B compensation rules",null,null),
    TABLE_54C(7,"TABLE_54C","Temperature compensation is being performed on the delivered product according to table 54C compensation rules",null,null),
    TABLE_54D(8,"TABLE_54D","Temperature compensation is being performed on the delivered product according to table 54D compensation rules",null,null),
    TABLE_NH3(9,"TABLE_NH3","Temperature compensation is being performed on the delivered product according to table NH3 compensation rules",null,null),

    /**
     * This lone semicolon ends the constant list. The trailing comma after TABLE_NH3 is legal
     * Java, so a new constant can be appended above this line without editing the previous one.
     */
    ;

    /**
     * These fields are public and not final. Assigning any of them changes the shared constant,
     * and every later getItems result reflects the change.
     */
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    /**
     * Parameters arrive short text before long text, while the fields are declared long first. The
     * assignments match by name, so swapping the second and third arguments in a constant would
     * swap its labels.
     */
    LCR_LIST_55(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        // Builds a new item on each call from the current field values, short text before long
        // text. formatString and extraValue are null for every constant here.
        return new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue);
    }

}
