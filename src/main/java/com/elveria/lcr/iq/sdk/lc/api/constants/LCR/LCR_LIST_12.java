/*
 * Enumerates ten linearization points and turns any point into an LcrFieldListItem. Each point has
 * a code, an upper-case label and a sentence saying that point's data is accessible. The codes
 * start at 0 while the labels start at 01, so a point's code is its printed number minus one.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_12 implements ListInterface {
    /**
     * LIN_POINT_01 has code 0 and LIN_POINT_10 has code 9. Mapping a point number to its code
     * means subtracting one, and a code of 10 or more matches no entry.
     */
    LIN_POINT_01(0, "LINEARIZATION POINT 01",   "Data for linearization point 01 is accessible.",        null,null),
    LIN_POINT_02(1, "LINEARIZATION POINT 02",   "Data for linearization point 02 is accessible.",        null,null),
    LIN_POINT_03(2, "LINEARIZATION POINT 03",   "Data for linearization point 03 is accessible.",        null,null),
    LIN_POINT_04(3, "LINEARIZATION POINT 04",   "Data for linearization point 04 is accessible.",        null,null),
    LIN_POINT_05(4, "LINEARIZATION POINT 05",   "Data for linearization point 05 is accessible.",        null,null),
    LIN_POINT_06(5, "LINEARIZATION POINT 06",   "Data for linearization point 06 is accessible.",        null,null),
    LIN_POINT_07(6, "LINEARIZATION POINT 07",   "Data for linearization point 07 is accessible.",        null,null),
    LIN_POINT_08(7, "LINEARIZATION POINT 08",   "Data for linearization point 08 is accessible.",        null,null),
    LIN_POINT_09(8, "LINEARIZATION POINT 09",   "Data for linearization point 09 is accessible.",        null,null),
    LIN_POINT_10(9, "LINEARIZATION POINT 10",   "Data for linearization point 10 is accessible.",        null,null);

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_12(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }
    /**
     * Passes the code, the short label, the long sentence and the two null fields into a new item.
     */
    public LcrFieldListItem getItems(){
        return new LcrFieldListItem(value,
                unitShortText, unitLongText,
                formatString, extraValue);
    }
}
