package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.USER_COMMANDS;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Devices are kept in a concurrent queue and handed out round-robin through one shared iterator.
 */
public class Devices {
    private final ConcurrentLinkedQueue<Device> devices = new ConcurrentLinkedQueue();
    private Iterator<Device> iterator = devices.iterator();


    /**
     * Returns the next device and wraps to the head at the end. Returns null when the list is
     * empty or when an exception occurs, e.g. a device removed between the checks.
     */
    public Device getNextDevice() {
        try {
            if (!devices.isEmpty()) {
                if (iterator.hasNext()) {
                    return iterator.next();
                } else {
                    iterator = devices.iterator();
                    return iterator.next();
                }
            }

        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * <p>Adds an instance of Device class to the device list.</p>
     *
     * @param device Instance of the device to add to the device list.
     * @return {@code true} if successfully added, otherwise - {@code false}
     *
     */
    public Boolean addDevice(Device device) {
        try {
            devices.add(device);
            devices.iterator();

        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    /**
     * <p>Removes an instance of Device class from the device list.</p>
     *
     * @param device instance of Device to remove from the device list
     * @return {@code true} if successfully removed, otherwise - {@code false}
     */

    public Boolean removeDevice(Device device) {
        if (device == null) {
            return false;
        }
        if (devices.remove(device)) {
            iterator = devices.iterator();
            return true;
        }
        return false;
    }

    /**
     * Method to remove device with concrete Id
     *
     * @param deviceId Device id to search it in the device list (String format).
     * @return {@code true} in case if device was found and removed, otherwise {@code false}
     */

    public Boolean removeDevice(String deviceId) {
        Device device = getDevice(deviceId);
        if (device != null) {
            return removeDevice(device);
        }
        return false;
    }

    /**
     * <p>Finds device by it's id in the devices list</p>
     *
     * @param deviceId Device id to search it in the device list (String format).
     * @return {@link Device} object if found in the list, otherwise - {@code null}
     */

    public Device getDevice(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        try {
            for (Device device : devices) {
                // Matches on getDeviceManagerId and returns the first match. Any exception during
                // the search yields null.
                if (device.getDeviceManagerId().equals(deviceId)) {
                    return device;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Method to return the list of devices
     *
     * @return list with devices
     */
    public List<Device> getAllDevices() {
        // Returns a copy, so changes to the returned list do not touch the stored devices.
        return new ArrayList<>(devices);
    }

    /**
     * Returns the number of stored Devices
     *
     * @return a number of devices in the list.
     */
    public Integer getNumberOfDevices() {
        return devices.size();
    }

    /**
     * An empty list counts as all disconnected.
     */
    public Boolean isAllDevicesDisconnected() {
        for (Device device : devices) {
            if (!device.isDeviceDisconnected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty list counts as all in error.
     */
    public Boolean isAllDevicesInErrorState() {
        for (Device device : devices) {
            if (!device.isDeviceInErrorMode()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives every device the chance to leave its error state when the network starts connecting.
     */
    public void notifyDevicesOnNetworkStarConnecting() {
        for (Device device : devices) {
            device.checkAndReleaseDeviceFromErrorState();
        }
    }

    public void notifyDevicesOnNetworkConnected(
            InputStream ethInputStream,
            OutputStream ethOutputStream
    ) {
        for (Device device : devices) {
            device.setNetworkAvailableStatusNetworkAvailable(ethInputStream, ethOutputStream);
        }
    }

    public void notifyDevicesOnNetworkDisconnecting(String cause) {
        for (Device device : devices) {
            device.setNetworkAvailableStatusNetworkUnavailable(cause);
        }
    }

    public void notifyDevicesOnNetworkErrorState(Boolean isNetworkErrorState, String error) {
        for (Device device : devices) {
            device.setNetworkConnectionErrorState(isNetworkErrorState, error);
        }
    }

    public void requestAllDevicesToShutDown() {
        for (Device device : devices) {
            // Each device gets CLOSE as a user command.
            device.setUserCommand(USER_COMMANDS.CLOSE);
        }
    }

}
