package com.ixrenor.tlv;

/** Upper-case hex text of bytes, as BER-TLV dumps and EMV values are written. */
class HexText {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    static String of(byte[] aBuf, int aOffset, int aLength) {
        StringBuilder sb = new StringBuilder(aLength * 2);
        for (int i = aOffset; i < aOffset + aLength; i++) {
            sb.append(DIGITS[(aBuf[i] >> 4) & 0x0f]).append(DIGITS[aBuf[i] & 0x0f]);
        }
        return sb.toString();
    }

    static byte[] parse(String aHex) {
        String hex = aHex.replace(" ", "");
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits in '" + aHex + "'");
        }
        byte[] ret = new byte[hex.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }
}
