package com.elveria.lcr.iq.sdk.utils;

/**
 * Reports a result to a callback, if there is one.
 */
public class AsyncCallbackSetter {
    public void set(AsyncCallback callback) { set(callback, (Throwable) null); }

    public void set(AsyncCallback callback, String error) { set(callback, new Throwable(error)); }

    public void set(AsyncCallback callback, Throwable error) {
        if (callback != null) callback.onAsyncReturn(error);
    }
}
