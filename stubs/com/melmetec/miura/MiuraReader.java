/*
 * Stand-in for the Miura card reader (a device), at its Bluetooth serial stream. It reads the
 * command frames that the card-reader SDK's MiuraWriterThread writes (NAD 01, PCB, LEN, CLA INS P1
 * P2 [Lc data], LRC) and answers each with a response frame (NAD 01, PCB, LEN, BER-TLV body,
 * SW1 SW2, LRC): its clock, its device info after a reset, its configuration files, a ready
 * encryption status, the card status (sent unsolicited once card events are asked for and a card
 * is inserted), and the chip sale with the card the caller inserts: the online request, then the
 * card's approval or decline of the issuer's answer. Card data goes out in clear (PAN and track 2
 * equivalent), not encrypted as on the device. File transfer and key loading are not done.
 * Run it on its own thread over the two ends of the stream (e.g. Robolectric's Bluetooth socket).
 */
package com.melmetec.miura;

import com.ixrenor.tlv.BerTag;
import com.ixrenor.tlv.BerTlv;
import com.ixrenor.tlv.BerTlvBuilder;
import com.ixrenor.tlv.BerTlvParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MiuraReader implements Runnable {
    private static final BerTag E1 = new BerTag(0xE1);

    private final DataInputStream in;
    private final OutputStream out;
    private final String serial;
    private final Map<String, String> configs = new LinkedHashMap<>();
    private long clockOffset;
    private boolean cardEvents;
    private volatile String pan;
    private volatile String expiry;
    private volatile String holder;
    private volatile boolean pinVerified;
    private BerTlv transaction;

    /** serial: the reader's serial number; config files: name and version pairs it holds. */
    public MiuraReader(InputStream fromHost, OutputStream toHost, String serial, String... configFiles) {
        this.in = new DataInputStream(fromHost);
        this.out = toHost;
        this.serial = serial;
        for (int i = 0; i + 1 < configFiles.length; i += 2) {
            configs.put(configFiles[i], configFiles[i + 1]);
        }
    }

    /** The chip card the holder inserts; expiry YYMM; pinVerified: PIN checked by the card, else a signature is asked for. */
    public void insert(String pan, String expiry, String holder, boolean pinVerified) {
        this.expiry = expiry;
        this.holder = holder;
        this.pinVerified = pinVerified;
        this.pan = pan;
    }

    public Thread start() {
        Thread thread = new Thread(this, "miura-stand-in");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Override
    public void run() {
        try {
            while (true) {
                byte[] command = readFrame();
                if (command == null) {
                    send(0x00, new byte[0], 0x9F, 0x21);
                    continue;
                }
                respond(command);
                if (cardEvents && pan != null && (command[1] & 0xFF) == 0x60) {
                    // the card status changes: a card is in the slot and can do EMV
                    send(0x40, new BerTlvBuilder(E1).addHex(new BerTag(0x48), "0300").buildArray(), 0x90, 0x00);
                }
            }
        } catch (IOException e) {
            // the host closed the stream
        }
    }

    /** CLA INS P1 P2 [Lc data] of one command, or null when its LRC is wrong. */
    private byte[] readFrame() throws IOException {
        while (in.readUnsignedByte() != 0x01) {
            // hunt for the NAD
        }
        byte[] frame = new byte[3];
        frame[0] = 0x01;
        frame[1] = in.readByte();
        frame[2] = in.readByte();
        byte[] apdu = new byte[frame[2] & 0xFF];
        in.readFully(apdu);
        byte lrc = in.readByte();
        return lrc(frame) == (byte) (lrc ^ lrc(apdu)) ? apdu : null;
    }

    private void respond(byte[] apdu) throws IOException {
        int cla = apdu[0] & 0xFF;
        int ins = apdu[1] & 0xFF;
        // the TLV data of the commands that carry it (after Lc)
        BerTlv data = apdu.length > 5 && (cla == 0xD0 || cla == 0xDE)
                ? new BerTlvParser().parseConstructed(Arrays.copyOfRange(apdu, 5, apdu.length)) : null;
        BerTlvBuilder reply = new BerTlvBuilder(E1);
        if (cla == 0xD0 && ins == 0x10 && data != null) {
            // set the clock
            clockOffset = time(data) - System.currentTimeMillis();
        } else if (cla == 0xD0 && ins == 0x10) {
            Date now = new Date(System.currentTimeMillis() + clockOffset);
            reply.addDate(new BerTag(0x9A), now).addTime(new BerTag(0x9F, 0x21), now);
        } else if (cla == 0xD0 && ins == 0x00) {
            // a reset ends any sale and card events; the device info follows
            transaction = null;
            cardEvents = false;
            reply.addBytes(new BerTag(0x9F, 0x1E), serial.getBytes(StandardCharsets.US_ASCII))
                    .add(software("M000-MPI", "1-51"))
                    .add(software("M000-OS", "7-14"));
        } else if (cla == 0xD0 && ins == 0x01) {
            for (Map.Entry<String, String> file : configs.entrySet()) {
                reply.add(new BerTlvBuilder(new BerTag(0xED))
                        .addBytes(new BerTag(0xDF, 0x0D), file.getKey().getBytes(StandardCharsets.US_ASCII))
                        .addBytes(new BerTag(0xDF, 0x7F), file.getValue().getBytes(StandardCharsets.US_ASCII)));
            }
        } else if (cla == 0xEE && ins == 0xE0) {
            // keys loaded: PIN and card data encryption ready
            reply.addHex(new BerTag(0xDF, 0xAE, 0x01), "06");
        } else if (cla == 0xD0 && ins == 0x60) {
            cardEvents = true;
        } else if (cla == 0xD2 && ins == 0x01) {
            // text on the display
        } else if (cla == 0x00 && ins == 0x00) {
            // the end of a sale
            transaction = null;
        } else if (cla == 0xDE && ins == 0xD1) {
            if (pan == null || data == null) {
                send(0x00, new byte[0], 0x9F, 0x23);
                return;
            }
            transaction = data;
            send(0x00, onlineRequest(data), 0x90, 0x00);
            return;
        } else if (cla == 0xDE && ins == 0xD2 && transaction != null && data != null) {
            // the card approves when the issuer did (8A "00") and authenticated itself (91)
            BerTlv code = data.find(new BerTag(0x8A));
            boolean approved = code != null && code.getTextValue().equals("00") && data.find(new BerTag(0x91)) != null;
            BerTlvBuilder result = new BerTlvBuilder(new BerTag(approved ? 0xE3 : 0xE5))
                    .addBytes(new BerTag(0x9F, 0x02), transaction.find(new BerTag(0x9F, 0x02)).getBytesValue())
                    .addBytes(new BerTag(0x8A), code == null ? new byte[]{'Z', '3'} : code.getBytesValue())
                    .addHex(new BerTag(0x9F, 0x27), approved ? "40" : "00");
            transaction = null;
            send(0x00, result.buildArray(), 0x90, 0x00);
            return;
        } else {
            send(0x00, new byte[0], 0x9F, 0x21);
            return;
        }
        byte[] body = reply.buildArray();
        send(0x00, body.length > 2 ? body : new byte[0], 0x90, 0x00);
    }

    private static BerTlvBuilder software(String id, String version) {
        return new BerTlvBuilder(new BerTag(0xEF))
                .addBytes(new BerTag(0xDF, 0x0D), id.getBytes(StandardCharsets.US_ASCII))
                .addBytes(new BerTag(0xDF, 0x7F), version.getBytes(StandardCharsets.US_ASCII));
    }

    /** E4: the card asks to go online, with its data and the cardholder verification done. */
    private byte[] onlineRequest(BerTlv start) {
        String track2 = pan + "D" + expiry + "201";
        return new BerTlvBuilder(new BerTag(0xE4))
                .addHex(new BerTag(0x5A), pan.length() % 2 == 0 ? pan : pan + "F")
                .addHex(new BerTag(0x57), track2.length() % 2 == 0 ? track2 : track2 + "F")
                .addBytes(new BerTag(0x5F, 0x20), holder.getBytes(StandardCharsets.US_ASCII))
                .addBytes(new BerTag(0x9F, 0x02), start.find(new BerTag(0x9F, 0x02)).getBytesValue())
                .addBytes(new BerTag(0x5F, 0x2A), start.find(new BerTag(0x5F, 0x2A)).getBytesValue())
                // CVM results: 01 plaintext PIN checked by the card, 1E signature; 02 successful, 00 unknown
                .addHex(new BerTag(0x9F, 0x34), pinVerified ? "410302" : "1E0300")
                .addHex(new BerTag(0x9F, 0x27), "80")
                .buildArray();
    }

    /** One response frame: the body, the status words, all framed with NAD 01, PCB, LEN and LRC. */
    private void send(int pcb, byte[] body, int sw1, int sw2) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x01);
        frame.write(pcb);
        frame.write(body.length + 2);
        frame.writeBytes(body);
        frame.write(sw1);
        frame.write(sw2);
        frame.write(lrc(frame.toByteArray()));
        out.write(frame.toByteArray());
        out.flush();
    }

    private static byte lrc(byte[] data) {
        byte lrc = 0;
        for (byte b : data) {
            lrc ^= b;
        }
        return lrc;
    }

    /** The date (9A) and time (9F21) of a set-clock command as epoch milliseconds. */
    private static long time(BerTlv clock) {
        try {
            return new SimpleDateFormat("yyMMddHHmmss").parse(clock.find(new BerTag(0x9A)).getHexValue()
                    + clock.find(new BerTag(0x9F, 0x21)).getHexValue()).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
