/*
 * Shared by the LCR_LIST enums, so each entry can hand over its data as an LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public interface ListInterface {
    LcrFieldListItem getItems();
}
