package com.ixrenor.tlv;

import java.util.Arrays;

/**
 * A BER tag: one byte, or several when the low five bits of the first byte are all set (each
 * following byte with its top bit set announces one more).
 */
public class BerTag {

    public final byte[] bytes;

    public BerTag(byte[] aBuf, int aOffset, int aLength) {
        bytes = Arrays.copyOfRange(aBuf, aOffset, aOffset + aLength);
    }

    public BerTag(int aFirstByte) {
        this(new byte[]{(byte) aFirstByte}, 0, 1);
    }

    public BerTag(int aFirstByte, int aSecondByte) {
        this(new byte[]{(byte) aFirstByte, (byte) aSecondByte}, 0, 2);
    }

    public BerTag(int aFirstByte, int aSecondByte, int aThirdByte) {
        this(new byte[]{(byte) aFirstByte, (byte) aSecondByte, (byte) aThirdByte}, 0, 3);
    }

    /** Bit 6 of the first byte marks a constructed tag, whose value is a list of TLVs. */
    public boolean isConstructed() {
        return (bytes[0] & 0x20) != 0;
    }

    @Override
    public boolean equals(Object aOther) {
        return aOther instanceof BerTag && Arrays.equals(bytes, ((BerTag) aOther).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return (isConstructed() ? "+ " : "- ") + HexText.of(bytes, 0, bytes.length);
    }
}
