package com.elveria.lcr.iq.sdk.lc.api.device;

/**
 * The LcrFieldListItem class holds all values related to one List item
 * (short description, long description, format string, extra number)
 */
public class LcrFieldListItem {

    //This is a short item description.
    private String shortText;

    // This is a long item description.
    private String longText;

    //Number format pattern of the item.
    private String formatString;

    //Item Extra Value.
    private Integer extraValue;

    //Item id is a number that used by LCR as a value field,
    //It identifies field item.
    private Integer id;

    /**
     * Any argument may be null. Id and format string have no setters, so they are fixed after
     * construction.
     */
    public LcrFieldListItem(Integer id,
                            String shortText,
                            String longText,
                            String formatString,
                            Integer extraValue) {
        this.id = id;
        this.shortText = shortText;
        this.longText = longText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public String getLongText() {
        return longText;
    }

    public void setLongText(String longText) {
        this.longText = longText;
    }

    public String getFormatString() {
        return formatString;
    }

    public Integer getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(Integer extraValue) {
        this.extraValue = extraValue;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Plain decimal form with no padding, for example 7 gives "7" and -2 gives "-2", or null when
     * there is no id. LcrField.getListValue compares the field value against this string.
     */
    public String getIdStr() {
        if (id != null) {
            return Integer.toString(id);
        }
        return null;
    }
}
