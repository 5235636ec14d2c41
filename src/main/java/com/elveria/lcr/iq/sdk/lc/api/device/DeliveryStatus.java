/*
 * Keeps each delivery-status flag as a Boolean decoded from an LCR integer and tells the device's
 * listeners about each flag that changes. On disconnect it reports every known flag as going back
 * to null. needUpdate throttles polling: it is true once more than 1500 ms have passed since the
 * last setValuesFromLCRData call.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_STATUS;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

import java.util.HashMap;
import java.util.Map;

public class DeliveryStatus {

    private final Map<LCR_DELIVERY_STATUS, Boolean> valueMap = new HashMap<>();
    /**
     * In milliseconds; because lastUpdated starts at 0, the first needUpdate call returns true.
     */
    private final Long MIN_UPDATE_INTERVAL = 1500L;
    private Long lastUpdated = 0L;

    private Boolean allowNotifyListeners = true;
    private Device device;

    public DeliveryStatus(Device device) {
        this.device = device;
        for (LCR_DELIVERY_STATUS status : LCR_DELIVERY_STATUS.values()) {
            valueMap.put(status, null);
        }
    }

    void releaseResources() {
        allowNotifyListeners = false;
        valueMap.clear();
    }

    void doConnectProcess() {

    }


    void doDisconnectProcess() {
        resetAndNotifyAllValues();
    }

    private void resetAndNotifyAllValues() {
        // Each flag that held a value is reported as changing to null before the map is refilled
        // with nulls, so listeners see the disconnect.
        for (Map.Entry<LCR_DELIVERY_STATUS, Boolean> entry : valueMap.entrySet()) {
            if (entry.getValue() != null) {
                notifyListeners(entry.getKey(), null, entry.getValue());
            }
        }
        valueMap.clear();
        for (LCR_DELIVERY_STATUS status : LCR_DELIVERY_STATUS.values()) {
            valueMap.put(status, null);
        }
    }


    public Boolean setValuesFromLCRData(Integer lcrData) {
        // Stamped before the null check, so even a null read restarts the 1500 ms wait.
        lastUpdated = System.currentTimeMillis();
        if (lcrData == null) {
            return false;
        }

        Boolean newValue;
        Boolean oldValue;

        for (LCR_DELIVERY_STATUS lcr : LCR_DELIVERY_STATUS.values()) {
            // Example: a word of 0x06 sets flags whose mask is 0x02 or 0x04 and clears a flag
            // whose mask is 0x01.
            newValue = (lcrData & lcr.getValue()) > 0;
            oldValue = valueMap.get(lcr);
            if (newValue != oldValue) {
                valueMap.put(lcr, newValue);
                notifyListeners(lcr, newValue, oldValue);
            }
        }
        return true;
    }


    public Map<LCR_DELIVERY_STATUS, Boolean> getValue() {
        return valueMap;
    }


    public Boolean getValue(LCR_DELIVERY_STATUS key) {
        return valueMap.get(key);
    }


    private void notifyListeners(LCR_DELIVERY_STATUS deliveryStatus, Boolean newValue, Boolean oldValue) {
        if (device != null && deliveryStatus != null) {
            if (device.getDeviceListener() != null && allowNotifyListeners) {
                for (SdkDeviceListenerToService listener : device.getDeviceListener()) {
                    listener.onDeliveryStatusChanged(device, deliveryStatus, newValue, oldValue);
                }
            }
        }
    }

    public Boolean needUpdate() {
        return System.currentTimeMillis() - lastUpdated > MIN_UPDATE_INTERVAL;
    }
}
