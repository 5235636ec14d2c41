package com.elveria.lcr.iq.sdk;

/**
 * How a device is reached: BlueToothConnectionOptions or WiFiConnectionOptions.
 */
public abstract class ConnectionOptions {
}
