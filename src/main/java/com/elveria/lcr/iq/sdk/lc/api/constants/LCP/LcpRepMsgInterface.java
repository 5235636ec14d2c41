/*
 * Describes one field of a reply message: its data type, byte offset, byte size and the message
 * item it fills.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCP;

public interface LcpRepMsgInterface {
  LCP_MSG_DATA_TYPES getDataType();
  Integer getDataOffSet();
  Integer getDataSize();
  LCP_MSG_ITEMS getDataItemType();
}
