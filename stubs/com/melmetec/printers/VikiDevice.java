/*
 * Stand-in for a VikiPrint fiscal register (a device): a small register that answers the VikiPrint
 * protocol from its own state (work started, shift, open document, sums, printed lines). It checks
 * each frame (STX, password, '#', hex command, FS fields, ETX, hex LRC), runs the command and
 * answers with a frame of the same shape built from that state. The app reaches it over USB serial
 * (plugIn: the bulk streams of the USB connection); the driver tests talk to it directly as its
 * ITransport.
 */
package com.melmetec.printers;

import com.interfaces.ITransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import rx.Observable;
import rx.functions.Func1;

public class VikiDevice implements ITransport {
    public final List<String> printed = new CopyOnWriteArrayList<>();
    public boolean started;
    public boolean shiftOpen;
    public int shift;
    public int document; // open document type, 0 when none
    int fd = 11;
    BigDecimal checkSum = BigDecimal.ZERO;
    BigDecimal paid = BigDecimal.ZERO;
    BigDecimal cashSales = BigDecimal.ZERO;

    @Override
    public Observable<byte[]> write(byte[] data, byte[] selfAnswer) {
        return Observable.just(selfAnswer);
    }

    @Override
    public Observable<byte[]> write(byte[] data, Integer timeOut, Func1<byte[], Boolean> acknowledge) {
        return Observable.fromCallable(() -> {
            byte[] reply = answer(data);
            if (!acknowledge.call(reply)) throw new AssertionError("answer not complete");
            return reply;
        });
    }

    /**
     * Plugs the register in at its USB end: the host's writes to the bulk OUT endpoint come in on
     * fromHost, the answers go out through toHost (the bulk IN endpoint), on a thread of its own
     * until the host closes the port. Each frame, from STX to ETX and its two LRC characters, is
     * answered; bytes outside a frame (a line feed) need no answer.
     */
    public void plugIn(InputStream fromHost, Consumer<byte[]> toHost) {
        Thread thread = new Thread(() -> {
            try {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                for (int b; (b = ShtrihDevice.next(fromHost)) >= 0; ) {
                    if (b == 2 || frame.size() > 0) {
                        frame.write(b);
                    }
                    if (b == 3 && frame.size() > 0) {
                        frame.write(ShtrihDevice.next(fromHost));
                        frame.write(ShtrihDevice.next(fromHost));
                        toHost.accept(answer(frame.toByteArray()));
                        frame.reset();
                    }
                }
            } catch (IOException e) {
                // the host closed the port
            }
        }, "vikiprint-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private static String lrc(byte[] data, int from, int to) {
        byte lrc = 0;
        for (int i = from; i < to; i++) lrc ^= data[i];
        return String.format("%02X", lrc);
    }

    private byte[] answer(byte[] frame) {
        int etx = frame.length - 3;
        if (frame[0] != 2 || frame[5] != '#' || frame[etx] != 3) throw new AssertionError("bad frame");
        int cmd = Integer.parseInt(new String(frame, 6, 2, StandardCharsets.US_ASCII), 16);
        List<String> fields = new ArrayList<>();
        int start = 8;
        for (int i = 8; i < etx; i++) {
            if (frame[i] == 28) {
                fields.add(new String(frame, start, i - start, Charset.forName("IBM866")));
                start = i + 1;
            }
        }
        List<String> out = new ArrayList<>();
        int error;
        if (!lrc(frame, 1, etx + 1).equals(new String(frame, etx + 1, 2, StandardCharsets.US_ASCII))) {
            error = 0x07;
        } else if (!"PIRI".equals(new String(frame, 1, 4, StandardCharsets.US_ASCII))) {
            error = 0x06;
        } else {
            error = execute(cmd, fields, out);
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(2);
        reply.write('#');
        reply.writeBytes(String.format("%02X%02X", cmd, error).getBytes(StandardCharsets.US_ASCII));
        for (String field : error == 0 ? out : Arrays.<String>asList()) {
            reply.writeBytes(field.getBytes(Charset.forName("IBM866")));
            reply.write(28);
        }
        reply.write(3);
        byte[] bytes = reply.toByteArray();
        reply.writeBytes(lrc(bytes, 1, bytes.length).getBytes(StandardCharsets.US_ASCII));
        return reply.toByteArray();
    }

    private int execute(int cmd, List<String> f, List<String> out) {
        if (!started && cmd != 0x00 && cmd != 0x04 && cmd != 0x01 && cmd != 0x10) return 0x01;
        switch (cmd) {
            case 0x00: // fatal status, flags (1 start work needed, 4 shift open), document status
                out.addAll(Arrays.asList("0", String.valueOf((started ? 0 : 1) | (shiftOpen ? 4 : 0)), String.valueOf(document)));
                return 0;
            case 0x04:
                out.add("0");
                return 0;
            case 0x10:
                started = true;
                return 0;
            case 0x01: // shift data: 1 the shift's number, 3 sales and 5 returns by payment type (cash, card)
                String shiftData = f.get(0).equals("1") ? String.valueOf(shift) : f.get(0).equals("3") ? cashSales.toPlainString() : "0";
                out.addAll(Arrays.asList(f.get(0), shiftData, "0"));
                return 0;
            case 0x02: // device data: 21 model, 7 cash in the drawer (what the shift took in), 1 serial, 3 INN, 4 RNM
                String deviceData = f.get(0).equals("21") ? "11" : f.get(0).equals("7") ? cashSales.toPlainString() : "0001234";
                out.addAll(Arrays.asList(f.get(0), deviceData));
                return 0;
            case 0x11: // payment type name
                out.add(f.get(1).equals("0") ? "НАЛИЧНЫМИ" : "КАРТОЙ");
                return 0;
            case 0x03:
            case 0x78:
                out.addAll(Arrays.asList(f.get(0), "9999078900001"));
                return 0;
            case 0x23:
                if (shiftOpen) return 0x01;
                shiftOpen = true;
                shift++;
                return print("СМЕНА ОТКРЫТА " + shift);
            case 0x30:
                if (document != 0) return 0x01;
                document = Integer.parseInt(f.get(0));
                shiftOpen = true;
                checkSum = paid = BigDecimal.ZERO;
                return 0;
            case 0x40:
            case 0x49:
                return print(f.get(cmd == 0x40 ? 0 : 2).trim());
            case 0x41: // barcode: 7 PDF417, 8 QR code
                return print((f.get(3).equals("8") ? "QR " : "PDF417 ") + f.get(4));
            case 0x42:
                if (document == 0) return 0x01;
                checkSum = checkSum.add(new BigDecimal(f.get(2)).multiply(new BigDecimal(f.get(3))));
                return print(f.get(0) + " " + f.get(2) + " x " + f.get(3));
            case 0x47:
                if (document == 0) return 0x01;
                paid = paid.add(new BigDecimal(f.get(1)));
                return 0;
            case 0x31:
                if (document == 0) return 0x01;
                if (paid.compareTo(checkSum) < 0) return 0x0e;
                cashSales = cashSales.add(checkSum);
                document = 0;
                fd++;
                out.addAll(Arrays.asList("1", "0", "FD " + fd + " FP 3456"));
                return print("ИТОГ " + checkSum.stripTrailingZeros().toPlainString());
            case 0x32:
                document = 0;
                return 0;
            case 0x20:
            case 0x21:
                if (document != 0 || !shiftOpen) return 0x01;
                shiftOpen = cmd == 0x20;
                print((cmd == 0x20 ? "X " : "Z ") + cashSales.stripTrailingZeros().toPlainString());
                if (cmd == 0x21) cashSales = BigDecimal.ZERO;
                return 0;
            default:
                return 0x02;
        }
    }

    private int print(String line) {
        printed.add(line);
        return 0;
    }

    @Override
    public ITransport init() {
        return this;
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getAddress() {
        return "0483:5740";
    }

    @Override
    public int getBaudrate() {
        return 57600;
    }

    @Override
    public int getConnectingType() {
        return 3;
    }
}
