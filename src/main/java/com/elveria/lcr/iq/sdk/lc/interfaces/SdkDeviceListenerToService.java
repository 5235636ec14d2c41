/*
 * Callbacks through which a device reports commands, print jobs, field writes and its own status.
 * SdkListeners implements them with one proxy and posts each one on its handler to the
 * SdkListenerBase method of the same name, whose first parameter is the device id as a String. A
 * callback without such a method is dropped.
 */
package com.elveria.lcr.iq.sdk.lc.interfaces;

import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.COMMAND_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.FIELD_WRITE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_ADCCODE_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMUNICATION_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_CODE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_MESSAGE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_PRINTER_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SECURITY_LEVEL;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SWITCH_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.PRINTING_STATE;
import com.elveria.lcr.iq.sdk.lc.api.device.Device;

/**
 * Device events: commands, prints, field writes and the device status. Changes pass (new, old).
 */
public interface SdkDeviceListenerToService {
    void onCommandStatusChanged(Device device, LCR_COMMAND command, COMMAND_STATE newState, COMMAND_STATE oldState);
    void onCommandFailed(Device device, LCR_COMMAND command, Throwable error);
    void onCommandSuccess(Device device, LCR_COMMAND command);
    /**
     * workId names the print job that the state, success or failure belongs to.
     */
    void onPrintStateChange(Device device, String workId, PRINTING_STATE newState, PRINTING_STATE oldState);
    void onPrintSuccess(Device device, String workId);
    void onPrintFailed(Device device, String workId, Throwable error);
    /**
     * The item and the data written identify the write across the state, failure and success
     * callbacks.
     */
    void onFieldWriteStatusChanged(Device device, FieldItem item, String data, FIELD_WRITE_STATE newState, FIELD_WRITE_STATE oldState);
    void onFieldWriteFailed(Device device, FieldItem item, String data, Throwable error);
    void onFieldWriteSuccess(Device device, FieldItem item, String data);
    /**
     * Per-flag changes such as this one, and the delivery and printer ones, pass the flag's enum
     * value with its new and old Boolean.
     */
    void onAtoDStateChanged(Device device, LCR_ADCCODE_STATUS status, Boolean newValue, Boolean oldValue);
    /**
     * LcpUtils hands the device's communication status QUEUED, OK, TIMEOUT and ERROR.
     */
    void onCommunicationStatusChanged(Device device, LCR_COMMUNICATION_STATUS newStatus, LCR_COMMUNICATION_STATUS oldStatus);
    /**
     * exchange in LcpUtils moves the message state through SEND and RECEIVE and back to WAIT.
     */
    void onMessageStateChanged(Device device, LCR_MESSAGE_STATE newState, LCR_MESSAGE_STATE oldState);
    void onDeliveryCodeChanged(Device device, LCR_DELIVERY_CODE code, Boolean newValue, Boolean oldValue);
    void onDeliveryStatusChanged(Device device, LCR_DELIVERY_STATUS status, Boolean newValue, Boolean oldValue);
    void onDeviceStateChanged(Device device, LCR_DEVICE_STATE newState, LCR_DEVICE_STATE oldState);
    void onPrinterStateChanged(Device device, LCR_PRINTER_STATUS status, Boolean newValue, Boolean oldValue);
    void onSecurityLevelChanged(Device device, LCR_SECURITY_LEVEL newLevel, LCR_SECURITY_LEVEL oldLevel);
    /**
     * Unlike the other changes, this one passes only the new value.
     */
    void onDeliveryActiveStateChanged(Device device, Boolean active);
    void onSwitchStateChanged(Device device, LCR_SWITCH_STATE newState, LCR_SWITCH_STATE oldState);
}
