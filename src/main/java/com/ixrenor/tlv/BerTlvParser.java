package com.ixrenor.tlv;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads BER-TLV: multi-byte tags, short (one byte below 0x80) and long (0x81..0x84 then that many
 * bytes) lengths, and constructed values parsed recursively.
 */
public class BerTlvParser {

    /** Every TLV in the buffer, one after another. */
    public BerTlvs parse(byte[] aBuf) {
        return new BerTlvs(parseList(aBuf, 0, aBuf.length));
    }

    /** The one TLV that starts the buffer, usually a template such as E1 holding the reply. */
    public BerTlv parseConstructed(byte[] aBuf) {
        int[] end = new int[1];
        return parseOne(aBuf, 0, aBuf.length, end);
    }

    private List<BerTlv> parseList(byte[] aBuf, int aOffset, int aEnd) {
        List<BerTlv> ret = new ArrayList<BerTlv>();
        int[] next = {aOffset};
        while (next[0] < aEnd) {
            // 00 and FF bytes between TLVs are padding
            if (aBuf[next[0]] == 0x00 || aBuf[next[0]] == (byte) 0xFF) {
                next[0]++;
                continue;
            }
            ret.add(parseOne(aBuf, next[0], aEnd, next));
        }
        return ret;
    }

    private BerTlv parseOne(byte[] aBuf, int aOffset, int aEnd, int[] aNext) {
        int pos = aOffset;
        check(pos < aEnd, aOffset, "no tag");
        if ((aBuf[pos++] & 0x1f) == 0x1f) {
            do {
                check(pos < aEnd, aOffset, "tag is cut");
            } while ((aBuf[pos++] & 0x80) != 0);
        }
        BerTag tag = new BerTag(aBuf, aOffset, pos - aOffset);

        check(pos < aEnd, aOffset, "no length");
        int length = aBuf[pos++] & 0xff;
        if (length > 0x80) {
            int count = length - 0x80;
            check(count <= 4 && pos + count <= aEnd, aOffset, "bad length");
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | (aBuf[pos++] & 0xff);
            }
        } else if (length == 0x80) {
            throw new IllegalStateException("Indefinite length is not supported, at " + aOffset);
        }
        check(length >= 0 && pos + length <= aEnd, aOffset, "value of " + length + " bytes is cut");
        aNext[0] = pos + length;

        if (tag.isConstructed()) {
            return new BerTlv(tag, parseList(aBuf, pos, pos + length));
        }
        byte[] value = new byte[length];
        System.arraycopy(aBuf, pos, value, 0, length);
        return new BerTlv(tag, value);
    }

    private static void check(boolean aCondition, int aOffset, String aMessage) {
        if (!aCondition) {
            throw new IllegalStateException("Bad BER-TLV at " + aOffset + ": " + aMessage);
        }
    }
}
