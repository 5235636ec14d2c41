/*
 * Result states of a single communication attempt with the device, including QUEUED, TIMEOUT and
 * RETRY.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_COMMUNICATION_STATUS {
    NONE,
    OK,
    ERROR,
    QUEUED,
    TIMEOUT,
    RETRY
}
