/*
 * Helper object created by LcrSdk for its device field, holding a back-reference to that LcrSdk
 * and a private default device id that starts null.
 */
package com.elveria.lcr.iq.sdk;

public class LcrSdkDevice {

    /**
     * Package-private and final: set once in the constructor to the LcrSdk that owns this object.
     */
    final LcrSdk sdk;

    /**
     * Read and written only through the private getDefault and setDefault.
     */
    private String defaultDevice = null;
    private String getDefault() { return defaultDevice; }
    private void setDefault(String value) { defaultDevice = value; }


    // --------------------------------------------------------------------------------------------


    public LcrSdkDevice(LcrSdk sdk) {
        this.sdk = sdk;
    }


    // --------------------------------------------------------------------------------------------


    private void syncAddDevice() {


    }


    // --------------------------------------------------------------------------------------------


    private void asyncAddDevice() {


    }


    // --------------------------------------------------------------------------------------------


    private void syncRemoveDevice() {


    }

    // --------------------------------------------------------------------------------------------


    private void asyncRemoveDevice() {


    }


} // END LcrSdkDevice
