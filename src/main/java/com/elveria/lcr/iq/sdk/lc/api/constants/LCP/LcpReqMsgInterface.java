/*
 * Describes one field of a request message: its byte offset and data type.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

public interface LcpReqMsgInterface {
  Integer getDataOffSet();
  LCP_MSG_DATA_TYPES getDataType();
}
