package com.elveria.lcr.iq.sdk.service;

/**
 * The SDK service is not bound.
 */
public class ServiceNotReadyException extends RuntimeException {
    public ServiceNotReadyException(String message) { super(message); }
}
