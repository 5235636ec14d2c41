/*
 * States of the link-level connection to an LCR.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_CONNECTION_STATE {
    NONE,
    WAITING,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTING,
    DISCONNECTED,
    ERROR
}
