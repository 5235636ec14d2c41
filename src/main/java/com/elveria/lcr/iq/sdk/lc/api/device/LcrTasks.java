package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.R;
import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.SDKSubscribeException;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_CALLBACK_TYPE;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_REQUEST_STATES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MESSAGE_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_ERROR_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_TEXT;
import com.elveria.lcr.iq.sdk.lc.api.constants.TASK.TASK_TYPE;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.DelayQueue;

public class LcrTasks 
{
    private static final String TASK_ID_FORMAT = "%s:%s";

    private Device device;

    /**
     * DelayQueue ordering means poll() hands out only tasks whose delay has run out and returns
     * null while none is due. toArray() and iteration still see every queued task, due or not.
     */
    private final Queue<LcrTask> taskList = new DelayQueue<LcrTask>();     // Define task list hold all tasks
    private final List<LcrField> relatedFields = new ArrayList<LcrField>();        // Define related fields from executed task
    private final List<String> removeUserTasks = new ArrayList<String>();   // Define user field request task tto remove from task list

    private final List<com.elveria.lcr.iq.sdk.RequestField> addUserTasks = new ArrayList<com.elveria.lcr.iq.sdk.RequestField>();
    private LCPFieldCommandSelector fieldCmdSelector = new LCPFieldCommandSelector();    // Create field command selector

    // Constructor
    LcrTasks(Device target)
    {
        this.device = target;
    }

    void doConnectProcess()
    {

    }

    void doDisconnectProcess()
    {

    }

    /**
     * Release all resources hold by this object
     */
    void releaseAllResources()
    {
        // All lists are emptied with no listener notification. Use cancelAllWork() when listeners
        // must be told.
        taskList.clear();
        relatedFields.clear();
        removeUserTasks.clear();
        addUserTasks.clear();
    }

    /**
     * stop all tasks due event in list and release all resources
     */
    void cancelAllWork(String cause)
    {
        Iterator<LcrTask> taskIt = taskList.iterator();
        while(taskIt.hasNext())
        {
            LcrTask task = taskIt.next();
            switch(task.getTaskType())
            {
                case SUBSCRIBE_FIELD:                   // Subscribe to field task
                    // Subscribe tasks notify their listeners before everything is cleared.
                    // releaseAllResources() itself sends no notifications.
                    notifyFieldRequestTaskRemoved(task,cause);
                    break;
            }
        }
        releaseAllResources();
    }


    void addFieldToUpdateList(LcrField field)
    {
        if (field == null) return;

        // Each related field is kept once, compared with equals(), so setReloadUpdateListState()
        // requests each field only once.
        if (!this.relatedFields.contains(field))
            this.relatedFields.add(field);
    }

    /**
     * Add task to executable task list
     * @param task
     * @return true for successful task add
     */
    private Boolean addTask(LcrTask task)
    {
        if (task == null)
            return false;

        // IDs must be unique in the queue. A second task with the same ID is refused, and false is
        // returned.
        if (isTaskExist(task))
            return false;

        return this.taskList.add(task);
    }

    /**
     * Check input field exist in device user field list
     * @param field
     * @return true : exist
     */
    private Boolean checkFieldExistInUserList(com.elveria.lcr.iq.sdk.RequestField field)
    {
        if (device == null) return false;
        if (device.fields == null) return false;

        return (device.userFields.getFieldItem(field.getItemToRequest().getId()) != null);
    }

    /**
     * Check input field has all rights to request data. In this time, only check has read permission.
     * @param field
     * @return
     */
    private Boolean checkFieldRequestPermission(com.elveria.lcr.iq.sdk.RequestField field)
    {
        if (device == null) return false;
        if (device.fields == null) return false;

        return device.fields.isUserFieldReadPermission(field.getItemToRequest().getId());
    }

    /**
     * Check request field add is true to over write exist request
     * @param field
     * @return true : Over write also perform field add.
     *         false: Return task creation failure
     */
    private Boolean checkFieldRequestOverWrite(com.elveria.lcr.iq.sdk.RequestField field)
    {
        // Check request task already active
        String taskID = formatTaskIdString(TASK_TYPE.SUBSCRIBE_FIELD,field.getItemToRequest().getId().toString());
        // An existing subscription blocks the new one unless the request allows overwriting.
        if (isTaskExist(taskID))
            return field.getAllowOverWriteExistRequest();

        return true;
    }

    /**
     * Remove all requested task from task list. Request is accepted from
     * client
     */
    private void removeRequestedTasks()
    {
        // If remove list is empty, skip
        if (this.removeUserTasks.isEmpty())
            return;

        synchronized (removeUserTasks)
        {
            for (String removeTaskID : this.removeUserTasks)
            {
                LcrTask task = getTask(removeTaskID);
                if (task != null)
                {
                    // Only subscribe tasks notify listeners on removal. Any other task type is
                    // removed silently.
                    switch(task.getTaskType())
                    {
                        case SUBSCRIBE_FIELD:
                            notifyFieldRequestTaskRemoved(task,"Removed by user request");
                            break;
                    }
                    // Task is found and remove from task list
                    removeTask(task);
                }
            }
            // All remove task is removed
            this.removeUserTasks.clear();
        }
    }

    /**
     * Add user request field. Request is tested in next execute process
     * @param field
     * @throws com.elveria.lcr.iq.sdk.SDKSubscribeException
     */
    public synchronized void addUserRequestField(com.elveria.lcr.iq.sdk.RequestField field) throws SDKSubscribeException
    {
        // Check same field already in addition queue
        for (com.elveria.lcr.iq.sdk.RequestField regField : this.addUserTasks)
        {
            // A request equal to one already waiting to be added is rejected rather than queued
            // twice.
            if (regField.equals(field))
                throw new com.elveria.lcr.iq.sdk.SDKSubscribeException(device.rt.get(R.string.subscribe_add_command_failed),new Throwable(device.rt.get(R.string.previous_operation_active)),field);
        }
        this.addUserTasks.add(field);
        // The request starts at ADD here. It moves to QUEUED or ADD_FAILED on the next
        // executeTask().
        notifyFieldRequestTaskStateChanged(field, FIELD_REQUEST_STATES.ADD , FIELD_REQUEST_STATES.NONE);
    }

    /**
     * Check all subscribed field add and create task check
     */
    private synchronized void checkAllAddUserRequestFields()
    {
        for (com.elveria.lcr.iq.sdk.RequestField addField : addUserTasks)
        {
            processUserRequestField(addField);
        }
        // All add request is processed
        addUserTasks.clear();
    }

    /**
     * Process user field request
     * @param field
     */
    private void processUserRequestField(RequestField field)
    {
        String errorMessage = null;
        try
        {
            // Check field exist
            if (!checkFieldExistInUserList(field))
                errorMessage = String.format(Locale.getDefault(),"Field data request failed. Field : (%d) %s not exist",field.getItemToRequest().getId(),field.getItemToRequest().getFieldName());
            else
            {
                // Is Field user has read permission
                if (!checkFieldRequestPermission(field))
                    errorMessage = String.format(Locale.getDefault(),"Field data request failed. Field has no read permission : (%d) %s",field.getItemToRequest().getId(),field.getItemToRequest().getFieldName());
                else
                {
                    // Is new field request over write exist
                    if (!checkFieldRequestOverWrite(field))
                        errorMessage = String.format(Locale.getDefault(),"Field data request failed. Can not add field request for field : (%d) %s. Request already exist and over write exist field parameter is false ",field.getItemToRequest().getId(),field.getItemToRequest().getFieldName());
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from the checks is turned into an add failure, using the exception's
            // message, or its description when it has none, as the reason.
            errorMessage = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : e.toString();
        }

        // Is other error is occurred
        if (errorMessage != null)
        {
            notifyFieldRequestTaskStateChanged(field, FIELD_REQUEST_STATES.ADD_FAILED , FIELD_REQUEST_STATES.ADD);
            notifyFieldRequestTaskAddFailed(field,errorMessage);
            return;
        }

        // ***************************************************************
        // Here, all checkers all passed. Next, add task and remove old one
        // ***************************************************************
        String taskID = formatTaskIdString(TASK_TYPE.SUBSCRIBE_FIELD,field.getItemToRequest().getId().toString());

        // Create new task and remove old one
        LcrTask removeTask = getTask(taskID);  // Get old request task
        // On overwrite, the old task is dropped and its listeners are told it was removed before
        // the new task is queued.
        if (removeTask != null)
        {
            removeTask(taskID); // Remove old task
            notifyFieldRequestTaskRemoved(removeTask,"Same field is requested and old one is removed by over write");
        }

        // Create task from input field
        LcrTask newTask = new LcrRequestFieldDataTask(taskID, field, true);

        if (!addTask(newTask))
        {
            notifyFieldRequestTaskStateChanged(field, FIELD_REQUEST_STATES.ADD_FAILED , FIELD_REQUEST_STATES.ADD);
            notifyFieldRequestTaskAddFailed(field,"Field data request failed. Internal error : Can not add task to task list");
            return;
        }
        // Listeners learn whether this add replaced an existing subscription for the same field.
        if (removeTask != null)
            notifyFieldRequestTaskAddSuccess(field,true);
        else
            notifyFieldRequestTaskAddSuccess(field,false);

        // Set field request state
        notifyFieldRequestTaskStateChanged(field, FIELD_REQUEST_STATES.QUEUED , FIELD_REQUEST_STATES.ADD);
    }

    /**
     * Add remove task to task remove list.
     * @param field
     * @throws com.elveria.lcr.iq.sdk.SDKSubscribeException
     */
    public void removeUserRequestedField(FieldItem field) throws SDKSubscribeException
    {
        // Create task id
        String taskID = formatTaskIdString(TASK_TYPE.SUBSCRIBE_FIELD,field.getId().toString());
        synchronized (this.removeUserTasks)
        {
            for (String task : this.removeUserTasks)
            {
                // A second removal of the same field while one is still pending throws. Each task
                // ID appears at most once in the remove list.
                if (task.equals(taskID))
                    throw new SDKSubscribeException(device.rt.get(R.string.subscribe_add_command_failed),new Throwable(device.rt.get(R.string.previous_operation_wait_for_remove)),field);
            }
            // Add remove task to list
            this.removeUserTasks.add(taskID);
        }
    }

    /**
     * Check input task exist in task list
     * @param task task need to check exist
     * @return true if task already added
     */
    private Boolean isTaskExist(LcrTask task)
    {
        if (task != null)
            return isTaskExist(task.getId());
        else
            return false;
    }

    /**
     * Check task with input ID exist in task list
     * @param taskID
     * @return
     */
    public Boolean isTaskExist(String taskID)
    {
        if (taskID == null)
            return false;
        // Search task in task list
        Object[] taskArray = taskList.toArray();
        for (Object task : taskArray)
        {
            if (((LcrTask)task).getId().equals(taskID))
                return true;
        }
        return false;
    }

    /**
     * Search and get task from task list
     * @param taskID
     * @return found task object, if not found return null
     */
    private LcrTask getTask(String taskID)
    {
        Object[] taskArray = taskList.toArray();
        for (Object tmpTask : taskArray)
        {
            LcrTask task = (LcrTask)tmpTask;
            if (task.getId().equals(taskID))
                return task;
        }
        return null;
    }

    /**
     * Remove input task from task list
     * @return true if task successful delete
     */
    private Boolean removeTask(LcrTask task)
    {
        if (task != null)
            return this.taskList.remove(task);
        else
            return false;
    }

    /**
     * Remove input list task from task list
     * @param taskList
     * @return
     */
    private Boolean removeTask(List<LcrTask> taskList)
    {
        if (taskList != null)
            return this.taskList.removeAll(taskList);
        else
            return false;
    }

    /**
     * Remove task from task list with id
     * @param taskID
     */
    private Boolean removeTask(String taskID)
    {
        Object[] taskArray = taskList.toArray();
        for (Object tmpTask : taskArray)
        {
            LcrTask task = (LcrTask)tmpTask;
            if (task.getId().equals(taskID))
                return removeTask(task);
        }
        return false;
    }

    /**
     * Remove all task from task list
     */
    private void removeAll()
    {
        taskList.clear();
    }

    /**
     * Get and remove top item from queue
     * @return available task
     */
    private LcrTask getTask()
    {
        return taskList.poll();
    }

    /**
     * Return number of task in task list
     * @return
     */
    private Integer getNumberOfWork()
    {
        return taskList.size();
    }

    private void updateSubscribeTaskState(LcrRequestFieldDataTask task, FIELD_REQUEST_STATES newState)
    {
        // Listeners are notified only on a real change. The old state passed is the task's state
        // before it is overwritten.
        if (task.getRequestState() != newState)
        {
            notifyFieldRequestTaskStateChanged(task.getRequestField(), newState,task.getRequestState());
            task.setRequestState(newState);
        }
    }

    /**
     * Execute task in task list
     */
    public void executeTask()
    {
        // Is user request to remove some task from task list
        removeRequestedTasks();

        // Check all user field request, when request ok task add ok
        checkAllAddUserRequestFields();

        // Get work task from list
        LcrTask task = getTask();
        // Nothing is due yet, so the pending add and remove requests above have still been
        // handled.
        if (task == null) return;

        // Add task execute info
        device.addSDKInternalEvent(InternalEvent.EVENT_STATUS.INFO, "USER_TASK", "Request field task start");

        Boolean runSuccess = false;

        switch(task.getTaskType())
        {
            case SUBSCRIBE_FIELD:                           // User to request field data to device
                LcrRequestFieldDataTask subTask = (LcrRequestFieldDataTask)task;
                Integer fieldID = subTask.getFieldId();
                LCP_MSG_DEF cmd = subTask.getWorkId();

                // Update task state of checking relevant field
                updateSubscribeTaskState(subTask,FIELD_REQUEST_STATES.CHECK_RELEVANT_FIELDS);

                // Check and get relevant field fromm device
                updateRelevantFields(task);

                // Is it first time task run
                setDataChangedCallbackState(cmd,fieldID,(subTask.getRunCount().equals(0L)?FIELD_CALLBACK_TYPE.FORCED:subTask.getActivateCallBack()));

                // Increase run count
                subTask.addRunCount();

                // Update task state of running
                updateSubscribeTaskState(subTask,FIELD_REQUEST_STATES.RUNNING);

                try
                {
                    device.addUserDebugEvent(SDK_TEXT.USER_REQ_FIELD);    // Add user make command info/error event

                    // >>>>>>>>>>> Build LCP on field command selector<<<<<<<<<<
                    LCP_MSG_DEF userCommand = fieldCmdSelector.getLCPMessageForGetFieldInfo((((LcrRequestFieldDataTask) task).getFieldId()));
                    device.lcpUtils.lcpMessage(InternalEvent.EVENT_TYPES.USER_REQUEST, userCommand, null,((LcrRequestFieldDataTask) task).getRequestField(),fieldCmdSelector.convertLCPREQDataByCommandType(userCommand,fieldID));
                    updateSubscribeTaskState(subTask,FIELD_REQUEST_STATES.RUN_SUCCESS);
                    runSuccess = true;
                    device.addUserDebugEvent(SDK_TEXT.USER_REQ_FIELD_OK);

                } catch (Exception e)
                {
                    notifyOnFieldRequestTaskFailed(subTask.getRequestField(),e);
                    updateSubscribeTaskState(subTask,FIELD_REQUEST_STATES.RUN_FAILED);
                    runSuccess = false;
                    device.addUserErrorEvent(SDK_TEXT.USER_REQ_FIELD_FAIL, SDK_ERROR_CODES.USER_REQUEST_ERROR);  // Add error event
                }
                break;

            default:
                break;

        }

        //=========================================
        // Decrease counter and update run time
        //=========================================
        task.decRunCountLeft();

        // A successful run clears the error count. Only consecutive failures accumulate.
        if (runSuccess)
            task.resetErrorCounter();
        else
            task.addErrorCounter();

        // A task leaves the queue only when its count left is non-null and at or below zero. A
        // null count left means the task is re-queued after every run.
        if ((task.getRunCountLeft() != null) && ((task.getRunCountLeft() == null) || (task.getRunCountLeft() <= 0)))
        {
            // Remove current task from task list, due to count left is zero
            switch(task.getTaskType())
            {
                case SUBSCRIBE_FIELD:
                    updateSubscribeTaskState((LcrRequestFieldDataTask)task,FIELD_REQUEST_STATES.REMOVED);
                    notifyFieldRequestTaskRemoved(task,"Task is out of run counts");
                    break;

                default:
                    break;
            }
        }
        else
        {
            // Count left still have value, so update new run time and re-add to task queue
            task.updateRunTime();
            addTask(task);
            // Update user field request
            switch(task.getTaskType())
            {
                case SUBSCRIBE_FIELD:
                    updateSubscribeTaskState((LcrRequestFieldDataTask)task,FIELD_REQUEST_STATES.QUEUED);
                    break;
            }
        }

        device.addSDKInternalEvent(InternalEvent.EVENT_STATUS.INFO, "USER_TASK", "Request field task end");
    }

    /**
     * Format task ID string
     * @return task ID string
     */
    private String formatTaskIdString(TASK_TYPE type,String id)
    {
        // Task IDs take the form "<type>:<id>". For example, a subscription to field 12 becomes
        // "SUBSCRIBE_FIELD:12", so there is at most one subscribe task per field ID.
        return String.format(Locale.getDefault(),"%s:%s",type.toString(),id);
    }

    /**
     * Notify listeners on request field task removed
     * @param task
     * @param reason
     */
    private void notifyFieldRequestTaskRemoved(LcrTask task,String reason)
    {
        if (device.fields != null)
        {
            // The cast assumes a subscribe task. Every caller in this class passes only
            // SUBSCRIBE_FIELD tasks.
            LcrRequestFieldDataTask subTask = (LcrRequestFieldDataTask)task;
            if (subTask.getRequestField() !=  null)
                device.fields.notifyFieldDataListenersOfFieldTaskRemove(subTask.getRequestField(),reason);
        }
    }

    /**
     * Notify listeners on request field task add failed
     * @param field
     * @param reason
     */
    private void notifyFieldRequestTaskAddFailed(com.elveria.lcr.iq.sdk.RequestField field,String reason)
    {
        if (device.fields != null)
        {
            device.fields.notifyFieldDataListenersOfFieldTaskAddFailed(field, new Throwable(reason));
        }
    }

    /**
     * Notify listeners on request field task add success
     * @param field
     * @param overWriteExist Is this field add request over write exist task
     */
    private void notifyFieldRequestTaskAddSuccess(com.elveria.lcr.iq.sdk.RequestField field,Boolean overWriteExist)
    {
        if (device.fields != null)
            device.fields.notifyFieldDataListenersOfFieldTaskAddSuccess(field,overWriteExist);
    }

    /**
     * Notify listeners on request field state change
     * @param field Target field
     * @param newState new state
     * @param oldState previous state
     */
    private void notifyFieldRequestTaskStateChanged(com.elveria.lcr.iq.sdk.RequestField field, FIELD_REQUEST_STATES newState, FIELD_REQUEST_STATES oldState)
    {
        if (device.fields != null)
        {
            device.fields.notifyFieldDataListenersOfFieldDataRequestStateChange(field,newState,oldState);
        }
    }

    /**
     * Notify listeners on request field task failed
     * @param field target field
     * @param error error
     */
    private void notifyOnFieldRequestTaskFailed(com.elveria.lcr.iq.sdk.RequestField field, Throwable error)
    {
        if (device.fields != null)
            device.fields.notifyFieldDataListenersOfFieldDataRequestFailed(field,error);
    }


    private void setDataChangedCallbackState(LCP_MSG_DEF command,Integer fieldID,FIELD_CALLBACK_TYPE callbackType)
    {
        // Only plain and extended field-data commands carry a per-field callback type. Other
        // commands leave field state unchanged.
        switch (command)
        {
            case GET_FIELD_DATA:        // Get field data
            case GET_EXTEND_FIELD_DATA: // Get extend field response
                LcrField field = device.fields.getField(fieldID);
                if (field != null)
                    field.setCallbackType(callbackType);
                break;
        }
    }

    /**
     * Request update of fields related to the fields subscribed by the task
     * @param task
     */
    private void updateRelevantFields(LcrTask task)
    {
        List<LcrField> subFields;
        switch(task.taskType)
        {
            case SUBSCRIBE_FIELD:
                subFields = getSubscribedFieldsFromTask(task);
                for (LcrField subField : subFields)
                {
                    if (subField != null)
                    {
                        for (LcrField refField : subField.getRelatedFieldsForUpdate())
                        {
                            addFieldToUpdateList(refField);
                            // Related fields are refreshed with callback type NONE.
                            refField.setCallbackType(FIELD_CALLBACK_TYPE.NONE);
                            device.addSDKInternalEvent(InternalEvent.EVENT_STATUS.INFO, SDK_TEXT.AUTO_NOTIFY_GET_RELATED_FIELDS.msg, refField.getNumber()+" - "+ refField.getFieldName());
                            try
                            {
                                device.addAutoInfoEvent(SDK_TEXT.AUTO_REQ_REL_FIELD);    // Add user make command info/error event

                                // build LCP message with LCP helper for get field info
                                LCP_MSG_DEF userCommand = fieldCmdSelector.getLCPMessageForGetFieldInfo(refField.getNumber());
                                device.lcpUtils.lcpMessage(InternalEvent.EVENT_TYPES.SDK_REQUEST, userCommand, fieldCmdSelector.convertLCPREQDataByCommandType(userCommand,refField.getNumber()));

                                device.addAutoInfoEvent(SDK_TEXT.AUTO_REQ_REL_FIELD_OK);
                                // The update flag is reset only after the request was sent. Any
                                // exception here, including one from the lookup, is logged as an
                                // error event, and the loop moves on to the next related field.
                                device.fields.getField(refField.getNumber()).resetUpdateRequestFlag();

                            } catch (Exception e)
                            {
                                device.addAutoErrorEvent(SDK_TEXT.AUTO_REQ_REL_FIELD_FAIL, SDK_ERROR_CODES.USER_REQUEST_ERROR);  // Add error event
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Get fields subscribed by the task
     * @param task
     * @return
     */
    private List<LcrField> getSubscribedFieldsFromTask(LcrTask task)
    {
        List<LcrField> wantedField = new ArrayList<>();

        if (task.taskType.equals(TASK_TYPE.SUBSCRIBE_FIELD))
        {
            LcrRequestFieldDataTask subTask = (LcrRequestFieldDataTask)task;
            Integer fieldId = subTask.getFieldId();

            // Only GET_FIELD command tasks yield a subscribed field. Any other command gives an
            // empty list, so no related fields are requested.
            if (subTask.getWorkId().command.equals(LCP_MESSAGE_CODES.GET_FIELD))
                if (fieldId != null)
                    wantedField.add(device.fields.getField(fieldId));
        }
        return wantedField;
    }

    /**
     * Request update of all related fields
     * @param reload if null or false, do nothing
     */
    public void setReloadUpdateListState(Boolean reload)
    {
        // A null value is treated the same as false.
        if (reload == null) return;
        if (reload)
            for (LcrField updateField : this.relatedFields)
                updateField.requestUpdate();
    }
}
