package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_TYPES;

/**
 * Splits a raw LCR type number into a base FIELD_TYPES value and an extra value.
 */
public class LcrFieldType {
    //NumberValue - and it's INT value that describes numeric value of type
    private Integer numberValue;

    //Extra value derived from the raw type number (for example list item number).
    //It may be a negative number.
    private Integer extraValue;

    //use this constant to detect LIST600 and shift "extra value" by several numbers
    private final Integer LIST600_LIST_ADD_NUMBER = 30;

    //use this constant to set new extra value for special LIST1000 fields
    private final Integer LIST1000SPECIAL_LIST_VALUE_ADD_NUMBER = -100;

    //use this constant as START value of special LIST1000 fields number
    private final Integer LIST1000SPECIAL_FIELDS_START = 150;

    //ENum value of field type specified above
    private FIELD_TYPES type;

    /**
     * Extra value defaults to 0; getBasicType overwrites it only when the number falls into one of
     * its ranges.
     */
    public LcrFieldType(Integer numberValue) {
        this.numberValue = numberValue;
        extraValue = 0;
        type = this.getBasicType(numberValue);
    }

    /**
     * The ranges assume LIST600 < LIST < UFLOAT < SFLOAT < LIST1000 < 150. Numbers below LIST600
     * pass through unchanged and keep the current extra value.
     */
    private FIELD_TYPES getBasicType(Integer numberValue) {
        if (numberValue == null) return null;
        Integer basicValue = null;
        if (numberValue >= FIELD_TYPES.LIST600.getValue() && numberValue < FIELD_TYPES.LIST.getValue()) {
            //basic type is list600
            basicValue = FIELD_TYPES.LIST600.getValue();
            // Unlike the other ranges, this is not an offset from the base: a raw number r gives
            // extra value r + 30.
            extraValue = numberValue + LIST600_LIST_ADD_NUMBER;
            numberValue = basicValue;
        } else if (numberValue >= FIELD_TYPES.LIST.getValue() && numberValue < FIELD_TYPES.UFLOAT.getValue()) {
            basicValue = FIELD_TYPES.LIST.getValue();
            //for lists extra value is list item number
            extraValue = numberValue - basicValue;
            numberValue = basicValue;
        } else if (numberValue >= FIELD_TYPES.UFLOAT.getValue() && numberValue < FIELD_TYPES.SFLOAT.getValue()) {
            basicValue = FIELD_TYPES.UFLOAT.getValue();
            extraValue = numberValue - basicValue;
            numberValue = basicValue;
        } else if (numberValue >= FIELD_TYPES.SFLOAT.getValue() && numberValue < FIELD_TYPES.LIST1000.getValue()) {
            basicValue = FIELD_TYPES.SFLOAT.getValue();
            extraValue = numberValue - basicValue;
            numberValue = basicValue;
        } else if (numberValue >= FIELD_TYPES.LIST1000.getValue() && numberValue < LIST1000SPECIAL_FIELDS_START){
            basicValue = FIELD_TYPES.LIST1000.getValue();
            // Here the extra value is the raw number itself, not an offset.
            extraValue = numberValue;
            numberValue = basicValue;
        } else if (numberValue >= LIST1000SPECIAL_FIELDS_START) {
            //special list1000 fields
            basicValue = FIELD_TYPES.LIST1000.getValue();
            // Raw number 150 gives extra value 50, and 175 gives 75.
            extraValue = numberValue + LIST1000SPECIAL_LIST_VALUE_ADD_NUMBER;
            numberValue = basicValue;
        }
        // Only the local copy was reduced to the base value. The numberValue field keeps the raw
        // number, so getNumberValue returns the raw type number.
        return FIELD_TYPES.getObject(numberValue);
    }

    //Set type extra value data and basic type from integer raw data with value of field type.
    public Boolean setType(Integer numberValue) {
        // The previous extra value is not reset, so a number outside every range keeps the old
        // extra value.
        if (numberValue == null) return false;
        this.numberValue = numberValue;
        type = this.getBasicType(numberValue);
        return true;
    }

    /**
     * Sets the number to the enum's base value and leaves the extra value as it was.
     */
    public Boolean setType(FIELD_TYPES newFieldType) {
        if (newFieldType == null) return false;
        type = newFieldType;
        numberValue = type.getValue();
        return true;
    }

    public Integer getNumberValue() {
        return numberValue;
    }

    public FIELD_TYPES getType() {
        return type;
    }

    public Integer getExtraValue() {
        return extraValue;
    }

}
