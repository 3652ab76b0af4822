/*
 * Computes a longitudinal check byte by XOR-ing aLength bytes starting at aFrom; a zero length
 * gives 0x00.
 */
package com.ixrenor.android.sdk.reader.miura.apdu;

public class LrcUtil {

    public static byte computeLrc(byte[] aBuffer, int aFrom, int aLength) {
        byte lrc = 0x00;
        int to = aFrom + aLength;
        for(int i = aFrom; i<to; i++) {
            lrc = (byte) (aBuffer[i] ^ lrc);
        }
        return lrc;
    }

}
