/*
 * Stand-in for the Sunyard Vi218 card reader (a device), at its Bluetooth serial stream. It reads
 * the frames that ru.elsatra.PMCore's SunyardReader writes (AA 55, length, command APDU, CRC) and
 * answers each as a framed response APDU: a random challenge, the external authentication with
 * the transport key (the SDK's all-zero placeholder key), the serial number, and the three steps
 * of a card transaction with the card that the caller presents (magnetic stripe, chip or
 * contactless). Card data goes out in clear (the PAN as ASCII), not encrypted as on the device.
 * Run it on its own thread over the two ends of the stream (e.g. Robolectric's Bluetooth socket).
 */
package com.melmetec.payme;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ru.elsatra.PMCore.Devices.Readers.Sunyard.APDUHelper;
import ru.elsatra.PMCore.Devices.Readers.Sunyard.ResponseAPDU;

public final class Vi218Device implements Runnable {
    public static final int MAG = 0;
    public static final int CHIP = 1;
    public static final int CONTACTLESS = 2;

    private final DataInputStream in;
    private final OutputStream out;
    private final String serial;
    private volatile int cardType = -1;
    private volatile String pan;
    private volatile byte failure;
    private byte[] challenge;
    private boolean authenticated;
    private byte[] amount = new byte[6];

    /** serial: the reader's serial number in decimal digits, as the reader reports it. */
    public Vi218Device(InputStream fromHost, OutputStream toHost, String serial) {
        this.in = new DataInputStream(fromHost);
        this.out = toHost;
        this.serial = serial;
    }

    /** The card the holder taps, inserts or swipes when the reader waits for one. */
    public void present(int cardType, String pan) {
        this.cardType = cardType;
        this.pan = pan;
    }

    /** The wait for a card ends with this status instead: 0x6F cancelled, 0x92 timed out, 0x71, 0x93 read errors. */
    public void fail(int sw1) {
        this.failure = (byte) sw1;
    }

    /**
     * A pipe end for the host's writes that wakes the stand-in at once: a pipe's reader otherwise
     * sees data only on flush or after a second, and SunyardReader (as the card-reader SDK's Miura
     * writer) writes without flushing.
     */
    public static PipedOutputStream hostEnd(PipedInputStream deviceIn) throws IOException {
        return new PipedOutputStream(deviceIn) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                super.write(b, off, len);
                flush();
            }
        };
    }

    public Thread start() {
        Thread thread = new Thread(this, "vi218-stand-in");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Override
    public void run() {
        try {
            while (true) {
                byte[] apdu = readFrame();
                send(apdu == null ? status(0x67, 0x00) : respond(apdu));
            }
        } catch (IOException e) {
            // the host closed the stream
        }
    }

    /** One command APDU, or null when the frame's CRC is wrong. */
    private byte[] readFrame() throws IOException {
        while (in.readUnsignedByte() != 0xAA || in.readUnsignedByte() != 0x55) {
            // hunt for the frame start
        }
        int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
        byte[] apdu = new byte[length];
        in.readFully(apdu);
        int crc = crc(apdu);
        boolean good = in.readUnsignedByte() == crc >> 8 & in.readUnsignedByte() == (crc & 0xFF);
        return good ? apdu : null;
    }

    private byte[] respond(byte[] apdu) {
        int ins = apdu[1];
        int step = apdu[3];
        byte[] data = apdu.length > 6 ? Arrays.copyOfRange(apdu, 6, apdu.length) : new byte[0];
        if (ins == 0x14) {
            challenge = new byte[16];
            new SecureRandom().nextBytes(challenge);
            return ok(challenge);
        }
        if (ins == 0x13) {
            authenticated = challenge != null && Arrays.equals(encrypt(data), challenge);
            return authenticated ? ok() : status(0x69, 0x82);
        }
        if (!authenticated) {
            return status(0x69, 0x82);
        }
        if (ins == 0x44) {
            return ok(serial.getBytes(StandardCharsets.US_ASCII));
        }
        if (ins != 'A') {
            return status(0x6D, 0x00);
        }
        if (step == 0) {
            // wait time (1), amount (6, BCD), date and time (6, BCD), 00
            amount = Arrays.copyOfRange(data, 1, 7);
            if (failure != 0) {
                return status(failure, 0x00);
            }
            if (cardType < 0) {
                return status(0x92, 0x00);
            }
            byte[] card = (cardType == MAG ? pan + "=25121010000000000000" : pan).getBytes(StandardCharsets.US_ASCII);
            int length = cardType == MAG ? 0 : card.length;
            byte[] padded = Arrays.copyOf(card, (card.length + 7) / 8 * 8);
            return ok(new byte[]{(byte) cardType, 0, (byte) (length >> 8), (byte) length}, padded);
        }
        if (step == 1) {
            return ok(new byte[]{0, 0, (byte) 0x9F, 0x02, 0x06}, amount);
        }
        // step 2: the host's answer for the card, 00 and tag 8A with "00" when approved
        boolean approved = Arrays.equals(data, new byte[]{0, (byte) 0x8A, 0x02, 0x30, 0x30});
        return ok(new byte[]{0, 0, 0, (byte) 0x9F, 0x27, 0x01, (byte) (approved ? 0x40 : 0x00)});
    }

    private static byte[] ok(byte[]... parts) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            data.writeBytes(part);
        }
        data.writeBytes(new byte[]{(byte) 0x90, 0x00});
        return data.toByteArray();
    }

    private static byte[] status(int sw1, int sw2) {
        return new byte[]{(byte) sw1, (byte) sw2};
    }

    /** Frames data and status words (the last two bytes of body) as AA 55, length, body, CRC. */
    private void send(byte[] body) throws IOException {
        ResponseAPDU rapdu = new ResponseAPDU();
        rapdu.byLr = body.length - 2;
        rapdu.strData = body;
        rapdu.bySW1 = body[body.length - 2];
        rapdu.bySW2 = body[body.length - 1];
        byte[] packed = APDUHelper.PackResponseAPDU(rapdu);
        int crc = crc(packed);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.writeBytes(new byte[]{(byte) 0xAA, 0x55, (byte) packed.length, (byte) (packed.length >> 8)});
        frame.writeBytes(packed);
        frame.writeBytes(new byte[]{(byte) (crc >> 8), (byte) crc});
        out.write(frame.toByteArray());
        out.flush();
    }

    /** CRC-16 (reflected polynomial 0x8408, start FFFF), sent high byte first. */
    private static int crc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? crc >>> 1 ^ 0x8408 : crc >>> 1;
            }
        }
        return crc;
    }

    private static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[24], "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
