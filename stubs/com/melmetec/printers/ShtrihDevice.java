/*
 * Stand-in for a Shtrih-M fiscal register (a device): a small register that answers the Shtrih
 * protocol from its own state (mode, shift, check sum, cash sales, printed lines). It answers ENQ
 * with NAK (ready), checks each command frame (length, LRC), runs it and answers with an
 * ACK-prefixed frame built from that state. The app reaches it over USB serial (plugIn: the bulk
 * streams of the USB connection); the driver tests talk to it directly as its ITransport.
 */
package com.melmetec.printers;

import com.interfaces.ITransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import rx.Observable;
import rx.functions.Func1;

public class ShtrihDevice implements ITransport {
    static final Charset CP1251 = Charset.forName("Cp1251");
    public final List<Integer> commands = new ArrayList<>();
    public final List<String> printed = new CopyOnWriteArrayList<>();
    public int mode = 4; // 2 shift open, 4 shift closed, 8 check open
    public int shift = 7; // last closed shift
    long checkSum;
    public long cashSales;
    public int busyOnce = -1;

    /**
     * Plugs the register in at its USB end: the host's writes to the bulk OUT endpoint come in on
     * fromHost, the answers go out through toHost (the bulk IN endpoint), on a thread of its own
     * until the host closes the port. ENQ is answered with NAK, a frame with its answer; the
     * host's ACK needs no answer.
     */
    public void plugIn(InputStream fromHost, Consumer<byte[]> toHost) {
        Thread thread = new Thread(() -> {
            try {
                for (int b; (b = next(fromHost)) >= 0; ) {
                    if (b == 0x05) {
                        toHost.accept(new byte[]{0x15});
                    } else if (b == 0x02) {
                        byte[] frame = new byte[next(fromHost) + 3];
                        frame[0] = 0x02;
                        frame[1] = (byte) (frame.length - 3);
                        for (int i = 2; i < frame.length; i++) frame[i] = (byte) next(fromHost);
                        toHost.accept(answer(frame));
                    }
                }
            } catch (IOException e) {
                // the host closed the port
            }
        }, "shtrih-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The host's next byte, taken as soon as it is there (a pipe's reader would wait up to a second). */
    static int next(InputStream fromHost) throws IOException {
        for (int i = 0; i < 500 && fromHost.available() == 0; i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return fromHost.read();
    }

    @Override
    public Observable<byte[]> write(byte[] data, byte[] selfAnswer) {
        return Observable.just(selfAnswer);
    }

    @Override
    public Observable<byte[]> write(byte[] data, Integer timeOut, Func1<byte[], Boolean> acknowledge) {
        return Observable.fromCallable(() -> {
            byte[] reply = data[0] == 0x02 ? answer(data) : new byte[]{0x15};
            if (!acknowledge.call(reply)) throw new AssertionError("answer not complete");
            return reply;
        });
    }

    private byte[] answer(byte[] frame) {
        byte lrc = 0;
        for (int i = 1; i < frame.length - 1; i++) lrc ^= frame[i];
        if (lrc != frame[frame.length - 1] || frame[1] + 3 != frame.length) throw new AssertionError("bad frame");
        int cmd = frame[2] & 0xFF;
        commands.add(cmd);
        byte[] args = Arrays.copyOfRange(frame, cmd == 0xFC ? 3 : 7, frame.length - 1);
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        int error = cmd == busyOnce ? 0x50 : execute(cmd, args, rest);
        if (cmd == busyOnce) busyOnce = -1;
        byte[] body = error == 0 ? rest.toByteArray() : new byte[0];
        byte[] reply = new byte[body.length + 6];
        reply[0] = 0x06;
        reply[1] = 0x02;
        reply[2] = (byte) (body.length + 2);
        reply[3] = (byte) cmd;
        reply[4] = (byte) error;
        System.arraycopy(body, 0, reply, 5, body.length);
        for (int i = 2; i < reply.length - 1; i++) reply[reply.length - 1] ^= reply[i];
        return reply;
    }

    private static long number(byte[] args, int from, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--) value = (value << 8) | (args[from + i] & 0xFF);
        return value;
    }

    private int execute(int cmd, byte[] args, ByteArrayOutputStream rest) {
        switch (cmd) {
            case 0x11: // state: mode at 12, shift at 31..32 of the parameters
                byte[] state = new byte[40];
                state[12] = (byte) mode;
                state[31] = (byte) shift;
                state[32] = (byte) (shift >> 8);
                rest.write(30);
                rest.write(state, 0, state.length);
                return 0;
            case 0xFC:
                rest.write(new byte[]{0, 0, 1, 0, 16, 0}, 0, 6);
                byte[] name = "ШТРИХ-М".getBytes(CP1251);
                rest.write(name, 0, name.length);
                return 0;
            case 0x1A: // money register: cash sales (0xC1) and cash in the drawer (0xF1), what the shift took in; others none
                long register = args[0] == (byte) 0xC1 || args[0] == (byte) 0xF1 ? cashSales : 0;
                rest.write(30);
                for (int i = 0; i < 6; i++) rest.write((int) (register >> 8 * i));
                return 0;
            case 0x1F: // table 5: payment names
                byte[] payment = Arrays.copyOf((args[1] == 1 ? "НАЛИЧНЫМИ" : "КАРТОЙ").getBytes(CP1251), 40);
                rest.write(payment, 0, payment.length);
                return 0;
            case 0xE0:
                if (mode != 4) return 0x15;
                mode = 2;
                return print("СМЕНА " + (shift + 1) + " ОТКРЫТА", rest);
            case 0x8D:
                if (mode == 8) return 0x4A;
                mode = 8;
                checkSum = 0;
                return print(args[0] == 0 ? "ПРОДАЖА" : "ВОЗВРАТ", rest);
            case 0x80:
                if (mode != 8) return 0x73;
                long line = number(args, 0, 5) * number(args, 5, 5) / 1000;
                checkSum += line;
                return print(new String(args, 15, 40, CP1251).trim() + " =" + line, rest);
            case 0x17:
            case 0x12:
                return print(new String(args, 1, args.length - 1, CP1251).trim(), rest);
            case 0x85:
                if (mode != 8) return 0x73;
                long paid = number(args, 0, 5) + number(args, 5, 5) + number(args, 10, 5) + number(args, 15, 5);
                if (paid < checkSum) return 0x45;
                mode = 2;
                cashSales += checkSum;
                return print("ИТОГ =" + checkSum + " СДАЧА =" + (paid - checkSum), rest);
            case 0x88:
                mode = mode == 8 ? 2 : mode;
                return print("ЧЕК АННУЛИРОВАН", rest);
            case 0x40:
            case 0x41:
                if (mode == 8) return 0x4A;
                if (cmd == 0x41 && mode != 2) return 0x16;
                print((cmd == 0x40 ? "X" : "Z") + "-ОТЧЕТ ПРОДАЖИ =" + cashSales, rest);
                if (cmd == 0x41) {
                    mode = 4;
                    shift++;
                    cashSales = 0;
                }
                return 0;
            case 0xC4: // a picture line loaded, printed by 0xC3
                rest.write(30);
                return 0;
            case 0xC3:
            case 0x25:
            case 0x53:
            case 0x28:
                return print("#" + Integer.toHexString(cmd), rest);
            default:
                return 0x37;
        }
    }

    private int print(String line, ByteArrayOutputStream rest) {
        printed.add(line);
        rest.write(30);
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
        return "0471:0022";
    }

    @Override
    public int getBaudrate() {
        return 115200;
    }

    @Override
    public int getConnectingType() {
        return 3;
    }
}
