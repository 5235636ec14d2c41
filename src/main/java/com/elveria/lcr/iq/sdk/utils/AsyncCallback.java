package com.elveria.lcr.iq.sdk.utils;

/**
 * Result of an SDK call: null on success, otherwise the error.
 */
public interface AsyncCallback {
    void onAsyncReturn(Throwable throwable);
}
