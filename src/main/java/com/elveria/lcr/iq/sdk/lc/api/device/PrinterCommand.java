package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.SDKCommandException;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LcpDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.PRINTING_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_ERROR_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_TEXT;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;

public class PrinterCommand
{
    Device  device;
    /**
     * This holds a single print job at a time. The object also serves as the lock for every read
     * and write of the job slot.
     */
    private final PrintWorkItem printWork = new PrintWorkItem();

    public PrinterCommand(Device device)
    {
        this.device = device;
    }

    /**
     * Reset printer resources hold
     */
    void releaseResources()
    {
        // Cancel current active work
        synchronized (printWork)
        {
            printWork.reset();
        }
    }
    void doConnectProcess()
    {
    }

    void doDisconnectProcess()
    {
        // A disconnect fails any pending job and notifies listeners with this cause.
        cancelPrintWork("Print canceled : Device id disconnected");
    }

    /**
     * Set print work and being processed soon
     * @param workID
     * @param data data need to be print out
     * @throws SDKCommandException
     * @return
     */
    public Boolean addPrintWork(String workID, byte[] data) throws SDKCommandException
    {
        // A non-null cause means the device currently refuses new user activity.
        String cause = device.allowNewUserActivity();
        if (cause != null)
        {
            Throwable error = new Throwable("CANCELED : New activities is not allowed. Cause : "+cause);
            notifyListenersOnAddPrintWorkFailure(workID,error);
            // Listeners see FAILED plus a failure event before the exception reaches the caller.
            throw new SDKCommandException(error);
        }

        // Data larger than the single-message limit is refused, so a print job is sent as one
        // message.
        if (data.length > LcpDef.LCP_DATASIZELIMIT.intValue())
        {
            Throwable error = new Throwable("CANCELED : Requested print data is too big. Max print data size is (bytes) : "+LcpDef.LCP_DATASIZELIMIT);
            notifyListenersOnAddPrintWorkFailure(workID,error);
            throw new SDKCommandException(error);
        }

        // Set print work
        synchronized (printWork)
        {
            // A job that is WAITING or PRINTING blocks any new job. Pending work is never
            // overwritten.
            if (this.printWork.isWorkActive())
            {
                Throwable error = new Throwable("CANCELED : Print work waiting for process. Can not over write pending print work");
                notifyListenersOnAddPrintWorkFailure(workID,error);
                throw new SDKCommandException(error);
            }
            this.printWork.setWork(workID,data,PRINTING_STATE.WAITING);

            // Notify listeners print command successful added
            notifyOnPrintStateChangeListeners(workID,PRINTING_STATE.WAITING,PRINTING_STATE.NONE);
        }

        return true;
    }

    /**
     * Cancel current active work request and notify reason to listeners
     * @param cause
     * @return true : exist work is active. False no work active
     */
    public  Boolean cancelPrintWork(String cause)
    {
        Boolean findWork = true;

        synchronized (printWork)
        {
            if (this.printWork.isWorkActive())
            {
                // Only an active job produces FAILED and failure notifications. The reported old
                // state is whatever state the job was in.
                notifyOnPrintStateChangeListeners(this.printWork.workId,PRINTING_STATE.FAILED,printWork.state);
                notifyOnPrintFailedListeners(this.printWork.workId,new Throwable(cause));
            }
            else
                findWork = false;

            // The slot is reset even when no job was active.
            printWork.reset();
        }
        return findWork;
    }

    /**
     * Print work added failure notifier
     * @param workID
     * @param error
     */
    private void notifyListenersOnAddPrintWorkFailure(String workID, Throwable error)
    {
        // Notify listeners on add print command failed
        notifyOnPrintStateChangeListeners(workID, PRINTING_STATE.FAILED, PRINTING_STATE.NONE);
        notifyOnPrintFailedListeners(workID,error);
    }

    /**
     * Process pending print work. Print status is notified
     * back to listeners
     */
    void processWork()
    {
        PrintWorkItem printInstance = null;

        // Claim exist work item is ready for process
        synchronized (this.printWork)
        {
            if (this.printWork.isWorkActive())
            {
                // Get all work and set to run state
                printInstance = new PrintWorkItem(this.printWork.workId,this.printWork.workData,this.printWork.state);
                this.printWork.state = PRINTING_STATE.PRINTING;
            }
        }

        // If any work process request in instance
        if (printInstance != null)
        {
            try
            {
                // make print command
                device.addUserInfoEvent(SDK_TEXT.USER_PRINT_COMMAND);
                // The old state comes from the copy, so it is WAITING.
                notifyOnPrintStateChangeListeners(printInstance.workId, PRINTING_STATE.PRINTING, printInstance.state);

                device.lcpUtils.lcpMessage(InternalEvent.EVENT_TYPES.USER_COMMAND, LCP_MSG_DEF.PRINT, printInstance.workData);

                // A job cancelled while printing has already been reported as failed.
                boolean stillCurrent;
                synchronized (this.printWork)
                {
                    stillCurrent = isCurrentWork(printInstance);
                }
                if (stillCurrent)
                {
                    // Print finished success, notify listeners print status
                    notifyOnPrintStateChangeListeners(printInstance.workId, PRINTING_STATE.SUCCESS, PRINTING_STATE.PRINTING);
                    device.addUserInfoEvent(SDK_TEXT.USER_PRINT_COMMAND_OK);
                    notifyOnPrintSuccessListeners(printInstance.workId);
                }
            }
            catch (Exception e)
            {
                // send print failed command
                notifyOnPrintStateChangeListeners(printInstance.workId, PRINTING_STATE.FAILED, PRINTING_STATE.PRINTING);
                notifyOnPrintFailedListeners(printInstance.workId,e);
                device.addUserErrorEvent(SDK_TEXT.USER_PRINT_COMMAND_FAIL, SDK_ERROR_CODES.USER_REQUEST_ERROR);
            }
            finally
            {
                // Release current print command
                synchronized (this.printWork)
                {
                    // The slot is freed whether the print succeeded or failed, so the next
                    // addPrintWork() is accepted. A job added after a cancel is kept.
                    if (isCurrentWork(printInstance))
                        this.printWork.reset();
                }
            }
        }
    }

    /**
     * Must be called while holding the printWork lock
     */
    private boolean isCurrentWork(PrintWorkItem item)
    {
        return (this.printWork.workId == item.workId) && (this.printWork.workData == item.workData);
    }

    /**
     * Notify listeners on on print state changed
     * @param workID job ID
     * @param newState New State
     * @param oldState Current state
     */
    private void notifyOnPrintStateChangeListeners(String workID,PRINTING_STATE newState,PRINTING_STATE oldState)
    {
        for (SdkDeviceListenerToService event : device.getDeviceListener())
            event.onPrintStateChange(device,workID,newState,oldState);
    }

    /**
     * Notify listeners on print success event
     * @param workID
     */
    private void notifyOnPrintSuccessListeners(String workID)
    {
        for (SdkDeviceListenerToService event : device.getDeviceListener())
            event.onPrintSuccess(device,workID);
    }

    /**
     * notify listeners on print failure event
     * @param workID
     * @param cause
     */
    private void notifyOnPrintFailedListeners(String workID,Throwable cause)
    {
        for (SdkDeviceListenerToService event : device.getDeviceListener())
            event.onPrintFailed(device,workID,cause);
    }

    /**
     * Print work item
     */
    private class PrintWorkItem
    {
        public String workId = null;
        public byte[] workData = null;
        public PRINTING_STATE state = PRINTING_STATE.NONE;

        public PrintWorkItem(String workId)
        {
            this(workId,null);
        }

        public PrintWorkItem()
        {
            workId = null;
            workData = null;
            state = PRINTING_STATE.NONE;
        }

        public PrintWorkItem(String workId, byte[] workData)
        {
            this(workId,workData, PRINTING_STATE.NONE);
        }

        public PrintWorkItem(String id,byte[] data,PRINTING_STATE printState)
        {
            this.workId = id;
            this.workData = data;
            this.state = printState;
        }

        void reset()
        {
            this.workId = null;
            this.workData = null;
            this.state = PRINTING_STATE.NONE;
        }

        boolean isWorkActive()
        {
            // A job counts as active only when it has an ID, data and a state other than NONE.
            // After reset() it is inactive.
            return ((this.workId != null) && (this.workData != null) && ((this.state != PRINTING_STATE.NONE)));
        }

        void setWork(String workID,byte[] workData,PRINTING_STATE state)
        {
            this.workId = workID;
            this.workData = workData;
            this.state = state;
        }
    }

}
