/*
 * Stand-in for the Inpas pin pad (a device), at its Bluetooth serial stream, with a small bank host
 * of its own on 127.0.0.1 (the real host can't be had). It reads the frames that com.melmetec.inpas
 * writes (STX, length, fields, CRC, framed and parsed by its Utils and MessageImpl), answers each
 * with ACK or NAK, and carries out a sale (operation 1) or a refund (29) with the card that the
 * holder presents. When the PIN typed is the card's, it asks the app to open the bank-host
 * connection (user command 63/16 with "127.0.0.1;port" of its host), sends the authorisation
 * request through the app's tunnel (63/17 mode 0), has the app read the host's answer (63/17 mode
 * 1) and closes the connection (63/16 mode 0). It answers the operation with its status (1
 * approved, 16 denied, 34 no host), RRN, authorisation code and slip (the seller's copy, a page
 * break, the client's copy). Its approval rule: a wrong PIN is declined at once (55); the host
 * approves a sale that the card's balance covers, and a refund of no more than is left of the sale
 * with that RRN. Other operations are denied.
 * Link it to the two ends of each connection (e.g. Robolectric's Bluetooth socket). Java pipes tie
 * each end to one thread, and the app reads on short-lived pool threads, so a write to the app
 * waits for its next reader.
 */
package com.melmetec.pinpad;

import com.melmetec.inpas.constants.FieldType;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageImpl;
import com.melmetec.inpas.message.MessageType;
import com.melmetec.inpas.utils.Utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class InpasPinPad {
    private final String pan;
    private final String pin;
    private volatile String typedPin;
    private final ServerSocket host;
    private final Map<String, Long> refundable = new HashMap<>();
    private final Random random = new Random();
    private long balance;
    private int lastRrn;

    /**
     * pan, pin: the card that the holder presents and its PIN, which the holder types right until
     * told otherwise; balance: what the card's account holds, in kopecks.
     */
    public InpasPinPad(String pan, String pin, long balance) throws IOException {
        this.pan = pan;
        this.pin = pin;
        this.typedPin = pin;
        this.balance = balance;
        host = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serveHost, "inpas-bank-host");
        thread.setDaemon(true);
        thread.start();
    }

    /** The PIN that the holder types from now on. */
    public void enterPin(String typed) {
        typedPin = typed;
    }

    public synchronized long balance() {
        return balance;
    }

    /**
     * Serves one connection on its own thread: answers through toApp what it reads from the
     * returned end, which the app writes to (each write wakes the pin pad at once).
     */
    public PipedOutputStream link(PipedOutputStream toApp) throws IOException {
        PipedInputStream fromApp = new PipedInputStream(4096);
        PipedOutputStream appEnd = new PipedOutputStream(fromApp) {
            @Override
            public void write(int b) throws IOException {
                super.write(b);
                flush();
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                super.write(b, off, len);
                flush();
            }
        };
        Thread thread = new Thread(() -> serve(new DataInputStream(fromApp), toApp), "inpas-pin-pad");
        thread.setDaemon(true);
        thread.start();
        return appEnd;
    }

    private void serve(DataInputStream in, OutputStream out) {
        try {
            while (true) {
                send(in, out, answer(in, out, read(in, out)));
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    private Message answer(DataInputStream in, OutputStream out, Message request) throws IOException {
        String operation = request.getOperationCode();
        long sum = request.getSum() == null ? 0 : Long.parseLong(request.getSum());
        boolean online = "1".equals(operation) || "29".equals(operation);
        String[] host = (!online ? ";;" : !pin.equals(typedPin) ? "55;;"
                : throughHost(in, out, operation + ";" + pan + ";" + sum + ";" + request.getRrn())).split(";", -1);
        String status = "00".equals(host[0]) ? "1" : online && host[0].isEmpty() ? "34" : "16";
        String card = "************" + pan.substring(pan.length() - 4);
        MessageImpl reply = new MessageImpl();
        put(reply, FieldType.OPERATION_CODE, operation);
        put(reply, FieldType.TRANSACTION_STATUS, status);
        put(reply, FieldType.RESPONSE_CODE, host[0]);
        put(reply, FieldType.SUM, String.valueOf(sum));
        put(reply, FieldType.CURRENCY_CODE, request.getCurrencyCode());
        put(reply, FieldType.CARD_NUMBER, card);
        put(reply, FieldType.AUTHORIZATION_CODE, host[1]);
        put(reply, FieldType.RRN, host[2]);
        put(reply, FieldType.TERMINAL_ID, request.getTerminalId());
        put(reply, FieldType.TERMINAL_TRANSACTION_ID, request.getTerminalTransactionId());
        put(reply, FieldType.ADDITIONAL_DATA, "1".equals(status) ? "APPROVED" : "DECLINED " + host[0]);
        String slip = ("29".equals(operation) ? "REFUND" : "SALE") + "\r\nTERMINAL " + request.getTerminalId()
                + "\r\nCARD " + card
                + String.format("\r\nSUM %d.%02d %s\r\n", sum / 100, sum % 100, request.getCurrencyCode())
                + ("1".equals(status) ? "APPROVED AUTH " + host[1] + " RRN " + host[2] : "DECLINED " + host[0]);
        put(reply, FieldType.PRINT_DATA, slip + "\r\nMERCHANT COPY\f" + slip + "\r\nCLIENT COPY");
        return reply;
    }

    /** The host's answer ("code;auth code;rrn") to the request, through the app's tunnel; ";;" without one. */
    private String throughHost(DataInputStream in, OutputStream out, String request) throws IOException {
        send(in, out, command("16", "1", "127.0.0.1;" + host.getLocalPort()));
        if (!"0".equals(read(in, out).getCustomCommandStatus())) {
            return ";;";
        }
        send(in, out, command("17", "0", request + "\n"));
        read(in, out);
        send(in, out, command("17", "1", null));
        byte[] answer = read(in, out).getData();
        send(in, out, command("16", "0", null));
        read(in, out);
        return answer == null ? ";;" : new String(answer, StandardCharsets.US_ASCII).trim();
    }

    private static Message command(String id, String mode, String data) {
        MessageImpl command = new MessageImpl();
        put(command, FieldType.OPERATION_CODE, "63");
        put(command, FieldType.CUSTOM_COMMAND_ID, id);
        put(command, FieldType.CUSTOM_COMMAND_MODE, mode);
        put(command, FieldType.DATA, data);
        return command;
    }

    private static void put(MessageImpl message, FieldType field, String value) {
        if (value != null) {
            message.putField(field, Utils.stringBytes(value));
        }
    }

    /** The next whole message of the app, each frame answered with ACK, or NAK when its CRC is wrong. */
    private static Message read(DataInputStream in, OutputStream out) throws IOException {
        while (true) {
            while (in.readUnsignedByte() != MessageType.STX.getId()) {
                // hunt for the frame start
            }
            int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
            byte[] packet = new byte[length + 5];
            packet[0] = MessageType.STX.getId();
            Utils.putTwoBytes(packet, 1, length);
            in.readFully(packet, 3, length + 2);
            boolean good = Utils.checkMessage(packet);
            write(out, new byte[]{(good ? MessageType.ACK : MessageType.NAK).getId()});
            if (good) {
                return MessageImpl.decode(Utils.getData(packet));
            }
        }
    }

    /** Sends the message until the app ACKs it, three tries. */
    private static void send(DataInputStream in, OutputStream out, Message message) throws IOException {
        byte[] packet = Utils.makePacket(message);
        for (int i = 0; i < 3; i++) {
            write(out, packet);
            if (in.readUnsignedByte() == MessageType.ACK.getId()) {
                return;
            }
        }
        throw new IOException("three NAKs");
    }

    /** Writes once the app has a live reader on its end of the pipe. */
    private static void write(OutputStream out, byte[] bytes) throws IOException {
        for (int i = 0; ; i++) {
            try {
                out.write(bytes);
                out.flush();
                return;
            } catch (IOException readerGone) {
                if (i == 250) {
                    throw readerGone;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
        }
    }

    private void serveHost() {
        while (!host.isClosed()) {
            try (Socket socket = host.accept();
                 BufferedReader requests = new BufferedReader(
                         new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                 Writer answers = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.US_ASCII)) {
                for (String request; (request = requests.readLine()) != null; ) {
                    answers.write(authorize(request.split(";", -1)) + "\n");
                    answers.flush();
                }
            } catch (IOException e) {
                // the tunnel closed
            }
        }
    }

    /** The host's rule on "operation;pan;sum;rrn": "00;auth code;rrn" approved, else the decline code. */
    private synchronized String authorize(String[] request) {
        long sum = Long.parseLong(request[2]);
        if (!pan.equals(request[1])) {
            return "14;;";
        }
        if ("1".equals(request[0])) {
            if (balance < sum) {
                return "51;;";
            }
            balance -= sum;
            refundable.put(String.format("%012d", lastRrn + 1), sum);
        } else {
            Long left = refundable.get(request[3]);
            if (left == null || left < sum) {
                return "12;;";
            }
            refundable.put(request[3], left - sum);
            balance += sum;
        }
        return String.format("00;%06d;%012d", random.nextInt(1_000_000), ++lastRrn);
    }
}
