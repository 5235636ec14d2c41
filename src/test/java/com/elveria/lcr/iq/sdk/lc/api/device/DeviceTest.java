/*
 * Tests Device against an in-process Meter, with no SDK service. A dynamic proxy, registered as
 * both device listener and connection listener, appends every call to events, and await polls that
 * list for a match. One test feeds canned replies through piped streams. It checks that a
 * corrupted frame and a missing reply each raise LcpException with the expected status and report
 * the expected communication status. It then connects at address 7 while the meter has only node
 * 1, and checks the state reached. The @After hook sends CLOSE to a device made by connect and
 * closes the meter.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.DeviceInfo;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_STATUS_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMUNICATION_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LcrDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.USER_COMMANDS;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceConnectListenerToService;
import com.elveria.lcr.iq.sdk.lc.interfaces.SdkDeviceListenerToService;
import org.junit.After;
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
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_CONNECTION_STATE.*;
import static org.junit.Assert.*;

/**
 * A Device on a stream pair to the meter stand-in, its listener events recorded as {method, device, args...}.
 */
public class DeviceTest {
    private final Meter meter = new Meter();
    /**
     * A copy-on-write list lets await iterate while listener calls keep appending.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    private Device device;

    @After
    public void close() throws Exception {
        // Only connect sets device, so a test using only its own Device skips the CLOSE.
        if (device != null) device.setUserCommand(USER_COMMANDS.CLOSE);
        meter.close();
    }

    private Device listen(Device d) {
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SdkDeviceListenerToService.class,
                SdkDeviceConnectListenerToService.class}, (p, m, a) -> {
            // Object methods are answered here instead of recorded: equals by identity, hashCode
            // 0, toString "recorder", so listener collections can hold the proxy.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "recorder";
            Object[] e = new Object[a.length + 1];
            e[0] = m.getName();
            System.arraycopy(a, 0, e, 1, a.length);
            events.add(e);
            return null;
        });
        // The same recorder is added to both listener lists, so device events and connection
        // events end up in one ordered list.
        d.getDeviceListener().add((SdkDeviceListenerToService) recorder);
        d.connection.addDeviceConnectListener((SdkDeviceConnectListenerToService) recorder);
        return d;
    }

    /**
     * A device at address, connected through a stream pair to a meter with a register at node 1.
     */
    private Device connect(int address) throws Exception {
        meter.addNode(1);
        Map.Entry<InputStream, OutputStream> pipe = meter.pipe();
        device = listen(new Device(new DeviceInfo("meter", address, LcrDef.LCR_DEF_SERVER_ADDR)));
        // Streams are handed over before CONNECT so the connect has a link to use.
        device.setNetworkAvailableStatusNetworkAvailable(pipe.getKey(), pipe.getValue());
        device.setUserCommand(USER_COMMANDS.CONNECT);
        return device;
    }

    /**
     * The expected args are compared with the event from index 2 on, so the event's first argument
     * is ignored. copyOfRange pads with nulls, so an event shorter than the expected args only
     * matches where the missing ones are null. Every event recorded so far is scanned, not just
     * new ones, and the method fails after 5 s.
     */
    private Object[] await(String method, Object... args) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            for (Object[] e : events) {
                if (e[0].equals(method) && Arrays.equals(args, Arrays.copyOfRange(e, 2, 2 + args.length))) return e;
            }
        }
        throw new AssertionError("No matching " + method);
    }

    @Test
    public void badFrameAndTimeoutTakeErrorPaths() throws Exception {
        Device direct = listen(new Device(new DeviceInfo("direct", 1, LcrDef.LCR_DEF_SERVER_ADDR)));
        // Flipping the low bit of the last byte gives the frame the first case expects to fail
        // with BAD_CRC.
        byte[] reply = LcpUtils.frame(LcrDef.LCR_DEF_SERVER_ADDR, 0, 1, 0x87, LcpUtils.bytes(0, 4));
        reply[reply.length - 1] ^= 1;
        // Each row holds the bytes written back, the LcpException status, and the communication
        // status the listener must see; an empty reply is the no-response case.
        for (Object[] c : new Object[][]{{reply, LCP_STATUS_CODES.BAD_CRC, LCR_COMMUNICATION_STATUS.ERROR},
                {new byte[0], LCP_STATUS_CODES.NORESPONSE, LCR_COMMUNICATION_STATUS.TIMEOUT}}) {
            // A fresh pipe per case: writes are dropped, and the canned reply enters the pipe only
            // when the request is flushed.
            PipedOutputStream replies = new PipedOutputStream();
            direct.setNetworkAvailableStatusNetworkAvailable(new PipedInputStream(replies), new OutputStream() {
                public void write(int b) {}
                public void flush() throws IOException { replies.write((byte[]) c[0]); }
            });
            try {
                // The call must throw, so reaching fail() means the bad reply went unnoticed.
                direct.lcpUtils.lcpMessage(InternalEvent.EVENT_TYPES.SDK_REQUEST, LCP_MSG_DEF.STATUS, 0);
                fail();
            } catch (LcpUtils.LcpException e) {
                assertEquals(c[1], e.status);
            }
            await("onCommunicationStatusChanged", c[2]);
        }
        connect(7);
        // Matches a state event whose two arguments after the first are RECONNECTING then
        // HANDSHAKING.
        await("deviceOnConnectionStateChanged", RECONNECTING, HANDSHAKING);
        // The product id stays unset because the handshake never completed.
        assertNull(device.getProductId());
    }
}
