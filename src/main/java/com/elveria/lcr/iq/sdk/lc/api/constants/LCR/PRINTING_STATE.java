package com.elveria.lcr.iq.sdk.lc.api.constants.LCR;

// helper for indicate the printing state in process
public enum PRINTING_STATE {
    /**
     * FAILED and SUCCESS are the two outcomes of a print attempt.
     */
    NONE,
    WAITING,
    PRINTING,
    FAILED,
    SUCCESS
}
