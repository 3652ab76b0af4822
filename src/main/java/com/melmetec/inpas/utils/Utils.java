package com.melmetec.inpas.utils;

import com.melmetec.inpas.dto.PrintDataDTO;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Byte helpers of the terminal protocol.
 * <p>
 * A packet is: STX (or SOH for a part of a message split with headers), the length of the body in
 * two bytes (low byte first), the body, and a CRC-16/CCITT (poly 1021h, start FFFFh) of all bytes
 * before it, low byte first. The body of an SOH packet starts with a two-byte header: the number
 * of this part (from 1) and the number of parts; the message data follows it.
 */
public final class Utils {
    private static final Charset ENCODING = Charset.forName("windows-1251");
    private static final int HEADER_LEN = 3;
    private static final int CRC_LEN = 2;
    private static final int PART_HEADER_LEN = 2;
    /** The slip holds the seller's copy, then this page break, then the client's copy. */
    private static final String COPY_SEPARATOR = "\f";

    private Utils() {
    }

    public static byte[] stringBytes(String value) {
        return value.getBytes(ENCODING);
    }

    public static String bytesString(byte[] value) {
        return new String(value, ENCODING);
    }

    /** Numbers travel as decimal text. */
    public static byte[] intBytes(int value) {
        return stringBytes(Integer.toString(value));
    }

    public static byte[] intBytes(Integer value) {
        return intBytes(value.intValue());
    }

    /** A sum already in minor units, sent as whole decimal text ("1234.00" gives "1234"). */
    public static byte[] bigDecimalBytes(BigDecimal value) {
        return stringBytes(value.setScale(0, RoundingMode.HALF_UP).toPlainString());
    }

    public static void putTwoBytes(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }

    /** Returns -1 when the buffer ends before the two bytes. */
    public static int retrieveTwoBytes(byte[] buffer, int offset) {
        if (buffer == null || offset < 0 || offset + 2 > buffer.length) {
            return -1;
        }
        return (buffer[offset] & 0xFF) | (buffer[offset + 1] & 0xFF) << 8;
    }

    /** Appends the first count bytes of buffer to array; a negative count (end of stream) adds nothing. */
    public static byte[] concatBufferArray(byte[] array, byte[] buffer, int count) {
        if (count <= 0) {
            return array;
        }
        byte[] result = Arrays.copyOf(array, array.length + count);
        System.arraycopy(buffer, 0, result, array.length, count);
        return result;
    }

    public static byte[] concatArray(byte[] first, byte[] second) {
        return concatBufferArray(first, second, second.length);
    }

    public static String representBuffer(byte[] buffer) {
        StringBuilder builder = new StringBuilder();
        for (byte b : buffer) {
            builder.append(String.format("%02X ", b));
        }
        return builder.toString().trim();
    }

    public static byte[] makePacket(Message message) {
        byte[] body = message.encode();
        byte[] packet = new byte[HEADER_LEN + body.length + CRC_LEN];
        packet[0] = MessageType.STX.getId();
        putTwoBytes(packet, 1, body.length);
        System.arraycopy(body, 0, packet, HEADER_LEN, body.length);
        putTwoBytes(packet, HEADER_LEN + body.length, crc16(packet, HEADER_LEN + body.length));
        return packet;
    }

    /** True when the packet starts with STX or SOH, is complete and its CRC matches. */
    public static boolean checkMessage(byte[] packet) {
        int length = retrieveTwoBytes(packet, 1);
        if (length < 0 || packet.length < HEADER_LEN + length + CRC_LEN) {
            return false;
        }
        byte start = packet[0];
        if (start != MessageType.STX.getId() && start != MessageType.SOH.getId()) {
            return false;
        }
        if (start == MessageType.SOH.getId() && length < PART_HEADER_LEN) {
            return false;
        }
        return retrieveTwoBytes(packet, HEADER_LEN + length) == crc16(packet, HEADER_LEN + length);
    }

    public static boolean isMessageWithHeaders(byte[] packet) {
        return packet[0] == MessageType.SOH.getId();
    }

    public static boolean isLastMessage(byte[] packet) {
        return packet[HEADER_LEN] == packet[HEADER_LEN + 1];
    }

    /** The message data of a checked packet, without the part header of an SOH packet. */
    public static byte[] getData(byte[] packet) {
        int from = HEADER_LEN + (isMessageWithHeaders(packet) ? PART_HEADER_LEN : 0);
        return Arrays.copyOfRange(packet, from, HEADER_LEN + retrieveTwoBytes(packet, 1));
    }

    /** Splits the slip text into the seller's and the client's lines; one copy serves both. */
    public static PrintDataDTO getPrintData(String data) {
        if (data == null) {
            return null;
        }
        int separator = data.indexOf(COPY_SEPARATOR);
        List<String> seller = lines(separator < 0 ? data : data.substring(0, separator));
        List<String> client = separator < 0 ? seller : lines(data.substring(separator + 1));
        return new PrintDataDTO(seller, client);
    }

    private static List<String> lines(String text) {
        List<String> lines = new ArrayList<>(Arrays.asList(text.replace("\r", "").split("\n")));
        if (text.isEmpty()) {
            lines.clear();
        }
        return lines;
    }

    private static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
