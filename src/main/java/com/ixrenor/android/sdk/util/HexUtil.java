/*
 * Converts between byte arrays and lowercase hex text, both parsing dumps that may hold layout
 * characters and formatting bytes either compactly or as a labelled, spaced listing.
 */
package com.ixrenor.android.sdk.util;

import com.ixrenor.android.sdk.logger.ILogger;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class HexUtil {

    private static final ILogger LOG = LoggerUtil.create(HexUtil.class);

    public static byte[] parseHex(String aHex) {
        if(aHex == null) {
            return null;
        }

        // Spaces, box-drawing bars, pipes and newlines are stripped so a pasted table such as "0a
        // | ff" parses to {0x0a, 0xff}; any other stray character, or an odd digit count, makes
        // decoding fail.
        String hex = aHex.replaceAll(" ", "").replaceAll("│", "").replaceAll("\\|", "").replaceAll("\n", "");
        try {
            return Hex.decodeHex(hex.toCharArray());
        } catch (DecoderException e) {
            throw new IllegalStateException("Can't parse '" + hex + "'", e);
        }
    }

    public static String formatHexRaw(byte [] aBuf) {
        return formatHexRaw(aBuf, 0, aBuf.length);
    }

    public static String formatHexRaw(byte [] aBuf, int offset, int aCount) {
        StringBuilder buf = new StringBuilder();
        for (int n = offset; n < offset + aCount; n++) {
            // Adding 0x100 forces three hex digits, so dropping the first keeps a leading zero:
            // 0x0a becomes "10a", then "0a".
            buf.append(Integer.toString((aBuf[n] & 0xff) + 0x100, 16).substring(1));
        }

        return buf.toString();
    }

    public static String formatHex(int aByte) {
        return Integer.toString((aByte & 0xff) + 0x100, 16).substring(1);
    }

    public static String formatHex(byte [] aBuf) {
        return (aBuf == null) ? null : formatHex(aBuf, 0, aBuf.length);
    }

    public static String formatHex(byte [] aBuf, int offset, int aCount) {
        int n;
        StringBuilder buf = new StringBuilder();

        // The count comes first and every byte is followed by a space, so {0x0a, 0xff} gives "[2]:
        // 0a ff ".
        buf.append("[").append(aCount).append("]: ");
        for (n = offset; n < offset+aCount; n++) {
            buf.append(Integer.toString( (aBuf[n] & 0xff) + 0x100, 16).substring(1));
            buf.append(' ');
        }

		return buf.toString();
	}
}
