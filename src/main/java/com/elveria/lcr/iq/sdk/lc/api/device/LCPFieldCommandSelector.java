package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;

/**
 * Picks the field message for a field number and encodes the number as its request key.
 */
public class LCPFieldCommandSelector {

    /**
     * Field numbers above one byte need the extended message.
     */
    public LCP_MSG_DEF getLCPMessageForGetFieldInfo(Integer fieldNo) {
        return fieldNo > 0xFF ? LCP_MSG_DEF.GET_EXTEND_FIELD_DATA : LCP_MSG_DEF.GET_FIELD_DATA;
    }

    public LCP_MSG_DEF getLCPMessageForSetFieldInfo(Integer fieldNo) {
        return LCP_MSG_DEF.SET_FIELD_DATA;
    }

    public Integer[] convertLCPREQDataByCommandType(LCP_MSG_DEF message, Integer fieldNo) {
        return LcpUtils.bytes(fieldNo, message.key.size);
    }
}
