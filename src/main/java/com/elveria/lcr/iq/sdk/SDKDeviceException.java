package com.elveria.lcr.iq.sdk;

/**
 * A device could not be added or removed.
 */
public class SDKDeviceException extends SDKException {
    public SDKDeviceException(String message, Throwable cause) { super(message, cause); }
}
