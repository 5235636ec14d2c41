/*
 * Holds at most one pending field value for a device and carries it through validation, conversion
 * and sending. A caller queues a field and its text with setFieldToWrite, which rejects the
 * request when the device refuses new activity, the field is not in the user field list, or a
 * value is already queued without overwrite or is being written. runWriteProcess later checks
 * write permission, converts the text by field type in formatOutputData (for VOLUME first fetching
 * the decimal-count field through checkRelatedData), and sends an LCP write message. Each stage
 * goes through setStatus, which reports the state change to every device listener and fires the
 * success or failure callbacks; reset then clears the queued pair.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.R;
import com.elveria.lcr.iq.sdk.SDKPublishException;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.FIELD_WRITE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LIST_ITEM_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_ERROR_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_TEXT;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

public class WriteFieldData {
    /**
     * Id of the device field whose list value gives the VOLUME decimal count; it is both read from
     * device.fields and requested over LCP when missing.
     */
    private final Integer LCR_VOLUME_DECIMAL_FIELD_NUMBER = 39;

    /**
     * Current write stage. setStatus assigns it only after notifying listeners, so listeners see
     * the old value as fromState; reset puts it back to NONE.
     */
    private FIELD_WRITE_STATE state = FIELD_WRITE_STATE.NONE;
    /**
     * The queued field and its raw user text; both null means nothing is queued, which
     * runWriteProcess and cancelWrite check before doing anything.
     */
    private FieldItem fieldItem;
    private String data;
    /**
     * Failure reason built in setStatus for FAILED and CANCELED, read by onFailure right after.
     */
    private Throwable errorMessage;
    private final Device device;

    private final LCPFieldCommandSelector fieldCmdSelector = new LCPFieldCommandSelector();

    /**
     * Cancel reason left by formatOutputData whenever it returns null; runWriteProcess passes it
     * to setStatus.
     */
    private String conversionErrorString;

    WriteFieldData(Device device) {
        this.device = device;
    }

    /**
     * Cancels any queued value with a closing message; nothing happens if none is queued.
     */
    void releaseResources(){
        cancelWrite("Field data write Canceled. Device is closing (requested by user)");
    }

    /**
     * Does nothing when no value is queued. On permission refusal or a conversion failure the
     * write is CANCELED; otherwise it moves to WRITE_DATA, then SUCCESS once the message is sent,
     * or FAILED if building or sending throws.
     */
    void runWriteProcess() {
        if((this.fieldItem == null) || (this.data == null))
            return;
        if(device.userFields.getWritePermission(fieldItem)) {
            String outputData = formatOutputData();
                if (outputData != null) {
                    try {
                        setWriteState(FIELD_WRITE_STATE.WRITE_DATA);
                        device.addUserInfoEvent(SDK_TEXT.USER_SET_FIELD);
                        device.addSDKInternalEvent(InternalEvent.EVENT_STATUS.INFO, SDK_TEXT.NAMES_DATA_FORMAT.msg, SDK_TEXT.DATA_FORMAT_USER_TO_SDK.msg + " [" + this.data + "] > [" + outputData + "]");
                        Integer[] data = device.lcpUtils.makeLCPFieldWriteMessage(fieldItem, outputData);
                        // Any exception from building or sending the message skips SUCCESS and
                        // lands in the catch, which records FAILED with the exception text.
                        device.lcpUtils.lcpMessage(InternalEvent.EVENT_TYPES.USER_COMMAND, fieldCmdSelector.getLCPMessageForSetFieldInfo(fieldItem.getId()), false, null, data);
                        setWriteState(FIELD_WRITE_STATE.SUCCESS);
                        device.addUserInfoEvent(SDK_TEXT.USER_SET_FIELD_OK);
                    } catch (Exception e) {
                        setWriteState(FIELD_WRITE_STATE.FAILED, e.getLocalizedMessage());
                        device.addUserErrorEvent(SDK_TEXT.USER_SET_FIELD_FAIL, SDK_ERROR_CODES.AUTO_REQUEST_ERROR);
                    }
                } else {
                    setStatus(FIELD_WRITE_STATE.CANCELED, conversionErrorString);
                }
        } else {
            setStatus(FIELD_WRITE_STATE.CANCELED, "CANCELED : Device don't allow write data");
        }
        // Needed even after onSuccess or onFailure already reset: setStatus writes the final state
        // after those callbacks, so without this the stage would stay SUCCESS, FAILED or CANCELED
        // and the next setFieldToWrite would report a change from that stage rather than from
        // NONE.
        reset();
    }


    /**
     * Same as the three-argument form with overwrite false, so it throws while any value is still
     * queued.
     */
    public void setFieldToWrite(FieldItem fieldItem, String data) throws SDKPublishException {
        setFieldToWrite(fieldItem, data, false);
    }

    /**
     * Queues a field value for writing. A value that is already queued is replaced only when
     * overwrite is true and no write is in progress.
     */
    public void setFieldToWrite(FieldItem fieldItem, String data, Boolean overwrite) throws SDKPublishException {

        //Activity control
        String errMsgActivity = device.allowNewUserActivity();
        if(errMsgActivity!=null){
            throw new SDKPublishException(device.rt.get(R.string.publish_command_add_failed), new Throwable(device.rt.get(R.string.device_no_new_activities) + " (" + errMsgActivity + ")"));
        }
        if(!device.userFields.isUserFieldExistInList(fieldItem)){
            throw new SDKPublishException(device.rt.get(R.string.publish_command_add_failed), new Throwable(device.rt.get(R.string.field_write_access_denied)));
        }
        // A null overwrite counts as false. Example: with a value already queued, overwrite false
        // throws here even if that value is only WAITING.
        if(!(overwrite != null && overwrite)&& (this.fieldItem != null)){
            throw new SDKPublishException(device.rt.get(R.string.publish_command_add_failed), new Throwable(device.rt.get(R.string.previous_operation_overwrite_not_allowed)));
        }
        // Even with overwrite, a value in the middle of being sent cannot be replaced.
        if(this.fieldItem != null && this.state == FIELD_WRITE_STATE.WRITE_DATA){
            throw new SDKPublishException(device.rt.get(R.string.publish_command_add_failed), new Throwable(device.rt.get(R.string.previous_operation_active)));
        }
        // overwrite data
        if(this.fieldItem != null) {
            // Reports OVERWRITE for the old field and text before they are replaced. When nothing
            // is queued, setStatus(NONE) normally notifies no one, since the listener call is
            // skipped when the state does not change.
            setStatus(FIELD_WRITE_STATE.OVERWRITE);
        } else {
            setStatus(FIELD_WRITE_STATE.NONE);
        }
        this.fieldItem = fieldItem;
        this.data = data;
        // Listeners then see a change from OVERWRITE or NONE to WAITING with the new field and
        // text.
        setStatus(FIELD_WRITE_STATE.WAITING);
    }


    private void setFieldToWriteError(FieldItem fieldItem, String data, Throwable errorMessage) {
        notifyFieldWriteFailedListener(fieldItem, data, errorMessage);
        notifyFieldWriteStatusChangeListener(fieldItem, data, FIELD_WRITE_STATE.NONE, FIELD_WRITE_STATE.CANCELED);
    }

    /**
     * Returns null instead of throwing when the text is not a valid double; callers use null as
     * the rejection signal.
     */
    private Double dataToDouble(String data){
        try {
            return Double.parseDouble(data);
        } catch(NumberFormatException e ){
            return null;
        }
    }
    /**
     * Same null-on-failure rule for whole numbers; a decimal point makes Long.parseLong fail, so
     * "5.0" is rejected.
     */
    private Long dataToLong(String data){
        try {
            return Long.parseLong(data);
        } catch(NumberFormatException e ){
            return null;
        }
    }

    /**
     * Returns the text to send, or null with conversionErrorString set. INTEGER and LONG return
     * the trimmed text, the float and list types return the input unchanged after validating a
     * normalized copy, and TEXT, TIME, DATE and other types pass it through.
     */
    private String formatOutputData(){
        // Cleared so that a message from an earlier run is not reused.
        this.conversionErrorString = "";
        String dataString = "";
        switch(this.fieldItem.getType()){
            case VOLUME:
                if(checkRelatedData()){
                    LcrField decimalsField = device.fields.getField(LCR_VOLUME_DECIMAL_FIELD_NUMBER);
                    if (decimalsField == null || decimalsField.getValue() == null || decimalsField.getValue().length() == 0) {
                        this.conversionErrorString = "CANCELED : Can not get VOLUME decimal settings from device";
                        return null;
                    }
                    // Trims and turns commas into dots, so "12,5" becomes "12.5" before parsing
                    // and splitting.
                    String volumeData = data.trim().replaceAll(",", ".");
                    if (dataToDouble(volumeData) == null) {
                        this.conversionErrorString = "CANCELED : Invalid input value. Data is not number (" + data + ").";
                        return null;
                    }
                    dataToDouble(volumeData);
                    // The decimal count is the length of the decimals field's EXTRA_VALUE list
                    // text minus one; a text of length 3 gives 2 decimals.
                    Integer decimals = decimalsField.getListValue(LIST_ITEM_TYPES.EXTRA_VALUE).length() - 1;

                    // output is the value without decimal point, with exactly "decimals" decimal digits
                    String[] dataSplit = volumeData.split("\\.");
                    Integer dataDecimalAmount = 0;
                    // The result carries no decimal point. With 0 decimals only the integer part
                    // is kept, so "7.9" becomes "7" (truncated, not rounded).
                    if(decimals == 0){
                        dataString = dataSplit[0];
                    }else {
                        if (dataSplit.length > 1) {
                            dataDecimalAmount = dataSplit[1].length();
                            // With 2 decimals: "3.14159" is cut to "314", "12.5" is padded to
                            // "1250", and "7" with no fraction becomes "700".
                            if (dataDecimalAmount >= decimals) {
                                // data string is longer of equal to as required for output
                                dataString = dataSplit[0] + dataSplit[1].substring(0, decimals);
                            }else{
                                //data string is shorter then required, add "0" to make it same length
                                String appendZeros = new String(new char[decimals - dataDecimalAmount]).replace("\0", "0");
                                dataString = dataSplit[0] + dataSplit[1] + appendZeros;
                            }
                        } else {
                            String appendZeros = new String(new char[decimals]).replace("\0", "0");
                            dataString = dataSplit[0] + appendZeros;
                        }
                    }
                }else{
                    // If the decimals field could not be requested, the write is canceled.
                    this.conversionErrorString = "CANCELED : Can not get VOLUME decimal settings from device";
                    return null;
                }
                break;

            case INTEGER:
            case LONG:
                // Rejects anything Long.parseLong cannot read, including "1,5", because the comma
                // turns into a dot.
                String numberData = data.trim().replaceAll(",", ".");
                if (dataToLong(numberData) == null) {
                this.conversionErrorString = "CANCELED : Invalid input value. Data is not Integer/Long number (" + data + ").";
                return null;
                }
                return numberData;

            case FFLOAT:
            case UFLOAT:
            case SFLOAT:
                // Validation uses a trimmed, comma-to-dot copy, but the original text, commas
                // included, is what is returned.
                if (dataToDouble(data.trim().replaceAll(",", ".")) == null) {
                    this.conversionErrorString = "CANCELED : Invalid input value. Data is not number (" + data + ").";
                    return null;
                }
                return data;
            case TEXT:
                //data format are set by user
                return data;
            case TIME://data format are set by user
                dataString = data;
                break;
            case DATE://data format are set by user
                dataString = data;
                break;
            case LIST:
            case LIST1000:
            case LIST600:
                // List types accept only whole numbers; the raw text is returned.
                if (dataToLong(data.trim().replaceAll(",", ".")) == null) {
                this.conversionErrorString = "CANCELED : Invalid input value. Data is not Integer number (" + data + ").";
                return null;
                }
                return data;
            default:
                dataString = data;
        }
        return dataString;
    }

    /**
     * Only VOLUME yields true; other types and no queued field give false. For VOLUME, if the
     * decimals field is missing, has no value or is flagged for update, it is added to the update
     * list and requested over LCP; true then means the request was sent, not that a value arrived,
     * which is why formatOutputData reads the field again and cancels on a missing or empty value.
     * An exception while requesting returns false.
     */
    private Boolean checkRelatedData(){
        if(this.fieldItem == null)
            return false;
        switch(this.fieldItem.getType()) {
            case VOLUME:
                LcrField decimalsField = device.fields.getField(LCR_VOLUME_DECIMAL_FIELD_NUMBER);//get decimal value

                    if((decimalsField == null) || (decimalsField.getValue() == null) || (decimalsField.getUpdateRequested()) ){
                        device.userTask.addFieldToUpdateList(decimalsField);
                        device.addSDKInternalEvent(InternalEvent.EVENT_STATUS.WARN, SDK_TEXT.NAMES_DATA_CONVERSION.msg, SDK_TEXT.AUTO_NOTIFY_GET_RELATED_FIELDS_DATA_CONVERSION.msg);

                        try {
                            device.addAutoInfoEvent(SDK_TEXT.AUTO_REQ_REL_FIELD);
                            LCP_MSG_DEF commandCode = fieldCmdSelector.getLCPMessageForGetFieldInfo(LCR_VOLUME_DECIMAL_FIELD_NUMBER);
                            device.lcpUtils.lcpMessage(InternalEvent.EVENT_TYPES.SDK_REQUEST, commandCode, fieldCmdSelector.convertLCPREQDataByCommandType(commandCode, LCR_VOLUME_DECIMAL_FIELD_NUMBER));
                            device.addAutoInfoEvent(SDK_TEXT.AUTO_REQ_REL_FIELD_OK);
                            // The null check covers the case where the field was absent from
                            // device.fields.
                            if(decimalsField != null)
                                decimalsField.resetUpdateRequestFlag();
                        } catch (Exception e) {
                            device.addAutoErrorEvent(SDK_TEXT.AUTO_REQ_REL_FIELD_FAIL, SDK_ERROR_CODES.AUTO_REQUEST_ERROR);
                            return false;
                        }
                        return true;
                    }
                return true;

        }
        return false;
    }


    private void onSuccess(){
        // The listener is notified before reset, since it reads this.fieldItem and this.data.
        notifyFieldWriteSuccessListener();
        reset();
    }

    private void onFailure(){
        // Uses errorMessage just set by setStatus, then clears the queued pair.
        notifyFieldWriteFailedListener(this.fieldItem, this.data, this.errorMessage);
        reset();
    }


    private void  onGetData(){
    }

    private void setStatus(FIELD_WRITE_STATE toStatus){
        setStatus(toStatus, null);
    }

    private void setStatus(FIELD_WRITE_STATE toStatus, String errorMessage){
        // Listeners hear of the change first, with the old state as fromState, and before any
        // callback clears the field and text.
        notifyFieldWriteStatusChangeListener(this.fieldItem, this.data, toStatus, this.state);

        switch(toStatus){
            case GET_DATA:
                this.onGetData();
                break;
            case FAILED:
            case CANCELED:
                // The message may be null, for example when the one-argument setStatus is used.
                this.errorMessage = new Throwable(errorMessage);
                this.onFailure();
                break;
            case SUCCESS:
                this.onSuccess();
                break;
            default:
                break;
        }
        // Set last, after onSuccess or onFailure has reset, so the state ends at the terminal
        // value until the caller resets again.
        this.state = toStatus;
    }

    /**
     * No-op when nothing is queued; otherwise listeners get CANCELED and the failure callback with
     * cancelMessage, and the trailing reset returns the state to NONE.
     */
    public void cancelWrite(String cancelMessage){
        if( (fieldItem == null) || (data == null))
            return;
        setStatus(FIELD_WRITE_STATE.CANCELED, cancelMessage);
        this.reset();
    }

    private void reset(){
        this.fieldItem = null;
        this.data = null;
        this.state = FIELD_WRITE_STATE.NONE;
    }

    /**
     * Package-level entry used by runWriteProcess; it forwards to setStatus with the same side
     * effects.
     */
    void setWriteState(FIELD_WRITE_STATE toState){
        setWriteState(toState, null);
    }

    void setWriteState(FIELD_WRITE_STATE toState, String msg) {
        setStatus(toState, msg);
    }


    //----------- Listeners ---------
    private void notifyFieldWriteStatusChangeListener( FieldItem fieldItem, String data, FIELD_WRITE_STATE toState, FIELD_WRITE_STATE fromState){
        // Skipped when the state does not change, so repeated setStatus calls with the same value
        // notify no one.
        if(toState != fromState) {
            for(SdkDeviceListenerToService deviceListener: device.getDeviceListener())
            deviceListener.onFieldWriteStatusChanged(device, fieldItem, data, toState, fromState);
        }
    }

    private void notifyFieldWriteFailedListener(FieldItem fieldItem, String data, Throwable errorMessage){
        for(SdkDeviceListenerToService deviceListener: device.getDeviceListener())
            deviceListener.onFieldWriteFailed(device, fieldItem, data, errorMessage);
    }

    private void notifyFieldWriteSuccessListener(){
        for(SdkDeviceListenerToService deviceListener: device.getDeviceListener())
        deviceListener.onFieldWriteSuccess(device, this.fieldItem, this.data);
    }

}
