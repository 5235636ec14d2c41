/*
 * Keeps the device's list of known fields, creates and updates them from field descriptions, links
 * each field to the fields that hold its units, and turns incoming values into listener callbacks.
 * Fields enter through addOrUpdate, which names them, copies known limits and permissions and
 * loads list items. updateRelevantFields then wires unit links by field number, so it only finds
 * fields that were already added. Incoming values go through updateValue to processField, which
 * formats volumes, stores the value and, depending on the field's callback type, builds a
 * ResponseField with buildReplyField and notifies the data listeners.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.ResponseField;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_CALLBACK_TYPE;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_ITEMS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_RELATED_UNIT_ITEMS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_REQUEST_STATES;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_SECURITY_LEVELS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.LCR_VOLUME_USING_RATEUNIT;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.UNITS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.VOLUME_AUX_UNIT;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_LIST_TYPE_GROUPS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LIST_ITEM_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.ListInterface;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkFieldDataListenerToService;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkFieldInfoListenerForService;
import com.elveria.lcr.iq.sdk.utils.AIPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LcrFields {

    /**
     * Field number of the default volume unit field
     */
    private static final Integer LCR_VOLUME_UNIT_FIELD_NUMBER = 38;
    private final AIPLogger logger = new AIPLogger();
    /**
     * Formats volume values; it is created with the same device in the constructor and set to null
     * by releaseResources.
     */
    private LcrFieldFormatter fieldFormatter;
    private Device device;

    /**
     * Fields in the order they were added; every lookup is a linear scan that returns the first
     * match, and addOrUpdate only adds a number that is not found, so numbers stay unique.
     */
    private final List<LcrField> items = new ArrayList<>();

    /**
     * Data listeners may hold the same listener more than once, and each copy is called for each
     * notification.
     */
    private final List<SdkFieldDataListenerToService> fieldDataListenerToServices = new ArrayList<>();
    private final List<SdkFieldInfoListenerForService> fieldInfoListeners = new ArrayList<>();


    /**
     * Package-private: created with the owning device, whose userFields supply the field
     * descriptions used for permissions and replies.
     */
    LcrFields(Device device) {
        this.device = device;
        fieldFormatter = new LcrFieldFormatter(this.device);
    }

    /**
     * Empties the field list but keeps listeners and the formatter, so the same instance can be
     * refilled through addOrUpdate.
     */
    void doDisconnectProcess() {
        items.clear();
    }

    /**
     * Listeners are released first, then fields and the formatter; afterwards setUnitsUpdateFlag
     * and volume formatting in processField have no formatter to use.
     */
    void releaseAllResources() {
        releaseListeners();
        releaseResources();
    }

    private void releaseResources() {
        items.clear();
        this.fieldFormatter = null;
    }

    private void releaseListeners() {
        fieldDataListenerToServices.clear();
        fieldInfoListeners.clear();
    }

    /**
     * Nothing is sent when device or the built reply is null; the reply is null when
     * buildReplyField finds no description for the field.
     */
    private void notifyFieldDataListenersOnFieldDataChanged(ResponseField valueFieldDataToSend, RequestField requestField) {
        if (device != null && valueFieldDataToSend != null) {
            for (SdkFieldDataListenerToService listener : fieldDataListenerToServices) {
                listener.onFieldDataChanged(device, valueFieldDataToSend, requestField);
            }
        }
    }

    /**
     * Passes the given list unchanged to each info listener; nothing is sent when device is null.
     */
    void notifyFieldInfoListeners(List<FieldItem> items) {
        if (device != null) {
            for (SdkFieldInfoListenerForService listener : fieldInfoListeners) {
                listener.onInfoChanged(device, items);
            }
        }
    }

    /**
     * Calls each data listener in registration order with the owning device and the request's add
     * result.
     */
    void notifyFieldDataListenersOfFieldTaskAddSuccess(RequestField requestField, Boolean state) {
        for (SdkFieldDataListenerToService listener : fieldDataListenerToServices) {
            listener.onFieldDataRequestAddSuccess(device, requestField, state);
        }
    }

    void notifyFieldDataListenersOfFieldTaskAddFailed(RequestField requestField, Throwable error) {
        for (SdkFieldDataListenerToService listener : fieldDataListenerToServices) {
            listener.onFieldDataRequestAddFailed(device, requestField, error);
        }
    }

    void notifyFieldDataListenersOfFieldTaskRemove(RequestField requestField, String id) {
        for (SdkFieldDataListenerToService listener : fieldDataListenerToServices) {
            listener.onFieldDataRequestRemoved(device, requestField, id);
        }
    }

    /**
     * Only a real transition is reported: if both states are equal, no listener is called.
     */
    void notifyFieldDataListenersOfFieldDataRequestStateChange(RequestField requestField, FIELD_REQUEST_STATES old_state, FIELD_REQUEST_STATES new_state) {
        if (!old_state.equals(new_state)) {
            for (SdkFieldDataListenerToService listener : fieldDataListenerToServices) {
                listener.onFieldDataRequestStateChanged(device, requestField, old_state, new_state);
            }
        }
    }

    void notifyFieldDataListenersOfFieldDataRequestFailed(RequestField requestField, Throwable error) {
        for (SdkFieldDataListenerToService listener : fieldDataListenerToServices) {
            listener.onFieldDataRequestFailed(device, requestField, error);
        }
    }

    /**
     * Also called with a null reply when buildReplyField finds no description; the null is passed
     * on to listeners as is.
     */
    private void notifyFieldDataListenersOfFieldDataRequestSuccess(ResponseField valueFieldDataToSend, RequestField requestField) {
        for (SdkFieldDataListenerToService listener : fieldDataListenerToServices) {
            listener.onFieldDataRequestSuccess(device, valueFieldDataToSend, requestField);
        }
    }

    /**
     * Looks the given field up in items so that the stored instance is updated; a null field or
     * one not in the list is ignored without any notification.
     */
    void updateValue(String value, LcrField lcrField, RequestField requestField) {
        if (lcrField != null) {
            LcrField field = getField(lcrField);
            if (field != null) {
                processField(field, value, requestField);
            }
        }
    }

    /**
     * Records the message on the object passed in, without looking it up in items, and stamps its
     * last update time unless its callback type is NONE; no listener is notified.
     */
    void updateError(String errorMessage, LcrField lcrField, RequestField requestField) {
        if (lcrField == null) {
            return;
        }
        lcrField.latestErrorMessage = errorMessage;
        if (!lcrField.getCallbackType().equals(FIELD_CALLBACK_TYPE.NONE)) {
            lcrField.setLastUpdate();
        }
    }

    /**
     * Normalises the raw value by field type, stores it, then uses the callback type to decide
     * whether to build a reply and which listeners to call. With a non-null requestField: NONE
     * calls nobody; FORCED sends request success and data changed; ON_DATA_CHANGE always sends
     * success and sends changed only when updateField returned true; any other callback type sends
     * success only.
     */
    private void processField(LcrField field, String value, RequestField requestField) {

        // Starts true, so every callback type except NONE builds a reply and reports request
        // success.
        Boolean sendFrame = true;

        ResponseField valueFieldDataToSend = null;


        switch (field.getFieldType().getType()) {
            case UFLOAT:
            case LONG:
            case TEXT:
            case TIME:
            case DATE:
            case INTEGER:
            case FFLOAT:
            case SFLOAT:
            case LIST:
            case LIST600:
            case LIST1000:
                // Value is used as it is
                break;
            // Volume values are reformatted with the field's decimal setting through the
            // formatter; a null value stays null.
            case VOLUME:
                if (value == null) {
                    value = null;
                } else {
                    value = fieldFormatter.formatVolumeDecimal(field, value);
                }
                break;
            // Types not listed above store null instead of the received value.
            default:
                value = null;
                break;
        }

        // updateField's result says whether the stored value changed; only ON_DATA_CHANGE keeps
        // this result unchanged.
        Boolean updated = field.updateField(value);

        switch (field.getCallbackType()) {
            case NONE:
                sendFrame = false;
                updated = false;
                break;
            // Reported as changed even when the value did not change.
            case FORCED:
                sendFrame = true;
                updated = true;
                break;
            case ON_DATA_CHANGE:
                break;

            default:
                updated = false;
                break;

        }


        // Since sendFrame is false only for NONE, this builds a reply for every other callback
        // type.
        if (updated || sendFrame) {
            valueFieldDataToSend = buildReplyField(field);
        }

        if (sendFrame && requestField != null) {
            notifyFieldDataListenersOfFieldDataRequestSuccess(valueFieldDataToSend, requestField);
        }

        // The last update time is stamped here even if the reply was null and the changed
        // notification was skipped.
        if (updated && requestField != null) {
            notifyFieldDataListenersOnFieldDataChanged(valueFieldDataToSend, requestField);
            field.setLastUpdate();
        }


    }

    /**
     * Null is ignored; the same listener can be added twice and is then called twice.
     */
    public void addFieldDataListener(SdkFieldDataListenerToService listener) {
        if (listener != null) {
            fieldDataListenerToServices.add(listener);
        }
    }

    /**
     * Add new Field Info Listener
     *
     * @param listener Listener to add
     */

    public void addFieldInfoListener(SdkFieldInfoListenerForService listener) {
        if (listener != null) {
            fieldInfoListeners.add(listener);
        }
    }

    /**
     * Remove Field Data Listener
     *
     * @param listener Listener to remove
     */

    public void removeFieldDataListener(SdkFieldDataListenerToService listener) {
        // ArrayList.remove drops only the first occurrence, so a listener added twice stays
        // registered once.
        if (listener != null) {
            fieldDataListenerToServices.remove(listener);
        }
    }

    /**
     * Remove Field Info Listener
     *
     * @param listener Listener to remove
     */

    public void removeFieldInfoListener(SdkFieldInfoListenerForService listener) {
        if (listener != null) {
            fieldInfoListeners.remove(listener);
        }
    }


    /**
     * A field with no description in the device's userFields counts as not readable.
     */
    Boolean isUserFieldReadPermission(Integer field_number) {
        FieldItem item = device.userFields.getFieldItem(field_number);
        if (item == null) {
            return false;
        }
        return item.getReadPermission();
    }

    /**
     * Same lookup as the read check; unknown fields count as not writable.
     */
    Boolean isUserFieldWritePermission(Integer field_number) {
        FieldItem item = device.userFields.getFieldItem(field_number);
        if (item == null) {
            return false;
        }
        return item.getWritePermission();

    }


    // Builds the reply sent to listeners with the field value and its related unit values
    private ResponseField buildReplyField(LcrField field) {
        // Get description of this field
        FieldItem fieldDescription = device.userFields.getFieldItem(field.getNumber());
        // Without a user field description no reply is built, and callers receive null.
        if (fieldDescription == null) {
            return null;
        }

        Map<UNITS, String> relatedFields = new HashMap<>();

        // Non-list fields report the short text of each linked unit field; units whose link is
        // null are left out of the map.
        if (!field.getFieldType().getType().equals(FIELD_TYPES.LIST) && !field.getFieldType().getType().equals(FIELD_TYPES.LIST600) && !field.getFieldType().getType().equals(FIELD_TYPES.LIST1000)) {
            for (Map.Entry<UNITS, LcrField> item : field.getRelatedUnitsFields().entrySet()) {
                if (item != null && item.getValue() != null) {
                    relatedFields.put(item.getKey(), item.getValue().getListValue(LIST_ITEM_TYPES.SHORT_TEXT));
                }
            }
        } else if (field.getValue() != null && !field.listItems.isEmpty()) {
            // The stored value is parsed as an integer and used as an index into listItems, so the
            // order set by addListItems decides the item: a value of "2" reports the third item's
            // texts and format. A non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            Integer intListItem = Integer.valueOf(field.getValue());
            relatedFields.put(UNITS.LIST_ID, intListItem.toString());
            relatedFields.put(UNITS.LIST_SHORT_TEXT, field.listItems.get(intListItem).getShortText());
            relatedFields.put(UNITS.LIST_LONG_TEXT, field.listItems.get(intListItem).getLongText());
            relatedFields.put(UNITS.LIST_FORMAT_VALUE, field.listItems.get(intListItem).getFormatString());
            // A missing extra value is reported as the text "null" rather than as a null map
            // entry.
            String extra_value = (field.listItems.get(intListItem).getExtraValue() != null) ? field.listItems.get(intListItem).getExtraValue().toString() : "null";
            relatedFields.put(UNITS.LIST_EXTRA_VALUE, extra_value);
        }


        return new ResponseField(fieldDescription, field.getValue(), field.getOldValue(), relatedFields, null);
    }


    /**
     * Returns an error message only when the number is null, and null otherwise. A new field is
     * set up and added, and then the method calls itself with only the security value so that the
     * update branch sets the security level. Width and type are passed as null in that call, so
     * the values given to the constructor stay as they are.
     */
    public String addOrUpdate(Integer field_number, Integer field_type, Integer field_security, Integer field_width) {

        if (field_number == null) {
            return "Internal parameter error : Field number can not be null";
        }

        // Update existing field or add new one
        LcrField field = getField(field_number);

        if (field == null) {
            // Add new field
            field = new LcrField(field_number, field_type, field_security, field_width);
            // List types get their items loaded once, when the field is created.
            if (field.getFieldType().getType() != null && (field.getFieldType().getType() == FIELD_TYPES.LIST || field.getFieldType().getType() == FIELD_TYPES.LIST600 || field.getFieldType().getType() == FIELD_TYPES.LIST1000)) {
                addListItems(field);
            }
            String name;
            FIELD_ITEMS knownField = FIELD_ITEMS.getObject(field_number);
            if (knownField != null) {
                name = knownField.toString();
            } else {
                // Unknown numbers get a generated name, e.g. 300 becomes FIELD_NUMBER-300 and is
                // logged because it is above 255; numbers up to 255 are named the same way without
                // a log entry.
                name = "FIELD_NUMBER-" + field_number.toString();
                if (field_number > 255) {
                    logger.e("SDK has no name settings for field number : %d. Field named as ; %s",field_number,name);
                }
            }
            field.setFieldName(name);
            FIELD_ITEMS knownFieldItem = null;
            knownFieldItem = FIELD_ITEMS.getObject(field_number);
            // Known fields take their value limits and their SDK and setup permissions from the
            // FIELD_ITEMS entry; unknown fields get none of these set here.
            if (knownFieldItem != null) {
                field.setMinValue(knownFieldItem.minValue);
                field.setMaxValue(knownFieldItem.maxValue);
                field.setSdkAllowRead(knownFieldItem.sdkPermissionRead);
                field.setSdkAllowWrite(knownFieldItem.sdkPermissionWrite);
                field.setSetupAllowRead(knownFieldItem.setupPermissionRead);
                field.setSetupAllowWrite(knownFieldItem.setupPermissionWrite);
            }
            // The field is added before the recursive call, so that call finds it and takes the
            // update branch, which ends the recursion.
            items.add(field);
            return addOrUpdate(field_number, null, field_security, null);
        } else {
            // field update
            if (field_width != null) {
                field.setWidth(field_width);
            }
            if (field_security != null) {
                field.setSecurity(field_security);
                // The raw security number is always stored, but the level enum is set only when a
                // FIELD_SECURITY_LEVELS entry has the same value; otherwise the previous level
                // stays.
                for (FIELD_SECURITY_LEVELS value : FIELD_SECURITY_LEVELS.values()) {
                    if (value.value.equals(field_security)) {
                        field.setFieldSecurityLevel(value);
                        break;
                    }
                }
            }
            // Changing the type here does not reload list items; that happens only for new fields.
            if (field_type != null) {
                field.setType(field_type);
            }
        }
        return null;
    }

    /**
     * Loads list entries by reflection: the field type's extra value selects an enum named
     * LCR_LIST_ followed by that value, in the package of LCR_LIST_TYPE_GROUPS. For example, an
     * extra value of 7 selects LCR_LIST_7. Each constant that implements ListInterface adds its
     * items in declaration order, which is the index buildReplyField later reads. If no such class
     * exists, the error is logged and the list stays empty.
     */
    private void addListItems(LcrField field) {
        if (field != null && field.getFieldType() != null && field.getFieldType().getExtraValue() != null) {
            try {
                Class clazz = Class.forName(LCR_LIST_TYPE_GROUPS.class.getPackage().getName() + ".LCR_LIST_" + field.getFieldType().getExtraValue());
                if (clazz != null && clazz.isEnum()) {
                    for (Object listItem : clazz.getEnumConstants()) {
                        if (listItem instanceof ListInterface) {
                            field.listItems.add(((ListInterface) listItem).getItems());
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                logger.e("SDK has no list items settings for field number : %d (%s)",field.getNumber(),"LCR_LIST_" + field.getFieldType().getExtraValue());
            }
        }
    }

    /**
     * Links each field to the fields that hold its units through getField, which returns null for
     * numbers not yet added. Complete links therefore exist only after all fields have been added,
     * and buildReplyField skips null links. Each call overwrites earlier entries for the same
     * unit.
     */
    protected void updateRelevantFields() {
        // Used to link different fields
        for (LcrField field : items) {
            FIELD_TYPES fieldType = field.getFieldType().getType();
            if (fieldType != null) {
                switch (fieldType) {
                    case VOLUME:
                        // Get volume's units
                        // Some fields use own rateUnit field
                        Boolean foundSpecialRateUnit = false;
                        Boolean foundAuxUnit = false;
                        // A match in LCR_VOLUME_USING_RATEUNIT gives the field its own rate unit
                        // and rate base fields and skips the other two lookups.
                        for (LCR_VOLUME_USING_RATEUNIT value : LCR_VOLUME_USING_RATEUNIT.values()) {
                            if (value.fieldNumber.equals(field.getNumber())) {
                                field.relatedUnitsFields.put(UNITS.MEASURE_UNIT, getField(value.rateUnit));
                                field.relatedUnitsFields.put(UNITS.RATE_BASE, getField(value.rateBaseNumber));
                                foundSpecialRateUnit = true;
                                break;
                            }
                        }

                        if (!foundSpecialRateUnit) {
                            // Otherwise, an auxiliary unit field from VOLUME_AUX_UNIT supplies the
                            // measure unit.
                            for (VOLUME_AUX_UNIT value : VOLUME_AUX_UNIT.values()) {
                                if (value.fieldNumber.equals(field.getNumber())) {
                                    field.relatedUnitsFields.put(UNITS.MEASURE_UNIT, getField(value.auxUnitFieldNumber));
                                    foundAuxUnit = true;
                                    break;
                                }
                            }
                        }
                        // With neither match, the measure unit comes from field 38, the default
                        // volume unit field. Every volume field, whichever branch it takes, also
                        // gets the decimals field linked.
                        if (!foundSpecialRateUnit && !foundAuxUnit) {
                            // Default volume unit field
                            field.relatedUnitsFields.put(UNITS.MEASURE_UNIT, getField(LCR_VOLUME_UNIT_FIELD_NUMBER));
                        }
                        // Get decimals
                        field.relatedUnitsFields.put(UNITS.DECIMAL, getField(FIELD_RELATED_UNIT_ITEMS.VOLUME_DECIMALS.relatedField.value));
                        break;
                    // List fields report their list item instead of unit fields, so no links are
                    // made for them.
                    case LIST:
                    case LIST1000:
                    case LIST600:
                        break;
                    case DATE:
                        // Get date format
                        field.relatedUnitsFields.put(UNITS.DATE, getField(FIELD_RELATED_UNIT_ITEMS.DATE.relatedField.value));
                        break;
                    case TIME:
                        break;
                    default:
                        // Checked before the table lookup, so fields of the type at this ordinal
                        // never get a unit link.
                        if (fieldType.ordinal() == 13) {
                            // This field type has no related unit fields
                            break;
                        }
                        Integer fieldNumber = field.getNumber();
                        if (fieldNumber != null){
                            // Other types get at most one unit link, taken from
                            // FIELD_RELATED_UNIT_ITEMS by field number; entries lacking a related
                            // field or a unit type are ignored.
                            FIELD_RELATED_UNIT_ITEMS item = FIELD_RELATED_UNIT_ITEMS.getValueByFieldValue(fieldNumber);
                            if (item != null && item.relatedField != null && item.type != null) {
                                field.relatedUnitsFields.put(item.type, getField(item.relatedField.value));
                            }
                        }

                }
            }
        }
    }

    /**
     * Finds a field by the FIELD_ITEMS entry's value; a null or unknown entry gives null.
     */
    public LcrField getField(FIELD_ITEMS field) {
        if (field == null) {
            return null;
        }
        for (LcrField i : this.items) {
            if (i.getNumber().equals(field.value)) {
                return i;
            }
        }
        return null;
    }

    // Search field by number. Returns null if not found
    public LcrField getField(Integer field_number) {
        if (field_number == null) {
            return null;
        }
        for (LcrField i : items) {
            if (i.getNumber().equals(field_number)) {
                return i;
            }
        }
        return null;
    }

    // Returns the stored field equal to the given one, or null if not found
    private LcrField getField(LcrField fieldToSearch) {
        // Matching uses LcrField.equals, and the object held in items is returned, so callers
        // update that object.
        if (fieldToSearch == null) {
            return null;
        }
        for (LcrField thisField : items) {
            if (thisField.equals(fieldToSearch)) {
                return thisField;
            }
        }
        return null;
    }

    /**
     * Builds a new list without UNSUPPORTED fields; the field objects themselves are the same ones
     * held in items.
     */
    List<LcrField> getAllSupportedFields() {
        List<LcrField> result = new ArrayList<>();
        for (LcrField item : items) {
            if (item.getFieldType().getType() != FIELD_TYPES.UNSUPPORTED)
                result.add(item);
        }
        return result;
    }


    /**
     * Counts every field, including unsupported ones, unlike getAllSupportedFields.
     */
    public Integer getNumberOfFields() {
        return items.size();
    }

    void setUnitsUpdateFlag(Boolean state) {
        // Passes the flag on to the formatter used for volume values.
        this.fieldFormatter.setUpdateFlag(state);
    }
}
