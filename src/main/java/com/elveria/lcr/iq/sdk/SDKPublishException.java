package com.elveria.lcr.iq.sdk;

/**
 * A field write could not be queued.
 */
public class SDKPublishException extends SDKException {
    public SDKPublishException(String message, Throwable cause) { super(message, cause); }
}
