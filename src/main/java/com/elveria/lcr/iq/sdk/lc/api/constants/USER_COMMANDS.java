package com.elveria.lcr.iq.sdk.lc.api.constants;

/**
 * Lifecycle requests to a device: connect, disconnect, or close it for good.
 */
public enum USER_COMMANDS {
    CONNECT,
    DISCONNECT,
    CLOSE
}
