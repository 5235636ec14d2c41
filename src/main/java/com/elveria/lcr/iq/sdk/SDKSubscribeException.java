package com.elveria.lcr.iq.sdk;

/**
 * A field data request could not be added or removed. Carries the request or the field.
 */
public class SDKSubscribeException extends SDKException {
    private RequestField requestField;
    private FieldItem fieldItem;

    public SDKSubscribeException(String message, Throwable cause, RequestField requestField) {
        super(message, cause);
        this.requestField = requestField;
    }
    public SDKSubscribeException(String message, Throwable cause, FieldItem fieldItem) {
        super(message, cause);
        this.fieldItem = fieldItem;
    }

    public RequestField getRequestField() { return requestField; }
    public FieldItem getFieldItem() { return fieldItem; }
}
