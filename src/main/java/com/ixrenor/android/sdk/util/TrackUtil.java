/*
 * Decodes card track data in two ways: packed BCD bytes become digit strings, and a 64-byte packed
 * block becomes 80 printable characters.
 */
package com.ixrenor.android.sdk.util;

public class TrackUtil {

	public static String bcdToString(byte[] aArray) {

        return bcdToString(aArray, 0, aArray.length);
    }

    public static String bcdToString(byte[] aArray, int aFrom, int aLength) {

        StringBuilder sb = new StringBuilder();

        for(int i=aFrom; i< aFrom + aLength; i++) {

            int tmp = ((int)aArray[i]) & 0xff;

            int high = tmp >> 4;
            int low = tmp & 0x0f;
            
            // Each nibble is added to '0', so 0x12 gives "12"; nibbles above 9 fall on the
            // characters that follow '9'.
            sb.append((char)(high + '0'));
            sb.append((char)(low + '0'));
        }

        return sb.toString();

    }
    public static String getTrackAsciiFrom64To80(byte[] aInput) {
        if(aInput.length != 64) {
            throw new IllegalArgumentException("The array length must be 64");
        }

        final byte[] result = new byte[80];

        int i = 0;
        int n = 0;

        // Twenty rounds each read three bytes and write four six-bit values offset by 32. Together
        // they consume 60 bytes and fill all 80 outputs, so the last four input bytes are ignored.
        // For example, bytes {0x04, 0x10, 0x41} give "!!!!".
        while(n < 60) {
            int sextet0_i = aInput[n++];
            int sextet1_i = aInput[n++];
            int sextet2_i = aInput[n++];

            result[i++] = (byte)(((sextet0_i & 0xfc) >> 2) + 32);
            result[i++] = (byte)((((sextet0_i & 0x03) << 4) | ((sextet1_i & 0xf0) >> 4)) + 32);
            result[i++] = (byte)((((sextet1_i & 0x0f) << 2) | ((sextet2_i & 0xc0) >> 6)) + 32);
            result[i++] = (byte)(((sextet2_i & 0x3f)) + 32);

        }

        return new String(result);
    }

}
