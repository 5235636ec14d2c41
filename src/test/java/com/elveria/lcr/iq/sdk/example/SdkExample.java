/*
 * Runs one LcrSdk session end to end under Robolectric, against a Meter with one node that listens
 * on a local port and is reached through WiFiConnectionOptions. The SDK service is created
 * in-process and its binder is registered for binding. The test follows a fixed order: init, wait
 * for binding, add a listener, add and connect the device, subscribe to GROSS_VOLUME, write
 * PRESET, RUN, END_DELIVERY, print, then unsubscribe, disconnect, quit and destroy. Each SDK call
 * reports only through a logging AsyncCallback, so progress is read from the listener, which
 * writes the volatile fields that waitFor polls while it pumps the main looper.
 */
package com.elveria.lcr.iq.sdk.example;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.elveria.lcr.iq.sdk.DeviceInfo;
import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.LcrSdk;
import com.elveria.lcr.iq.sdk.R;
import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.ResponseField;
import com.elveria.lcr.iq.sdk.WiFiConnectionOptions;
import com.elveria.lcr.iq.sdk.interfaces.SdkListenerBase;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.UNITS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LcrDef;
import com.elveria.lcr.iq.sdk.service.SdkService;
import com.elveria.lcr.iq.sdk.utils.AsyncCallback;
import com.elveria.lcr.iq.sdk.utils.TimeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import stub.meter.Meter;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK on the meter stand-in over Wi-Fi, under Robolectric:
 * mvn test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkExample {
    /**
     * Last GROSS_VOLUME value the listener parsed; the wait after RUN checks it, and it goes into
     * the printed ticket. These fields are volatile because listener callbacks write them while
     * waitFor predicates read them.
     */
    private volatile double volume;
    private volatile boolean printed;
    /**
     * Last command reported successful; RUN also sets it, so the wait after END_DELIVERY compares
     * against that command specifically.
     */
    private volatile LCR_COMMAND done;
    private volatile LCR_DEVICE_CONNECTION_STATE state;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts no service on a bind: the SDK service is created here and its binder handed out.
        ServiceController<SdkService> service = Robolectric.buildService(SdkService.class).create();
        // Any bindService for this component now gets the created service's binder, which init
        // relies on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SdkService.class), service.get().onBind(null));
        Meter meter = new Meter();
        // The node address is the same LCR_MIN_SLAVE_ADDR given to DeviceInfo below and read back
        // after printing.
        meter.addNode(LcrDef.LCR_MIN_SLAVE_ADDR);
        // The port that listen returns is what the device connects to, not the raw value from the
        // resource.
        int port = meter.listen(Integer.parseInt(app.getString(R.string.lcr_meter_port)));

        LcrSdk sdk = new LcrSdk(app);
        // init completes asynchronously and its callback only logs, so isBound is polled before
        // anything else uses the SDK.
        sdk.init(result("init"));
        waitFor(sdk::isBound);
        sdk.addListener(new SdkListenerBase() {
            @Override public void deviceOnConnectionStateChanged(String id, LCR_DEVICE_CONNECTION_STATE state, LCR_DEVICE_CONNECTION_STATE old) {
                SdkExample.this.state = state;
                System.out.println(id + " : " + state);
            }
            @Override public void onFieldDataChanged(String id, ResponseField field, RequestField request) {
                // Only GROSS_VOLUME is subscribed, so every field update is taken as the volume; a
                // non-numeric value would throw inside the callback.
                volume = Double.parseDouble(field.getValue());
                System.out.println(id + " : volume " + field.getValue() + " " + field.getRelatedUnits().get(UNITS.MEASURE_UNIT));
            }
            @Override public void onFieldWriteSuccess(String id, FieldItem item, String data) { System.out.println(id + " : written " + item.getFieldName() + " = " + data); }
            @Override public void onCommandSuccess(String id, LCR_COMMAND command) { done = command; System.out.println(id + " : command " + command + " done"); }
            @Override public void onCommandFailed(String id, LCR_COMMAND command, Throwable error) { System.out.println(id + " : command " + command + " failed : " + error.getMessage()); }
            @Override public void onPrintSuccess(String id, String workId) { printed = true; System.out.println(id + " : printed " + workId); }
        });

        // The returned id names the device in every later SDK call.
        String id = sdk.addDevice(new DeviceInfo("truck-meter", LcrDef.LCR_MIN_SLAVE_ADDR, LcrDef.LCR_DEF_SERVER_ADDR),
                new WiFiConnectionOptions(app.getString(R.string.lcr_meter_host), port));
        sdk.connect(id, result("connect"));
        // connect's callback only logs; CONNECTED is only known once the listener records it.
        waitFor(() -> state == LCR_DEVICE_CONNECTION_STATE.CONNECTED);
        System.out.println("product : " + sdk.getDeviceProductName(id));
        for (FieldItem item : sdk.getFieldInfo(id)) {
            System.out.println("field " + item + " : " + item.getType() + ", " + item.getSecurityLevel());
        }

        FieldItem gross = sdk.fieldToolsFindField(id, "GROSS_VOLUME");
        // The subscription feeds onFieldDataChanged and so the volume field; it is removed again
        // before disconnecting.
        sdk.requestFieldData(id, new RequestField(gross, new TimeSet(250), new TimeSet(0)), result("subscribe"));
        sdk.publishFieldData(id, sdk.fieldToolsFindField(id, "PRESET"), "20.0", result("write preset"));
        sdk.addDeviceCommand(id, LCR_COMMAND.RUN, result("run"));
        // 15 is below the 20.0 preset just written, so END_DELIVERY is sent before volume reaches
        // the preset.
        waitFor(() -> volume >= 15);
        sdk.addDeviceCommand(id, LCR_COMMAND.END_DELIVERY, result("end delivery"));
        waitFor(() -> done == LCR_COMMAND.END_DELIVERY);
        sdk.setInfoLevelDebugEnabled(id, true);
        // The ticket text includes the volume at this moment; the returned work id is only
        // printed.
        String work = sdk.addPrintWork(id, ("TICKET " + id + " : " + volume + " L").getBytes(), result("print"));
        waitFor(() -> printed);
        // The meter node's printed value shows what reached the meter side of the link.
        System.out.println("print work " + work + ", meter printed " + meter.node(LcrDef.LCR_MIN_SLAVE_ADDR).printed);

        sdk.removeFieldDataRequest(id, gross);
        sdk.disconnect(id, result("disconnect"));
        waitFor(() -> state == LCR_DEVICE_CONNECTION_STATE.DISCONNECTED);
        // quit runs only after DISCONNECTED was seen, and the service is destroyed only after
        // quit.
        sdk.quit();
        System.out.println("bound after quit : " + sdk.isBound());
        service.destroy();
        meter.close();
    }

    /**
     * The lambda's single argument is the error, null meaning success; result("init") prints "init
     * : ok" or "init : " plus the message.
     */
    private static AsyncCallback result(String call) {
        return error -> System.out.println(call + " : " + (error == null ? "ok" : error.getMessage()));
    }

    /**
     * Runs the main looper, where the SDK delivers its callbacks, until done.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The predicate is checked before each pass, so an already true condition returns without
        // idling; otherwise the deadline is checked, queued main-looper work runs, and the loop
        // sleeps 10 ms. After 10 s it throws an AssertionError.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
