package com.elveria.lcr.iq.sdk;

/**
 * A meter to register: its id, its LCP node address and the address the SDK sends from
 * (LcrDef: meters 1..250, SDK by default 250).
 */
public class DeviceInfo {
    private final String deviceId;
    private final Integer deviceAddress, sdkAddress;

    public DeviceInfo(String deviceId, Integer deviceAddress, Integer sdkAddress) {
        this.deviceId = deviceId;
        this.deviceAddress = deviceAddress;
        this.sdkAddress = sdkAddress;
    }

    public String getDeviceId() { return deviceId; }
    public Integer getDeviceAddress() { return deviceAddress; }
    public Integer getSdkAddress() { return sdkAddress; }
}
