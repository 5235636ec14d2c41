/*
 * Drives one meter from a single daemon worker thread. Any thread may queue connect, disconnect or
 * close requests or hand over network streams. Every 10 ms the worker takes the pending request
 * and advances the connection state kept in DeviceConnection. A connection is tried only while
 * connectWanted is set: the handshake reads the product id, then pages through the field table
 * before the state becomes CONNECTED. In that state each pass runs the queued user work, then
 * polls the status items that report they are due.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.DeviceInfo;
import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.R;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DATA_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_ITEMS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LcrDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_ERROR_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.SDK_TEXT;
import com.elveria.lcr.iq.sdk.lc.api.constants.USER_COMMANDS;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;
import com.elveria.lcr.iq.sdk.utils.AIPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE.*;
import static com.elveria.lcr.iq.sdk.lc.api.device.InternalEvent.EVENT_TYPES.SDK_REQUEST;

/**
 * One meter: its components, its connection state machine and the worker thread that runs it. Each
 * pass takes the pending user command, connects while a connection is wanted (product id, then the
 * field table) and, once CONNECTED, runs the user tasks, the command, the print work, the field
 * write and the status polls that are due. Exchanges go through lcpUtils on the network's streams.
 */
public class Device {
    private static final long PASS_WAIT_MS = 10;
    /**
     * This many passes in a row with a failed poll drop the link; a pass whose polls all succeed
     * resets the count.
     */
    private static final int MAX_POLL_ERRORS = 3;

    /**
     * Text of a string resource. Off Android it is the resource name; the service sets
     * Context.getString.
     */
    public interface Texts {
        String get(int resId);
    }

    final DeviceInfo info;
    public final LcrFields fields = new LcrFields(this);
    final UserFields userFields = new UserFields(this);
    public final LcrTasks userTask = new LcrTasks(this);
    public final Command command = new Command(this);
    public final PrinterCommand printerCommand = new PrinterCommand(this);
    public final WriteFieldData writeFieldData = new WriteFieldData(this);
    public final DeviceConnection connection = new DeviceConnection(this);
    final SecurityLevel securityLevel = new SecurityLevel(this);
    final SwitchState switchState = new SwitchState(this);
    final PrinterStatus printerStatus = new PrinterStatus(this);
    final DeliveryStatus deliveryStatus = new DeliveryStatus(this);
    final DeliveryCode deliveryCode = new DeliveryCode(this);
    final DeviceState deviceState = new DeviceState(this);
    final ADCCode adcCode = new ADCCode(this);
    final CommunicationStat communicationStat = new CommunicationStat(this);
    final LcpUtils lcpUtils = new LcpUtils(this);
    final AtomicBoolean requestSecurityLevelCheck = new AtomicBoolean();
    private final AtomicBoolean fieldInfoUpdate = new AtomicBoolean();
    public Texts rt = Device::resourceName;
    /**
     * Event levels that are logged.
     */
    public final Set<InternalEvent.EVENT_STATUS> logLevels =
            Collections.synchronizedSet(EnumSet.of(InternalEvent.EVENT_STATUS.WARN, InternalEvent.EVENT_STATUS.ERROR));

    private final List<SdkDeviceListenerToService> deviceListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds at most one pending request; a newer one replaces an older one unless the older is
     * CLOSE.
     */
    private final AtomicReference<USER_COMMANDS> userCommand = new AtomicReference<>();
    private final Thread worker = new Thread(this::run);
    private final AIPLogger logger = new AIPLogger();
    volatile InputStream in;
    volatile OutputStream out;
    private volatile String networkCause, networkError;
    private volatile boolean releaseError;
    /**
     * Only the worker thread touches these, through pass, connect and work, so they need no
     * synchronization.
     */
    private boolean connectWanted;
    private int pollErrors;
    private volatile String productId;

    public Device(DeviceInfo info) {
        this.info = info;
    }

    public String getDeviceManagerId() {
        return info.getDeviceId();
    }

    public DeviceInfo getDeviceInfo() {
        return info;
    }

    /**
     * Product name read at the handshake.
     */
    public String getProductId() {
        return productId;
    }

    public List<FieldItem> getFieldItems() {
        return userFields.getUserFieldList();
    }

    /**
     * The next connected pass reads the field table again and sends the field list to the field
     * info listeners.
     */
    public void requestFieldInfoUpdate() {
        fieldInfoUpdate.set(true);
    }

    public List<SdkDeviceListenerToService> getDeviceListener() {
        return deviceListeners;
    }

    /**
     * Queued for the next pass; CLOSE is not replaced. The first command starts the worker.
     */
    public void setUserCommand(USER_COMMANDS command) {
        // A pending CLOSE wins, so a CONNECT sent after CLOSE is dropped. CONNECT followed by
        // DISCONNECT before the next pass leaves only DISCONNECT.
        userCommand.getAndUpdate(c -> c == USER_COMMANDS.CLOSE ? c : command);
        // Locked so two first callers can't both start the thread, which would throw
        // IllegalThreadStateException. The thread is a daemon so it doesn't keep the JVM alive.
        synchronized (worker) {
            if (worker.getState() == Thread.State.NEW) {
                worker.setDaemon(true);
                worker.start();
            }
        }
    }

    public void setNetworkAvailableStatusNetworkAvailable(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public void setNetworkAvailableStatusNetworkUnavailable(String cause) {
        networkCause = cause;
        in = null;
        out = null;
    }

    /**
     * While the network is in error a wanted connection stays in ERROR.
     */
    public void setNetworkConnectionErrorState(Boolean isError, String error) {
        // An error also drops the streams. Clearing it with false or null leaves the streams as
        // they are.
        if (Boolean.TRUE.equals(isError)) setNetworkAvailableStatusNetworkUnavailable(error);
        networkError = Boolean.TRUE.equals(isError) ? error : null;
    }

    public void checkAndReleaseDeviceFromErrorState() {
        // The flag is checked only on a pass that wants a connection. Such a pass clears it
        // whether or not the device was in ERROR.
        networkError = null;
        releaseError = true;
    }

    public Boolean isConnectionAvailable() {
        return in != null && out != null;
    }

    public Boolean isDeviceDisconnected() {
        return state() == NONE || state() == DISCONNECTED || state() == REMOVED;
    }

    public Boolean isDeviceInErrorMode() {
        return state() == ERROR;
    }

    /**
     * Null when new user work is accepted, else the reason.
     */
    String allowNewUserActivity() {
        return state() == CONNECTED ? null : "Device is not connected : " + state();
    }

    private void run() {
        // The loop ends when the state reaches REMOVED, which only close sets in this class, or
        // when the thread is interrupted.
        while (state() != REMOVED) {
            try {
                pass();
            } catch (RuntimeException e) {
                addSDKInternalEvent(InternalEvent.EVENT_STATUS.ERROR, "DEVICE", String.valueOf(e));
            }
            try {
                Thread.sleep(PASS_WAIT_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void pass() {
        // Taking and clearing the request in one step means each request is acted on by exactly
        // one pass.
        USER_COMMANDS c = userCommand.getAndSet(null);
        if (c == USER_COMMANDS.CLOSE) {
            close();
            return;
        }
        if (c == USER_COMMANDS.DISCONNECT) {
            connectWanted = false;
            disconnect("Disconnected by user request");
        }
        // A repeated CONNECT while a connection is already wanted doesn't reset the retry counter.
        if (c == USER_COMMANDS.CONNECT && !connectWanted) {
            connectWanted = true;
            connection.resetReConnectRetryCounter();
        }
        if (!connectWanted) return;
        String error = networkError;
        // Enters ERROR only once per network error; the state check stops later passes from
        // disconnecting again.
        if (error != null && state() != ERROR) {
            disconnect(error);
            connection.setConnectionError(error);
            setState(ERROR);
        }
        if (releaseError && state() == ERROR) {
            connection.resetReConnectRetryCounter();
            setState(CONNECTING_NETWORK);
        }
        releaseError = false;
        switch (state()) {
            case CONNECTED:
                if (isConnectionAvailable()) work();
                else disconnect(networkCause);
                break;
            case ERROR:
                // No automatic retry while the network error is still set. Otherwise retry once
                // the reconnect delay counter allows it.
                if (error == null && connection.addAndCheckReconnectDelayCounter()) {
                    setState(connection.checkConnectionRetry("Connection retry after error"));
                }
                break;
            case RECONNECTING:
                if (connection.addAndCheckReconnectDelayCounter()) connect();
                break;
            case CONNECTING_DEVICE:
                connect();
                break;
            // Any other state, such as NONE or DISCONNECTED after a CONNECT, asks DeviceConnection
            // which state the next attempt takes.
            default:
                setState(connection.checkConnectionRetry("Connecting"));
        }
    }

    /**
     * Handshake: the product id must be a register's, then the field table is read whole.
     */
    private void connect() {
        setState(HANDSHAKING);
        try {
            Integer[] product = lcpUtils.lcpMessage(SDK_REQUEST, LCP_MSG_DEF.PRODUCT_ID);
            // An empty reply or another product id fails the handshake like an I/O error, so it
            // goes through the same retry check below.
            if (product.length == 0 || product[0] != LcrDef.LCP02_PID_LCR) {
                throw new IOException("Device is not a register. Product id : " + (product.length == 0 ? null : product[0]));
            }
            productId = LcpUtils.text(product, 1);
            fields.doDisconnectProcess();
            readFieldTable();
            pollErrors = 0;
            setState(CONNECTED);
        } catch (IOException e) {
            setState(connection.checkConnectionRetry(e.getMessage()));
        }
    }

    private void readFieldTable() throws IOException {
        // Field numbers are UINT16, so each table entry is 2 + 3 = 5 bytes: number, raw type,
        // security code and width.
        int key = LCP_MSG_DEF.FIELD_TABLE.key.size;
        for (int next = 0; ; ) {
            // Paging example: the first request asks from 0. A 10-byte reply describing fields 1
            // and 6 leaves next at 7, so the next request starts at 7. An empty reply ends the
            // loop.
            Integer[] table = lcpUtils.lcpMessage(SDK_REQUEST, LCP_MSG_DEF.FIELD_TABLE, LcpUtils.bytes(next, key));
            if (table.length == 0) break;
            // The bound skips a trailing partial entry shorter than 5 bytes.
            for (int i = 0; i + key + 3 <= table.length; i += key + 3) {
                next = (int) LcpUtils.number(table, i, key) + 1;
                fields.addOrUpdate(next - 1, table[i + key], table[i + key + 1], table[i + key + 2]);
            }
        }
        fields.updateRelevantFields();
    }

    private void disconnect(String cause) {
        // Teardown runs only from a live state, so repeated disconnects don't cancel writes twice.
        // The state ends as DISCONNECTED in every case.
        if (state() != NONE && state() != DISCONNECTED) {
            connection.setDeviceConnectionToDisconnecting(cause);
            writeFieldData.cancelWrite(cause);
            fields.doDisconnectProcess();
        }
        setState(DISCONNECTED);
    }

    private void close() {
        disconnect("Device is closed");
        // Order: disconnect first, then REMOVING, release the components, CLEANING, drop listeners
        // and streams, and REMOVED last, which ends the worker loop. The connection component is
        // released after the final state change because setState goes through it.
        setState(REMOVING);
        command.releaseAllResources();
        userTask.releaseAllResources();
        printerCommand.releaseResources();
        writeFieldData.releaseResources();
        deliveryCode.releaseResources();
        deliveryStatus.releaseResources();
        printerStatus.releaseResources();
        securityLevel.releaseResources();
        adcCode.releaseAllResources();
        userFields.releaseAllResources();
        fields.releaseAllResources();
        setState(CLEANING);
        deviceListeners.clear();
        setNetworkAvailableStatusNetworkUnavailable("Device is closed");
        setState(REMOVED);
        connection.releaseAllResources();
    }

    /**
     * A connected pass. Failing status polls in a row drop the connection, which is then retried.
     */
    private void work() {
        // User work runs on every connected pass before the polls. None of these calls throws
        // IOException, so only polling failures count toward a disconnect.
        userTask.executeTask();
        command.runCommand();
        printerCommand.processWork();
        writeFieldData.runWriteProcess();
        try {
            // The flag is cleared before reading, so a failed reread isn't tried again unless it
            // is requested anew.
            if (fieldInfoUpdate.getAndSet(false)) {
                readFieldTable();
                userFields.doConnectProcess();
            }
            if (deviceState.needUpdate()) {
                Integer state = status(LCP_MSG_ITEMS.STATE);
                deviceState.setValuesFromLCRData(state);
                switchState.setValuesFromLCRData(state);
            }
            // The non-short-circuit | clears the one-shot check flag on every pass, even when the
            // level is already due for an update.
            if (securityLevel.needUpdate() | requestSecurityLevelCheck.getAndSet(false)) {
                securityLevel.setValuesFromLCRData(status(LCP_MSG_ITEMS.SECURITY));
            }
            if (printerStatus.needUpdate()) printerStatus.setValuesFromLCRData(status(LCP_MSG_ITEMS.PRINTER));
            if (deliveryStatus.needUpdate()) {
                Integer delivery = status(LCP_MSG_ITEMS.DELIVERY);
                // Example: 0x00030081 gives status bits 0x0081 (ROM_CHECKSUM and PRESET_STOP) and
                // code bits 0x0003. The >>> shift keeps the top half non-negative even when bit 31
                // is set.
                deliveryStatus.setValuesFromLCRData(delivery & 0xFFFF);
                deliveryCode.setValuesFromLCRData(delivery >>> 16);
            }
            // The A/D read returns null instead of throwing, so it never counts as a poll failure.
            if (adcCode.needUpdate()) adcCode.setValuesFromLCRData(aToDCode());
            pollErrors = 0;
        } catch (IOException e) {
            // Example: three passes in a row with a failing poll disconnect on the third. The
            // retry logic in pass then handles the DISCONNECTED state while a connection is still
            // wanted.
            if (++pollErrors >= MAX_POLL_ERRORS) disconnect(e.getMessage());
        }
    }

    private Integer status(LCP_MSG_ITEMS item) throws IOException {
        Integer[] reply = lcpUtils.lcpMessage(SDK_REQUEST, LCP_MSG_DEF.STATUS, item.ordinal());
        return (int) LcpUtils.number(reply, 0, LCP_MSG_DATA_TYPES.UINT32.size);
    }

    /**
     * Null when the A/D field can not be read.
     */
    private Integer aToDCode() {
        LCP_MSG_DEF message = LCP_MSG_DEF.GET_FIELD_DATA;
        try {
            // GET_FIELD_DATA uses a one-byte key, so the field number goes out as one byte, and
            // the value text starts after the one echoed byte.
            Integer[] reply = lcpUtils.lcpMessage(SDK_REQUEST, message, LcpUtils.bytes(adcCode.A_TO_D_FIELD_NUMBER, message.key.size));
            return Integer.valueOf(LcpUtils.text(reply, message.key.size));
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private LCR_DEVICE_CONNECTION_STATE state() {
        return connection.getConnectionState();
    }

    private void setState(LCR_DEVICE_CONNECTION_STATE state) {
        connection.setDeviceConnectionState(state, false);
    }

    void addUserInfoEvent(SDK_TEXT text) {
        addSDKInternalEvent(InternalEvent.EVENT_STATUS.INFO, "USER", text.msg);
    }

    void addUserDebugEvent(SDK_TEXT text) {
        addSDKInternalEvent(InternalEvent.EVENT_STATUS.DEBUG, "USER", text.msg);
    }

    void addUserErrorEvent(SDK_TEXT text, SDK_ERROR_CODES code) {
        addSDKInternalEvent(InternalEvent.EVENT_STATUS.ERROR, code.name(), text.msg);
    }

    void addAutoInfoEvent(SDK_TEXT text) {
        addSDKInternalEvent(InternalEvent.EVENT_STATUS.INFO, "AUTO", text.msg);
    }

    void addAutoErrorEvent(SDK_TEXT text, SDK_ERROR_CODES code) {
        addSDKInternalEvent(InternalEvent.EVENT_STATUS.ERROR, code.name(), text.msg);
    }

    void addSDKInternalEvent(InternalEvent.EVENT_STATUS status, String name, String msg) {
        // Only levels in logLevels are written. By default these are WARN and ERROR, so INFO and
        // DEBUG events are dropped.
        if (logLevels.contains(status)) logger.log(status.level, "%s %s [%s] %s", getDeviceManagerId(), status, name, msg);
    }

    private static String resourceName(int resId) {
        // Uses reflection over R.string to find the constant whose value equals the id and return
        // its name. No match gives the id as decimal text.
        for (Field f : R.string.class.getFields()) {
            try {
                if (f.getInt(null) == resId) return f.getName();
            } catch (IllegalAccessException ignored) {
            }
        }
        return String.valueOf(resId);
    }
}
