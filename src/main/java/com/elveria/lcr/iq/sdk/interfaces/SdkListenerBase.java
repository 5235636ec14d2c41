/*
 * Every callback has an empty body, so a listener extends this class and overrides only the events
 * it needs; the others cost nothing. Each call names the device by its id first, so one listener
 * can serve several devices. State changes pass the new value before the old one. Success and
 * failure callbacks carry the request, field, command or print work id they belong to.
 */
package com.elveria.lcr.iq.sdk.interfaces;

import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.ResponseField;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_REQUEST_STATES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.COMMAND_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.FIELD_WRITE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_ADCCODE_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMUNICATION_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_CODE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_MESSAGE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_PRINTER_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SECURITY_LEVEL;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SWITCH_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.PRINTING_STATE;

import java.util.List;

/**
 * Events of the devices, on the listener handler: field data, field writes, commands, prints, the
 * device status, connection changes and field info. Override the ones wanted. Changes pass (new, old).
 */
public abstract class SdkListenerBase {
    /**
     * Data callbacks pass the response before the request that produced it. The request callbacks
     * below take only the request, plus a flag, an error, a reason text or a state pair.
     */
    public void onFieldDataChanged(String deviceId, ResponseField response, RequestField request) {}
    public void onFieldDataRequestSuccess(String deviceId, ResponseField response, RequestField request) {}
    public void onFieldDataRequestAddSuccess(String deviceId, RequestField request, Boolean overwrote) {}
    public void onFieldDataRequestAddFailed(String deviceId, RequestField request, Throwable error) {}
    public void onFieldDataRequestRemoved(String deviceId, RequestField request, String reason) {}
    public void onFieldDataRequestFailed(String deviceId, RequestField request, Throwable error) {}
    public void onFieldDataRequestStateChanged(String deviceId, RequestField request, FIELD_REQUEST_STATES newState, FIELD_REQUEST_STATES oldState) {}
    /**
     * Field write events carry the field description and the written value as text, so a failure
     * can be matched to the value that was sent.
     */
    public void onFieldWriteStatusChanged(String deviceId, FieldItem item, String data, FIELD_WRITE_STATE newState, FIELD_WRITE_STATE oldState) {}
    public void onFieldWriteFailed(String deviceId, FieldItem item, String data, Throwable error) {}
    public void onFieldWriteSuccess(String deviceId, FieldItem item, String data) {}
    public void onCommandStatusChanged(String deviceId, LCR_COMMAND command, COMMAND_STATE newState, COMMAND_STATE oldState) {}
    public void onCommandFailed(String deviceId, LCR_COMMAND command, Throwable error) {}
    public void onCommandSuccess(String deviceId, LCR_COMMAND command) {}
    /**
     * Print events identify the work by its workId string, not by a command constant.
     */
    public void onPrintStateChange(String deviceId, String workId, PRINTING_STATE newState, PRINTING_STATE oldState) {}
    public void onPrintSuccess(String deviceId, String workId) {}
    public void onPrintFailed(String deviceId, String workId, Throwable error) {}
    /**
     * These flag events name one constant of a bit set and give that flag's new and old Boolean
     * value. The whole-state events, such as onDeviceStateChanged, pass enum states instead.
     */
    public void onAtoDStateChanged(String deviceId, LCR_ADCCODE_STATUS status, Boolean newValue, Boolean oldValue) {}
    public void onCommunicationStatusChanged(String deviceId, LCR_COMMUNICATION_STATUS newStatus, LCR_COMMUNICATION_STATUS oldStatus) {}
    public void onMessageStateChanged(String deviceId, LCR_MESSAGE_STATE newState, LCR_MESSAGE_STATE oldState) {}
    public void onDeliveryCodeChanged(String deviceId, LCR_DELIVERY_CODE code, Boolean newValue, Boolean oldValue) {}
    public void onDeliveryStatusChanged(String deviceId, LCR_DELIVERY_STATUS status, Boolean newValue, Boolean oldValue) {}
    public void onDeviceStateChanged(String deviceId, LCR_DEVICE_STATE newState, LCR_DEVICE_STATE oldState) {}
    public void onPrinterStateChanged(String deviceId, LCR_PRINTER_STATUS status, Boolean newValue, Boolean oldValue) {}
    public void onSecurityLevelChanged(String deviceId, LCR_SECURITY_LEVEL newLevel, LCR_SECURITY_LEVEL oldLevel) {}
    /**
     * Only the current value is passed here, with no previous one.
     */
    public void onDeliveryActiveStateChanged(String deviceId, Boolean active) {}
    public void onSwitchStateChanged(String deviceId, LCR_SWITCH_STATE newState, LCR_SWITCH_STATE oldState) {}
    /**
     * Connection events come as state transitions with new and old state, plus separate callbacks
     * for connect, disconnect with its cause, and errors.
     */
    public void deviceOnConnectionStateChanged(String deviceId, LCR_DEVICE_CONNECTION_STATE newState, LCR_DEVICE_CONNECTION_STATE oldState) {}
    public void deviceOnConnect(String deviceId) {}
    public void deviceOnDisconnect(String deviceId, Throwable cause) {}
    public void deviceOnError(String deviceId, Throwable error) {}
    /**
     * Receives the device's field list as FieldItem descriptions, for example after the field
     * table is read again.
     */
    public void onInfoChanged(String deviceId, List<FieldItem> items) {}
}
