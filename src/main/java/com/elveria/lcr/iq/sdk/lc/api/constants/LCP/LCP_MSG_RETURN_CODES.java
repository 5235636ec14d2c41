/*
 * Maps the numeric return codes an LCR reply can carry to enum constants, each paired with a
 * readable message. Codes are grouped by range: 0x2x for request dispatch, 0x3x for flash, 0x4x
 * for temperature, 0x5x for the API, 0x6x for the printer, 0x7x for the request queue, and 0xDx
 * for link-level conditions. getError turns a raw code into a constant, falling back to UNKNOWN.
 * getErrorWithCode then formats that constant for display or logging.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

public enum LCP_MSG_RETURN_CODES {
    /**
     * Zero is the only success code; every other constant describes a failure or a pending
     * condition.
     */
    OK(0x00, "LCR Request was success"),
    /* Request dispatch errors */
    RD_PARAMID(0x20, "Bad parameter identifier return code"),
    RD_FIELDNUM(0x21, "Bad field number return code"),
    RD_FIELDDATA(0x22, "Bad field data"),
    RD_NOTSET(0x23, "Set not allowed due to mode vs status"),
    RD_COMMANDNUM(0x24, "Bad command number return code"),
    RD_DEVICEADDR(0x25, "Bad device address"),
    RD_REQUESTQUEUED(0x26, "Request is queued"),
    RD_NOREQUESTQUEUED(0x27, "No request is queued"),
    RD_REQUESTABORTED(0x28, "Request has been aborted"),
    RD_PREVIOUSREQUEST(0x29, "Previous request being processed"),
    RD_ABORTNOTALLOWED(0x2A, "Abort is not allowed"),
    RD_PARAMBLOCK(0x2B, "Bad parameter block number return code"),
    RD_BAUDRATE(0x2C, "Bad baud rate"),
    /* Flash errors */
    RF_START(0x30, "Start operation failed"),
    RF_NOACK(0x31, "A shift out operation was not acknowledged"),
    RF_CRC(0x32, "CRC error on read data"),
    RF_PARAMETERS(0x33, "Invalid input parameters"),
    RF_PAGEBOUNDARY(0x34, "Page boundary error"),
    RF_WRITEFAILED(0x35, "Write operation failed"),
    /* Temperature errors */
    RT_OVERRANGE(0x40, "Temperature Over range"),
    RT_UNDERRANGE(0x41, "Temperature Under range"),
    RT_VCFTYPE(0x43, "VCF type error"),
    RT_PARAMLIMIT(0x44, "Table parameter out of limits"),
    RT_DOMAIN(0x45, "Temperature domain error"),
    /* LCR API errors */
    RA_OPEN(0x50, "NBS card initialization error"),
    RA_CLOSE(0x51, "NBS card termination error"),
    RA_CONNECT(0x52, "Connection failed error"),
    RA_MSGSIZE(0x53, "Message size error"),
    RA_DEVICE(0x54, "Invalid device number"),
    RA_FIELDNUM(0x55, "Invalid field number"),
    RA_FIELDDATA(0x56, "Bad field data"),
    RA_COMMANDNUM(0x57, "Invalid command number"),
    RA_NODEVICES(0x58, "No devices present in network"),
    RA_VERSION(0x59, "Device Version mismatch"),
    RA_PARAMSTRING(0x5A, "Bad environment parameter string"),
    RA_NOREQUESTQUEUED(0x5B, "No request has been queued"),
    RA_QUEUEDREQUEST(0x5C, "A request is already queued"),
    RA_REQUESTCODE(0x5D, "Invalid request code queued"),
    RA_NOTOPENED(0x5E, "Network communications is not opened"),
    RA_ALREADYOPENED(0x5F, "Network communications already opened"),
    /* LCR Api Printer errors */
    RP_PRINTERBUSY(0x60, "The printer is busy"),
    RP_OVERFLOW(0x61, "Printer buffer overflow"),
    RP_TIMEOUT(0x62, "Printer timeout"),
    /* Request Queue Variable errors */
    RQ_FIELDINIT(0x70, "Flash variable has not been initialized"),
    RQ_FIELDRANGE(0x71, "New field table data out of range"),
    RQ_NOTREAD(0x72, "Flash structure not yet read"),
    RQ_GROSSNOTACTIVE(0x73, "Primary Field preset is not active"),
    RQ_NETNOTACTIVE(0x74, "Optional Field preset is not active"),
    RQ_NEVERSETTABLE(0x75, "Field is never settable"),
    RQ_FIELDNOTUSED(0x76, "Field is not used"),
    /**
     * Written with a leading zero, but 0x077 is the same value as 0x77 (119), so it fits the 0x7x
     * sequence.
     */
    RQ_BADSWITCH(0x077, "Bad switch position for requested command"),
    RQ_BADSTATE(0x78, "Bad machine state for requested command"),
    RQ_PENDINGTICKET(0x79, "Command ignored due to pending ticket"),
    RQ_FLASHPROTECTED(0x7A, "Flash is protected via the switch"),
    RQ_DUPLINEARPOINT(0x7B, "Duplicate linearization points"),
    RQ_LINEARRANGE(0x7C, "Adjacent linear points range error"),
    RQ_ENDOFLIST(0x7D, "End of transactions list"),
    RQ_LOSTRANSACTIONS(0x7E, "Transactions were lost in the LCR"),
    RQ_CUSTOMERNOTSET(0x7F, "Customer number has not been set"),

    /**
     * Each code from 0xD1 to 0xD6 equals the LCP_STATUS_CODES value with the same meaning (209 to
     * 214), and 0xDA equals MESSAGESIZE (218).
     */
    NO_REQUEST_ACTIVE( 0xD1, "The LCR reported that no request was active"),
    NO_RESPONSE_IN_TIMEOUT( 0xD2, "The LCR did not respond within the timeout value specified"),
    LAST_REQUEST_ABORTED( 0xD3, "The LCR aborted the last request"),
    UNSUPPORTED_REQUEST( 0xD4, "Unsupported request"),
    BUFFER_OVERFLOW( 0xD5, "The LCR reported a buffer overflow condition"),
    BUSY_WITH_LAST_REQUEST( 0xD6, "The LCR reported that it is busy working on the last request"),

    INVALID_MSG_SIZE( 0xDA, "The message size of the incoming message does not match the expected size"),
    INVALID_MSG_ID( 0xDF, "The message with an invalid message ID has been received."),

    /**
     * 0xFF (255) is a real member, so getError(255) matches it directly. getError also returns it
     * for null and for any code not listed.
     */
    UNKNOWN(0xFF, "Unknown error")
    ;

    /**
     * The code is stored as a boxed Integer, so getError must compare it with equals rather than
     * ==.
     */
    public final Integer value;
    public final String errorMsg;
    LCP_MSG_RETURN_CODES(Integer value, String errorMsg) {
        this.value = value;
        this.errorMsg = errorMsg;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose value equals
     * errorCode, e.g. getError(0x21) gives RD_FIELDNUM. The null check comes first because
     * e.value.equals(null) would simply fail every match.
     */
    public static LCP_MSG_RETURN_CODES getError(Integer errorCode) {
        if( errorCode == null ) {
            return UNKNOWN;
        }
        for( LCP_MSG_RETURN_CODES e: LCP_MSG_RETURN_CODES.values() ) {
            // == on two Integer objects compares references, which is only dependable inside the
            // small-integer cache. Codes such as 0xD1 (209) lie outside it, so equals is required
            // here.
            if(e.value.equals(errorCode)) {
                return e;
            }
        }
        return UNKNOWN;
    }
    /**
     * The code is printed in decimal, so RD_FIELDNUM yields "33 : Bad field number return code",
     * not 0x21.
     */
    public String getErrorWithCode() {
        return this.value.toString()+" : "+errorMsg;
    }
}
