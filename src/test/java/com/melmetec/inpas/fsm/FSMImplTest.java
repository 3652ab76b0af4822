/*
 * Drives InpasMediatorImpl against ScriptedTerminal, an in-memory Transport that hands out queued
 * byte chunks as the pin pad's side and keeps every byte the state machine writes. Each test
 * queues the replies first, then runs the mediator's FutureTask on the calling thread, checks the
 * returned DTO, and splits the captured output with frames to check the request packets and the
 * single ACK or NAK bytes. The helpers message, packet and part build the replies, and the last
 * test adds a loopback ServerSocket that acts as the bank host for relayed commands.
 */
package com.melmetec.inpas.fsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetec.inpas.constants.FieldType;
import com.melmetec.inpas.constants.TransactionStatus;
import com.melmetec.inpas.dto.OperationDTO;
import com.melmetec.inpas.dto.PingDTO;
import com.melmetec.inpas.inpasmediator.InpasMediatorImpl;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageImpl;
import com.melmetec.inpas.message.MessageType;
import com.melmetec.inpas.transport.Transport;
import com.melmetec.inpas.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Runs the state machine through InpasMediatorImpl against a scripted pin pad. */
public class FSMImplTest {
    /**
     * Taken from MessageType so the status bytes that are scripted and compared are the same ones
     * the state machine reads and writes.
     */
    private static final byte ACK = MessageType.ACK.getId();
    private static final byte NAK = MessageType.NAK.getId();

    /** Pin pad side: each read hands out the next scripted chunk; everything written is kept. */
    private static class ScriptedTerminal implements Transport {
        /**
         * Chunks are used in queue order; current is the chunk being read and pos the offset in
         * it, and both read methods share them.
         */
        final ArrayDeque<byte[]> chunks = new ArrayDeque<>();
        byte[] current = new byte[0];
        int pos;
        final ByteArrayOutputStream written = new ByteArrayOutputStream();

        /**
         * Appends in call order and returns this, so one expression can script a whole exchange.
         */
        ScriptedTerminal then(byte[]... bytes) {
            chunks.addAll(Arrays.asList(bytes));
            return this;
        }

        /**
         * Never blocks: once the queue and the current chunk are used up, every read returns -1,
         * which the reader sees as end of stream.
         */
        final InputStream in = new InputStream() {
            @Override
            public int read() {
                byte[] b = new byte[1];
                // Masks with 0xFF so a byte such as 0x80 comes back as 128 and not as a negative
                // value that callers would take for end of stream.
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                // A new chunk is only taken once the current one is used up, so one call never
                // returns bytes from two chunks: a 3-byte chunk read with len 1024 returns 3.
                if (pos == current.length) {
                    if (chunks.isEmpty()) return -1;
                    current = chunks.poll();
                    pos = 0;
                }
                int n = Math.min(len, current.length - pos);
                System.arraycopy(current, pos, b, off, n);
                pos += n;
                return n;
            }
        };

        /**
         * connect and close do nothing, so the mediator may call them in any order and as often as
         * it likes.
         */
        @Override public void connect() { }
        @Override public OutputStream getOutputStream() { return written; }
        @Override public InputStream getInputStream() { return in; }
        @Override public void close() { }
    }

    /**
     * Arguments alternate FieldType and value. A byte[] value is stored as it is, and any other
     * value is cast to String and turned into bytes with Utils.stringBytes.
     */
    private static MessageImpl message(Object... typeAndValue) {
        MessageImpl m = new MessageImpl();
        for (int i = 0; i < typeAndValue.length; i += 2) {
            Object v = typeAndValue[i + 1];
            m.putField((FieldType) typeAndValue[i], v instanceof byte[] ? (byte[]) v : Utils.stringBytes((String) v));
        }
        return m;
    }

    private static byte[] packet(MessageImpl m) {
        return Utils.makePacket(m);
    }

    /** A part of a message split with headers, framed as Utils documents it. */
    private static byte[] part(int number, int count, byte[] data) {
        // Layout: SOH, two-byte length, part number, part count, data, two-byte checksum, so 7
        // bytes are added to the data. The length covers the data plus the number and count bytes:
        // 4 data bytes give an 11-byte part with length 6.
        byte[] p = new byte[data.length + 7];
        p[0] = MessageType.SOH.getId();
        Utils.putTwoBytes(p, 1, data.length + 2);
        p[3] = (byte) number;
        p[4] = (byte) count;
        System.arraycopy(data, 0, p, 5, data.length);
        // Checksum over every byte before the last two, starting at 0xFFFF and shifting most
        // significant bit first with polynomial 0x1021. crc is not masked inside the loop, but
        // left shifts never move high bits down, so only its low 16 bits depend on the input.
        int crc = 0xFFFF;
        for (int i = 0; i < p.length - 2; i++) {
            crc ^= (p[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        Utils.putTwoBytes(p, p.length - 2, crc);
        return p;
    }

    /** Splits what the FSM wrote into its packets and single status bytes. */
    private static List<byte[]> frames(byte[] out) {
        // A frame that starts with STX is as long as the two-byte length field after it plus 5.
        // Any other byte, such as ACK or NAK, counts as a one-byte frame.
        List<byte[]> frames = new ArrayList<>();
        int i = 0;
        while (i < out.length) {
            int len = out[i] == MessageType.STX.getId() ? Utils.retrieveTwoBytes(out, i + 1) + 5 : 1;
            frames.add(Arrays.copyOfRange(out, i, i + len));
            i += len;
        }
        return frames;
    }

    /**
     * task.run finishes the whole exchange on this thread, so get returns at once with the result
     * or throws the failure wrapped in ExecutionException.
     */
    private static <T> T run(FutureTask<T> task) throws Exception {
        task.run();
        return task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void paymentSendsRequestAcksReplyAndReturnsOperation() throws Exception {
        // The ACK answers the payment request, then the reply follows. The form feed in the print
        // data separates the seller copy from the client copy.
        ScriptedTerminal terminal = new ScriptedTerminal().then(new byte[]{ACK}, packet(message(
                FieldType.OPERATION_CODE, "1", FieldType.TRANSACTION_STATUS, "1", FieldType.RRN, "123456789012",
                FieldType.AUTHORIZATION_CODE, "A1B2C3", FieldType.PRINT_DATA, "SELLER\fCLIENT")));

        OperationDTO result = run(new InpasMediatorImpl("T1", terminal)
                .payment(new BigDecimal("5.00"), 643, new Date(), "000001"));

        assertTrue(result.isSuccess());
        assertEquals(TransactionStatus.SUCCESS, result.getTransactionStatus());
        assertEquals("123456789012", result.getRrn());
        assertEquals("A1B2C3", result.getAuthorizationCode());
        assertEquals(Arrays.asList("SELLER"), result.getPrintData().getSeller());
        assertEquals(Arrays.asList("CLIENT"), result.getPrintData().getClient());

        List<byte[]> frames = frames(terminal.written.toByteArray());
        // One frame for the request packet and one ACK for the reply packet.
        assertEquals(2, frames.size());
        assertTrue(Utils.checkMessage(frames.get(0)));
        Message request = MessageImpl.decode(Utils.getData(frames.get(0)));
        assertEquals("1", request.getOperationCode());
        // An amount of 5.00 is sent in minor units as "500".
        assertEquals("500", request.getSum());
        assertEquals("T1", request.getTerminalId());
        assertArrayEquals(new byte[]{ACK}, frames.get(1));
    }

    @Test
    public void waitsRejectsBadChecksumAndJoinsPartsOfAMessage() throws Exception {
        // The full reply is encoded bare and later split after its fourth byte into two framed
        // parts. Flipping a bit inside the other packet makes its checksum fail.
        byte[] reply = message(FieldType.OPERATION_CODE, "26", FieldType.TRANSACTION_STATUS, "1",
                FieldType.TERMINAL_ID, "T1", FieldType.ADDITIONAL_DATA, "READY").encode();
        byte[] broken = packet(message(FieldType.OPERATION_CODE, "26"));
        broken[4] ^= 1;
        // Order of the script: ACK for the ping, a wait command with code 21, the corrupted
        // packet, then the two parts of the real reply.
        ScriptedTerminal terminal = new ScriptedTerminal().then(new byte[]{ACK},
                packet(message(FieldType.OPERATION_CODE, "21")), broken,
                part(1, 2, Arrays.copyOf(reply, 4)), part(2, 2, Arrays.copyOfRange(reply, 4, reply.length)));

        PingDTO result = run(new InpasMediatorImpl("T1", terminal).ping());

        assertEquals("T1", result.getTerminalId());
        assertEquals("READY", result.getAdditionalData());
        List<byte[]> frames = frames(terminal.written.toByteArray());
        // Frame 0 is the ping request, so only the first byte of each later frame is collected.
        byte[] statuses = new byte[frames.size() - 1];
        for (int i = 1; i < frames.size(); i++) statuses[i - 1] = frames.get(i)[0];
        // ACK for the wait command, NAK for the broken packet, ACK for each part.
        assertArrayEquals(new byte[]{ACK, NAK, ACK, ACK}, statuses);
    }

    @Test
    public void relaysDataBetweenTerminalAndBankHost() throws Exception {
        // Port 0 lets the system choose a free port, and the socket listens on loopback only with
        // a backlog of one.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            byte[] received = new byte[5];
            // The host reads exactly five bytes, answers "world", then blocks in one more read so
            // the connection stays open until the mediator closes it.
            Thread hostThread = new Thread(() -> {
                try (Socket s = host.accept()) {
                    int n = 0;
                    while (n < 5) n += s.getInputStream().read(received, n, 5 - n);
                    s.getOutputStream().write("world".getBytes());
                    s.getOutputStream().flush();
                    s.getInputStream().read();
                } catch (Exception ignored) {
                }
            });
            hostThread.start();
            // The host address goes to the mediator as text in DATA, in the form host;port.
            String address = "127.0.0.1;" + host.getLocalPort();
            // Each ACK answers the mediator's previous frame. Per the assertions below, command 16
            // with mode 1 carries the address, 17 with mode 0 sends "hello" to the host, 17 with
            // mode 1 returns the host's "world" in its answer, and 16 with mode 0 comes last
            // before the final reply.
            ScriptedTerminal terminal = new ScriptedTerminal().then(new byte[]{ACK},
                    packet(message(FieldType.OPERATION_CODE, "63", FieldType.CUSTOM_COMMAND_ID, "16",
                            FieldType.CUSTOM_COMMAND_MODE, "1", FieldType.DATA, address)), new byte[]{ACK},
                    packet(message(FieldType.OPERATION_CODE, "63", FieldType.CUSTOM_COMMAND_ID, "17",
                            FieldType.CUSTOM_COMMAND_MODE, "0", FieldType.DATA, "hello")), new byte[]{ACK},
                    packet(message(FieldType.OPERATION_CODE, "63", FieldType.CUSTOM_COMMAND_ID, "17",
                            FieldType.CUSTOM_COMMAND_MODE, "1")), new byte[]{ACK},
                    packet(message(FieldType.OPERATION_CODE, "63", FieldType.CUSTOM_COMMAND_ID, "16",
                            FieldType.CUSTOM_COMMAND_MODE, "0")), new byte[]{ACK},
                    packet(message(FieldType.OPERATION_CODE, "1", FieldType.TRANSACTION_STATUS, "16")));

            // The final reply carries transaction status "16", which the mediator reports as
            // DENIED.
            OperationDTO result = run(new InpasMediatorImpl("T1", terminal)
                    .payment(BigDecimal.ONE, 643, new Date(), "000002"));

            assertEquals(TransactionStatus.DENIED, result.getTransactionStatus());
            assertEquals("hello", new String(received));
            List<Message> answers = new ArrayList<>();
            // Frames longer than one byte are packets; single bytes are statuses and are skipped.
            for (byte[] frame : frames(terminal.written.toByteArray())) {
                if (frame.length > 1) answers.add(MessageImpl.decode(Utils.getData(frame)));
            }
            // The request, then one answer per host command, each reporting success.
            assertEquals(5, answers.size());
            assertEquals(Arrays.asList("16", "17", "17", "16"), Arrays.asList(answers.get(1).getCustomCommandId(),
                    answers.get(2).getCustomCommandId(), answers.get(3).getCustomCommandId(), answers.get(4).getCustomCommandId()));
            for (Message answer : answers.subList(1, 5)) assertEquals("0", answer.getCustomCommandStatus());
            assertEquals("world", new String(answers.get(3).getData()));
            // Waits up to 5 seconds for the host thread to finish before the server socket closes.
            hostThread.join(5000);
        }
    }
}
