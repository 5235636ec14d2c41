/*
 * Decodes the device's operating state from bits of an LCR status word. When the state differs
 * from the last one reported, it runs a per-state handler and then calls onDeviceStateChanged on
 * the device's listeners. The run, shift, stop, end-delivery, aux and calibrate states set the
 * device's requestSecurityLevelCheck flag. needUpdate throttles reads to one per second, timed
 * from the last setValuesFromLCRData call.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_STATE;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

public class DeviceState {

    // bits of the LCR status word that hold the device state
    private final Integer STATE_MASK = 0x70;
    private final Long MIN_UPDATE_INTERVAL = 1000L;

    private Device device;
    /**
     * The last state passed to listeners; it stays null until the first match, so the first
     * notification reports null as the old state.
     */
    private LCR_DEVICE_STATE oldState = null;
    private LCR_DEVICE_STATE newState = null;
    private Long lastUpdated = 0L;


    public DeviceState(Device device) {
        this.device = device;
    }

    public void setValuesFromLCRData(Integer lcrData) {
        // Stamped before the null check, so a null read still restarts the 1000 ms wait.
        lastUpdated = System.currentTimeMillis();
        if (lcrData == null) {
            return;
        }

        // Example: 0x35 & 0x70 gives 0x30, which is then compared with each state's value.
        Integer data = lcrData & STATE_MASK;

        for (LCR_DEVICE_STATE state : LCR_DEVICE_STATE.values()) {
            if (state.value.equals(data)) {
                newState = state;
                break;
            }
        }

        // If no state matches, newState keeps its earlier value, which already equals oldState, so
        // nothing is reported.
        if (newState != null) {
            if (!newState.equals(oldState)) {
                notifyListeners(newState, oldState);
                oldState = newState;
            }
        }

    }

    public LCR_DEVICE_STATE getDeviceState() {
        return newState;
    }


    private void onUnknown() {

    }

    private void onRun() {
        device.requestSecurityLevelCheck.set(true);
    }

    private void onShift() {
        device.requestSecurityLevelCheck.set(true);
    }

    private void onStop() {
        device.requestSecurityLevelCheck.set(true);
    }

    private void onEndDelivery() {
        device.requestSecurityLevelCheck.set(true);
    }

    private void onAux() {
        device.requestSecurityLevelCheck.set(true);
    }

    private void onCalibrate() {
        device.requestSecurityLevelCheck.set(true);
    }

    private void onPrinting() {
    }

    private void onWaitNoFlow() {
    }

    private void onError() {
    }

    private void notifyListeners(LCR_DEVICE_STATE newState, LCR_DEVICE_STATE oldState) {
        if (device == null) {
            return;
        }
        // The per-state handler runs before any listener is called.
        switch (newState) {
            case STATE_RUN:
                onRun();
                break;
            case STATE_SHIFT:
                onShift();
                break;
            case STATE_STOP:
                onStop();
                break;
            case STATE_END_DELIVERY:
                onEndDelivery();
                break;
            case STATE_AUX:
                onAux();
                break;
            case STATE_CALIBRATE:
                onCalibrate();
                break;
            case STATE_UNKNOWN:
                onUnknown();
                break;
            case STATE_PRINTING:
                onPrinting();
                break;
            case STATE_WAIT_NO_FLOW:
                onWaitNoFlow();
                break;
            case STATE_ERROR:
                onError();
                break;
        }

        if (device.getDeviceListener() != null) {
            for (SdkDeviceListenerToService listener : device.getDeviceListener()) {
                listener.onDeviceStateChanged(
                        device,
                        newState,
                        oldState
                );
            }
        }
    }

    public Boolean needUpdate() {
        return System.currentTimeMillis() - lastUpdated > MIN_UPDATE_INTERVAL;
    }
}
