/*
 * Declares no constants, so values() returns an empty array.
 */
package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

public enum VIRTUAL_LIST_TIME {
    ;
}
