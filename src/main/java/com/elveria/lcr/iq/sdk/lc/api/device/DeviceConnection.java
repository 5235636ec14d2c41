/*
 * Holds a device's connection state and turns each state change into calls on the device's
 * components and on registered connect listeners. setDeviceConnectionState stores the new state
 * and dispatches through onConnectionStateChanged unless it is a loading event or the state is
 * unchanged. Retry logic is split in two: checkConnectionRetry picks the next state from a retry
 * counter, and addAndCheckReconnectDelayCounter reports when 3000 ms of retry time has built up.
 * Error transitions are counted, and the sixth one without a counter reset in between asks the
 * device to disconnect.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.USER_COMMANDS;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceConnectListenerToService;
import com.elveria.lcr.iq.sdk.utils.AIPLogger;

import java.util.ArrayList;
import java.util.List;

public class DeviceConnection {

    private final List<SdkDeviceConnectListenerToService> deviceConnectListeners = new ArrayList<>();
    private final static Long MAX_RETRY_MODE_DELAY_TIME_MS = 3000L;
    private final AIPLogger logger = new AIPLogger();

    private static final Integer DEF_MAX_RETRY_COUNTER = 5;
    /**
     * The number of errors counted before onError issues DISCONNECT; it equals the retry limit of
     * 5.
     */
    private static final Integer DEF_MAX_ON_ERROR_COUNTER = DEF_MAX_RETRY_COUNTER;

    private String disconnectCause;
    private String connectionError;

    private Boolean allowNotifyListeners = true;

    private Device device;
    private LCR_DEVICE_CONNECTION_STATE connectionState;

    private Integer reConnectCounter = 0;
    /**
     * Time between addAndCheckReconnectDelayCounter calls is summed here, and a
     * lastRetryEntrySystemTime of 0 means there is no earlier call to measure from.
     */
    private Long reconnectDelayCounterMS = 0L;
    private Long lastRetryEntrySystemTime = 0L;
    private Integer onErrorCounter = 0;

    DeviceConnection(Device device) {
        this.device = device;
        this.connectionState = LCR_DEVICE_CONNECTION_STATE.NONE;
    }

    /**
     * Example: calls at T, T+1000, T+2000 and T+3000 add 0, 1000, 1000 and 1000 ms, so only the
     * fourth call returns true, and the sum then starts again.
     */
    Boolean addAndCheckReconnectDelayCounter() {
        Boolean isNeedReconnect = false;
        if (lastRetryEntrySystemTime == 0) {
            reconnectDelayCounterMS = 0L;
        } else {
            reconnectDelayCounterMS += (System.currentTimeMillis() - lastRetryEntrySystemTime);
            if (reconnectDelayCounterMS >= MAX_RETRY_MODE_DELAY_TIME_MS) {
                isNeedReconnect = true;
                reconnectDelayCounterMS = 0L;
                lastRetryEntrySystemTime = 0L;
            }
        }
        // Runs on every path, so the next call measures from this one, even right after a true
        // result.
        lastRetryEntrySystemTime = System.currentTimeMillis();
        return isNeedReconnect;
    }

    void releaseAllResources() {
        allowNotifyListeners = false;
        deviceConnectListeners.clear();
    }

    /**
     * Method to add listener to track the device connection.
     *
     * @param listener instance of {@link SdkDeviceConnectListenerToService} to be set
     * @return if it successfully added then returns true, otherwise returns false
     */

    public Boolean addDeviceConnectListener(SdkDeviceConnectListenerToService listener) {

        // Null is rejected; the same listener can be added twice and is then called twice for each
        // event.
        return !(listener == null) && deviceConnectListeners.add(listener);
    }

    /**
     * Method to remove listener from the listeners list
     *
     * @param listener listener to remove from common list
     * @return if it successfully removed then returns true, otherwise returns false
     */

    public Boolean removeDeviceConnectListener(SdkDeviceConnectListenerToService listener) {
        // Only the first matching entry is removed.
        return !(listener == null) && deviceConnectListeners.contains(listener) && (deviceConnectListeners.remove(listener));
    }


    private void notifyDeviceConnectionStatusListeners(LCR_DEVICE_CONNECTION_STATE newState, LCR_DEVICE_CONNECTION_STATE oldState) {
        if (!allowNotifyListeners) {
            return;
        }
        for (SdkDeviceConnectListenerToService deviceListener : deviceConnectListeners) {
            deviceListener.deviceOnConnectionStateChanged(getDevice(),
                    newState,
                    oldState);
        }
    }

    private void notifyDeviceConnectListeners() {
        if (!allowNotifyListeners) {
            return;
        }
        for (SdkDeviceConnectListenerToService deviceListener : deviceConnectListeners) {
            deviceListener.deviceOnConnect(getDevice());
        }
    }

    private void notifyDeviceDisconnectListeners() {
        if (!allowNotifyListeners) {
            return;
        }
        for (SdkDeviceConnectListenerToService deviceListener : deviceConnectListeners) {
            // The stored cause string becomes the Throwable message and is null if no cause has
            // been set.
            deviceListener.deviceOnDisconnect(getDevice(), new Throwable(getDisconnectCause()));
        }
    }

    private void notifyDeviceOnErrorListeners() {
        if (!allowNotifyListeners) {
            return;
        }
        for (SdkDeviceConnectListenerToService deviceListener : deviceConnectListeners) {
            deviceListener.deviceOnError(getDevice(), new Throwable(getConnectionError()));
        }
    }

    private void onConnectionStateChanged(final LCR_DEVICE_CONNECTION_STATE connectionState, final LCR_DEVICE_CONNECTION_STATE prevConnectionState) {
        switch (connectionState) {
            case CONNECTED:
                // Counters are reset and connect listeners are told before status listeners hear
                // of CONNECTED.
                onConnected();
                notifyDeviceConnectionStatusListeners(connectionState, prevConnectionState);
                break;
            case RECONNECTING:
                onReconnecting();
                notifyDeviceConnectionStatusListeners(connectionState, prevConnectionState);
                break;
            case DISCONNECTING:
                // Status listeners hear of DISCONNECTING before the components are reset and send
                // their own change-to-null events.
                notifyDeviceConnectionStatusListeners(connectionState, prevConnectionState);
                onDisconnecting();
                break;
            case DISCONNECTED:
                // The first move out of NONE straight to DISCONNECTED raises no
                // deviceOnDisconnect.
                if (!prevConnectionState.equals(LCR_DEVICE_CONNECTION_STATE.NONE)) {
                    onDisconnected();
                }
                notifyDeviceConnectionStatusListeners(connectionState, prevConnectionState);
                break;
            case ERROR:
                onError(getConnectionError());
                notifyDeviceConnectionStatusListeners(connectionState, prevConnectionState);
                break;
            default:
                notifyDeviceConnectionStatusListeners(connectionState, prevConnectionState);
        }
    }

    /**
     * Synchronized, so each call reads a consistent previous state, and listener callbacks run
     * while the lock is held. A loading event updates the state without callbacks, and setting the
     * same state again does nothing.
     */
    synchronized void setDeviceConnectionState(LCR_DEVICE_CONNECTION_STATE connectionState, boolean isItLoadingEvent) {
        LCR_DEVICE_CONNECTION_STATE lcr_device_connection_state = this.connectionState;
        this.connectionState = connectionState;
        if (!isItLoadingEvent) {
            if (!connectionState.equals(lcr_device_connection_state)) {
                onConnectionStateChanged(connectionState, lcr_device_connection_state);
            }
        }
    }


    private void onDisconnected() {
        setDisconnectCause(getDisconnectCause());
        notifyDeviceDisconnectListeners();
    }

    private void onDisconnecting() {
        // Here deliveryCode and deliveryStatus report each flag that held a value as cleared.
        device.userFields.doDisconnectProcess();
        device.deliveryCode.doDisconnectProcess();
        device.deliveryStatus.doDisconnectProcess();
        device.printerStatus.doDisconnectProcess();
        device.securityLevel.doDisconnectProcess();
        device.printerCommand.doDisconnectProcess();
        device.command.doDisconnectProcess();
        device.userTask.doDisconnectProcess();
        device.switchState.doDisconnectProcess();
    }

    private void onConnected() {
        resetReConnectRetryCounter();
        resetOnErrorCounter();
        notifyDeviceConnectListeners();
        device.userFields.doConnectProcess();
        device.deliveryCode.doConnectProcess();
        device.deliveryStatus.doConnectProcess();
        device.printerStatus.doConnectProcess();
        device.securityLevel.doConnectProcess();
        device.printerCommand.doConnectProcess();
        device.command.doConnectProcess();
        device.userTask.doConnectProcess();
        device.switchState.doConnectProcess();

    }

    private void onReconnecting() {

    }

    private void onError(String connectionError) {
        // Trace: errors one to five raise onErrorCounter to 5; the sixth, with no reset in
        // between, issues DISCONNECT instead of counting.
        if (onErrorCounter < DEF_MAX_ON_ERROR_COUNTER) {
            onErrorCounter++;
        } else {
            device.setUserCommand(USER_COMMANDS.DISCONNECT);
        }
        // Each error restarts the retry count, and the error text becomes the disconnect cause
        // later passed to deviceOnDisconnect.
        resetReConnectRetryCounter();
        setConnectionError(connectionError);
        setDisconnectCause(getConnectionError());
        notifyDeviceOnErrorListeners();
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    private String getDisconnectCause() {
        return disconnectCause;
    }

    private String getConnectionError() {
        return connectionError;
    }

    void setDisconnectCause(String disconnectCause) {
        this.disconnectCause = disconnectCause;
    }

    public LCR_DEVICE_CONNECTION_STATE getConnectionState() {
        return connectionState;
    }

    void setConnectionError(String error) {
        this.connectionError = error;
    }

    /**
     * Returns the next state but does not apply it. With the connection available, consecutive
     * calls give CONNECTING_DEVICE, then RECONNECTING three times, then ERROR with the counter
     * held at 5. Without it, the call returns CONNECTING_NETWORK and leaves the counter untouched.
     */
    LCR_DEVICE_CONNECTION_STATE checkConnectionRetry(String disconnectCause) {
        LCR_DEVICE_CONNECTION_STATE checkedConnectionState;
        if (device.isConnectionAvailable()) {
            reConnectCounter++;
            setDisconnectCause(disconnectCause);
            if (reConnectCounter >= DEF_MAX_RETRY_COUNTER) {
                reConnectCounter = DEF_MAX_RETRY_COUNTER;
                setConnectionError("Connection error : Can not get connection. Max retry times reached (" + reConnectCounter.toString() + ")");
                checkedConnectionState = LCR_DEVICE_CONNECTION_STATE.ERROR;
            } else if (reConnectCounter == 1) {
                checkedConnectionState = LCR_DEVICE_CONNECTION_STATE.CONNECTING_DEVICE;
            } else {
                checkedConnectionState = LCR_DEVICE_CONNECTION_STATE.RECONNECTING;
            }
        } else {
            checkedConnectionState = LCR_DEVICE_CONNECTION_STATE.CONNECTING_NETWORK;
        }
        return checkedConnectionState;
    }

    void resetReConnectRetryCounter() {
        reConnectCounter = 0;
    }

    void resetOnErrorCounter() {
        onErrorCounter = 0;
    }

    void setDeviceConnectionToDisconnecting(String cause) {
        // The cause is stored first so that a later DISCONNECTED transition can pass it to
        // deviceOnDisconnect.
        setDisconnectCause(cause);
        setDeviceConnectionState(LCR_DEVICE_CONNECTION_STATE.DISCONNECTING, false);
    }


}
