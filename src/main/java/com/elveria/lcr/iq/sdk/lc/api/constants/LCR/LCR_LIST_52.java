/*
 * Lists seven transmit-enable options for serial communication, coded 0 to 6, each with a short
 * signal label and a description that repeats the label. getItems copies the stored code and
 * texts, with null format and extra values, into a new LcrFieldListItem.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

import com.elveria.lcr.iq.sdk.lc.api.device.LcrFieldListItem;

public enum LCR_LIST_52 implements ListInterface {


    NONE(0, "NONE", "NONE TxEnable option for serial communication.", null, null),
    /**
     * Constants ending in _NO put a leading "!" on each signal in their label, while the _YES
     * forms omit it. For example, RTS_NO has the label "!RTS" and RTS_DTR_NO has "!RTS!DTR".
     */
    RTS_NO(1, "!RTS", "!RTS TxEnable option for serial communication.", null, null),
    RTS_YES(2, "RTS", "RTS TxEnable option for serial communication.", null, null),
    DTR_NO(3, "!DTR", "!DTR TxEnable option for serial communication.", null, null),
    DTR_YES(4, "DTR", "DTR TxEnable option for serial communication.", null, null),
    RTS_DTR_NO(5, "!RTS!DTR", "!RTS!DTR TxEnable option for serial communication.", null, null),
    RTS_DTR_YES(6, "RTS DTR", "RTS DTR TxEnable option for serial communication.", null, null),

    ;

    public Integer value;
    public String unitLongText;
    public String unitShortText;
    public String formatString;
    public Integer extraValue;

    LCR_LIST_52(Integer value, String unitShortText, String unitLongText, String formatString, Integer extraValue) {
        this.value = value;
        this.unitLongText = unitLongText;
        this.unitShortText = unitShortText;
        this.formatString = formatString;
        this.extraValue = extraValue;
    }

    public LcrFieldListItem getItems() {
        return new LcrFieldListItem(this.value, this.unitShortText, this.unitLongText, this.formatString, this.extraValue);
    }
}
