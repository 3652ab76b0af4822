/*
 * String helpers that treat null and whitespace-only text as empty and build text padded with
 * spaces.
 */
package com.ixrenor.android.sdk.util;

public class Strings {
	
    public static boolean hasText(String aText) {
    	return aText != null && ! "".equals(aText.trim());
    }
    
	public static String rightPad(String aText, int aLength) {
		StringBuilder buf = new StringBuilder(aLength);
		buf.append(aText);
		// Text already at or beyond aLength comes back unchanged, not truncated.
		while(buf.length() < aLength) {
			buf.append(' ');
		}
		return buf.toString();
	}

    public static String spaces(int aCount) {
        StringBuilder buf = new StringBuilder();
        // A zero or negative count gives an empty string.
        for (int i = 0; i < aCount; i++) {
            buf.append(' ');
        }
        return buf.toString();
    }

    public static boolean isEmpty(String aText) {
        return ! hasText(aText);
    }
}
