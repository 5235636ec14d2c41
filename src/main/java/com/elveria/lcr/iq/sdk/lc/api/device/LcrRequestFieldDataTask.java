/*
 * Describes one repeating request for a single field's data, built from a RequestField. The
 * constructor passes the start delay and request interval to the base task timing, uses the
 * request count as the remaining run count, and uses the requested item's id as the field number.
 * It also looks up the LCP message used to get that field's information. The request state starts
 * as ADD_SUCCESS and is read and changed by same-package code, and the callback flag is turned
 * into ON_DATA_CHANGE or NONE when read.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_CALLBACK_TYPE;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_ITEMS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_REQUEST_STATES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.TASK.TASK_TYPE;

public class LcrRequestFieldDataTask extends LcrTask {
    private Integer field_number;
    private RequestField requestField;
    private LCPFieldCommandSelector fieldCmdSelector;
    private Boolean activateCallBack;
    private LCP_MSG_DEF work;
    private FIELD_REQUEST_STATES requestState;

    public LcrRequestFieldDataTask(String id, RequestField requestField, Boolean activateCallBack) {
        super(id, requestField.getStartDelay(), requestField.getRequestInterval());
        this.requestState = FIELD_REQUEST_STATES.ADD_SUCCESS;
        this.fieldCmdSelector = new LCPFieldCommandSelector();
        this.taskType = TASK_TYPE.SUBSCRIBE_FIELD;
        // The count is taken as given; a null count leaves runCountLeft null, and decRunCountLeft
        // then does nothing.
        super.setRunCountLeft(requestField.getRequestCount());
        this.activateCallBack = activateCallBack;
        this.field_number = requestField.getItemToRequest().getId();
        this.requestField = requestField;
        this.work = fieldCmdSelector.getLCPMessageForGetFieldInfo(this.field_number);
    }

    public LCP_MSG_DEF getWorkId() {
        return work;
    }


    /**
     * Returns the same value as getFieldNumber.
     */
    public Integer getFieldId() {
        return this.field_number;
    }

    /**
     * The message is recomputed here, so getWorkId follows the field that is set.
     */
    public void setField(FIELD_ITEMS field_number) {
        if (field_number != null) {
            // Only the field number and message change; requestField still points at the item
            // originally requested.
            this.field_number = field_number.getValue().intValue();
            this.work = fieldCmdSelector.getLCPMessageForGetFieldInfo(this.field_number);
        }
    }

    public RequestField getRequestField() {
        return requestField;
    }

    public Integer getFieldNumber() {
        return field_number;
    }

    public void setCallbackActivation(Boolean activateCallBack) {
        this.activateCallBack = activateCallBack;
    }

    /**
     * A null or false flag gives NONE, so the result reflects the latest setCallbackActivation
     * call at the time it is read.
     */
    public FIELD_CALLBACK_TYPE getActivateCallBack() {
        if (activateCallBack != null && activateCallBack) {
            return FIELD_CALLBACK_TYPE.ON_DATA_CHANGE;
        }
        return FIELD_CALLBACK_TYPE.NONE;

    }

    FIELD_REQUEST_STATES getRequestState() {
        return this.requestState;
    }

    void setRequestState(FIELD_REQUEST_STATES requestState) {
        this.requestState = requestState;
    }
}
