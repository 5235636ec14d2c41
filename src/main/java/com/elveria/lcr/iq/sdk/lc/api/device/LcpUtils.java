/*
 * Sends LCP requests to one device over the stream pair its network shares, and turns the replies
 * into data, field values and communication status. lcpMessage is the entry point: it logs a debug
 * event, calls exchange once per attempt, checks the reply's return code, asks again while the
 * request is queued, and hands a field read's text to the device's fields. exchange locks the
 * output stream for a whole send and receive, builds the escaped frame with frame and reads the
 * answer with readFrame, which resynchronises on the header byte and checks the CRC. The static
 * helpers convert between numbers, ASCII text and the unsigned byte values that the Integer arrays
 * hold.
 */
package com.elveria.lcr.iq.sdk.lc.api.device;

import com.elveria.lcr.iq.sdk.FieldItem;
import com.elveria.lcr.iq.sdk.RequestField;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MESSAGE_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_DEF;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_MSG_RETURN_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LCP_STATUS_CODES;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCP.LcpDef;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_COMMUNICATION_STATUS;
import com.elveria.lcr.iq.sdk.lc.api.constants.LCR.LCR_MESSAGE_STATE;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The LCP engine. A frame before escaping: 0x7E, receiver address, status, sender address (byte 3),
 * message id, data length (byte 5), data, CRC-16 high byte first (CCITT, start 0xFFFF, over the
 * bytes after 0x7E). Requests carry status 0, replies an LCP_MSG_RETURN_CODES value and the request
 * id plus LCP_MESSAGE_CODES.REPLY_BIT. After the 0x7E, bytes 0x7E and ESC go as ESC, byte ^ 0x20.
 * Message data is laid out as LCP_MSG_DEF tells.
 */
public class LcpUtils {
    /**
     * XORed into a byte after ESC, so 0x7E goes out as ESC then 0x5E, and readFrame XORs it back.
     */
    private static final int ESCAPE_XOR = 0x20;
    /**
     * Repeats after the first exchange, so a request that stays queued takes at most 21 exchanges.
     */
    private static final int QUEUED_RETRIES = 20;
    /**
     * Supplies the streams, both addresses, the communication status and the field store that
     * every exchange uses.
     */
    private final Device device;
    private final LCPFieldCommandSelector selector = new LCPFieldCommandSelector();

    LcpUtils(Device device) {
        this.device = device;
    }

    /**
     * A failed exchange: the local status and the return code that goes with it (from the device,
     * or the one with the same number as the status).
     */
    public static class LcpException extends IOException {
        public final LCP_STATUS_CODES status;
        public final LCP_MSG_RETURN_CODES code;

        /**
         * The return code is the one whose number equals the local status value.
         */
        LcpException(LCP_STATUS_CODES status) {
            this(status, LCP_MSG_RETURN_CODES.getError(status.value));
        }
        LcpException(LCP_STATUS_CODES status, LCP_MSG_RETURN_CODES code) {
            super(status + " : " + code.getErrorWithCode());
            this.status = status;
            this.code = code;
        }
    }

    /**
     * Passes a null retryQueued, which lcpMessage treats like true, so queued replies are asked
     * again.
     */
    public Integer[] lcpMessage(InternalEvent.EVENT_TYPES type, LCP_MSG_DEF message, Integer... data) throws IOException {
        return lcpMessage(type, message, null, null, data);
    }

    /**
     * Masks each byte with 0xFF, so negative Java bytes become 0..255; for example (byte) 0x9C
     * becomes 156.
     */
    public Integer[] lcpMessage(InternalEvent.EVENT_TYPES type, LCP_MSG_DEF message, byte[] data) throws IOException {
        Integer[] d = new Integer[data.length];
        for (int i = 0; i < d.length; i++) d[i] = data[i] & 0xFF;
        return lcpMessage(type, message, null, null, d);
    }

    /**
     * Sends the request and returns the reply data. "Request queued" is asked again after the retry
     * wait unless retryQueued is false, which takes it as done. A field value in the reply goes to
     * LcrFields for requestField. Failures update the communication status and are thrown.
     */
    public Integer[] lcpMessage(InternalEvent.EVENT_TYPES type, LCP_MSG_DEF message, Boolean retryQueued,
                                RequestField requestField, Integer... data) throws IOException {
        // For a get-field command, all of the data is read as one big-endian field number, so
        // {0x01, 0x2C} looks up field 300; other commands get no field and update nothing.
        LcrField field = message.command == LCP_MESSAGE_CODES.GET_FIELD ? device.fields.getField((int) number(data, 0, data.length)) : null;
        device.addSDKInternalEvent(InternalEvent.EVENT_STATUS.DEBUG, type.name(), message.name());
        try {
            for (int retry = 0; ; retry++) {
                Integer[] reply = exchange(message.command.value, data);
                // The return code is taken from the status byte of the reply frame, not from its
                // data.
                LCP_MSG_RETURN_CODES code = LCP_MSG_RETURN_CODES.getError(reply[LcpDef.LCP_MSG_DATA_STATUSCODE_BYTE_IDX]);
                boolean queued = code == LCP_MSG_RETURN_CODES.RD_REQUESTQUEUED;
                // A null retryQueued counts as true. Once the 20 retries are used, a still-queued
                // reply falls through and is thrown as NOT_PROCESSED with RD_REQUESTQUEUED.
                if (queued && !Boolean.FALSE.equals(retryQueued) && retry < QUEUED_RETRIES) {
                    device.communicationStat.updateStatus(LCR_COMMUNICATION_STATUS.QUEUED);
                    sleep(LcpDef.LCP_MSG_SEND_REQUEST_QUEUED_RETRY_WAIT_TIME_MS);
                    continue;
                }
                // With retryQueued false, a queued reply passes as success, and its data is
                // returned and stored like an OK reply.
                if (code != LCP_MSG_RETURN_CODES.OK && !(queued && Boolean.FALSE.equals(retryQueued))) {
                    throw new LcpException(LCP_STATUS_CODES.NOT_PROCESSED, code);
                }
                device.communicationStat.updateStatus(LCR_COMMUNICATION_STATUS.OK);
                // Keeps only the message data: it starts after the length byte and stops before
                // the two CRC bytes.
                Integer[] result = Arrays.copyOfRange(reply, LcpDef.LCP_MSG_DATALEN_BYTE_IDX + 1, reply.length - 2);
                // The first key-size bytes echo the field number, so only the bytes after them are
                // stored as the field's ASCII text.
                if (field != null) device.fields.updateValue(text(result, message.key.size), field, requestField);
                return result;
            }
        } catch (IOException e) {
            // Only a missing first reply byte counts as a timeout; CRC, address, size, interrupt
            // and return-code failures all set ERROR.
            boolean timeout = e instanceof LcpException && ((LcpException) e).status == LCP_STATUS_CODES.NORESPONSE;
            device.communicationStat.updateStatus(timeout ? LCR_COMMUNICATION_STATUS.TIMEOUT : LCR_COMMUNICATION_STATUS.ERROR);
            if (field != null) device.fields.updateError(e.getMessage(), field, requestField);
            throw e;
        }
    }

    /**
     * Data of a field write: the field number as the set message's key, then the value.
     */
    public Integer[] makeLCPFieldWriteMessage(FieldItem item, String value) {
        LCP_MSG_DEF message = selector.getLCPMessageForSetFieldInfo(item.getId());
        return concat(selector.convertLCPREQDataByCommandType(message, item.getId()), ascii(value));
    }

    /**
     * One request and its reply, holding the stream pair, which devices on one network share.
     */
    private Integer[] exchange(int id, Integer[] data) throws IOException {
        InputStream in = device.in;
        OutputStream out = device.out;
        // Fails before sending when the network has not yet handed streams to the device.
        if (in == null || out == null) throw new LcpException(LCP_STATUS_CODES.NOT_PROCESSED);
        // Oversized data is rejected before anything is written.
        if (data.length > LcpDef.LCP_DATASIZELIMIT) throw new LcpException(LCP_STATUS_CODES.MESSAGESIZE);
        int node = device.info.getDeviceAddress(), sdk = device.info.getSdkAddress();
        // Devices on one network share this stream object, so the lock keeps one request and its
        // reply from interleaving with another device's.
        synchronized (out) {
            try {
                // Drops unread input, such as a late reply to an earlier request, so it is not
                // taken as this request's answer.
                in.skip(in.available());
                device.communicationStat.updateState(LCR_MESSAGE_STATE.SEND);
                // Status 0 marks a request.
                out.write(frame(node, 0, sdk, id, data));
                out.flush();
                sleep(LcpDef.LCP_MSG_SEND_RECEIVED_SWITCH_WAIT_TIME_MS);
                device.communicationStat.updateState(LCR_MESSAGE_STATE.RECEIVE);
                Integer[] reply = readFrame(in, LcpDef.LCP_BT_INPUT_BUFFER_RECEIVE_TIMEOUT_MS);
                // A reply comes from the device and goes to the SDK, so its sender and receiver
                // bytes are the request's addresses swapped.
                if (reply[LcpDef.LCP_MSG_FROM_BYTE_IDX] != node || reply[1] != sdk) throw new LcpException(LCP_STATUS_CODES.BAD_SENDERADDRESS);
                // The reply id must be the request id with REPLY_BIT set.
                if (reply[4] != (id | LCP_MESSAGE_CODES.REPLY_BIT)) throw new LcpException(LCP_STATUS_CODES.WRONG_ID_BIT);
                return reply;
            } finally {
                // Puts the message state back to WAIT after success and after every failure alike.
                device.communicationStat.updateState(LCR_MESSAGE_STATE.WAIT);
            }
        }
    }

    /**
     * Builds the frame unescaped in an Integer array, which only works if LCP_MSGOVERHEAD equals
     * the bytes up to the length byte plus the two CRC bytes.
     */
    public static byte[] frame(int to, int status, int from, int id, Integer[] data) {
        Integer[] f = new Integer[data.length + LcpDef.LCP_MSGOVERHEAD];
        f[0] = LcpDef.LCPHeaderChar;
        f[1] = to;
        f[LcpDef.LCP_MSG_DATA_STATUSCODE_BYTE_IDX] = status;
        f[LcpDef.LCP_MSG_FROM_BYTE_IDX] = from;
        f[4] = id;
        f[LcpDef.LCP_MSG_DATALEN_BYTE_IDX] = data.length;
        // Data values are masked to one byte, so 256 is sent as 0.
        for (int i = 0; i < data.length; i++) f[LcpDef.LCP_MSG_DATALEN_BYTE_IDX + 1 + i] = data[i] & 0xFF;
        // The CRC runs from byte 1 up to, but not including, the two CRC slots, so the header byte
        // is left out.
        int crc = crc(f, f.length - 2);
        f[f.length - 2] = crc >> 8;
        f[f.length - 1] = crc & 0xFF;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(f[0]);
        // Escaping starts after the header, so only the first 0x7E on the wire opens a frame; the
        // CRC bytes are escaped as well.
        for (int i = 1; i < f.length; i++) {
            if (f[i].equals(LcpDef.LCPHeaderChar) || f[i].equals(LcpDef.ESC)) {
                bytes.write(LcpDef.ESC);
                bytes.write(f[i] ^ ESCAPE_XOR);
            } else {
                bytes.write(f[i]);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Reads one frame, unescaped. The first byte must come within timeoutMs (0: wait for it, EOF at
     * the end of the stream), each further one within the character idle time.
     */
    public static Integer[] readFrame(InputStream in, long timeoutMs) throws IOException {
        // Sized for the largest frame the data limit allows.
        Integer[] f = new Integer[LcpDef.LCP_DATASIZELIMIT + LcpDef.LCP_MSGOVERHEAD];
        int n = 0, raw = 0;
        boolean esc = false;
        long deadline = System.currentTimeMillis() + timeoutMs;
        // Reads until the length byte has arrived, then until the frame holds that much data plus
        // the overhead; the short-circuit keeps f[length index] from being read while it is still
        // empty.
        while (n <= LcpDef.LCP_MSG_DATALEN_BYTE_IDX || n < f[LcpDef.LCP_MSG_DATALEN_BYTE_IDX] + LcpDef.LCP_MSGOVERHEAD) {
            // Only the first byte may block, and only when no timeout is given.
            boolean block = n == 0 && timeoutMs <= 0;
            int b = block ? in.read() : next(in, deadline);
            // A missing first byte means no reply (NORESPONSE); a gap in the middle of a frame is
            // reported as MESSAGESIZE.
            if (b < 0) throw block ? new EOFException() : new LcpException(n == 0 ? LCP_STATUS_CODES.NORESPONSE : LCP_STATUS_CODES.MESSAGESIZE);
            // A header byte at any point restarts the frame and drops what has been read so far,
            // so junk before a real frame is skipped.
            if (b == LcpDef.LCPHeaderChar) {
                f[0] = b;
                n = raw = 1;
                esc = false;
            } else if (n > 0 && ++raw > LcpDef.LCP_MSGSIZELIMIT) {
                throw new LcpException(LCP_STATUS_CODES.MESSAGESIZE);
            } else if (n > 0 && b == LcpDef.ESC) {
                esc = true;
            } else if (n > 0) {
                f[n++] = esc ? b ^ ESCAPE_XOR : b;
                esc = false;
            }
            // After the header each byte, an ESC too, gets a fresh idle window. Noise before the
            // header does not reset the window, so it still counts against timeoutMs.
            if (n > 0) deadline = System.currentTimeMillis() + LcpDef.LCP_BT_MSG_CHAR_RECEIVE_IDLE_TIME_MS;
        }
        // The received CRC is high byte first, so the bytes 0x12, 0x34 read as 0x1234.
        if (crc(f, n - 2) != (f[n - 2] << 8 | f[n - 1])) throw new LcpException(LCP_STATUS_CODES.BAD_CRC);
        return Arrays.copyOf(f, n);
    }

    /**
     * Polls once per millisecond instead of blocking in read, so the deadline can end the wait; it
     * returns -1 once the deadline has passed.
     */
    private static int next(InputStream in, long deadline) throws IOException {
        while (in.available() <= 0) {
            if (System.currentTimeMillis() > deadline) return -1;
            sleep(1);
        }
        return in.read();
    }

    /**
     * CRC-16 with polynomial 0x1021, taken MSB first from 0xFFFF over f[1] to f[end-1]; the mask
     * keeps each shift to 16 bits.
     */
    private static int crc(Integer[] f, int end) {
        int crc = 0xFFFF;
        for (int i = 1; i < end; i++) {
            crc ^= f[i] << 8;
            for (int k = 0; k < 8; k++) crc = ((crc & 0x8000) != 0 ? crc << 1 ^ 0x1021 : crc << 1) & 0xFFFF;
        }
        return crc;
    }

    /**
     * Thread.sleep clears the interrupt status when it throws; the interrupt comes back as an
     * IOException, so the IOException handling in lcpMessage covers it.
     */
    static void sleep(long ms) throws InterruptedIOException {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    /**
     * value as size bytes, high byte first.
     */
    public static Integer[] bytes(long value, int size) {
        // For example, bytes(300, 2) gives {0x01, 0x2C}; bits above size bytes are dropped.
        Integer[] b = new Integer[size];
        for (int i = 0; i < size; i++) b[i] = (int) (value >> 8 * (size - 1 - i)) & 0xFF;
        return b;
    }

    /**
     * The inverse of bytes: big-endian, with each entry taken as 0..255. number({0x01, 0x2C}, 0,
     * 2) gives 300, and an empty range gives 0.
     */
    public static long number(Integer[] data, int from, int size) {
        long value = 0;
        for (int i = from; i < from + size; i++) value = value << 8 | data[i];
        return value;
    }

    /**
     * Characters outside ASCII become the charset's replacement byte, so every value lies in
     * 0..127.
     */
    public static Integer[] ascii(String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        Integer[] d = new Integer[b.length];
        for (int i = 0; i < b.length; i++) d[i] = (int) b[i];
        return d;
    }

    /**
     * A from at or past the end gives an empty string. Each value is cut to its low byte, and
     * bytes of 0x80 or more decode to the replacement character.
     */
    public static String text(Integer[] data, int from) {
        byte[] b = new byte[Math.max(0, data.length - from)];
        for (int i = 0; i < b.length; i++) b[i] = data[from + i].byteValue();
        return new String(b, StandardCharsets.US_ASCII);
    }

    public static Integer[] concat(Integer[] a, Integer[] b) {
        Integer[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
