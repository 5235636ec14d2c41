/*
 * Lists the status values an LCP message exchange can end with, exposed through ConstInterface as
 * a Number and as a decimal string. Negative values mark local conditions, zero is OK, and the 209
 * to 218 values match the 0xD1 to 0xDA return codes.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

import com.elveria.lcr.iq.sdk.lc.api.constants.ConstInterface;

public enum LCP_STATUS_CODES implements ConstInterface {
    /**
     * The only negative values in the set, -2 and -1, cannot collide with any code carried as an
     * unsigned byte.
     */
    WRONG_ID_BIT( -2 ),
    NOT_PROCESSED( -1 ),
    OK( 0 ),
    BAD_CRC( 10 ),
    /**
     * Declared out of numeric order; 43 is the decimal form of return code 0x2B (RD_PARAMBLOCK).
     */
    PARAMBLOCK (43),
    BAD_SENDERADDRESS( 11 ),
    NOREQUESTACTIVE( 209 ),
    NORESPONSE( 210 ),
    REQUESTABORTED( 211 ),
    UNSUPPORTEDCOMMAND( 212 ),
    BUFFEROVERFLOW( 213 ),
    BUSY( 214 ),
    MESSAGESIZE( 218 );


    public final Integer value;

    LCP_STATUS_CODES ( Integer value ) {
        this.value = value;
    }
    /**
     * Returns the same object as getValue, but typed as Integer so callers can avoid casting.
     */
    public Integer asInt() {
        return this.value;
    }
    @Override
    public Number getValue() { return this.value; }
    @Override
    public String toValueString() { return this.value.toString(); }
}
