/*
 * Describes a repeated field-data request passed to LcrSdk.requestFieldData: which FieldItem to
 * ask for, the delay before the first request, the interval between requests, an optional request
 * count, and whether it may replace an existing request. Every constructor chains down to the
 * five-argument one. That constructor and every setter replace a null argument with the matching
 * default, so getStartDelay, getRequestInterval and getAllowOverWriteExistRequest never return
 * null.
 */
package com.elveria.lcr.iq.sdk;

import com.elveria.lcr.iq.sdk.utils.TimeSet;

import java.security.InvalidParameterException;
import java.util.concurrent.TimeUnit;

public class RequestField {

    /**
     * These defaults are instance fields, not static ones, so each RequestField creates its own
     * default TimeSet objects, and the getDefault methods return that instance's objects.
     */
    private final TimeSet DEFAULT_START_DELAY = new TimeSet(1, TimeUnit.SECONDS);
    private final TimeSet DEFAULT_REQUEST_INTERVAL = new TimeSet(5, TimeUnit.SECONDS);
    /**
     * The default count is itself null, so a count left unset stays null rather than becoming a
     * number.
     */
    private final Long DEFAULT_REQUEST_COUNTER = null;
    /**
     * By default a new request may overwrite an existing request for the same field.
     */
    private final Boolean DEFAULT_ALLOW_OVERWRITE_REQUEST = true;

    //---------------------------------------------------------------------------------------------

    private TimeSet startDelay = DEFAULT_START_DELAY;
    public TimeSet getStartDelay() { return startDelay; }

    private TimeSet requestInterval = DEFAULT_REQUEST_INTERVAL;
    public TimeSet getRequestInterval() { return requestInterval; }

    private Long requestCounter = DEFAULT_REQUEST_COUNTER;
    public Long getRequestCount() { return requestCounter; }

    private Boolean allowOverWriteExistRequest = DEFAULT_ALLOW_OVERWRITE_REQUEST;
    public Boolean getAllowOverWriteExistRequest() { return allowOverWriteExistRequest; }

    /**
     * The only setting without a default; the constructor requires it to be non-null.
     */
    private FieldItem itemToRequest;
    public FieldItem getItemToRequest() { return itemToRequest; }


    // --------------------------------------------------------------------------------------------


    public RequestField(FieldItem itemToRequest, TimeSet interval, TimeSet startDelay,
                        Long requestCount, Boolean allowOverWriteExistRequest) throws InvalidParameterException {
        // A null item throws InvalidParameterException, which is unchecked, before any other field
        // is assigned.
        if (itemToRequest == null)
            throw new InvalidParameterException("Requested field item can not be null");
        else
            this.itemToRequest = itemToRequest;

        //---------------------------------------------------------------------------------------------

        this.startDelay = (startDelay == null) ? DEFAULT_START_DELAY : startDelay;
        this.requestInterval = (interval == null) ? DEFAULT_REQUEST_INTERVAL : interval;
        // Example: RequestField(item, null, null, 10L, null) gives a start delay of 1 second, an
        // interval of 5 seconds, a count of 10 and an overwrite flag of true.
        this.requestCounter = (requestCount == null) ? DEFAULT_REQUEST_COUNTER : requestCount;
        this.allowOverWriteExistRequest = (allowOverWriteExistRequest == null) ?
                                                                DEFAULT_ALLOW_OVERWRITE_REQUEST :
                                                                    allowOverWriteExistRequest;
    }


    // --------------------------------------------------------------------------------------------


    public RequestField(FieldItem itemToRequest) {
        // Chain: (item), then (item, null), then (item, interval, (TimeSet) null), then (item,
        // interval, null, null), then the full constructor. Every setting except the item takes
        // its default.
        this(itemToRequest, null);
    }


    // --------------------------------------------------------------------------------------------


    public RequestField(FieldItem itemToRequest, TimeSet interval) {
        // The cast picks the TimeSet startDelay overload. A bare null would match both
        // three-argument constructors, the one taking Long and the one taking TimeSet, and would
        // not compile.
        this(itemToRequest, interval, (TimeSet)null);
    }


    // --------------------------------------------------------------------------------------------


    public RequestField(FieldItem itemToRequest, TimeSet interval, Long requestCount) {
        // Only one four-argument constructor exists, so a bare null works here, and the start
        // delay falls back to 1 second.
        this(itemToRequest, interval, null, requestCount);
    }


    // --------------------------------------------------------------------------------------------


    public RequestField(FieldItem itemToRequest, TimeSet interval, TimeSet startDelay) {
        // The request count stays null, the default.
        this(itemToRequest, interval, startDelay, null);
    }


    // --------------------------------------------------------------------------------------------


    public RequestField(FieldItem itemToRequest, TimeSet interval, TimeSet startDelay,
                        Long requestCount) {
        // Passes a null overwrite flag, which the full constructor turns into true.
        this(itemToRequest, interval, startDelay, requestCount, null);
    }


    // --------------------------------------------------------------------------------------------


    public TimeSet getDefaultStartDelay() { return DEFAULT_START_DELAY; }


    // --------------------------------------------------------------------------------------------


    public TimeSet getDefaultRequestInterval() { return DEFAULT_REQUEST_INTERVAL; }


    // --------------------------------------------------------------------------------------------


    public Long getDefaultRequestCount() { return DEFAULT_REQUEST_COUNTER; }


    // --------------------------------------------------------------------------------------------


    public Boolean getDefaultAllowOverWriteFlag() { return DEFAULT_ALLOW_OVERWRITE_REQUEST; }


    // --------------------------------------------------------------------------------------------


    public void setStartDelay(TimeSet startDelay) {
        // A null argument restores the 1-second default rather than clearing the delay.
        this.startDelay = (startDelay == null) ? DEFAULT_START_DELAY : startDelay;
    }


    // --------------------------------------------------------------------------------------------


    public void setRequestInterval(TimeSet interval) {
        // A null argument restores the 5-second default.
        this.requestInterval = (interval == null) ? DEFAULT_REQUEST_INTERVAL : interval;
    }


    // --------------------------------------------------------------------------------------------


    public void setRequestCount(Long requestCount) {
        // A null argument resets to the default, which is itself null, so passing null clears the
        // count.
        this.requestCounter = (requestCount == null) ? DEFAULT_REQUEST_COUNTER : requestCount;
    }


    // --------------------------------------------------------------------------------------------


    public void setAllowOverWriteExistRequest(Boolean allowOverWriteExistRequest) {
        // A null argument restores the default, true.
        this.allowOverWriteExistRequest = (allowOverWriteExistRequest == null) ?
                                                DEFAULT_ALLOW_OVERWRITE_REQUEST :
                                                    allowOverWriteExistRequest;
    }


    // --------------------------------------------------------------------------------------------


    public void setItemToRequest(FieldItem itemToRequest) {
        // Stored as given. Unlike the constructor, this setter applies no null check and no
        // default.
        this.itemToRequest = itemToRequest;
    }


} // END RequestField
