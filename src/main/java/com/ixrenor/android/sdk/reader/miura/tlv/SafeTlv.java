/*
 * Looks up one child tag of a TLV and returns its value as bytes, text or Integer. Each method
 * returns null when the parent is null or the tag is absent.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.tlv.BerTag;
import com.ixrenor.tlv.BerTlv;

public class SafeTlv {

    public static byte[] getBytes(BerTlv aTlv, BerTag aTag) {
        if (aTlv == null)  return null;

        BerTlv lTlv = aTlv.find(aTag);
        if (lTlv == null)  return null;

        return lTlv.getBytesValue();
    }

    public static String getText(BerTlv aTlv, BerTag aTag) {
        if (aTlv == null)  return null;

        BerTlv lTlv = aTlv.find(aTag);
        if (lTlv == null)  return null;

        return lTlv.getTextValue();
    }

    public static Integer getInteger(BerTlv aTlv, BerTag aTag) {
        if (aTlv == null)  return null;

        BerTlv lTlv = aTlv.find(aTag);
        if (lTlv == null)  return null;

        // Boxed to Integer so a missing tag can be reported as null instead of a sentinel number.
        return lTlv.getIntValue();
    }

}
