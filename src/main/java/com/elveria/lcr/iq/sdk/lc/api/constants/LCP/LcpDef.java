/*
 * Holds shared protocol constants for LCP framing and transport: the Bluetooth service UUID,
 * receive and retry timeouts in milliseconds, byte offsets inside a message, and size and address
 * limits.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

public class LcpDef {
    /**
     * This is the widely used Serial Port Profile UUID for Bluetooth RFCOMM socket connections.
     */
    public final static String BT_SSID = "00001101-0000-1000-8000-00805f9b34fb";

    /* Time out related constants */
    public static final Integer LCP_BT_INPUT_BUFFER_RECEIVE_TIMEOUT_MS = 500;
    public static final Integer LCP_BT_MSG_CHAR_RECEIVE_IDLE_TIME_MS = 40;
    public static final Integer LCP_MSG_SEND_RECEIVED_SWITCH_WAIT_TIME_MS = 10;
    public static final Integer LCP_MSG_SEND_REQUEST_QUEUED_RETRY_WAIT_TIME_MS = 100;
    /**
     * Aliased to the Bluetooth value, so Wi-Fi reception also waits 500 ms. Changing the Bluetooth
     * constant changes both.
     */
    public static final Integer LCP_WIFI_INPUT_BUFFER_RECEIVE_TIMEOUT_MS = LCP_BT_INPUT_BUFFER_RECEIVE_TIMEOUT_MS;
    /* Communication related constants */
    public static final Integer LCPHeaderChar = 0x7E;

    /**
     * Byte positions inside a received message; the data-length byte sits at offset 5 and the
     * sender address at offset 3.
     */
    public static final int  LCP_MSG_DATALEN_BYTE_IDX = 5;

    public static final int  LCP_MSG_DATA_STATUSCODE_BYTE_IDX = 2;

    public static final int  LCP_MSG_FROM_BYTE_IDX = 3;

    public static final Integer ESC = 0x1B;
    public static final Integer LCP_MSGOVERHEAD = 8;
    public static final Integer LCP_MSGOVERHEADLIMIT = 14;
    public static final Integer LCP_MSGSIZELIMIT = 523;
    public static final Integer LCP_DATASIZELIMIT = 255;
    public static final Integer LCP_BROADCASTNODE = 0;

    /**
     * Tied to LCP_DATASIZELIMIT, so node addresses and data sizes share the same limit of 255.
     */
    public static final Integer LCP_NODEADDRESSLIMIT = LCP_DATASIZELIMIT;

}
