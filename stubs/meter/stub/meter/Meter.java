// Stand-in for the flow-meter registers the SDK (com.elveria.lcr.iq.sdk) talks to: one register per
// LCP node address, answering the SDK's frames (LcpUtils, LCP_MSG_DEF) on a stream pair or a TCP port.
package stub.meter;

import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_ITEMS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_SECURITY_LEVELS;
import com.elveria.lcr.iq.sdk.lc.api.constants.FIELDS.FIELD_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MESSAGE_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DATA_TYPES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_ITEMS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_RETURN_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LcpDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMAND;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_CODE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DELIVERY_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_DEVICE_TYPE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_LIST_TYPE_GROUPS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_PRINTER_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SECURITY_LEVEL;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_SWITCH_STATE;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LcrDef;
import com.elveria.lcr.iq.sdk.lc.api.device.LcpUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Simulates a set of registers, each a Node keyed by its node address, that answer LCP frames over
 * piped streams or loopback TCP sockets. Each serve call starts a daemon thread that reads frames
 * with LcpUtils.readFrame, skips any that throw LcpException, looks up the Node named by frame[1],
 * and writes back that Node's reply; pipe and listen both end in serve, and close sets the closed
 * flag and closes every registered stream, socket and server so that the blocked loops end through
 * IOException. Node.reply is synchronized and first calls tick, which adds 600 volume units per
 * elapsed minute to the gross volume while flowing, then dispatches on the message code; refuse
 * swaps the reply code for an empty payload. Commands form a small state machine: RUN is refused
 * while a ticket is pending and zeroes the gross volume only when no delivery is active, PAUSE
 * needs flow, END_DELIVERY marks a ticket pending, and PRINT records the ticket line in printed.
 */
public class Meter implements Closeable {
    private static final int PIPE_BUFFER = 4096;
    private final Map<Integer, Node> nodes = new ConcurrentHashMap<>();
    private final List<Closeable> open = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public Node addNode(int address) {
        Node node = new Node(address);
        nodes.put(address, node);
        return node;
    }

    public Node node(int address) {
        return nodes.get(address);
    }

    /**
     * Answers the frames read from in on a thread of its own. Frames that fail their check and
     * frames to unknown nodes get no reply.
     */
    public void serve(InputStream in, OutputStream out) {
        daemon(() -> {
            try {
                while (!closed) {
                    Integer[] frame;
                    try {
                        frame = LcpUtils.readFrame(in, 0);
                    } catch (LcpUtils.LcpException e) {
                        continue;
                    }
                    Node node = nodes.get(frame[1]);
                    if (node != null) {
                        out.write(node.reply(frame));
                        out.flush();
                    }
                }
            } catch (IOException ignored) {
            }
        });
    }

    /**
     * A new stream pair to this meter: the SDK reads the key and writes the value.
     */
    public Map.Entry<InputStream, OutputStream> pipe() throws IOException {
        PipedInputStream meterIn = new PipedInputStream(PIPE_BUFFER), sdkIn = new PipedInputStream(PIPE_BUFFER);
        PipedOutputStream sdkOut = new PipedOutputStream(meterIn), meterOut = new PipedOutputStream(sdkIn);
        open.add(sdkOut);
        open.add(meterOut);
        serve(meterIn, meterOut);
        return new AbstractMap.SimpleEntry<>(sdkIn, sdkOut);
    }

    /**
     * Serves every connection to port on localhost (0: any free port). Returns the port.
     */
    public int listen(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        open.add(server);
        daemon(() -> {
            try {
                while (!closed) {
                    Socket socket = server.accept();
                    open.add(socket);
                    serve(socket.getInputStream(), socket.getOutputStream());
                }
            } catch (IOException ignored) {
            }
        });
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        closed = true;
        for (Closeable c : open) c.close();
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "meter");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * One register. Volumes are kept in volume units and sent as whole numbers in steps of the
     * volume decimals (field 39). The rate is per minute, sent per the rate base (seconds, minutes,
     * hours). Security: unlocked while idle, delivery level while flowing, pause level while paused.
     */
    public static class Node {
        private static final long PRINT_TIME_MS = 300;
        private static final int WIDTH = 10;
        public final int address;
        private static final double LITRES_PER_MINUTE = 600;
        public final List<String> printed = new CopyOnWriteArrayList<>();
        private final TreeMap<Integer, int[]> table = new TreeMap<>();
        private final Map<Integer, String> values = new HashMap<>();
        private final Map<Integer, Double> volumes = new HashMap<>();
        private boolean active, flowing, ticketPending, configChanged;
        private int deliveryStatus;
        private long lastTick = System.currentTimeMillis(), printDoneAt;
        private String printing;
        private LCP_MSG_RETURN_CODES code;

        Node(int address) {
            this.address = address;
            int list = FIELD_TYPES.LIST.getValue(), volume = FIELD_TYPES.VOLUME.getValue();
            field(FIELD_ITEMS.GROSS_VOLUME, volume, FIELD_SECURITY_LEVELS.NEVER_EDITABLE, 0.0);
            field(FIELD_ITEMS.PRESET, volume, FIELD_SECURITY_LEVELS.DELIVERY_LEVEL, 0.0);
            field(FIELD_ITEMS.FLOW_RATE, volume, FIELD_SECURITY_LEVELS.NEVER_EDITABLE, 0.0);
            field(FIELD_ITEMS.RATE_BASE, list + 11, FIELD_SECURITY_LEVELS.UNLOCKED_LEVEL, "1");
            field(FIELD_ITEMS.VOLUME_UNIT, list + 6, FIELD_SECURITY_LEVELS.UNLOCKED_LEVEL, "1");
            field(FIELD_ITEMS.VOLUME_DECIMALS, list + 14, FIELD_SECURITY_LEVELS.UNLOCKED_LEVEL, "1");
            field(FIELD_ITEMS.A_TO_D_CODE, FIELD_TYPES.INTEGER.getValue(), FIELD_SECURITY_LEVELS.NEVER_EDITABLE, "0");
        }

        private void field(FIELD_ITEMS item, int type, FIELD_SECURITY_LEVELS security, Object value) {
            table.put(item.value, new int[]{type, security.value, WIDTH});
            if (value instanceof Double) volumes.put(item.value, (Double) value);
            else values.put(item.value, (String) value);
        }

        public synchronized double volume(FIELD_ITEMS item) {
            tick();
            return volumes.get(item.value);
        }

        synchronized byte[] reply(Integer[] frame) {
            int id = frame[4];
            Integer[] data = Arrays.copyOfRange(frame, LcpDef.LCP_MSG_DATALEN_BYTE_IDX + 1, frame.length - 2);
            code = LCP_MSG_RETURN_CODES.OK;
            LCP_MESSAGE_CODES message = LCP_MESSAGE_CODES.getObject(id);
            tick();
            Integer[] answer = message == null ? refuse(LCP_MSG_RETURN_CODES.INVALID_MSG_ID) : answer(message, data);
            return LcpUtils.frame(frame[LcpDef.LCP_MSG_FROM_BYTE_IDX], code.value, address, id | LCP_MESSAGE_CODES.REPLY_BIT, answer);
        }

        private Integer[] answer(LCP_MESSAGE_CODES message, Integer[] data) {
            switch (message) {
                case GET_PRODUCT_ID:
                    return LcpUtils.concat(new Integer[]{LcrDef.LCP02_PID_LCR}, LcpUtils.ascii(LCR_DEVICE_TYPE.LCRIQ.identificationString));
                case GET_FIELD_TABLE:
                    List<Integer> entries = new ArrayList<>();
                    for (Map.Entry<Integer, int[]> e : table.tailMap((int) LcpUtils.number(data, 0, 2)).entrySet()) {
                        if (entries.size() + 5 > LcpDef.LCP_DATASIZELIMIT) break;
                        entries.addAll(Arrays.asList(LcpUtils.bytes(e.getKey(), 2)));
                        for (int v : e.getValue()) entries.add(v);
                    }
                    return entries.toArray(new Integer[0]);
                case GET_FIELD:
                    int field = (int) LcpUtils.number(data, 0, data.length);
                    return table.containsKey(field) ? LcpUtils.concat(data, LcpUtils.ascii(value(field))) : refuse(LCP_MSG_RETURN_CODES.RD_FIELDNUM);
                case SET_FIELD:
                    return set((int) LcpUtils.number(data, 0, 2), LcpUtils.text(data, 2));
                case COMMAND:
                    for (LCR_COMMAND command : LCR_COMMAND.values()) {
                        if (command.value.intValue() == data[0]) return command(command);
                    }
                    return refuse(LCP_MSG_RETURN_CODES.RD_COMMANDNUM);
                case PRINT:
                    return print(LcpUtils.text(data, 0));
                default:
                    if (data.length != 1 || data[0] >= LCP_MSG_ITEMS.values().length) return refuse(LCP_MSG_RETURN_CODES.RD_PARAMID);
                    return LcpUtils.bytes(status(LCP_MSG_ITEMS.values()[data[0]]), LCP_MSG_DATA_TYPES.UINT32.size);
            }
        }

        private Integer[] set(int field, String text) {
            int[] def = table.get(field);
            if (def == null) return refuse(LCP_MSG_RETURN_CODES.RD_FIELDNUM);
            boolean editable = def[1] == FIELD_SECURITY_LEVELS.ALWAYS_EDITABLE.value
                    || def[1] != FIELD_SECURITY_LEVELS.NEVER_EDITABLE.value && def[1] <= level().value;
            if (!editable) return refuse(LCP_MSG_RETURN_CODES.RD_NOTSET);
            boolean list = def[0] >= FIELD_TYPES.LIST.getValue() && def[0] < FIELD_TYPES.UFLOAT.getValue();
            if (def[0] != FIELD_TYPES.TEXT.getValue() && !text.matches("\\d{1,18}")
                    || list && Long.parseLong(text) >= listSize(def[0] - FIELD_TYPES.LIST.getValue())) {
                return refuse(LCP_MSG_RETURN_CODES.RD_FIELDDATA);
            }
            if (volumes.containsKey(field)) {
                volumes.put(field, Long.parseLong(text) / scale());
            } else {
                values.put(field, text);
                configChanged = true;
            }
            return new Integer[0];
        }

        private Integer[] command(LCR_COMMAND command) {
            switch (command) {
                case RUN:
                    if (ticketPending) return refuse(LCP_MSG_RETURN_CODES.RQ_PENDINGTICKET);
                    if (!active) volumes.put(FIELD_ITEMS.GROSS_VOLUME.value, 0.0);
                    active = flowing = true;
                    deliveryStatus = 0;
                    break;
                case PAUSE:
                    if (!flowing) return refuse(LCP_MSG_RETURN_CODES.RQ_BADSTATE);
                    flowing = false;
                    deliveryStatus = LCR_DELIVERY_STATUS.STOP_REQUESTED.code;
                    break;
                case END_DELIVERY:
                    if (!active) return refuse(LCP_MSG_RETURN_CODES.RQ_BADSTATE);
                    active = flowing = false;
                    ticketPending = true;
                    deliveryStatus = LCR_DELIVERY_STATUS.DELIVERY_END_REQUEST.code;
                    break;
                case PRINT:
                    if (!ticketPending) return refuse(LCP_MSG_RETURN_CODES.RQ_BADSTATE);
                    printed.add("DELIVERY TICKET " + value(FIELD_ITEMS.GROSS_VOLUME.value));
                    ticketPending = false;
                    break;
                default:
                    return refuse(LCP_MSG_RETURN_CODES.RD_COMMANDNUM);
            }
            return new Integer[0];
        }

        /**
         * A job is queued until it has printed; the same data sent again then gets OK.
         */
        private Integer[] print(String text) {
            if (printing == null) {
                printing = text;
                printDoneAt = System.currentTimeMillis() + PRINT_TIME_MS;
            }
            if (!printing.equals(text)) return refuse(LCP_MSG_RETURN_CODES.RP_PRINTERBUSY);
            if (System.currentTimeMillis() < printDoneAt) return refuse(LCP_MSG_RETURN_CODES.RD_REQUESTQUEUED);
            printed.add(text);
            printing = null;
            return new Integer[0];
        }

        private int status(LCP_MSG_ITEMS item) {
            switch (item) {
                case STATE:
                    LCR_DEVICE_STATE state = active ? flowing ? LCR_DEVICE_STATE.STATE_RUN : LCR_DEVICE_STATE.STATE_STOP : LCR_DEVICE_STATE.STATE_END_DELIVERY;
                    return state.value | LCR_SWITCH_STATE.SWITCH_RUN.value;
                case SECURITY:
                    return level().value | (active ? 0x80 : 0);
                case PRINTER:
                    return printing == null ? 0 : LCR_PRINTER_STATUS.BUSY.code | LCR_PRINTER_STATUS.USER_PRINT.code;
                default:
                    int delivery = (active ? LCR_DELIVERY_CODE.DELIVERY_ACTIVE.getValue().intValue() : 0)
                            | (flowing ? LCR_DELIVERY_CODE.FLOW_ACTIVE.getValue().intValue() : 0)
                            | (ticketPending ? LCR_DELIVERY_CODE.DEL_TICKET_PENDING.getValue().intValue() : 0)
                            | (configChanged ? LCR_DELIVERY_CODE.CONFIG_EVENT.getValue().intValue() : 0);
                    configChanged = false;
                    return deliveryStatus | delivery << 16;
            }
        }

        private LCR_SECURITY_LEVEL level() {
            return active ? flowing ? LCR_SECURITY_LEVEL.DELIVERY_LEVEL : LCR_SECURITY_LEVEL.PAUSE_LEVEL : LCR_SECURITY_LEVEL.UNLOCKED_LEVEL;
        }

        private void tick() {
            long now = System.currentTimeMillis();
            if (flowing) volumes.merge(FIELD_ITEMS.GROSS_VOLUME.value, LITRES_PER_MINUTE * (now - lastTick) / 60000, Double::sum);
            lastTick = now;
            double perBase = new double[]{1 / 60.0, 1, 60}[Integer.parseInt(values.get(FIELD_ITEMS.RATE_BASE.value))];
            volumes.put(FIELD_ITEMS.FLOW_RATE.value, flowing ? LITRES_PER_MINUTE * perBase : 0.0);
        }

        private double scale() {
            return Math.pow(10, Integer.parseInt(values.get(FIELD_ITEMS.VOLUME_DECIMALS.value)));
        }

        private String value(int field) {
            return volumes.containsKey(field) ? String.valueOf(Math.round(volumes.get(field) * scale())) : values.get(field);
        }

        private static int listSize(int list) {
            try {
                return Class.forName(LCR_LIST_TYPE_GROUPS.class.getPackage().getName() + ".LCR_LIST_" + list).getEnumConstants().length;
            } catch (ClassNotFoundException e) {
                return 0;
            }
        }

        private Integer[] refuse(LCP_MSG_RETURN_CODES refusal) {
            code = refusal;
            return new Integer[0];
        }
    }
}
