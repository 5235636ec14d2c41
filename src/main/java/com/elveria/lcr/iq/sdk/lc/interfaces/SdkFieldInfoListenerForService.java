package com.elveria.lcr.iq.sdk.lc.interfaces;

import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.lc.api.device.Device;

import java.util.List;

/**
 * The field list of a device, after a connect or disconnect.
 */
public interface SdkFieldInfoListenerForService {
    void onInfoChanged(Device device, List<FieldItem> items);
}
