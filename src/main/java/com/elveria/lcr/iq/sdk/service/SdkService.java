/*
 * Keeps the SDK's registry of devices and sends each manager call to one device by id. Every
 * public manager looks the id up in the shared Devices registry and then acts on one part of that
 * device: its user task, write queue, command queue, printer command or log levels. An unknown id
 * becomes that manager's own exception type, except in the getters that return null instead.
 * addDevice attaches each device to a Network shared through the networks map, and networkOf
 * records which one, so that removeDevice can close a network once its last device is gone.
 * onDestroy asks every device to shut down before it closes the networks.
 */
package com.elveria.lcr.iq.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elveria.lcr.iq.sdk.ConnectionOptions;
import com.elveria.lcr.iq.sdk.DeviceInfo;
import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.SDKCommandException;
import com.elveria.lcr.iq.sdk.SDKDeviceException;
import com.elveria.lcr.iq.sdk.SDKException;
import com.elveria.lcr.iq.sdk.SDKPublishException;
import com.elveria.lcr.iq.sdk.SDKSubscribeException;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.USER_COMMANDS;
import com.elveria.lcr.iq.sdk.lc.api.device.Device;
import com.elveria.lcr.iq.sdk.lc.api.device.Devices;
import com.elveria.lcr.iq.sdk.lc.api.device.InternalEvent.EVENT_STATUS;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * The SDK's service, bound in the same process through LocalBinder. It holds the devices, the
 * networks they are reached on and the managers LcrSdk calls; destroying it closes them.
 */
public class SdkService extends Service {
    /**
     * Every bind gets this same binder object, so all clients reach the one service instance.
     */
    private final IBinder binder = new LocalBinder();
    private final Devices devices = new Devices();
    /**
     * Keyed by Network.key(options), so devices whose options give the same key share one Network.
     * removeDevice removes an entry by its value once that network has no devices left.
     */
    private final Map<String, Network> networks = new ConcurrentHashMap<>();
    /**
     * Maps each device back to its network. addDevice fills it, removeDevice clears it, and
     * connectDevice reads it to open the right network.
     */
    private final Map<Device, Network> networkOf = new ConcurrentHashMap<>();
    public final DeviceManager deviceManager = new DeviceManager();
    public final SubscriptionManager subscriptionManager = new SubscriptionManager();
    public final PublishManager publishManager = new PublishManager();
    public final CommandManager commandManager = new CommandManager();
    public final PrintManager printManager = new PrintManager();
    public final LoggerManager loggerManager = new LoggerManager();
    public final SdkListeners listeners = new SdkListeners();

    public class LocalBinder extends Binder {
        public SdkService getService() { return SdkService.this; }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Devices are told to shut down before their networks close, so each device's close
        // request is made while its network is still open.
        devices.requestAllDevicesToShutDown();
        for (Network network : networks.values()) network.close();
        super.onDestroy();
    }

    /**
     * Looks the id up in the registry. When the id is absent, it builds the caller's exception
     * from "Can not find device : <id>", so each manager throws its own type. E follows the
     * factory, so LoggerManager, which passes InvalidParameterException, needs no throws clause.
     */
    private <E extends Exception> Device find(String deviceId, Function<String, E> error) throws E {
        Device device = devices.getDevice(deviceId);
        if (device == null) throw error.apply("Can not find device : " + deviceId);
        return device;
    }

    /**
     * Shared by CommandManager and PrintManager as a method reference passed to find. The null
     * cause is handed on unchanged.
     */
    private static SDKCommandException commandError(String message) {
        return new SDKCommandException(message, null);
    }

    public class DeviceManager {
        private Device device(String deviceId) throws SDKDeviceException {
            // The helper that throws SDKDeviceException for the mutating and field methods. The
            // plain getters read the registry directly and return null instead.
            return find(deviceId, m -> new SDKDeviceException(m, null));
        }

        /**
         * The product name the device gave at the handshake.
         */
        public String getDeviceProductId(String deviceId) {
            Device device = devices.getDevice(deviceId);
            return device == null ? null : device.getProductId();
        }

        public List<FieldItem> getFieldInfo(String deviceId) throws SDKDeviceException {
            return device(deviceId).getFieldItems();
        }

        /**
         * A null id asks every device.
         */
        public void requestFieldInfoUpdate(String deviceId) throws SDKException {
            // A null id iterates over every registered device, so an empty registry does nothing.
            // A given id is resolved first, and an unknown one throws before any request is made.
            for (Device device : deviceId == null ? devices.getAllDevices() : Collections.singletonList(device(deviceId))) {
                device.requestFieldInfoUpdate();
            }
        }

        public void connectDevice(String deviceId) throws SDKException {
            Device device = device(deviceId);
            // The CONNECT command is set before the network that addDevice recorded for this
            // device is opened.
            device.setUserCommand(USER_COMMANDS.CONNECT);
            networkOf.get(device).open();
        }

        /**
         * Null for an unknown id. Its device id is the one the devices are found by.
         */
        public DeviceInfo getDeviceInfo(String deviceId) throws SDKException {
            Device device = devices.getDevice(deviceId);
            return device == null ? null : device.getDeviceInfo();
        }

        public void disconnectDevice(String deviceId) throws SDKException {
            // Only the user command changes here. The device's network stays as it is, and only
            // removeDevice closes it.
            device(deviceId).setUserCommand(USER_COMMANDS.DISCONNECT);
        }

        public LCR_DEVICE_CONNECTION_STATE getDeviceConnectionState(String deviceId) {
            Device device = devices.getDevice(deviceId);
            return device == null ? null : device.connection.getConnectionState();
        }

        public Map<String, LCR_DEVICE_CONNECTION_STATE> getAllDevicesConnectionState() {
            // A LinkedHashMap keeps the registry's iteration order. Entries are keyed by
            // getDeviceManagerId, so a later device with the same manager id overwrites the
            // earlier entry.
            Map<String, LCR_DEVICE_CONNECTION_STATE> states = new LinkedHashMap<>();
            for (Device device : devices.getAllDevices()) states.put(device.getDeviceManagerId(), device.connection.getConnectionState());
            return states;
        }

        public List<String> getAllDeviceIdsByConnectionState(LCR_DEVICE_CONNECTION_STATE state) {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, LCR_DEVICE_CONNECTION_STATE> e : getAllDevicesConnectionState().entrySet()) {
                // Enum states are compared by identity. A null state collects the devices whose
                // connection reports null.
                if (e.getValue() == state) ids.add(e.getKey());
            }
            return ids;
        }

        public List<String> getAllDevicesDeviceManagerId() {
            // Taken from the state map's keys, so it has the same order and the same collapsing of
            // duplicate manager ids.
            return new ArrayList<>(getAllDevicesConnectionState().keySet());
        }

        /**
         * Returns the device id, made here when the info has none. Devices with the same Wi-Fi host
         * and port, or the same Bluetooth name, share one network.
         */
        public synchronized String addDevice(DeviceInfo info, ConnectionOptions options) throws SDKDeviceException {
            // An info with no id is replaced by a new DeviceInfo that has a random UUID and the
            // same device and SDK addresses. That UUID is what the method returns.
            if (info.getDeviceId() == null) info = new DeviceInfo(UUID.randomUUID().toString(), info.getDeviceAddress(), info.getSdkAddress());
            // A duplicate id is rejected before anything is registered, so a failed call leaves no
            // partial state.
            if (devices.getDevice(info.getDeviceId()) != null) throw new SDKDeviceException("Device already added : " + info.getDeviceId(), null);
            Device device = new Device(info);
            device.rt = SdkService.this::getString;
            // Listeners are registered before the device joins a network or the registry.
            listeners.register(device);
            // The first device for a key creates the Network with its own options. Later devices
            // with the same key reuse that network, and the options they pass are not used.
            Network network = networks.computeIfAbsent(Network.key(options), k -> new Network(SdkService.this, options));
            network.add(device);
            networkOf.put(device, network);
            // The device enters the registry last. addDevice and removeDevice are synchronized on
            // the same DeviceManager, so a removal never sees a device whose network is not yet
            // recorded.
            devices.addDevice(device);
            return info.getDeviceId();
        }

        /**
         * The device closes on its own thread; the last device of a network closes the network.
         */
        public synchronized void removeDevice(String deviceId) throws SDKDeviceException {
            Device device = device(deviceId);
            // CLOSE is requested before the device leaves the registry, so the device receives the
            // request even though later lookups by its id will fail.
            device.setUserCommand(USER_COMMANDS.CLOSE);
            devices.removeDevice(device);
            Network network = networkOf.remove(device);
            network.devices.removeDevice(device);
            // Example: two devices share a network. Removing the first leaves a count of 1 and the
            // network open. Removing the second drops the count to 0, takes the network out of the
            // map by value and closes it.
            if (network.devices.getNumberOfDevices() == 0) {
                networks.values().remove(network);
                network.close();
            }
        }
    }

    public class SubscriptionManager {
        public void addFieldRequest(String deviceId, RequestField requestField) throws SDKSubscribeException {
            // Failures carry the requestField inside the SDKSubscribeException.
            find(deviceId, m -> new SDKSubscribeException(m, null, requestField)).userTask.addUserRequestField(requestField);
        }

        public void cancelFieldRequest(String deviceId, FieldItem fieldItem) throws SDKSubscribeException {
            // Failures carry the fieldItem inside the exception, just as addFieldRequest carries
            // its request.
            find(deviceId, m -> new SDKSubscribeException(m, null, fieldItem)).userTask.removeUserRequestedField(fieldItem);
        }
    }

    public class PublishManager {
        public void publishFieldData(String deviceId, FieldItem fieldItem, String value) throws SDKPublishException {
            // Queues the value on the device's write step as the field to write.
            find(deviceId, m -> new SDKPublishException(m, null)).writeFieldData.setFieldToWrite(fieldItem, value);
        }
    }

    public class CommandManager {
        /**
         * A priority command may replace the one still waiting.
         */
        public void addCommand(String deviceId, LCR_COMMAND command, Boolean priority) throws SDKCommandException {
            // Boolean.TRUE.equals treats a null priority as false.
            find(deviceId, SdkService::commandError).command.addCommandToRun(command, Boolean.TRUE.equals(priority));
        }

        /**
         * The device keeps one waiting command: that one is canceled, the identifier goes into the cause.
         */
        public void cancelCommand(String deviceId, String commandIdentifier) throws SDKCommandException {
            // Example: identifier "A1" gives the cause "Command canceled by user request : A1". A
            // null identifier leaves only the first part.
            find(deviceId, SdkService::commandError).command.cancelCommand("Command canceled by user request"
                    + (commandIdentifier == null ? "" : " : " + commandIdentifier));
        }
    }

    public class PrintManager {
        /**
         * Maps each work id to its device, with at most one entry per device (see addPrintWork).
         */
        private final Map<String, Device> works = Collections.synchronizedMap(new HashMap<>());
        /**
         * A single counter across the whole service, so the numbers in work ids are unique across
         * all devices.
         */
        private final AtomicInteger count = new AtomicInteger();

        /**
         * The work id is made here. A device prints one work at a time, so only its latest work id
         * can still be canceled.
         */
        public String addPrintWork(String deviceId, byte[] data) throws SDKCommandException {
            Device device = find(deviceId, SdkService::commandError);
            // Example: if the service has already made two works, the next work for device "d1"
            // gets "d1-print-3". Because the counter is shared, the numbers for any one device can
            // have gaps.
            String workId = deviceId + "-print-" + count.incrementAndGet();
            device.printerCommand.addPrintWork(workId, data);
            // This runs only after the printer accepted the work. The device's older entry is
            // dropped first, so an earlier work id of the same device then gets false from
            // cancelPrintWork.
            works.values().remove(device);
            works.put(workId, device);
            return workId;
        }

        /**
         * False when the work is unknown or no longer active.
         */
        public Boolean cancelPrintWork(String workId) throws SDKCommandException {
            // Removing the id means a second cancel of the same id returns false without reaching
            // the device.
            Device device = works.remove(workId);
            // The device is asked only when the id was known. Otherwise the short-circuit returns
            // false.
            return device != null && device.printerCommand.cancelPrintWork("Print canceled by user request : " + workId);
        }
    }

    public class LoggerManager {
        public void setWarningLevelEnabled(String deviceId, Boolean enabled) { level(deviceId, EVENT_STATUS.WARN, enabled); }
        public void setDebugLevelEnabled(String deviceId, Boolean enabled) { level(deviceId, EVENT_STATUS.DEBUG, enabled); }
        public void setInfoLevelEnabled(String deviceId, Boolean enabled) { level(deviceId, EVENT_STATUS.INFO, enabled); }
        public void setErrorLevelEnabled(String deviceId, Boolean enabled) { level(deviceId, EVENT_STATUS.ERROR, enabled); }

        private void level(String deviceId, EVENT_STATUS status, Boolean enabled) {
            Set<EVENT_STATUS> levels = find(deviceId, InvalidParameterException::new).logLevels;
            // A null enabled counts as false and removes the level.
            if (Boolean.TRUE.equals(enabled)) levels.add(status);
            else levels.remove(status);
        }
    }
}
