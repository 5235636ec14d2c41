/*
 * Callbacks about a device's connection; Network uses deviceOnError to reset the shared link, and
 * SdkListeners passes each one on to the caller.
 */
package com.elveria.lcr.iq.sdk.lc.interfaces;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.lc.api.device.Device;

/**
 * Connection events of a device.
 */
public interface SdkDeviceConnectListenerToService {
    void deviceOnConnectionStateChanged(Device device, LCR_DEVICE_CONNECTION_STATE newState, LCR_DEVICE_CONNECTION_STATE oldState);
    void deviceOnConnect(Device device);
    void deviceOnDisconnect(Device device, Throwable cause);
    void deviceOnError(Device device, Throwable error);
}
