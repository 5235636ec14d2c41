/*
 * Tracks the on/off flags decoded from one device's A-to-D status value and tells the device's
 * listeners about each flag that flips. The constructor sets every LCR_ADCCODE_STATUS to null.
 * setValuesFromLCRData splits an incoming integer into flags by bitmask. needUpdate asks for a
 * refresh only while no real value has arrived and over ten seconds have passed since construction
 * or the last data call. releaseAllResources stops further flags and notifications.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_ADCCODE_STATUS;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

import java.util.HashMap;
import java.util.Map;

public class ADCCode {
    public final Integer A_TO_D_FIELD_NUMBER = 67;
    private final Long MIN_UPDATE_INTERVAL = 10 * 1000L ; // 10 sec
    private Boolean autoUpdateDone = false;
    private Device device;
    private Boolean allowNotifyListeners;
    private Long lastUpdated = 0L;
    private final Map<LCR_ADCCODE_STATUS, Boolean> valueMap = new HashMap<LCR_ADCCODE_STATUS, Boolean>();

    ADCCode(Device device){
        this.device = device;
        this.allowNotifyListeners = true;
        // Starting the clock here makes the first needUpdate true no sooner than ten seconds after
        // creation.
        this.lastUpdated = System.currentTimeMillis();
        // Seeding null means the first real value differs from every stored flag, so every flag is
        // reported once, with oldFlag null.
        for(LCR_ADCCODE_STATUS status:LCR_ADCCODE_STATUS.values()){
            valueMap.put(status,null);
        }
    }

    void releaseAllResources() {
        autoUpdateDone = true;
        allowNotifyListeners = false;
        valueMap.clear();
    }

    void setValuesFromLCRData(Integer value) {
        // The timestamp moves even for a null value or after release, which restarts the ten
        // second wait in needUpdate.
        lastUpdated = System.currentTimeMillis();
        if(value == null || !allowNotifyListeners){
            return;
        }
        // After one real value arrives, needUpdate returns false from then on.
        autoUpdateDone = true;
        for(LCR_ADCCODE_STATUS status:LCR_ADCCODE_STATUS.values()){
            // Example: for a status mask of 0x04, a value of 5 gives 5 & 4 = 4, so the flag is
            // true, and a value of 3 gives 0, so it is false.
            Boolean newFlag = (value.intValue() & status.getValue().intValue()) > 0;
            // newFlag is never null, so a stored null or an opposite flag counts as a change, and
            // an equal flag sends nothing.
            if(!newFlag.equals(valueMap.get(status))){
                Boolean oldFlag = valueMap.get(status);
                valueMap.put(status,newFlag);
                notifyListeners(status, newFlag, oldFlag);
            }
        }
    }

    private void notifyListeners(LCR_ADCCODE_STATUS status, Boolean newFlag, Boolean oldFlag) {
        // Without a device there is no one to notify, but the new flag has already been stored.
        if (device==null) {
            return;
        }
        if (device.getDeviceListener()!=null) {
            for (SdkDeviceListenerToService l : device.getDeviceListener()) {
                l.onAtoDStateChanged(device,status,newFlag,oldFlag);
            }
        }
    }

    Boolean needUpdate() {
        if(autoUpdateDone){
            return false;
        }
        // Strictly greater than, so exactly 10000 ms since the last update still returns false.
        if((System.currentTimeMillis() - lastUpdated) > MIN_UPDATE_INTERVAL ){
            return true;
        }else{
            return false;
        }
    }

}
