package com.elveria.lcr.iq.sdk;

/**
 * A command or print work could not be queued.
 */
public class SDKCommandException extends SDKException {
    public SDKCommandException(String message, Throwable cause) { super(message, cause); }
    public SDKCommandException(Throwable cause) { super(cause); }
}
