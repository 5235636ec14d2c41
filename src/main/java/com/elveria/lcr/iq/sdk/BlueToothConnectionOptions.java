package com.elveria.lcr.iq.sdk;

/**
 * A Bluetooth serial port device, found by its name.
 */
public class BlueToothConnectionOptions extends ConnectionOptions {
    private final String deviceName;

    public BlueToothConnectionOptions(String deviceName) { this.deviceName = deviceName; }

    public String getDeviceName() { return deviceName; }
}
