/*
 * Checks and parses response frames laid out as NAD, PCB, a length byte, that many body bytes,
 * then one LRC byte, so a frame is len + 4 bytes in all. isApduResponse classifies a byte range
 * without parsing it. split cuts a buffer holding several frames into one array per frame. The two
 * parse methods turn one frame into an ApduResponse: parseLastOrSingle takes the last two body
 * bytes as SW1 and SW2, while parseChained keeps every body byte. The Type returned by
 * isApduResponse, CHAINED or LAST_OR_SINGLE, names the parse method that fits the frame.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.response;

import com.ixrenor.android.sdk.reader.miura.apdu.LrcUtil;
import com.ixrenor.android.sdk.util.BitOperations;

import java.util.ArrayList;
import java.util.List;

public class ResponseApduParser {

    private static final byte RESPONSE_NAD = 0x01;

    public static enum Type {
        LAST_OR_SINGLE, LEN_LESS_THEN_MIN_APDU_LENGTH, FIRST_BYTE_IS_NOT_RESPONSE_NAD, SECOND_BYTE_IS_NOT_RESPONSE_PCB, LRC_FAILED, INVALID_LENGTH, CHAINED, LARGE
    }

    /**
     * Six bytes is the smallest frame: NAD, PCB, length, SW1, SW2 and LRC.
     */
    private static final int MIN_APDU_LENGTH = 6;
    private static final int PCB_OFFSET   = 1;
    private static final int LEN_OFFSET   = 2;
    private static final int BODY_OFFSET  = 3;
    /**
     * Equals BODY_OFFSET, so from + len + LRC_OFFSET points just past the body, at the LRC.
     */
    private static final int LRC_OFFSET   = 3;


    public static ApduResponse parseLastOrSingle(byte[] aBuffer, int aFrom, int aLength) {
        checkFrameHeader(aBuffer, aFrom);
        // len counts the body plus the two status bytes. For example, 01 00 04 AA BB 90 00 LRC
        // gives len 4 and body AA BB, with SW1 90 at offset 5, SW2 00 at offset 6 and the LRC at
        // offset 7.
        int len = aBuffer[aFrom+LEN_OFFSET] & 0xFF;
        // A len below 2 would leave no room for SW1 and SW2 and make the body size negative.
        if(len < 2 || aFrom + BODY_OFFSET + len > aBuffer.length) {
            throw new IllegalArgumentException(String.format("Invalid APDU length %d at offset %d for buffer length %d", len, aFrom, aBuffer.length));
        }
        byte[] body = new byte[len-2];

        System.arraycopy(aBuffer, aFrom+BODY_OFFSET, body, 0, len-2);

        // SW1 and SW2 are the last two bytes of the body area, before the LRC
        return new ApduResponse(
                aBuffer[aFrom],
                aBuffer[aFrom + PCB_OFFSET],
                body,
                aBuffer[aFrom + len + LRC_OFFSET - 2],
                aBuffer[aFrom + len + LRC_OFFSET - 1]
        );
    }

    public static ApduResponse parseChained(byte[] aBuffer, int aFrom, int aLength) {
        checkFrameHeader(aBuffer, aFrom);
        int len = aBuffer[aFrom+LEN_OFFSET] & 0xFF;
        if(aFrom + BODY_OFFSET + len > aBuffer.length) {
            throw new IllegalArgumentException(String.format("Invalid APDU length %d at offset %d for buffer length %d", len, aFrom, aBuffer.length));
        }
        byte[] body = new byte[len];

        System.arraycopy(aBuffer, aFrom+BODY_OFFSET, body, 0, len);

        // A chained frame carries no status bytes, so 90 00 is filled in and hasError is false for
        // it.
        return new ApduResponse(
                aBuffer[aFrom],
                aBuffer[aFrom + PCB_OFFSET],
                body,
                (byte) 0x90,
                (byte) 0x00
        );
    }

    public static Type isApduResponse(byte[] aBuffer) {
        return isApduResponse(aBuffer, 0, aBuffer.length);
    }

    public static Type isApduResponse(byte[] aBuffer, int aFrom, int aLength){
        if(aBuffer == null) {
            throw new IllegalArgumentException("The buffer is null");
        }

        if(aBuffer.length < aFrom+aLength) {
            throw new IllegalArgumentException(String.format("The buffer length is less than from+length [ %d < %d", aBuffer.length, aFrom+aLength));
        }

        // less than 6 bytes
        if(aLength < MIN_APDU_LENGTH) {
            return Type.LEN_LESS_THEN_MIN_APDU_LENGTH;
        }

        // Response NAD
        if(aBuffer[aFrom+0] != RESPONSE_NAD) {
            return Type.FIRST_BYTE_IS_NOT_RESPONSE_NAD;

        }

        // PCB
        if( (aBuffer[ aFrom + PCB_OFFSET] & 0xBE   ) > 0) {
            return Type.SECOND_BYTE_IS_NOT_RESPONSE_PCB;
        }

        int lenOctet = aBuffer[ aFrom+LEN_OFFSET ] & 0xFF;

        // The length byte must be from 2 to 254.
        if( lenOctet < 2 || lenOctet >= 255 ) {
            return Type.INVALID_LENGTH;
        }

        // The range holds more bytes than one frame needs, for example two frames back to back;
        // split can cut them apart.
        if( aLength > lenOctet + 4 ) {
            return Type.LARGE;
        }

        // Fewer bytes than the length byte promises gets the same result as a range under six
        // bytes.
        if( aLength < lenOctet + 4 ) {
            return Type.LEN_LESS_THEN_MIN_APDU_LENGTH;
        }

        // The LRC covers the NAD, PCB, length and body, which is lenOctet + 3 bytes, and is
        // compared with the byte right after them. With lenOctet 4 it covers offsets 0 to 6 and
        // checks offset 7.
        byte lrc = LrcUtil.computeLrc(aBuffer, aFrom, lenOctet + 3);
        if(lrc != aBuffer[aFrom+lenOctet+3]) {
            return Type.LRC_FAILED;
        }

        // Chaining is read only after the LRC passes, from the PCB bit at index 0.
        boolean continuation = BitOperations.isSet(aBuffer[PCB_OFFSET + aFrom], 0);
        if(continuation) {
            return Type.CHAINED;
        } else {
            return Type.LAST_OR_SINGLE;
        }

    }

    public static List<byte[]> split(byte[] aBuffer, int aInitialFrom, int aLength) {
        int from = aInitialFrom;
        // The loop ends at index aLength itself, not at aInitialFrom + aLength. A frame may run
        // past that index as long as it stays inside the buffer.
        int endPos = aLength;

        List<byte[]> ret = new ArrayList<byte[]>();

        // Each frame's length byte gives its size, so lengths 4 then 2 yield arrays of 8 and 6
        // bytes, the second starting 8 bytes on. No PCB or LRC check is done here.
        while(from < endPos) {
            checkFrameHeader(aBuffer, from);
            int len = aBuffer[from+LEN_OFFSET] & 0xFF;
            if(from + len + 4 > aBuffer.length) {
                throw new IllegalArgumentException(String.format("Invalid APDU length %d at offset %d for buffer length %d", len, from, aBuffer.length));
            }
            byte[] body = new byte[len+4];
            System.arraycopy(aBuffer, from, body, 0, body.length);
            ret.add(body);
            from+=len+4;
        }


        return ret;
    }

    private static void checkFrameHeader(byte[] aBuffer, int aFrom) {
        if(aBuffer == null) {
            throw new IllegalArgumentException("The buffer is null");
        }
        // All three header bytes must fit, since the length byte at aFrom + 2 is read next.
        if(aFrom < 0 || aFrom + BODY_OFFSET > aBuffer.length) {
            throw new IllegalArgumentException(String.format("No APDU header at offset %d for buffer length %d", aFrom, aBuffer.length));
        }
    }

}
