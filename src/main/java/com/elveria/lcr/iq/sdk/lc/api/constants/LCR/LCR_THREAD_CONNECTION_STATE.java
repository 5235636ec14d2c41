/*
 * Connection states, from none through connecting and connected to disconnected or error.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_THREAD_CONNECTION_STATE {
    NONE,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTING,
    DISCONNECTED,
    ERROR
}
