/*
 * Lists five named options, CLEAR through REQUIRED, with codes 0x00 to 0x04, and turns any one of
 * them into an LcrFieldListItem through getItems for callers that work with ListInterface.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_7 implements ListInterface {

  /**
   * Short and long text are the same word for each entry and the last two arguments are null, so
   * the resulting items differ only in code and label.
   */
  CLEAR(0x00, "CLEAR",  "CLEAR",  null, null),
  MULTIPLE(0x01, "MULTIPLE",  "MULTIPLE",  null, null),
  RETAIN(0x02, "RETAIN",  "RETAIN",  null, null),
  INVENTORY(0x03, "INVENTORY",  "INVENTORY",  null, null),
  REQUIRED(0x04, "REQUIRED",  "REQUIRED",  null, null);

  public Integer value;
  public String unitLongText;
  public String unitShortText;
  public String formatString;
  public Integer extraValue;

  LCR_LIST_7(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
    this.value = value;
    this.unitLongText = unitLongText;
    this.unitShortText = unitShortText;
    this.formatString = formatString;
    this.extraValue = extraValue;
  }

  @SuppressWarnings("rawtypes")
  @Override
  public LcrFieldListItem getItems() {
    LcrFieldListItem listItem = new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
    return listItem;
  }
}
