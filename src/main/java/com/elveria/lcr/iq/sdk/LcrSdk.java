/*
 * Client-side front end to a bound SDK service, used to manage devices, commands, print jobs,
 * field data requests, logging levels and listeners. Most operations check isBound() first, then
 * forward to one of the service's managers and report the outcome through the shared
 * AsyncCallbackSetter. Nearly every operation comes as a pair: a short overload that passes a null
 * callback, and a full overload that does the work. A caller runs init() first, which takes a
 * partial wake lock and binds the service, and quit() last, which unbinds, stops the service and
 * releases the lock. Depending on the method, a failure is reported through the callback with a
 * null or false return, or by throwing.
 */
package com.elveria.lcr.iq.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.elveria.lcr.iq.sdk.interfaces.SdkListenerBase;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.service.SdkServiceAbstract;
import com.elveria.lcr.iq.sdk.service.ServiceNotReadyException;
import com.elveria.lcr.iq.sdk.utils.AsyncCallback;
import com.elveria.lcr.iq.sdk.utils.AsyncCallbackSetter;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.Map;

/**
 * None of isBound, bindService, ensureBound, startService, stopService, unbindService, context or
 * service is declared in this class, so each comes from SdkServiceAbstract or one of its
 * ancestors.
 */
public class LcrSdk extends SdkServiceAbstract {

    /**
     * Every callback-taking method here reports through this one setter in one of three ways:
     * set(callback) for success, set(callback, String) for a text error, or set(callback,
     * exception) for a thrown error.
     */
    private AsyncCallbackSetter callbackSetter = new AsyncCallbackSetter();
    /**
     * Starts false. It is exposed through getServiceAutoBound and setServiceAutoBound, while
     * checkBound decides from its own autoBound argument.
     */
    private Boolean allowServiceAutoBound = false;
    /**
     * Created on the first setWakeLockState(true) and reused after that, so each LcrSdk has at
     * most one wake lock object.
     */
    private PowerManager.WakeLock wakeLock = null;


    // --------------------------------------------------------------------------------------------


    /**
     * If the application context can not be obtained, then LcrSdk constructor will throw
     * exception. To avoid this, call LcrSdk constructor with parameter startServiceOnInit = false
     * and run LcrSdk.init() in your Application instance onCreate event.
     */
    public LcrSdk(Context context, Boolean startServiceOnInit) {
        // super(context) runs first, and then the field initializers run, including device = new
        // LcrSdkDevice(this), before the rest of this body. So device and callbackSetter already
        // exist when startService is called below.
        super(context);

        // start service is switchable via parameter
        if ((startServiceOnInit != null) && startServiceOnInit) {
            // Any exception from getApplicationContext or startService is turned into
            // ServiceNotReadyException. If the application context is null, startService is
            // skipped and nothing is thrown.
            try {
                if (context.getApplicationContext() != null)
                    this.startService();
            } catch (Exception ex) {
                throw new ServiceNotReadyException("Can not init application context." +
                " Service is not started. Disable LcrSdk init flag in constructor call and run LcrSdk init in application onCreate event");
            }
        }
    }


    // --------------------------------------------------------------------------------------------


    public LcrSdk(Context context) {
        // Does not start the service; init() has to be called later to bind it.
        this(context, false);
    }


    // --------------------------------------------------------------------------------------------


    public LcrSdkDevice device = new LcrSdkDevice(this);


    // --------------------------------------------------------------------------------------------


    public Boolean init() {
        // Same as init(null): the result of binding goes to no callback, so only the returned
        // Boolean is left to the caller.
        return this.init(null);
    }


    // --------------------------------------------------------------------------------------------


    public Boolean init(final AsyncCallback callback) {

        // keep client application awake while required
        setWakeLockState(true);

        //----------------------------------------------------------------------------------------

        return checkBound(true, new AsyncCallback() {
            // checkBound is called with autoBound true. If the service is already bound, it
            // returns true at once and this wrapper is never passed on. Otherwise ensureBound
            // receives the wrapper, and init returns isBound() as read right after ensureBound
            // returns. The wake lock stays held even if binding fails, until quit() releases it.
            @Override
            public void onAsyncReturn(Throwable throwable) {
                // Passes on whatever throwable the bind step reports, null on success, but only
                // when the caller gave a callback.
                if (callback != null)
                    callback.onAsyncReturn(throwable);
            }
        });
    }


    // --------------------------------------------------------------------------------------------


    public void quit() {
        // The order is unbind, then stop the service, then release the wake lock taken by init().
        // Calling quit() without a prior init() is harmless for the lock, because release is
        // guarded by isHeld().
        this.unbindService();
        this.stopService();

        //-----------------------------------------------------------------------------

        // clear resources required to keep client application awake
        setWakeLockState(false);
    }


    // --------------------------------------------------------------------------------------------


    private void setWakeLockState(Boolean acquire) {

        // Without a context, neither the power service nor the package name used in the lock tag
        // can be read, so nothing is acquired or released.
        if (context == null)
            return;

        // Acquire path: get the PowerManager, create the lock if needed, and take it if it is not
        // already held.
        if (acquire) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The lock is built only once. Its tag is LC_SDK_APP:: followed by the app's package
            // name. A PARTIAL_WAKE_LOCK keeps the CPU running while the screen may go off.
            if ((wakeLock == null) && (pm != null))
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "LC_SDK_APP::" + context.getApplicationInfo().packageName);

            // Android wake locks are reference-counted by default, and the isHeld() checks keep
            // that count at one. Repeated init() calls do not stack acquisitions, and release() is
            // never called on a lock that is not held, which would throw. acquire() has no
            // timeout, so the lock stays held until quit() releases it.
            if ((wakeLock != null) && !wakeLock.isHeld())
                wakeLock.acquire();
        }
        else {
            // release wake lock
            if ((wakeLock != null) && wakeLock.isHeld())
                wakeLock.release();
        }
    }


    // === DEVICE =================================================================================


    public String getDeviceProductName(String deviceId) {
        // No callback, so the caller must tell a null result apart: it means either not running or
        // no product for the device.
        return getDeviceProductName(deviceId, null);
    }


    // --------------------------------------------------------------------------------------------


    public String getDeviceProductName(String deviceId, final AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and null is returned without
        // touching the service.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        callbackSetter.set(callback);
        // Success is reported to the callback before this lookup runs. The callback therefore only
        // confirms that the service was bound, and the returned String is whatever
        // deviceManager.getDeviceProductId gives back.
        return service.deviceManager.getDeviceProductId(deviceId);
    }


    // === FIELD ==================================================================================


    public List<FieldItem> getFieldInfo(String deviceId) {
        // A null deviceId returns null at once, before the bound check and without calling the
        // service.
        if (deviceId == null)
            return null;
        else
            return getFieldInfo(deviceId, null);
    }


    // --------------------------------------------------------------------------------------------


    public List<FieldItem> getFieldInfo(String deviceId, AsyncCallback callback) {

        // Not bound: the not-running message goes to the callback and null is returned.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        try {
            // Any exception from the lookup is caught and passed to the callback, with a null
            // return, so this overload does not throw from the service call.
            List<FieldItem> result = service.deviceManager.getFieldInfo(deviceId);
            callbackSetter.set(callback);
            return result;
        }
        catch (Exception ex) {
            callbackSetter.set(callback, ex);
            return null;
        }
    }


    // --------------------------------------------------------------------------------------------


    // This method creates a request to the device to give us all the field information.
    public void requestFieldInfoUpdate() {
        // Forwards a null device id and no callback to the full overload.
        requestFieldInfoUpdate(null, null);
    }


    // --------------------------------------------------------------------------------------------


    public void requestFieldInfoUpdate(AsyncCallback callback) {
        // Forwards a null device id, keeping the caller's callback.
        requestFieldInfoUpdate(null, callback);
    }


    // --------------------------------------------------------------------------------------------


    public void requestFieldInfoUpdate(String deviceId) {
        // No callback, so failures from the device manager are not visible to the caller.
        requestFieldInfoUpdate(deviceId, null);
    }


    // --------------------------------------------------------------------------------------------


    public void requestFieldInfoUpdate(String deviceId, final AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and no request is made.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        try {
            // Only SDKException is turned into a callback error here. Other runtime exceptions
            // from the device manager reach the caller.
            service.deviceManager.requestFieldInfoUpdate(deviceId);
            callbackSetter.set(callback);
        }
        catch (SDKException sdkException) {
            callbackSetter.set(callback, sdkException);
        }
    }


    // --------------------------------------------------------------------------------------------


    public FieldItem fieldToolsFindField(String deviceId, String fieldName) {
        // No callback: a missing field and a device without fields both show up only as a null
        // return.
        return fieldToolsFindField(deviceId, fieldName, null);
    }


    // --------------------------------------------------------------------------------------------


    // Helper. Find field on given device by given name
    public FieldItem fieldToolsFindField(String deviceId, String fieldName,
                                         final AsyncCallback callback) {

        // Checked here as well as inside getFieldInfo, because the inner call is made without a
        // callback and only this check gets the not-running message to this method's callback.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        List<FieldItem> fieldItems = getFieldInfo(deviceId);
        // Null comes back when deviceId is null, when the service is not bound, or when the lookup
        // threw. For example, deviceId null leads to the message "Can not get fields from device :
        // null".
        if (fieldItems == null) {
            callbackSetter.set(callback, "Can not get fields from device : " + deviceId);
            return null;
        }

        //-----------------------------------------------------------------------------------

        for (FieldItem item : fieldItems) {
            // Linear search that returns the first item whose name equals fieldName exactly,
            // case-sensitive. fieldName must not be null, because equals is called on it.
            if (fieldName.equals(item.getFieldName())) {
                callbackSetter.set(callback);
                return item;
            }
        }

        //-----------------------------------------------------------------------------------

        callbackSetter.set(callback, "Field name : " + fieldName + " not found");
        // Also reached when the device returns an empty list of fields.
        return null;
    }


    // === CONNECT ================================================================================


    public void connect(String deviceId) {
        // No callback, so an SDKException from connectDevice is swallowed by the setter call and
        // not seen by the caller.
        connect(deviceId, null);
    }


    // --------------------------------------------------------------------------------------------


    public void connect(String deviceId, final AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and no connection is attempted.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        try {
            // Only SDKException is caught and passed to the callback. Success is reported once
            // connectDevice returns.
            service.deviceManager.connectDevice(deviceId);
            callbackSetter.set(callback);
        }
        catch (SDKException sdkException) {
            callbackSetter.set(callback, sdkException);
        }
    }


    // === DISCONNECT =============================================================================


    public void disconnect(String deviceId) {
        // No callback, so an unknown device or a disconnect error is not reported to the caller.
        disconnect(deviceId, null);
    }


    // --------------------------------------------------------------------------------------------


    public void disconnect(String deviceId, final AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and nothing is disconnected.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        try {
            // The device is looked up first, so an unknown id produces a readable error instead of
            // reaching disconnectDevice. The id then passed on is the one stored in the found
            // DeviceInfo.
            DeviceInfo deviceInfo = service.deviceManager.getDeviceInfo(deviceId);
            if (deviceInfo == null) {
                callbackSetter.set(callback,
                "Error disconnect device. Can not find device : " + deviceId);
                return;
            }

            //------------------------------------------------------------------------------------

            service.deviceManager.disconnectDevice(deviceInfo.getDeviceId());
            // Reached only after disconnectDevice returns without an SDKException.
            callbackSetter.set(callback);
        }
        catch (SDKException sdkException) {
            callbackSetter.set(callback, sdkException);
        }
    }


    // === DEBUG LOGGERS ==========================================================================


    public void setWarningLevelDebugEnabled(String deviceId,
                                            Boolean enabled) throws
                                                      InvalidParameterException,
                                                      ServiceNotReadyException {
        // The argument is validated before the bound check, so a null deviceId throws
        // InvalidParameterException, which is unchecked, even when the service is not running.
        // These logger setters throw instead of reporting through a callback.
        if (deviceId == null)
            throw new InvalidParameterException("Device identification can not be null");

        //-----------------------------------------------------------------------------

        if (!this.isBound())
            throw new ServiceNotReadyException(getSDKNotRunningErrorMsg());

        //-----------------------------------------------------------------------------

        service.loggerManager.setWarningLevelEnabled(deviceId, enabled);
    }


    // --------------------------------------------------------------------------------------------


    public void setDebugLevelDebugEnabled(String deviceId,
                                          Boolean enabled) throws
                                                    InvalidParameterException,
                                                    ServiceNotReadyException {

        // Same order of checks as the warning-level setter: null deviceId first, then bound state.
        // It then forwards to setDebugLevelEnabled.
        if (deviceId == null)
            throw new InvalidParameterException("Device identification can not be null");

        //-----------------------------------------------------------------------------

        if (!this.isBound())
            throw new ServiceNotReadyException(getSDKNotRunningErrorMsg());

        //-----------------------------------------------------------------------------

        service.loggerManager.setDebugLevelEnabled(deviceId, enabled);
    }


    // --------------------------------------------------------------------------------------------


    public void setInfoLevelDebugEnabled(String deviceId, Boolean enabled) throws
                                                InvalidParameterException,
                                                ServiceNotReadyException {

        // Same order of checks: a null deviceId throws before the bound check. It forwards to
        // setInfoLevelEnabled.
        if (deviceId == null)
            throw new InvalidParameterException("Device identification can not be null");

        //-----------------------------------------------------------------------------

        if (!this.isBound())
            throw new ServiceNotReadyException(getSDKNotRunningErrorMsg());

        //-----------------------------------------------------------------------------

        service.loggerManager.setInfoLevelEnabled(deviceId, enabled);
    }


    // --------------------------------------------------------------------------------------------


    public void setErrorLevelDebugEnabled(String deviceId, Boolean enabled) throws
                                                InvalidParameterException,
                                                ServiceNotReadyException {

        // Same order of checks: a null deviceId throws before the bound check. It forwards to
        // setErrorLevelEnabled.
        if (deviceId == null)
            throw new InvalidParameterException("Device identification can not be null");

        // -----------------------------------------------------------------------------

        if (!this.isBound())
            throw new ServiceNotReadyException(getSDKNotRunningErrorMsg());

        //-----------------------------------------------------------------------------

        service.loggerManager.setErrorLevelEnabled(deviceId, enabled);
    }


    // === COMMANDS ===============================================================================


    public void addDeviceCommand(String deviceId, LCR_COMMAND commandId, AsyncCallback callback) {
        // priority defaults to false; the callback is kept.
        addDeviceCommand(deviceId, commandId, false, callback);
    }


    // --------------------------------------------------------------------------------------------


    public void addDeviceCommand(String deviceId, LCR_COMMAND commandId) {
        // Non-priority and no callback, so a rejected command is not reported to the caller.
        addDeviceCommand(deviceId, commandId, false, null);
    }


    // --------------------------------------------------------------------------------------------


    public void addDeviceCommand(String deviceId, LCR_COMMAND commandId, Boolean priority) {
        // Uses the given priority with no callback.
        addDeviceCommand(deviceId, commandId, priority, null);
    }


    // --------------------------------------------------------------------------------------------


    /**
     * Add device command to be executed.
     */
    public void addDeviceCommand(String deviceId, LCR_COMMAND commandId, Boolean priority,
                                 final AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and no command is queued.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        try {
            // An SDKCommandException reaches the callback as its message text rather than as the
            // exception object, so the callback receives the message only.
            service.commandManager.addCommand(deviceId, commandId, priority);
            callbackSetter.set(callback);
        }
        catch (SDKCommandException sdkCmdException) {
            callbackSetter.set(callback, sdkCmdException.getMessage());
        }
    }


    // --------------------------------------------------------------------------------------------


    public void cancelCommand(String deviceId) {
        // Passes null for both the command identifier and the callback.
        cancelCommand(deviceId, null, null);
    }


    // --------------------------------------------------------------------------------------------


    public void cancelCommand(String deviceId, String commandIdentifier) {
        // Cancels the named command without a callback.
        cancelCommand(deviceId, commandIdentifier, null);
    }


    // --------------------------------------------------------------------------------------------


    public void cancelCommand(String deviceId, AsyncCallback callback) {
        // Passes a null command identifier with the caller's callback.
        cancelCommand(deviceId, null, callback);
    }


    // --------------------------------------------------------------------------------------------


    public void cancelCommand(String deviceId, String commandIdentifier, AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and nothing is cancelled.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        try {
            // As with addDeviceCommand, a failure is reported as the exception's message string.
            service.commandManager.cancelCommand(deviceId, commandIdentifier);
            callbackSetter.set(callback);
        }
        catch (SDKCommandException sdkCmdException) {
            callbackSetter.set(callback, sdkCmdException.getMessage());
        }
    }


    // === PRINTER ================================================================================


    public String addPrintWork(String deviceId, byte[] data) throws Exception {
        // Throwing variant: when not bound it raises ServiceNotReadyException, and any exception
        // from printManager.addPrintWork reaches the caller, as the throws Exception clause
        // allows.
        if (!this.isBound())
            throw new ServiceNotReadyException(getSDKNotRunningErrorMsg());

        //-----------------------------------------------------------------------------

        return service.printManager.addPrintWork(deviceId, data);
    }


    // --------------------------------------------------------------------------------------------


    public String addPrintWork(String deviceId, byte[] data, AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and null is returned instead of a
        // print work id.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        try {
            // The returned String is what printManager.addPrintWork gives back. Only
            // SDKCommandException is routed to the callback, with a null return.
            String printWorkId = service.printManager.addPrintWork(deviceId, data);
            callbackSetter.set(callback);
            return printWorkId;
        }
        catch (SDKCommandException sdkCmdException) {
            callbackSetter.set(callback, sdkCmdException);
            return null;
        }
    }


    // --------------------------------------------------------------------------------------------


    public Boolean cancelPrintWork(String identifer) throws ServiceNotReadyException {
        // Throws when not bound, but an SDKCommandException during the cancel becomes a false
        // return rather than an exception.
        if (!this.isBound())
            throw new ServiceNotReadyException(getSDKNotRunningErrorMsg());

        //----------------------------------------------------------------------------------------

        try {
            return service.printManager.cancelPrintWork(identifer);
        }
        catch (SDKCommandException sdkCmdException) {
            return false;
        }
    }


    // --------------------------------------------------------------------------------------------


    public Boolean cancelPrintWork(String identifer, AsyncCallback callback) {

        // Return values: null when not bound, false on SDKCommandException, otherwise
        // printManager's result. A caller must treat null and false as different outcomes.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        try {
            Boolean cancelResult = service.printManager.cancelPrintWork(identifer);
            callbackSetter.set(callback);
            return cancelResult;
        }
        catch (SDKCommandException sdkCmdException) {
            callbackSetter.set(callback, sdkCmdException);
            return false;
        }
    }


    // === DEVICE CONNECTION STATE ================================================================


    public LCR_DEVICE_CONNECTION_STATE getDeviceConnectionState(String deviceId) {
        // No callback; a null return can mean the service is not running.
        return getDeviceConnectionState(deviceId, null);
    }


    // --------------------------------------------------------------------------------------------


    public LCR_DEVICE_CONNECTION_STATE getDeviceConnectionState(String deviceId, AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and null is returned.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        callbackSetter.set(callback);
        // The callback is told success before the state is read, and the state is returned as the
        // device manager gives it.
        return service.deviceManager.getDeviceConnectionState(deviceId);
    }


    // --------------------------------------------------------------------------------------------


    public Map<String, LCR_DEVICE_CONNECTION_STATE> getDeviceConnectionState(AsyncCallback callback) {

        // Overload for all devices, returning a map keyed by String. Not bound: the callback gets
        // the not-running message and null is returned.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        callbackSetter.set(callback);
        // The map is returned as getAllDevicesConnectionState provides it.
        return service.deviceManager.getAllDevicesConnectionState();
    }


    // === DEVICE INFO ============================================================================


    public DeviceInfo getDeviceInfo(String deviceId) {
        // No callback: an SDKException becomes a silent null.
        return getDeviceInfo(deviceId, null);
    }


    // --------------------------------------------------------------------------------------------


    public DeviceInfo getDeviceInfo(String deviceId, AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and null is returned.
        if(!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        try {

            // An SDKException from the lookup is passed to the callback with a null return.
            DeviceInfo result = service.deviceManager.getDeviceInfo(deviceId);
            callbackSetter.set(callback);
            return result;
        }
        catch (SDKException sdkException) {
            callbackSetter.set(callback, sdkException);
            return null;
        }
    }


    // === DEVICES ================================================================================


    public List<String> getAllDevicesByConnectionState(LCR_DEVICE_CONNECTION_STATE connectionState) {
        // Returns the ids in the given connection state, with no callback.
        return getAllDevicesByConnectionState(connectionState, null);
    }


    // --------------------------------------------------------------------------------------------


    public List<String> getAllDevicesByConnectionState(LCR_DEVICE_CONNECTION_STATE connectionState,
                                                       AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and null is returned.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        callbackSetter.set(callback);
        // Success is reported before the filtered id list is fetched.
        return service.deviceManager.getAllDeviceIdsByConnectionState(connectionState);
    }


    // --------------------------------------------------------------------------------------------


    public List<String> getAllDevicesIds() {
        // No callback: null means the service is not running.
        return getAllDevicesIds(null);
    }


    // --------------------------------------------------------------------------------------------


    public List<String> getAllDevicesIds(AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and null is returned.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return null;
        }

        //----------------------------------------------------------------------------------------

        return service.deviceManager.getAllDevicesDeviceManagerId();
    }


    // === FIELD DATA =============================================================================


    public void requestFieldData(String deviceId, RequestField requestField) {
        // No callback, so an SDKSubscribeException from the subscription manager is not seen by
        // the caller.
        requestFieldData(deviceId, requestField, null);
    }


    // --------------------------------------------------------------------------------------------


    public void requestFieldData(String deviceId, RequestField requestField, AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and nothing is registered.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        try {
            // Hands requestField to the subscription manager for this device. requestField carries
            // the field, start delay, interval, count and overwrite flag. An SDKSubscribeException
            // goes to the callback.
            service.subscriptionManager.addFieldRequest(deviceId, requestField);
            callbackSetter.set(callback);
        }
        catch (SDKSubscribeException sdkSubsException) {
            callbackSetter.set(callback, sdkSubsException);
        }
    }


    // --------------------------------------------------------------------------------------------


    public void removeFieldDataRequest(String deviceId, FieldItem fieldItem) {
        // Cancels the request for this field with no callback.
        removeFieldDataRequest(deviceId, fieldItem, null);
    }


    // --------------------------------------------------------------------------------------------


    public void removeFieldDataRequest(String deviceId, FieldItem fieldItem, AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and nothing is cancelled.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        try {
            // The request is identified by device id plus FieldItem, not by the RequestField used
            // to create it.
            service.subscriptionManager.cancelFieldRequest(deviceId, fieldItem);
            callbackSetter.set(callback);
        }
        catch (SDKSubscribeException sdkSubsException) {
            callbackSetter.set(callback, sdkSubsException);
        }
    }


    // === PUBLISH ================================================================================


    public void publishFieldData(String deviceId, FieldItem fieldItem, String value) {
        // Publishes with no callback, so any publish error is swallowed by the setter call.
        publishFieldData(deviceId, fieldItem, value, null);
    }


    // --------------------------------------------------------------------------------------------


    public void publishFieldData(String deviceId, FieldItem fieldItem,
                                 String value, AsyncCallback callback) {

        // Written as if/else rather than an early return, with the same effect. When bound, any
        // Exception from publishing, not only an SDK one, is passed to the callback.
        if (!this.isBound())
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
        else {
            try {
                service.publishManager.publishFieldData(deviceId, fieldItem, value);
                callbackSetter.set(callback);
            }
            catch (Exception ex) {
                callbackSetter.set(callback, ex);
            }
        }
    }


    // === ADD / REMOVE DEVICE ====================================================================


    public String addDevice(DeviceInfo deviceInfo,
                            ConnectionOptions connectionOptions) throws SDKDeviceException {

        // The checks run in this order: options type, address clash, Bluetooth device name, then
        // bound state. A null connectionOptions fails both instanceof tests and is rejected as an
        // unknown type.
        if (!(connectionOptions instanceof BlueToothConnectionOptions) &&
                !(connectionOptions instanceof WiFiConnectionOptions)) {
            throw new InvalidParameterException("Can not add device." +
                    " Unknown ConnectionOptions type");
        }

        //----------------------------------------------------------------------------

        if (deviceInfo.getDeviceAddress().equals(deviceInfo.getSdkAddress())) {
            // The device address and the SDK address both come from deviceInfo and must differ.
            // Equal strings are rejected here, before the service is contacted.
            throw new InvalidParameterException("Can not add device." +
                    " SDK address can not be same as Device address : " + deviceInfo.getSdkAddress());
        }

        //----------------------------------------------------------------------------

        if ((connectionOptions instanceof BlueToothConnectionOptions) &&
                (((BlueToothConnectionOptions)connectionOptions).getDeviceName() == null)) {
            // Only Bluetooth options need a device name; WiFi options pass this step unchecked.
            throw new InvalidParameterException("Can not add device." +
                    " Bluetooth ConnectionOptions parameter : deviceName can not be null");
        }

        //----------------------------------------------------------------------------

        if (!this.isBound())
            throw new ServiceNotReadyException(getSDKNotRunningErrorMsg());

        //----------------------------------------------------------------------------

        return service.deviceManager.addDevice(deviceInfo, connectionOptions);
    }


    // --------------------------------------------------------------------------------------------


    public String addDevice(DeviceInfo deviceInfo, ConnectionOptions connectionOptions,
                            AsyncCallback callback) {

        try {
            // Only SDKDeviceException is routed to the callback. InvalidParameterException and
            // ServiceNotReadyException from the checks above are unchecked, so they still
            // propagate to the caller of this callback overload.
            String addDeviceResult = addDevice(deviceInfo, connectionOptions);
            callbackSetter.set(callback);
            return addDeviceResult;
        }
        catch (SDKDeviceException e) {
            callbackSetter.set(callback, e);
            return null;
        }
    }


    // --------------------------------------------------------------------------------------------


    public Boolean removeDevice(String deviceId) {
        // No callback, so false covers both "not running" and a failed removal.
        return removeDevice(deviceId, null);
    }


    // --------------------------------------------------------------------------------------------


    public Boolean removeDevice(String deviceId, AsyncCallback callback) {

        // Unlike the lookup methods, not bound returns false rather than null.
        if (!this.isBound()) {

            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return false;
        }

        //----------------------------------------------------------------------------------------

        try {
            // true is returned only when removeDevice completes without an SDKDeviceException.
            service.deviceManager.removeDevice(deviceId);
            callbackSetter.set(callback);
            return true;
        }
        catch (SDKDeviceException e) {
            callbackSetter.set(callback, e);
            return false;
        }
    }


    // === LISTENERS ==============================================================================


    public void addListener(SdkListenerBase listener) {
        // No callback, so a null listener or a stopped service is ignored silently.
        addListener(listener, null);
    }


    // --------------------------------------------------------------------------------------------


    public void addListener(SdkListenerBase listener, AsyncCallback callback) {

        // A null listener is rejected before the bound check, so its message is reported even when
        // the service is not running.
        if (listener == null) {
            callbackSetter.set(callback, "Add listener parameter error : listener can not be null");
            return;
        }

        //----------------------------------------------------------------------------------------

        if (!this.isBound())
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
        else {
            // Success is reported to the callback before the listener is added to the service's
            // list.
            callbackSetter.set(callback);
            service.listeners.addListener(listener);
        }
    }


    // --------------------------------------------------------------------------------------------


    public void removeAllListeners() {
        // Clears every registered listener, with no callback.
        removeAllListeners(null);
    }


    // --------------------------------------------------------------------------------------------


    public void removeAllListeners(AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and no listeners are touched.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        callbackSetter.set(callback);
        // Success is reported before the list is cleared.
        service.listeners.removeAllListeners();
    }


    // --------------------------------------------------------------------------------------------


    public void removeListener(SdkListenerBase listener) {
        // Removes one listener with no callback. A listener that was never added is passed through
        // as given.
        removeListener(listener, null);
    }


    // --------------------------------------------------------------------------------------------


    public void removeListener(SdkListenerBase listener, AsyncCallback callback) {

        // Not bound: the callback gets the not-running message and nothing is removed.
        if (!this.isBound()) {
            callbackSetter.set(callback, getSDKNotRunningErrorMsg());
            return;
        }

        //----------------------------------------------------------------------------------------

        service.listeners.removeListener(listener);
        // Here, unlike addListener, success is reported after the change to the list.
        callbackSetter.set(callback);
    }


    // --------------------------------------------------------------------------------------------


    /***
     * If handler is null then handler = new Handler(Looper.getMainLooper())
     */
    public void setListenerHandler(final Handler handler, final AsyncCallback callback) {

        // Binds the service first and sets the handler only from the bind callback. If binding
        // reports an error, callback receives the not-running error. Otherwise callback receives
        // the outcome of setting the handler.
        bindService(new AsyncCallback() {
            @Override
            public void onAsyncReturn(Throwable throwable) {
                if (throwable != null) {
                    //----------------------------------------------------------------------------
                    // can not bind service - report the error
                    callbackSetter.set(callback, getSDKNotRunningErrorMsg());
                    return;
                }

                //----------------------------------------------------------------------------------------

                Handler newHandler = handler;
                if (newHandler == null)
                    newHandler = new Handler(Looper.getMainLooper());

                // The bound state is checked again inside the bind callback, because service is
                // dereferenced on the next line and the bind step may not have left it bound.
                if (!isBound()) {
                    callbackSetter.set(callback, getSDKNotRunningErrorMsg());
                    return;
                }

                //----------------------------------------------------------------------------------------

                service.listeners.setHandler(newHandler);
                // Reached only when binding reported no error and the service is bound, so the
                // callback gets plain success.
                callbackSetter.set(callback);
            }
        });
    }


    // === OTHER ==================================================================================


    public Boolean getServiceAutoBound() {
        // Returns the stored flag, false unless setServiceAutoBound changed it.
        return allowServiceAutoBound;
    }


    // --------------------------------------------------------------------------------------------


    public void setServiceAutoBound(Boolean flag) {
        // A null argument is ignored and the previous value is kept.
        if (flag != null)
            allowServiceAutoBound = flag;
    }


    // --------------------------------------------------------------------------------------------


    Boolean checkBound(Boolean autoBound, AsyncCallback callback) {

        // ensure bound
        if (isBound())
            return true;

        // With autoBound false, the method only reports the current state and never starts
        // binding.
        if (!autoBound)
            return false;

        //----------------------------------------------------------------------------------------

        ensureBound(callback);
        // ensureBound is given the callback, and the result is isBound() read right after
        // ensureBound returns. That is the value init() passes back to its caller.
        return isBound();
    }


    // --------------------------------------------------------------------------------------------


    private String getSDKNotRunningErrorMsg() {
        // The same text is used for every not-running report: callback messages and every
        // ServiceNotReadyException thrown after construction.
        return "Error : LCR.iQ SDK is not running";
    }


} // END LcrSdk
