/*
 * Holds one device field's fixed description: its number, name, read and write permissions,
 * limits, type and security level. Only the list of selectable items can be swapped later, through
 * setListItems. toString gives the number and the name, so field 6 named PRESET prints as "6
 * PRESET".
 */
package com.elveria.lcr.iq.sdk;

import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_SECURITY_LEVELS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_TYPES;

import java.util.ArrayList;
import java.util.List;

/**
 * Description of one device field as the application sees it.
 */
public class FieldItem {
    private final Integer id;
    private final String fieldName;
    private final Boolean write, read;
    private final Number min, max;
    private final FIELD_TYPES type;
    private final FIELD_SECURITY_LEVELS securityLevel;
    /**
     * Starts as an empty list, so getListItems returns null only if setListItems was given null.
     * The getter hands out this list itself, not a copy.
     */
    private List<ListItem> listItems = new ArrayList<>();

    public FieldItem(Integer id, String fieldName, Boolean write, Boolean read, Number min, Number max,
                     FIELD_TYPES type, FIELD_SECURITY_LEVELS securityLevel) {
        this.id = id;
        this.fieldName = fieldName;
        this.write = write;
        this.read = read;
        this.min = min;
        this.max = max;
        this.type = type;
        this.securityLevel = securityLevel;
    }

    public Integer getId() { return id; }
    public String getFieldName() { return fieldName; }
    public Boolean getReadPermission() { return read; }
    public Boolean getWritePermission() { return write; }
    public Number getMinValue() { return min; }
    public Number getMaxValue() { return max; }
    public FIELD_TYPES getType() { return type; }
    public FIELD_SECURITY_LEVELS getSecurityLevel() { return securityLevel; }
    public List<ListItem> getListItems() { return listItems; }
    public void setListItems(List<ListItem> listItems) { this.listItems = listItems; }

    @Override
    public String toString() { return id + " " + fieldName; }
}
