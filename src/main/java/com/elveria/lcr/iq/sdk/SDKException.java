package com.elveria.lcr.iq.sdk;

/**
 * Base of the exceptions the SDK throws when it refuses a request.
 */
public class SDKException extends Exception {
    public SDKException(String message, Throwable cause) { super(message, cause); }
    public SDKException(Throwable cause) { super(cause); }
}
