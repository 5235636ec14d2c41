/*
 * Keeps the last communication status and message state of a device and reports transitions to its
 * listeners. updateStatus and updateState notify only when the value differs from the stored one.
 * setStatus and setState always store the value and, unless isInit is true, hand it to the
 * notifier, which still ignores calls where old and new match. getStatus returns the stored
 * status, which is null before any call.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMUNICATION_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_MESSAGE_STATE;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

class CommunicationStat {

    private LCR_MESSAGE_STATE old_state = null;
    private LCR_COMMUNICATION_STATUS old_status = null;
    private Device device = null;

    CommunicationStat(Device device){
        this.device = device;
    }
    public void updateStatus(LCR_COMMUNICATION_STATUS newStatus){
        if(newStatus != old_status){
            notifyStatusListeners(newStatus, old_status);
            old_status =newStatus;
        }
    }

    public void updateState(LCR_MESSAGE_STATE newState){
        if(newState != old_state){
            notifyStateListeners(newState, old_state);
            old_state =newState;
        }
    }

    /**
     * Passing true for isInit seeds the value silently; a null isInit throws NullPointerException
     * when it is unboxed.
     */
    public void setStatus(LCR_COMMUNICATION_STATUS newStatus,Boolean isInit) {
        if(!isInit){
            notifyStatusListeners(newStatus, old_status);
        }
        old_status = newStatus;
    }

    public void setState(LCR_MESSAGE_STATE newState,Boolean isInit) {
        if(!isInit){
            notifyStateListeners(newState, old_state);
        }
        old_state = newState;
    }

    /**
     * Returns the last status stored by updateStatus or setStatus, whether or not listeners were
     * told.
     */
    public LCR_COMMUNICATION_STATUS getStatus(){
        return old_status;
    }

    private void notifyStatusListeners(LCR_COMMUNICATION_STATUS newStatus,
                                       LCR_COMMUNICATION_STATUS oldStatus){
        // With no device or listener collection, the change is still stored by the caller but
        // nobody is told.
        if(device == null || device.getDeviceListener() == null){
            return;
        }
        // This check also covers setStatus, so setting the same status twice notifies only once.
        if (newStatus!=oldStatus) {
            for (SdkDeviceListenerToService l : device.getDeviceListener()) {
                l.onCommunicationStatusChanged(device,newStatus,oldStatus);
            }
        }
    }
    private void notifyStateListeners(LCR_MESSAGE_STATE newState,
                                       LCR_MESSAGE_STATE oldState){
        if(device == null || device.getDeviceListener() == null){
            return;
        }
        if (newState!=oldState) {
            for (SdkDeviceListenerToService l : device.getDeviceListener()) {
                l.onMessageStateChanged(device,newState,oldState);
            }
        }
    }
}
