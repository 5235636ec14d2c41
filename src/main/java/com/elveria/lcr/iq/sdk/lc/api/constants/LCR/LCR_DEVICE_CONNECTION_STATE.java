/*
 * Finer-grained connection states of a device, covering network and device connection,
 * handshaking, and removal with cleanup.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_DEVICE_CONNECTION_STATE {
    NONE,
    CONNECTING_NETWORK,
    CONNECTING_DEVICE,
    HANDSHAKING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTING,
    DISCONNECTED,
    REMOVING,
    CLEANING,
    REMOVED,
    ERROR
}
