/*
 * Lifecycle states of a command, from NONE through WAITING and RUN to CANCELED, FAILED or SUCCESS.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum COMMAND_STATE {
  NONE,
  OVERWRITE,
  WAITING,
  RUN,
  CANCELED,
  FAILED,
  SUCCESS
}
