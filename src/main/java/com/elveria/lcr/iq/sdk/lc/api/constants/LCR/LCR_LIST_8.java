/*
 * Lists the twelve header lines as list entries, each pointing in its long text to Field #30. The
 * code of each entry is its line number minus one, so LINE05 carries 4 and LINE12 carries 11.
 * getItems packs an entry into an LcrFieldListItem through ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_8 implements ListInterface {
    LINE01(0,"LINE 01","Header line 01 is accessible via Field #30.",null,null),
    LINE02(1,"LINE 02","Header line 02 is accessible via Field #30.",null,null),
    LINE03(2,"LINE 03","Header line 03 is accessible via Field #30.",null,null),
    LINE04(3,"LINE 04","Header line 04 is accessible via Field #30.",null,null),
    LINE05(4,"LINE 05","Header line 05 is accessible via Field #30.",null,null),
    LINE06(5,"LINE 06","Header line 06 is accessible via Field #30.",null,null),
    LINE07(6,"LINE 07","Header line 07 is accessible via Field #30.",null,null),
    LINE08(7,"LINE 08","Header line 08 is accessible via Field #30.",null,null),
    LINE09(8,"LINE 09","Header line 09 is accessible via Field #30.",null,null),
    LINE10(9,"LINE 10","Header line 10 is accessible via Field #30.",null,null),
    LINE11(10,"LINE 11","Header line 11 is accessible via Field #30.",null,null),
    LINE12(11,"LINE 12","Header line 12 is accessible via Field #30.",null,null),
    ;
    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_8(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue){
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    @Override
    public LcrFieldListItem getItems() {
        // A new LcrFieldListItem is created on every call, with the format string and extra value
        // passed as null for all twelve lines.
        return (new LcrFieldListItem(value,unitShortText,unitLongText,formatString,extraValue));
    }
}
