package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_CALLBACK_TYPE;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_SECURITY_LEVELS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.UNITS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LIST_ITEM_TYPES;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The LcrField class is associated with the Device class.
 * It contains device field information (number, value,
 * type, name, security level, etc.)
 */
public class LcrField {

    //field number is used by the device to identify a field.
    private Integer number;

    //field security number
    private Integer security;

    //field value is used to exchange data between application and device.
    // Field value always STRING type.
    private String value;

    //Just a copy of old field value
    private String oldValue;

    //field name
    private String fieldName;

    // updateRequested - set when an update of this field has been requested.
    private Boolean updateRequested = false;

    // Time of the last update of this field
    private Long lastUpdated = 0L;

    // By default CallbackType is FIELD_CALLBACK_TYPE.ON_DATA_CHANGE
    private FIELD_CALLBACK_TYPE callbackType = FIELD_CALLBACK_TYPE.ON_DATA_CHANGE;

    //field type in LCR
    private LcrFieldType type = new LcrFieldType(0);

    //field width in LCR
    private Integer width;

    //field security level.
    private FIELD_SECURITY_LEVELS fieldSecurityLevel;

    // Fields holding the same value in other units.
    public final Map<UNITS, LcrField> relatedUnitsFields = new HashMap<UNITS, LcrField>();

    //list items of type type FIELD_TYPES.LIST, FIELD_TYPES.LIST600, FIELD_TYPES.LIST1000
    public final List<LcrFieldListItem> listItems = new ArrayList<LcrFieldListItem>();


    /**
     * All four access flags start false and can be changed only through the package-private
     * setters.
     */
    private Boolean sdkAllowRead = false;
    private Boolean sdkAllowWrite = false;
    private Boolean setupAllowRead = false;
    private Boolean setupAllowWrite = false;

    //latest error message
    public String latestErrorMessage;

    //Min value of fields.
    private Number minValue;

    //Max value of fields.
    private Number maxValue;

    /**
     * Value starts null and the update clock starts at construction. A null fieldType leaves the
     * type at raw number 0, because the type setter rejects null.
     */
    public LcrField(Integer fieldNumber,
                    Integer fieldType,
                    Integer fieldSecurity,
                    Integer fieldWidth) {
        this.width = fieldWidth;
        this.number = fieldNumber;
        this.type.setType(fieldType);
        this.security = fieldSecurity;
        this.value = null;
        this.lastUpdated = System.currentTimeMillis();
    }

    /**
     * Returns true only when the value really changes; the comparison also handles null. Setting
     * the same value twice keeps the earlier oldValue. This does not touch lastUpdated or
     * updateRequested.
     */
    public Boolean updateField(String newValue) {
        //keep the previous value when the value changes
        if (!Objects.equals(this.value, newValue)) {
            oldValue = this.value;
            this.value = newValue;
            return true;
        }
        return false;
    }

    public void resetUpdateRequestFlag() {
        this.updateRequested = false;
    }

    //returns number value of field type (FIELD_TYPES enum value)
    public Integer getType() {
        if (type == null) return null;
        return type.getNumberValue();
    }

    public LcrFieldType getFieldType() {
        return type;
    }

    /**
     * A null type number returns false and leaves the current type unchanged.
     */
    public Boolean setType(Integer newFieldTypeValue) {
        if (newFieldTypeValue == null) return false;
        return type.setType(newFieldTypeValue);
    }

    /**
     * Unlike updateField, this does not move the current value into oldValue.
     */
    void resetValue() {
        this.value = null;
    }

    public Boolean getSdkAllowRead() {
        return sdkAllowRead;
    }

    void setSdkAllowRead(Boolean sdkAllowRead) {
        this.sdkAllowRead = sdkAllowRead;
    }

    public Boolean getSdkAllowWrite() {
        return sdkAllowWrite;
    }

    void setSdkAllowWrite(Boolean sdkAllowWrite) {
        this.sdkAllowWrite = sdkAllowWrite;
    }

    public Boolean getSetupAllowRead() {
        return setupAllowRead;
    }

    void setSetupAllowRead(Boolean setupAllowRead) {
        this.setupAllowRead = setupAllowRead;
    }

    public Boolean getSetupAllowWrite() {
        return setupAllowWrite;
    }

    void setSetupAllowWrite(Boolean setupAllowWrite) {
        this.setupAllowWrite = setupAllowWrite;
    }

    public Number getMinValue() {
        return minValue;
    }

    void setMinValue(Number minValue) {
        this.minValue = minValue;
    }

    public Number getMaxValue() {
        return maxValue;
    }

    void setMaxValue(Number maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * The number value becomes the enum's base value, and the previous extra value is kept.
     */
    public Boolean setType(FIELD_TYPES fieldType) {
        return this.type.setType(fieldType);
    }

    public Integer getWidth() {
        return width;
    }

    void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getNumber() {
        return number;
    }

    void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getSecurity() {
        return security;
    }

    void setSecurity(Integer security) {
        this.security = security;
    }

    public String getValue() {
        return value;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public FIELD_CALLBACK_TYPE getCallbackType() {
        return callbackType;
    }

    /**
     * Null falls back to ON_DATA_CHANGE, so the callback type is never null.
     */
    public void setCallbackType(FIELD_CALLBACK_TYPE callbackType) {
        if (callbackType == null) {
            this.callbackType = FIELD_CALLBACK_TYPE.ON_DATA_CHANGE;
        } else {
            this.callbackType = callbackType;
        }
    }

    public List<LcrFieldListItem> getListItems() {
        return listItems;
    }


    public void setLastUpdate() {
        lastUpdated = System.currentTimeMillis();
    }

    /**
     * Returns elapsed milliseconds, not a timestamp. For example, if setLastUpdate ran at 1000 and
     * this runs at 1500, it returns 500.
     */
    public Long getLastUpdate() {
        return System.currentTimeMillis() - lastUpdated;
    }

    public void requestUpdate() {
        this.updateRequested = true;
    }

    public FIELD_SECURITY_LEVELS getFieldSecurityLevel() {
        return fieldSecurityLevel;
    }

    void setFieldSecurityLevel(FIELD_SECURITY_LEVELS fieldSecurityLevel) {
        this.fieldSecurityLevel = fieldSecurityLevel;
    }

    /**
     * The value is matched against the item id as a plain decimal string: value "3" matches id 3,
     * but "03" does not. Returns null for a null type, no items, a null or empty value, or no
     * match. For EXTRA_VALUE, a null extra value makes the search go on to later items.
     */
    public String getListValue(LIST_ITEM_TYPES listItemType) {
        if (listItemType != null &&
                !listItems.isEmpty() &&
                value != null &&
                value.length() != 0) {
            for (LcrFieldListItem item : listItems) {
                if (item.getIdStr().equals(value)) {
                    switch (listItemType) {
                        case SHORT_TEXT:
                            return item.getShortText();
                        case LONG_TEXT:
                            return item.getLongText();
                        case FORMAT_STRING:
                            return item.getFormatString();
                        case EXTRA_VALUE:
                            if (item.getExtraValue() != null) {
                                return item.getExtraValue().toString();
                            }
                    }
                }
            }
        }
        return null;
    }

    Boolean getUpdateRequested() {
        return updateRequested;
    }

    /**
     * Flags every related-unit field but not this field itself.
     */
    public void setRelatedFieldsUpdateRequest() {
        for (Map.Entry<UNITS, LcrField> pair : relatedUnitsFields.entrySet()) {
            if (pair.getValue() != null)
                pair.getValue().requestUpdate();
        }
    }

    /**
     * Collects related fields that have no value yet or are flagged. Their flags are not cleared
     * here, so they keep being returned until resetUpdateRequestFlag is called on each.
     */
    public List<LcrField> getRelatedFieldsForUpdate() {
        List<LcrField> updateList = new ArrayList<>();
        for (Map.Entry<UNITS, LcrField> pair : relatedUnitsFields.entrySet()) {
            //Add fields that have no value yet (value == null)
            //or that have a pending update request (updateRequested == true)
            if (pair.getValue() != null && (pair.getValue().getValue() == null || pair.getValue().updateRequested)) {
                updateList.add(pair.getValue());
            }
        }
        return updateList;
    }

    public Map<UNITS, LcrField> getRelatedUnitsFields() {
        return relatedUnitsFields;
    }
}
