/*
 * Lists the send, receive and wait phases that CommunicationStat stores and reports.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum LCR_MESSAGE_STATE {
    SEND,
    RECEIVE,
    WAIT,
}
