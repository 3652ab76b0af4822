/*
 * Checks and decodes a reader packet of at least 131 bytes into a NorlaLinPacket, whether it comes
 * wrapped in a 0x02…0x03 frame or bare. Fields are read in fixed order through a ByteBuffer
 * window. BCD and ASCII fields pass through one shared scratch array, so concurrent calls on one
 * instance would overwrite each other's data.
 */
package com.ixrenor.android.sdk.reader.norlalin;

import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.nio.ByteBuffer;
import java.text.ParseException;

import com.ixrenor.android.sdk.logger.ILogger;

public class NorlaLinPacketParser {
    private static final ILogger LOG = LoggerUtil.create(NorlaLinPacketParser.class);

    /**
     * Scratch space for staged fields; the longest field staged here is the 26-byte name.
     */
    private final byte[] tempBuffer = new byte[80];

    public NorlaLinPacketParser() {
    }

    // framed as 0x02, length, packet, 0x03 and one trailing byte; otherwise the buffer is taken as a bare packet
    public NorlaLinPacket parseFrame(byte[] aBuffer, int aLength) throws ParseException {
        // A 135-byte frame carries 131 in its length byte (131 + 4 = 135) and 0x03 at index 133.
        // The window then starts at index 2 and is 133 bytes long, still including the 0x03 and
        // the trailing byte, but reading stops after 131.
        if(0x02 == aBuffer[0] && 0x03 == aBuffer[aLength-2] && aLength == (aBuffer[1] & 0xFF) + 4) {
            return parsePacket(aBuffer, 2, aLength - 2);
        } else {
            return parsePacket(aBuffer, 0, aLength);
        }
    }

    public NorlaLinPacket parsePacket(byte[] aBuffer, int aFrom, int aLength) throws ParseException {
        if(aBuffer == null) {
            throw new ParseException("buffer is null", -1);
        }
        // 131 = 1 id + 2 version + 1 mode + 1 PAN length + 7 BCD bytes + 26 name + 10 KSN + 80
        // data + track, reserved and crc bytes.
        if(aLength < 131) {
            throw new ParseException("buffer length must be more then 131 not " + aLength, -1);
        }

        NorlaLinPacket packet = new NorlaLinPacket();
        // Reads start at aFrom and may not go past aFrom + aLength; a read beyond that limit
        // throws BufferUnderflowException.
        ByteBuffer buf = ByteBuffer.wrap(aBuffer, aFrom, aLength);

        packet.packetId = buf.get();
        if (packet.packetId != 0x60) {
            throw new ParseException("Packet ID must be equal to 0x60 not " + packet.packetId, 0);
        }
        // ByteBuffer is big-endian by default, so bytes 0x01 0x05 give 0x0105 = 261.
        packet.firmwareVersion = buf.getShort();
        packet.encryptedMode = buf.get();
        packet.panLength = buf.get();

        packet.pan6First = bcdToString(buf, 3);
        packet.pan4Last = bcdToString(buf, 2);
        packet.expireYear = bcdToString(buf, 1);
        packet.expireMonth = bcdToString(buf, 1);
        packet.cardHolderName = asciiToString(buf, 26);
        buf.get(packet.ksn_10);
        buf.get(packet.encryptedData_80);
        packet.trackInfo = buf.get();
        packet.reservedByte = buf.get();
        packet.crc8 = buf.get();

        return packet;
    }

    /**
     * new String uses the platform default charset, and all 26 bytes are kept, trailing padding
     * included.
     */
    private String asciiToString(ByteBuffer buf, int aLength) {
        buf.get(tempBuffer, 0, aLength);
        LOG.debug("ascii {}", HexUtil.formatHex(tempBuffer, 0, aLength));
        return new String(tempBuffer, 0, aLength);
    }

    private String bcdToString(ByteBuffer buf, int aLength) {
        buf.get(tempBuffer, 0, aLength);
        return bcdToString(tempBuffer, 0, aLength);
    }

    /**
     * Each byte gives two characters, high nibble first, so 0x12 gives "12"; a nibble above 9 maps
     * past '9' in ASCII, so 10 gives ':'.
     */
    public static String bcdToString(byte[] aArray, int aFrom, int aLength) {
        StringBuilder sb = new StringBuilder();
        for(int i = aFrom; i < aLength; i++) {
            int value = aArray[i] & 0xFF;
            int left = value >> 4;
            int right = value & 0x0F;

            sb.append((char)(left + '0'));
            sb.append((char)(right + '0'));
        }
        return sb.toString();
    }
}
