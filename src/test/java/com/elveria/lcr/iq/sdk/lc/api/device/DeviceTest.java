package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.DeviceInfo;
import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.ResponseField;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_ITEMS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_SECURITY_LEVELS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.UNITS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_STATUS_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMUNICATION_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_CODE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LcrDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.USER_COMMANDS;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceConnectListenerToService;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkFieldDataListenerToService;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkFieldInfoListenerForService;
import com.elveria.lcr.iq.sdk.utils.TimeSet;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.meter.Meter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE.*;
import static org.junit.Assert.*;

/**
 * A Device on a stream pair to the meter stand-in, its listener events recorded as {method, device, args...}.
 */
public class DeviceTest {
    private final Meter meter = new Meter();
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    private Device device;

    @BeforeClass
    public static void decimalPoint() {
        Locale.setDefault(Locale.US);
    }

    @After
    public void close() throws Exception {
        if (device != null) device.setUserCommand(USER_COMMANDS.CLOSE);
        meter.close();
    }

    private Device listen(Device d) {
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SdkDeviceListenerToService.class,
                SdkDeviceConnectListenerToService.class, SdkFieldDataListenerToService.class, SdkFieldInfoListenerForService.class}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "recorder";
            Object[] e = new Object[a.length + 1];
            e[0] = m.getName();
            System.arraycopy(a, 0, e, 1, a.length);
            events.add(e);
            return null;
        });
        d.getDeviceListener().add((SdkDeviceListenerToService) recorder);
        d.connection.addDeviceConnectListener((SdkDeviceConnectListenerToService) recorder);
        d.fields.addFieldDataListener((SdkFieldDataListenerToService) recorder);
        d.fields.addFieldInfoListener((SdkFieldInfoListenerForService) recorder);
        return d;
    }

    /**
     * A device at address, connected through a stream pair to a meter with a register at node 1.
     */
    private Device connect(int address) throws Exception {
        meter.addNode(1);
        Map.Entry<InputStream, OutputStream> pipe = meter.pipe();
        device = listen(new Device(new DeviceInfo("meter", address, LcrDef.LCR_DEF_SERVER_ADDR)));
        device.setNetworkAvailableStatusNetworkAvailable(pipe.getKey(), pipe.getValue());
        device.setUserCommand(USER_COMMANDS.CONNECT);
        return device;
    }

    private Device connected() throws Exception {
        connect(1);
        await("deviceOnConnectionStateChanged", CONNECTED);
        return device;
    }

    private Object[] await(String method, Object... args) throws InterruptedException {
        return await(method, e -> Arrays.equals(args, Arrays.copyOfRange(e, 2, 2 + args.length)));
    }

    private Object[] await(String method, Predicate<Object[]> match) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            for (Object[] e : events) {
                if (e[0].equals(method) && match.test(e)) return e;
            }
        }
        throw new AssertionError("No matching " + method);
    }

    private FieldItem item(FIELD_ITEMS field) {
        for (FieldItem i : device.getFieldItems()) {
            if (i.getId().equals(field.value)) return i;
        }
        throw new AssertionError("No field " + field);
    }

    private static double volume(Object[] event) {
        return Double.parseDouble(((ResponseField) event[2]).getValue());
    }

    @Test
    public void handshakeBuildsFieldList() throws Exception {
        connect(1);
        await("deviceOnConnectionStateChanged", HANDSHAKING, CONNECTING_DEVICE);
        await("deviceOnConnectionStateChanged", CONNECTED, HANDSHAKING);
        await("onInfoChanged");
        assertEquals("SR1000", device.getProductId());
        assertEquals(7, device.getFieldItems().size());
        assertEquals(FIELD_TYPES.VOLUME, item(FIELD_ITEMS.GROSS_VOLUME).getType());
        assertEquals(FIELD_SECURITY_LEVELS.DELIVERY_LEVEL, item(FIELD_ITEMS.PRESET).getSecurityLevel());
        assertEquals(FIELD_TYPES.LIST, item(FIELD_ITEMS.VOLUME_DECIMALS).getType());
        assertEquals(Integer.valueOf(10), item(FIELD_ITEMS.VOLUME_DECIMALS).getListItems().get(1).getExtraValue());
    }

    @Test
    public void subscribedVolumeGrowsWhileDeliveryRuns() throws Exception {
        connected().userTask.addUserRequestField(new RequestField(item(FIELD_ITEMS.GROSS_VOLUME), new TimeSet(100), new TimeSet(0)));
        ResponseField first = (ResponseField) await("onFieldDataRequestSuccess")[2];
        assertEquals("0.0", first.getValue());
        assertEquals("L", first.getRelatedUnits().get(UNITS.MEASURE_UNIT));
        assertEquals("0.0", first.getRelatedUnits().get(UNITS.DECIMAL));
        device.command.addCommandToRun(LCR_COMMAND.RUN, true);
        double running = volume(await("onFieldDataChanged", e -> volume(e) > 1));
        await("onFieldDataChanged", e -> volume(e) > running);
        assertTrue(meter.node(1).volume(FIELD_ITEMS.GROSS_VOLUME) > running);
    }

    @Test
    public void writeChangesMeterValue() throws Exception {
        connected().writeFieldData.setFieldToWrite(item(FIELD_ITEMS.PRESET), "25.5");
        await("onFieldWriteSuccess");
        assertEquals(25.5, meter.node(1).volume(FIELD_ITEMS.PRESET), 1e-9);
        device.writeFieldData.setFieldToWrite(item(FIELD_ITEMS.GROSS_VOLUME), "3");
        Object[] failed = await("onFieldWriteFailed");
        assertTrue(((Throwable) failed[4]).getMessage().contains("Set not allowed"));
        assertEquals(0.0, meter.node(1).volume(FIELD_ITEMS.GROSS_VOLUME), 0);
    }

    @Test
    public void commandsChangeDeliveryState() throws Exception {
        connected().command.addCommandToRun(LCR_COMMAND.RUN, true);
        await("onCommandSuccess", LCR_COMMAND.RUN);
        await("onDeviceStateChanged", LCR_DEVICE_STATE.STATE_RUN);
        await("onDeliveryCodeChanged", LCR_DELIVERY_CODE.DELIVERY_ACTIVE, true);
        device.command.addCommandToRun(LCR_COMMAND.PAUSE, true);
        await("onDeviceStateChanged", LCR_DEVICE_STATE.STATE_STOP);
        await("onDeliveryStatusChanged", LCR_DELIVERY_STATUS.STOP_REQUESTED, true);
        device.command.addCommandToRun(LCR_COMMAND.END_DELIVERY, true);
        await("onDeviceStateChanged", LCR_DEVICE_STATE.STATE_END_DELIVERY);
        await("onDeliveryCodeChanged", LCR_DELIVERY_CODE.DEL_TICKET_PENDING, true);
        device.command.addCommandToRun(LCR_COMMAND.PAUSE, true);
        await("onCommandFailed", LCR_COMMAND.PAUSE);
    }

    @Test
    public void printDataReachesMeter() throws Exception {
        connected().printerCommand.addPrintWork("job-1", "HELLO METER".getBytes());
        await("onCommunicationStatusChanged", LCR_COMMUNICATION_STATUS.QUEUED);
        await("onPrintSuccess", "job-1");
        assertEquals(Arrays.asList("HELLO METER"), meter.node(1).printed);
    }

    @Test
    public void badFrameAndTimeoutTakeErrorPaths() throws Exception {
        Device direct = listen(new Device(new DeviceInfo("direct", 1, LcrDef.LCR_DEF_SERVER_ADDR)));
        byte[] reply = LcpUtils.frame(LcrDef.LCR_DEF_SERVER_ADDR, 0, 1, 0x87, LcpUtils.bytes(0, 4));
        reply[reply.length - 1] ^= 1;
        for (Object[] c : new Object[][]{{reply, LCP_STATUS_CODES.BAD_CRC, LCR_COMMUNICATION_STATUS.ERROR},
                {new byte[0], LCP_STATUS_CODES.NORESPONSE, LCR_COMMUNICATION_STATUS.TIMEOUT}}) {
            PipedOutputStream replies = new PipedOutputStream();
            direct.setNetworkAvailableStatusNetworkAvailable(new PipedInputStream(replies), new OutputStream() {
                public void write(int b) {}
                public void flush() throws IOException { replies.write((byte[]) c[0]); }
            });
            try {
                direct.lcpUtils.lcpMessage(InternalEvent.EVENT_TYPES.SDK_REQUEST, LCP_MSG_DEF.STATUS, 0);
                fail();
            } catch (LcpUtils.LcpException e) {
                assertEquals(c[1], e.status);
            }
            await("onCommunicationStatusChanged", c[2]);
        }
        connect(7);
        await("deviceOnConnectionStateChanged", RECONNECTING, HANDSHAKING);
        assertNull(device.getProductId());
    }
}
