/*
 * Holds at most one pending LCR_COMMAND for a device and moves it through COMMAND_STATE values,
 * telling the device's listeners each time. addCommandToRun checks the device and the pending
 * slot, then stores the command as WAITING. runCommand later sends it as an LCP COMMAND message
 * and marks it SUCCESS or FAILED, clearing the slot in both cases. cancelCommand,
 * releaseAllResources and doDisconnectProcess drop a pending command as CANCELED. All of these
 * route their state changes through setStatus, which fires the change, success and failure
 * callbacks.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.R;
import com.elveria.lcr.iq.sdk.SDKCommandException;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.COMMAND_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_ERROR_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_TEXT;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

public class Command {
    private Device device;
    private LCR_COMMAND command ;
    private COMMAND_STATE status = COMMAND_STATE.NONE;

    public Command(Device device) {
        this.device = device;
    }

    void releaseAllResources() {
        // Cancels only if a command is pending; listeners receive this text as the failure cause.
        this.cancelCommand("Command canceled : Device is in close process (user request) ");
    }

    void doConnectProcess() {
    }

    void doDisconnectProcess() {
        // A pending command is reported as CANCELED with the disconnect text when the link drops.
        this.cancelCommand("Command canceled : Device is disconnected");
    }

    public void runCommand() {
        if(command != null){
            try{
                device.addUserInfoEvent(SDK_TEXT.USER_COMMAND);
                device.command.setCommandState(COMMAND_STATE.RUN);

                // Sends the command's integer code; SUCCESS below is reached only if this call
                // returns without throwing.
                device.lcpUtils.lcpMessage(InternalEvent.EVENT_TYPES.USER_COMMAND, LCP_MSG_DEF.COMMAND,command.value.intValue());
                device.command.setCommandState(COMMAND_STATE.SUCCESS);

                device.addUserInfoEvent(SDK_TEXT.USER_COMMAND_OK);
            }catch (Exception ex){
                // Any exception from the steps above, including the send, becomes a FAILED state
                // whose cause reaches onCommandFailed listeners.
                device.addUserErrorEvent(SDK_TEXT.USER_COMMAND_FAIL, SDK_ERROR_CODES.USER_REQUEST_ERROR);
                this.setCommandState(COMMAND_STATE.FAILED,ex);
            }finally {
                // Runs after the catch, so the failure listeners still see the command; afterwards
                // the slot is empty and a repeat runCommand does nothing.
                command = null;
            }
        }
    }

    public void addCommandToRun(LCR_COMMAND com, Boolean allowOverWrite) throws SDKCommandException {
        String errorStr = null;
        // A non-null result is the device's reason for refusing new user work, and it is appended
        // in brackets to the error.
        String newErrorMsg = device.allowNewUserActivity();
        if(newErrorMsg != null){
            errorStr = device.rt.get(R.string.device_no_new_activities) + " (" + newErrorMsg +")";
        }else if(!allowOverWrite && command != null){
            errorStr = device.rt.get(R.string.previous_operation_overwrite_not_allowed);
        }else if(command != null && status == COMMAND_STATE.RUN){
            errorStr = device.rt.get(R.string.previous_operation_active) ;
        }
        if (errorStr != null) {
            // The reason text goes in as the cause; no state changes and the pending command stays
            // as it was.
            throw new SDKCommandException( device.rt.get(R.string.issued_command_add_failed),new Throwable(errorStr));
        }else{
            // Both transitions carry the new command, so listeners see, for example, WAITING to
            // OVERWRITE and then OVERWRITE to WAITING for the replacement.
            if(command != null){
                setStatus(com, COMMAND_STATE.OVERWRITE, null);
            }else{
            // With an empty slot the state first resets, for example from SUCCESS to NONE, before
            // it becomes WAITING.
            setStatus(com,COMMAND_STATE.NONE, null);
            }
            this.command = com;
            setStatus(com,COMMAND_STATE.WAITING, null);
        }
    }

    private void setStatus(LCR_COMMAND command, COMMAND_STATE newStatus, Throwable error){
        // Called before the field is updated, so this.status still holds the previous state and is
        // passed as the old state.
        this.notifyCommandStatusChangeListener(command,this.status, newStatus);
        // CANCELED and FAILED both go to the failure listeners; SUCCESS goes to the success
        // listeners; any other state sends only the change notice.
        switch (newStatus){
            case SUCCESS:
                this.notifyCommandSuccessListener(command);
                break;
            case CANCELED:
            case FAILED:
                this.notifyCommandFailedListener(command,error);
                break;
        }
        this.status = newStatus;
    }

    public void cancelCommand(String cause) {
        if(command != null){
            // The cause text is wrapped in a Throwable for the failure listeners, and the slot is
            // then cleared.
            this.setStatus(command, COMMAND_STATE.CANCELED, new Throwable(cause));
            command = null;
        }
    }

    public void setCommandState(COMMAND_STATE newState){
        this.setCommandState(newState, null);
    }

    public void setCommandState(COMMAND_STATE newState, Throwable error){
        // Reports against whatever command is currently stored, which during runCommand is the one
        // being sent.
        this.setStatus(command, newState, error);
    }



    private void notifyCommandStatusChangeListener(LCR_COMMAND command, COMMAND_STATE oldState, COMMAND_STATE newState) {
        // A repeated state sends no change notice, but SUCCESS or FAILED still reach their own
        // listeners in setStatus.
        if(oldState == newState){
            return;
        }
        for(SdkDeviceListenerToService listener: device.getDeviceListener()){
            listener.onCommandStatusChanged(device, command, newState, oldState);
        }
    }

    private void notifyCommandFailedListener(LCR_COMMAND command, Throwable cause){
        for(SdkDeviceListenerToService listener: device.getDeviceListener()){
            listener.onCommandFailed(device,command,cause);
        }
    }

    private void notifyCommandSuccessListener(LCR_COMMAND command){
        for(SdkDeviceListenerToService listener: device.getDeviceListener()){
            listener.onCommandSuccess(device,command);
        }

    }

}
