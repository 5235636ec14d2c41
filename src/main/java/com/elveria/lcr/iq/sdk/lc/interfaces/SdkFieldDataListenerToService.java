/*
 * Callbacks about a device's field data requests: adding and removing them, their state, their
 * failures and the values they bring. SdkListeners passes each one on its handler to the
 * SdkListenerBase method of the same name and types, with the device replaced by its id.
 */
package com.elveria.lcr.iq.sdk.lc.interfaces;

import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.ResponseField;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_REQUEST_STATES;
import com.elveria.lcr.iq.sdk.lc.api.device.Device;

/**
 * Field data requests and the values they bring. State changes arrive as (new, old).
 */
public interface SdkFieldDataListenerToService {
    void onFieldDataChanged(Device device, ResponseField response, RequestField request);
    void onFieldDataRequestSuccess(Device device, ResponseField response, RequestField request);
    void onFieldDataRequestAddSuccess(Device device, RequestField request, Boolean overwrote);
    void onFieldDataRequestAddFailed(Device device, RequestField request, Throwable error);
    /**
     * reason is free text and carries no code.
     */
    void onFieldDataRequestRemoved(Device device, RequestField request, String reason);
    void onFieldDataRequestFailed(Device device, RequestField request, Throwable error);
    void onFieldDataRequestStateChanged(Device device, RequestField request, FIELD_REQUEST_STATES newState, FIELD_REQUEST_STATES oldState);
}
