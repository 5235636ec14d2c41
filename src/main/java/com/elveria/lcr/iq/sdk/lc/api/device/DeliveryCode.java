/*
 * Keeps each delivery-code flag of the device as a Boolean decoded from an LCR integer, with null
 * meaning not yet read, and reports every change to the device's listeners. setValuesFromLCRData
 * tests each enum mask against the word and calls notifyListeners only for flags whose value
 * differs; a disconnect reports every known flag as going back to null. notifyListeners also
 * watches CONFIG_EVENT: once it has turned on and then off, setReloadState flags the device to
 * reload its lists and units.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_CODE;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_TEXT;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

import java.util.HashMap;
import java.util.Map;

class DeliveryCode {

    private final Map<LCR_DELIVERY_CODE, Boolean> valueMap = new HashMap<>();
    /**
     * Set when CONFIG_EVENT is reported true and cleared when a later false triggers the reload;
     * the null sent on disconnect leaves it unchanged.
     */
    private Boolean configEventActivatedFlag = false;

    private Boolean allowNotifyListeners = true;
    private Device device;

    private Boolean configEventStateReloadState = false;
    private Boolean calibEventActivatedFlag = false;
    private Boolean calibEventStateReload = false;


    DeliveryCode(Device device) {
        this.device = device;
        for (LCR_DELIVERY_CODE status : LCR_DELIVERY_CODE.values()) {
            // Starting every flag at null makes the first decoded word report each flag as a
            // change from null.
            valueMap.put(status, null);
        }
    }

    void releaseResources() {
        allowNotifyListeners = false;
        // After this, decoding and the CONFIG_EVENT check still run, but no listener is called.
        valueMap.clear();
    }

    void doConnectProcess() {

    }


    void doDisconnectProcess() {
        resetAndNotifyAllValues();
    }

    private void resetAndNotifyAllValues() {
        for (Map.Entry<LCR_DELIVERY_CODE, Boolean> entry : valueMap.entrySet()) {
            if (entry.getValue() != null) {
                notifyListeners(entry.getKey(), null, entry.getValue());
            }
        }
        valueMap.clear();
        for (LCR_DELIVERY_CODE status : LCR_DELIVERY_CODE.values()) {
            valueMap.put(status, null);
        }
    }


    public Boolean setValuesFromLCRData(Integer lcrData) {
        if (lcrData == null) {
            return false;
        }

        Boolean newValue;
        Boolean oldValue;

        for (LCR_DELIVERY_CODE lcr : LCR_DELIVERY_CODE.values()) {
            // A flag is on when any of its mask bits is set in the word; for example, a word of
            // 0x05 makes a mask of 0x04 true and a mask of 0x02 false.
            newValue = (lcrData & lcr.getValue().intValue()) > 0;
            oldValue = valueMap.get(lcr);
            // Both sides are either null or boxed through Boolean.valueOf, so this reference test
            // matches value equality, and null to false counts as a change.
            if (newValue != oldValue) {
                valueMap.put(lcr, newValue);
                notifyListeners(lcr, newValue, oldValue);
            }
        }
        return true;
    }


    public Map<LCR_DELIVERY_CODE, Boolean> getValue() {
        // Returns the live map, so callers see later updates.
        return valueMap;
    }


    public Boolean getValue(LCR_DELIVERY_CODE key) {
        return valueMap.get(key);
    }


    private void notifyListeners(LCR_DELIVERY_CODE deliveryCode, Boolean newValue, Boolean oldValue) {
        if (device != null && deliveryCode != null) {
            if (device.getDeviceListener() != null && allowNotifyListeners) {
                for (SdkDeviceListenerToService listener : device.getDeviceListener()) {
                    listener.onDeliveryCodeChanged(device, deliveryCode, newValue, oldValue);
                }
            }
            // once a config event has been seen and then clears, a reload is requested
            if (deliveryCode.equals(LCR_DELIVERY_CODE.CONFIG_EVENT) && newValue != null) {
                // Trace: true sets the flag; a following false requests one reload and clears the
                // flag; a false with no earlier true does nothing.
                if (newValue.equals(true)) {
                    configEventActivatedFlag = true;
                } else if (newValue.equals(false) && configEventActivatedFlag) {
                    setReloadState();
                    configEventActivatedFlag = false;
                }
            }
        }
    }

    private void setReloadState() {
        // Reached only from notifyListeners after its device null check.
        device
                .addSDKInternalEvent(InternalEvent.EVENT_STATUS.WARN,
                        SDK_TEXT.DEVICE_EVENT_NOTIFICATION.msg,
                        SDK_TEXT.DEVICE_CONFIG_EVENT_WAS_ON.msg
                );
        device.userTask.setReloadUpdateListState(true);
        device.fields.setUnitsUpdateFlag(true);
    }

}
