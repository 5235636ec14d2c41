/*
 * Immutable value holder for a list entry: an integer value with short and long unit texts, plus
 * an optional format string and an optional extra integer, set only through the constructors and
 * read through getters.
 */
package com.elveria.lcr.iq.sdk;

public class ListItem {

    private Integer value;
    public Integer getValue() { return value; }

    private String unitShortText;
    public String getUnitShortText() { return unitShortText; }

    private String unitLongText;
    public String getUnitLongText() { return unitLongText; }

    private String formatString;
    public String getFormatString() { return formatString; }

    private Integer extraValue;
    public Integer getExtraValue() { return extraValue; }


    // --------------------------------------------------------------------------------------------


    public ListItem(Integer val, String shortText, String longText) {
        // Leaves the format string and the extra value null, so their getters return null for
        // items built this way.
        this(val, shortText, longText, null, null);
    }


    // --------------------------------------------------------------------------------------------


    public ListItem(Integer val, String shortText, String longText, String format, Integer extra) {
        value = val;
        unitShortText = shortText;
        unitLongText = longText;
        formatString = format;
        extraValue = extra;
    }


} // END ListItem
