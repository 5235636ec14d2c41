/*
 * Field write states, which add GET_DATA and WRITE_DATA steps between waiting and the end result.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum FIELD_WRITE_STATE {
  NONE,
  OVERWRITE,
  WAITING,
  GET_DATA,
  WRITE_DATA,
  CANCELED,
  FAILED,
  SUCCESS
}
