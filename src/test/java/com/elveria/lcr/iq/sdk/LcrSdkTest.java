/*
 * Exercises LcrSdk end to end under Robolectric against a meter with node 1 listening on a free
 * TCP port. Before each test, start creates SdkService, maps its binder for bindService and
 * creates the SDK; after each, stop quits the SDK, destroys the service and closes the meter.
 * Recorder turns listener callbacks into rows of events, and calls given results::add as error
 * callback append what they report, null for success, so tests check messages by position with
 * result(i). idleUntil and await run the main looper until an expected row or count appears, since
 * the SDK reports through posted callbacks.
 */
package com.elveria.lcr.iq.sdk;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.elveria.lcr.iq.sdk.interfaces.SdkListenerBase;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_ITEMS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LcpDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LcrDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.PRINTING_STATE;
import com.elveria.lcr.iq.sdk.service.SdkService;
import com.elveria.lcr.iq.sdk.service.ServiceNotReadyException;
import com.elveria.lcr.iq.sdk.utils.TimeSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import stub.meter.Meter;

import java.net.ServerSocket;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * LcrSdk bound to its service, with meters of the stand-in on a TCP port (and on Bluetooth). Listener
 * events are recorded as {method, deviceId, args..., thread name}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LcrSdkTest {
    /**
     * Device id used by connected() and quoted in the SDK's messages, as in "Device already added
     * : meter".
     */
    private static final String ID = "meter";
    /**
     * Message an error callback receives when the SDK is called before its service is bound.
     */
    private static final String NOT_RUNNING = "Error : LCR.iQ SDK is not running";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance per test, so each test gets its own meter and empty events
     * and results.
     */
    private final Meter meter = new Meter();
    /**
     * Copy-on-write because listener callbacks add rows from SDK or handler threads while await
     * streams over the list on the test thread.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    /**
     * Error-callback reports in arrival order; a null entry means that call succeeded.
     */
    private final List<Throwable> results = new CopyOnWriteArrayList<>();
    private final SdkListenerBase recorder = new Recorder();
    private ServiceController<SdkService> service;
    private LcrSdk sdk;
    /**
     * Port returned by meter.listen(0); the reconnect test opens a new meter on this same port so
     * the stored WiFi address works again.
     */
    private int port;

    /**
     * Each callback becomes one row whose first element is the callback's tag and whose last is
     * the name of the thread that ran it.
     */
    private class Recorder extends SdkListenerBase {
        private void add(Object... e) {
            // copyOf pads with one null slot, which then receives the thread name.
            Object[] r = Arrays.copyOf(e, e.length + 1);
            r[e.length] = Thread.currentThread().getName();
            events.add(r);
        }
        /**
         * Recorded under the tag "state" with only the new state, so await("state", id, CONNECTED)
         * matches a change into CONNECTED from any old state.
         */
        @Override public void deviceOnConnectionStateChanged(String d, LCR_DEVICE_CONNECTION_STATE n, LCR_DEVICE_CONNECTION_STATE o) { add("state", d, n); }
        @Override public void deviceOnConnect(String d) { add("deviceOnConnect", d); }
        /**
         * Keeps only the cause's message, so tests compare text such as "Disconnected by user
         * request".
         */
        @Override public void deviceOnDisconnect(String d, Throwable cause) { add("deviceOnDisconnect", d, cause.getMessage()); }
        @Override public void deviceOnError(String d, Throwable error) { add("deviceOnError", d, error.getMessage()); }
        @Override public void onInfoChanged(String d, List<FieldItem> items) { add("onInfoChanged", d, items); }
        @Override public void onFieldDataChanged(String d, ResponseField r, RequestField q) { add("onFieldDataChanged", d, r); }
        @Override public void onFieldDataRequestSuccess(String d, ResponseField r, RequestField q) { add("onFieldDataRequestSuccess", d, r); }
        /**
         * Records the request's item instead of the reason, so await can match it against the
         * FieldItem given to removeFieldDataRequest.
         */
        @Override public void onFieldDataRequestRemoved(String d, RequestField q, String reason) { add("onFieldDataRequestRemoved", d, q.getItemToRequest()); }
        /**
         * Item and written text are both recorded, so await matches a write of a given value, e.g.
         * preset with "25.5".
         */
        @Override public void onFieldWriteSuccess(String d, FieldItem item, String data) { add("onFieldWriteSuccess", d, item, data); }
        @Override public void onFieldWriteFailed(String d, FieldItem item, String data, Throwable e) { add("onFieldWriteFailed", d, item, data); }
        @Override public void onCommandSuccess(String d, LCR_COMMAND c) { add("onCommandSuccess", d, c); }
        @Override public void onCommandFailed(String d, LCR_COMMAND c, Throwable e) { add("onCommandFailed", d, c, e.getMessage()); }
        /**
         * The work id sits at index 2 and the new print state at index 3; the printing tests match
         * on those positions.
         */
        @Override public void onPrintStateChange(String d, String work, PRINTING_STATE n, PRINTING_STATE o) { add("onPrintStateChange", d, work, n); }
        @Override public void onPrintSuccess(String d, String work) { add("onPrintSuccess", d, work); }
        @Override public void onPrintFailed(String d, String work, Throwable e) { add("onPrintFailed", d, work); }
        /**
         * Both new and old states are recorded, so a test can require one exact transition.
         */
        @Override public void onDeviceStateChanged(String d, LCR_DEVICE_STATE n, LCR_DEVICE_STATE o) { add("onDeviceStateChanged", d, n, o); }
    }

    /**
     * Order matters: the service exists and its binder is registered before LcrSdk is created, and
     * the meter listens before any test adds a device.
     */
    @Before
    public void start() throws Exception {
        service = Robolectric.buildService(SdkService.class).create();
        // Maps the SdkService component to this service's binder, so a bindService call for it is
        // answered with that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SdkService.class), service.get().onBind(null));
        sdk = new LcrSdk(app);
        meter.addNode(1);
        port = meter.listen(0);
    }

    /**
     * quit first unbinds and stops the service, as initBindsAndQuitUnbinds checks; the controller
     * then destroys the service and the meter closes last.
     */
    @After
    public void stop() throws Exception {
        sdk.quit();
        service.destroy();
        meter.close();
    }

    /**
     * Host comes from the lcr_meter_host string resource; the port is a parameter so a test can
     * aim at a port with nothing listening.
     */
    private WiFiConnectionOptions wifi(int port) {
        return new WiFiConnectionOptions(app.getString(R.string.lcr_meter_host), port);
    }

    /**
     * Waits for binding before adding the recorder; initBindsAndQuitUnbinds shows that before
     * binding, calls throw ServiceNotReadyException or report NOT_RUNNING.
     */
    private void init() throws Exception {
        sdk.init();
        idleUntil(() -> sdk.isBound());
        sdk.addListener(recorder);
    }

    /**
     * Common starting point: ID at address 1 with LCR_DEF_SERVER_ADDR over WiFi to the meter's
     * port, connected, and the CONNECTED state row seen.
     */
    private void connected() throws Exception {
        init();
        sdk.addDevice(new DeviceInfo(ID, 1, LcrDef.LCR_DEF_SERVER_ADDR), wifi(port));
        sdk.connect(ID);
        await("state", ID, CONNECTED);
    }

    /**
     * Checks done, then fails with "timed out" once 15 seconds have passed, else runs pending
     * main-looper tasks and sleeps 10 ms before checking again; callbacks posted to the main
     * thread are delivered by that idle call.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Matches rows whose elements after the tag start with args, compared with equals; later
     * elements such as the old state or thread name are ignored, so {"state", "meter", CONNECTED,
     * thread} matches await("state", ID, CONNECTED).
     */
    private Object[] await(String method, Object... args) throws InterruptedException {
        return await(method, e -> Arrays.equals(args, Arrays.copyOfRange(e, 1, 1 + args.length)));
    }

    /**
     * found is a one-slot array because the lambda may only capture effectively final variables;
     * peek stores the row just before findFirst stops. Rows recorded before the call match as
     * well, which is why some tests clear events first.
     */
    private Object[] await(String method, Predicate<Object[]> match) throws InterruptedException {
        Object[][] found = new Object[1][];
        idleUntil(() -> events.stream().filter(e -> e[0].equals(method) && match.test(e)).peek(e -> found[0] = e).findFirst().isPresent());
        return found[0];
    }

    /**
     * Maps a null report to null and any other to its message.
     */
    private String result(int i) {
        return results.get(i) == null ? null : results.get(i).getMessage();
    }

    @Test
    public void initBindsAndQuitUnbinds() throws Exception {
        assertFalse(sdk.isBound());
        // Before init the SDK is unbound: getFieldInfo returns null and reports NOT_RUNNING as
        // result 0, while addDevice and cancelPrintWork throw instead.
        assertNull(sdk.getFieldInfo(ID, results::add));
        assertThrows(ServiceNotReadyException.class, () -> sdk.addDevice(new DeviceInfo(ID, 1, 250), wifi(port)));
        assertThrows(ServiceNotReadyException.class, () -> sdk.cancelPrintWork("work"));
        // init returns false at once; its callback delivers null, result 1, once idleUntil has run
        // the main looper.
        assertFalse(sdk.init(results::add));
        idleUntil(() -> results.size() == 2);
        assertEquals(Arrays.asList(NOT_RUNNING, null), Arrays.asList(result(0), result(1)));
        assertTrue(sdk.isBound());
        sdk.quit();
        assertFalse(sdk.isBound());
        // quit also stops the service, which the shadow application records as the next stopped
        // service.
        assertEquals(SdkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void addsQueriesAndRemovesDevices() throws Exception {
        init();
        assertEquals(ID, sdk.addDevice(new DeviceInfo(ID, 1, 250), wifi(port)));
        // A null id makes the SDK generate one, which addDevice returns; this call's report, null,
        // is result 0.
        String made = sdk.addDevice(new DeviceInfo(null, 2, 250), wifi(port), results::add);
        assertEquals(Arrays.asList(ID, made), sdk.getAllDevicesIds());
        assertEquals(Integer.valueOf(2), sdk.getDeviceInfo(made).getDeviceAddress());
        assertEquals(NONE, sdk.getDeviceConnectionState(ID));
        // The map form takes a callback and reports null, result 1.
        assertEquals(NONE, sdk.getDeviceConnectionState(results::add).get(made));
        assertEquals(Arrays.asList(ID, made), sdk.getAllDevicesByConnectionState(NONE));
        // A duplicate id returns null and reports "Device already added : meter".
        assertNull(sdk.addDevice(new DeviceInfo(ID, 3, 250), wifi(port), results::add));
        // An address of 250 is refused by throwing, unlike the duplicate above, which only
        // reports.
        assertThrows(InvalidParameterException.class, () -> sdk.addDevice(new DeviceInfo("x", 250, 250), wifi(port)));
        assertTrue(sdk.removeDevice(ID));
        // The second removal of ID returns false and reports that the device cannot be found.
        assertFalse(sdk.removeDevice(ID, results::add));
        assertEquals(Arrays.asList(null, null, "Device already added : meter", "Can not find device : meter"),
                Arrays.asList(result(0), result(1), result(2), result(3)));
        assertNull(sdk.getDeviceInfo(ID));
        assertNull(sdk.getDeviceConnectionState(ID));
        assertEquals(Collections.singletonList(made), sdk.getAllDevicesIds());
    }

    @Test
    public void connectsAndDisconnectsOverWiFiAndBluetooth() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Pairs a shadow device named LCR-BT and hands the meter the streams of an RFCOMM socket
        // on the BT_SSID UUID, which the "bt" device below reaches by name.
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(paired).setName("LCR-BT");
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setBondedDevices(Collections.singleton(paired));
        BluetoothSocket socket = paired.createRfcommSocketToServiceRecord(UUID.fromString(LcpDef.BT_SSID));
        meter.serve(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        // Binding and closing a server socket yields a port with nothing listening, so the "off"
        // device cannot connect.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        connected();
        await("deviceOnConnect", ID);
        sdk.addDevice(new DeviceInfo("bt", 1, 250), new BlueToothConnectionOptions("LCR-BT"));
        sdk.addDevice(new DeviceInfo("off", 1, 250), wifi(closed));
        sdk.connect("bt");
        sdk.connect("off");
        await("state", "bt", CONNECTED);
        // The refused connection arrives as deviceOnError with "Network error" in its message
        // rather than as an exception.
        assertTrue(((String) await("deviceOnError", "off")[2]).contains("Network error"));
        // A user disconnect reports null, result 0, and is followed by DISCONNECTED and a
        // deviceOnDisconnect with the reason text.
        sdk.disconnect(ID, results::add);
        await("state", ID, DISCONNECTED);
        assertEquals("Disconnected by user request", await("deviceOnDisconnect", ID)[2]);
        // Unknown ids only report; disconnect prefixes its message with "Error disconnect
        // device.".
        sdk.connect("nope", results::add);
        sdk.disconnect("nope", results::add);
        assertEquals(Arrays.asList(null, "Can not find device : nope", "Error disconnect device. Can not find device : nope"),
                Arrays.asList(result(0), result(1), result(2)));
    }

    @Test
    public void readsAndUpdatesFieldInfo() throws Exception {
        connected();
        // The meter's node 1 exposes seven fields, and GROSS_VOLUME among them is typed VOLUME.
        assertEquals(7, sdk.getFieldInfo(ID).size());
        assertEquals(FIELD_TYPES.VOLUME, sdk.fieldToolsFindField(ID, "GROSS_VOLUME").getType());
        // An unknown field name returns null and reports "Field name : NOPE not found", result 0.
        assertNull(sdk.fieldToolsFindField(ID, "NOPE", results::add));
        // Cleared so await sees the onInfoChanged caused by the update below, not any earlier one.
        events.clear();
        // With no device id the update still reaches ID, and its report is null, result 1.
        sdk.requestFieldInfoUpdate(results::add);
        assertEquals(7, ((List<?>) await("onInfoChanged", ID)[2]).size());
        // Unknown ids make getFieldInfo return null and requestFieldInfoUpdate report not found,
        // results 2 and 3.
        assertNull(sdk.getFieldInfo("nope", results::add));
        sdk.requestFieldInfoUpdate("nope", results::add);
        assertEquals(Arrays.asList("Field name : NOPE not found", null, "Can not find device : nope", "Can not find device : nope"),
                Arrays.asList(result(0), result(1), result(2), result(3)));
    }

    @Test
    public void subscribesToFieldData() throws Exception {
        connected();
        FieldItem volume = sdk.fieldToolsFindField(ID, "GROSS_VOLUME");
        // Asks for GROSS_VOLUME with TimeSet values 100 and 0; on a fresh meter the first response
        // value is "0.0".
        RequestField request = new RequestField(volume, new TimeSet(100), new TimeSet(0));
        sdk.requestFieldData(ID, request, results::add);
        assertEquals("0.0", ((ResponseField) await("onFieldDataRequestSuccess", ID)[2]).getValue());
        sdk.removeFieldDataRequest(ID, volume, results::add);
        // The removed row carries the request's item, so matching volume shows the right
        // subscription went.
        await("onFieldDataRequestRemoved", ID, volume);
        // After request and removal reported null, results 0 and 1, an unknown id reports not
        // found.
        sdk.requestFieldData("nope", request, results::add);
        assertEquals(Arrays.asList(null, null, "Can not find device : nope"), Arrays.asList(result(0), result(1), result(2)));
    }

    @Test
    public void writesFieldData() throws Exception {
        connected();
        FieldItem preset = sdk.fieldToolsFindField(ID, "PRESET");
        sdk.publishFieldData(ID, preset, "25.5", results::add);
        await("onFieldWriteSuccess", ID, preset, "25.5");
        // Reading node 1 back within 1e-9 shows the value reached the meter, not just an
        // acknowledgement.
        assertEquals(25.5, meter.node(1).volume(FIELD_ITEMS.PRESET), 1e-9);
        // GROSS_VOLUME refuses writes; the failure comes only as onFieldWriteFailed since no
        // callback was given, so results holds two entries.
        sdk.publishFieldData(ID, sdk.fieldToolsFindField(ID, "GROSS_VOLUME"), "3");
        await("onFieldWriteFailed", ID);
        sdk.publishFieldData("nope", preset, "1", results::add);
        assertEquals(Arrays.asList(null, "Can not find device : nope"), Arrays.asList(result(0), result(1)));
    }

    @Test
    public void runsCommandsWithPriorityAndCancel() throws Exception {
        connected();
        // RUN and then END_DELIVERY succeed, while PAUSE after END_DELIVERY fails through
        // onCommandFailed.
        sdk.addDeviceCommand(ID, LCR_COMMAND.RUN, results::add);
        await("onCommandSuccess", ID, LCR_COMMAND.RUN);
        sdk.addDeviceCommand(ID, LCR_COMMAND.END_DELIVERY);
        await("onCommandSuccess", ID, LCR_COMMAND.END_DELIVERY);
        sdk.addDeviceCommand(ID, LCR_COMMAND.PAUSE);
        await("onCommandFailed", ID, LCR_COMMAND.PAUSE);
        // A print holds the device while the meter queues it, so the commands below wait.
        sdk.addPrintWork(ID, "HOLD".getBytes(), null);
        await("onPrintStateChange", e -> e[3] == PRINTING_STATE.PRINTING);
        // Results follow call order: the first RUN above null, this queued RUN null, PAUSE refused
        // with "Command could not be added", PRINT and the cancel null.
        sdk.addDeviceCommand(ID, LCR_COMMAND.RUN, results::add);
        sdk.addDeviceCommand(ID, LCR_COMMAND.PAUSE, results::add);
        sdk.addDeviceCommand(ID, LCR_COMMAND.PRINT, true, results::add);
        // The PRINT is expected to carry id "cmd-1"; cancelling it shows as onCommandFailed naming
        // that id.
        sdk.cancelCommand(ID, "cmd-1", results::add);
        await("onCommandFailed", ID, LCR_COMMAND.PRINT, "Command canceled by user request : cmd-1");
        // Unknown ids report not found for both adding and cancelling, results 5 and 6.
        sdk.addDeviceCommand("nope", LCR_COMMAND.RUN, results::add);
        sdk.cancelCommand("nope", results::add);
        assertEquals(Arrays.asList(null, null, "Command could not be added", null, null, "Can not find device : nope", "Can not find device : nope"),
                Arrays.asList(result(0), result(1), result(2), result(3), result(4), result(5), result(6)));
    }

    @Test
    public void listenersGetTheDeviceStateOfADelivery() throws Exception {
        connected();
        sdk.addDeviceCommand(ID, LCR_COMMAND.RUN);
        // The second await also checks the old state, so it proves the direct move from STATE_RUN
        // to STATE_END_DELIVERY.
        await("onDeviceStateChanged", ID, LCR_DEVICE_STATE.STATE_RUN);
        sdk.addDeviceCommand(ID, LCR_COMMAND.END_DELIVERY);
        await("onDeviceStateChanged", ID, LCR_DEVICE_STATE.STATE_END_DELIVERY, LCR_DEVICE_STATE.STATE_RUN);
    }

    @Test
    public void printsAndCancelsPrintWork() throws Exception {
        connected();
        String work = sdk.addPrintWork(ID, "TICKET".getBytes(), results::add);
        await("onPrintSuccess", ID, work);
        // The meter's node keeps printed payloads as text, so the bytes arrived unchanged.
        assertEquals(Collections.singletonList("TICKET"), meter.node(1).printed);
        String second = sdk.addPrintWork(ID, "SECOND".getBytes());
        // Cancelling the second job right after adding it returns true and leads to onPrintFailed
        // for it.
        assertTrue(sdk.cancelPrintWork(second));
        await("onPrintFailed", ID, second);
        // A finished job can no longer be cancelled: false, and the report is result 1.
        assertFalse(sdk.cancelPrintWork(work, results::add));
        // a job cancelled while it prints makes room for the next, which still prints
        String cancelled = sdk.addPrintWork(ID, "THIRD".getBytes());
        await("onPrintStateChange", e -> cancelled.equals(e[2]) && e[3] == PRINTING_STATE.PRINTING);
        assertTrue(sdk.cancelPrintWork(cancelled));
        String next = sdk.addPrintWork(ID, "FOURTH".getBytes());
        await("onPrintSuccess", ID, next);
        // No success row ever appears for the job cancelled while it printed.
        assertTrue(events.stream().noneMatch(e -> e[0].equals("onPrintSuccess") && cancelled.equals(e[2])));
        // An unknown device gives no work id and reports not found, result 2.
        assertNull(sdk.addPrintWork("nope", new byte[1], results::add));
        assertEquals(Arrays.asList(null, null, "Can not find device : nope"), Arrays.asList(result(0), result(1), result(2)));
    }

    @Test
    public void reconnectsByItselfWhenTheMeterComesBack() throws Exception {
        connected();
        // Cleared so the awaits below match only rows after the meter closes.
        events.clear();
        // Closing the meter drops the link, and the SDK moves to RECONNECTING without being asked.
        meter.close();
        await("state", ID, RECONNECTING);
        // A new meter with node 1 on the same port lets the SDK's own retry reach CONNECTED with
        // no connect call.
        try (Meter again = new Meter()) {
            again.addNode(1);
            again.listen(port);
            await("state", ID, CONNECTED);
        }
    }

    @Test
    public void listenersGetEventsOnTheirHandler() throws Exception {
        init();
        // A null listener is refused through the callback; its message is checked at the end as
        // result 0.
        sdk.addListener(null, results::add);
        HandlerThread thread = new HandlerThread("listeners");
        thread.start();
        // Deliveries move to the "listeners" thread, which the state row shows at index 3 after
        // tag, id and new state.
        sdk.setListenerHandler(new Handler(thread.getLooper()), null);
        sdk.addDevice(new DeviceInfo(ID, 1, 250), wifi(port));
        sdk.connect(ID);
        assertEquals("listeners", await("state", ID, CONNECTED)[3]);
        List<Object[]> other = new CopyOnWriteArrayList<>();
        // The other listener stays while the recorder is removed, so the update below reaches only
        // the other one.
        sdk.addListener(new SdkListenerBase() {
            @Override public void onInfoChanged(String deviceId, List<FieldItem> items) { other.add(new Object[]{deviceId}); }
        });
        sdk.removeListener(recorder);
        events.clear();
        sdk.requestFieldInfoUpdate(ID);
        idleUntil(() -> other.size() == 1);
        assertTrue(events.isEmpty());
        // removeAllListeners drops the other listener too, so after re-adding only the recorder,
        // other still holds one row.
        sdk.removeAllListeners();
        sdk.addListener(recorder);
        sdk.requestFieldInfoUpdate(ID);
        await("onInfoChanged", ID);
        assertEquals(1, other.size());
        assertEquals("Add listener parameter error : listener can not be null", result(0));
        thread.quit();
    }

    @Test
    public void setsLogLevels() throws Exception {
        List<LogRecord> records = new CopyOnWriteArrayList<>();
        // Captures records of the "LcrSdk" java.util.logging logger; Level.ALL keeps FINE records
        // from being dropped at the logger.
        Logger log = Logger.getLogger("LcrSdk");
        java.util.logging.Handler handler = new java.util.logging.Handler() {
            @Override public void publish(LogRecord r) { records.add(r); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        log.addHandler(handler);
        log.setLevel(Level.ALL);
        try {
            connected();
            sdk.setDebugLevelDebugEnabled(ID, true);
            // Enabling debug on ID yields FINE records whose message starts with "meter DEBUG".
            idleUntil(() -> records.stream().anyMatch(r -> r.getLevel() == Level.FINE && r.getMessage().startsWith(ID + " DEBUG")));
            sdk.setDebugLevelDebugEnabled(ID, false);
            // The first sleep lets FINE records still in flight arrive before the clear; the
            // second leaves 500 ms in which none may appear.
            Thread.sleep(100);
            records.clear();
            Thread.sleep(500);
            assertTrue(records.stream().noneMatch(r -> r.getLevel() == Level.FINE));
            // setErrorLevelDebugEnabled and setWarningLevelDebugEnabled throw
            // InvalidParameterException for an unknown or a null id.
            assertThrows(InvalidParameterException.class, () -> sdk.setErrorLevelDebugEnabled("nope", true));
            assertThrows(InvalidParameterException.class, () -> sdk.setWarningLevelDebugEnabled(null, true));
            sdk.quit();
            // After quit the info-level setter throws ServiceNotReadyException.
            assertThrows(ServiceNotReadyException.class, () -> sdk.setInfoLevelDebugEnabled(ID, true));
        } finally {
            // Restores the shared logger; setLevel(null) makes it inherit its parent's level
            // again.
            log.removeHandler(handler);
            log.setLevel(null);
        }
    }

    @Test
    public void readsProductName() throws Exception {
        // Without init the SDK returns null and reports NOT_RUNNING, result 0.
        assertNull(sdk.getDeviceProductName(ID, results::add));
        connected();
        // Once connected, it returns the product name the meter reports along with a null report,
        // result 1.
        assertEquals("SR1000", sdk.getDeviceProductName(ID, results::add));
        // An unknown id returns null; no callback is passed, so results stays at two entries.
        assertNull(sdk.getDeviceProductName("nope"));
        assertEquals(Arrays.asList(NOT_RUNNING, null), Arrays.asList(result(0), result(1)));
    }
}
