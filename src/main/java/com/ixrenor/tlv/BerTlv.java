package com.ixrenor.tlv;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One tag-length-value: a primitive one holds bytes, a constructed one holds child TLVs.
 */
public class BerTlv {

    private static final Charset ASCII = Charset.forName("US-ASCII");

    private final BerTag theTag;
    private final byte[] theValue;
    private final List<BerTlv> theList;

    public BerTlv(BerTag aTag, byte[] aValue) {
        theTag = aTag;
        theValue = aValue;
        theList = null;
    }

    public BerTlv(BerTag aTag, List<BerTlv> aList) {
        theTag = aTag;
        theValue = null;
        theList = aList;
    }

    public BerTag getTag() {
        return theTag;
    }

    public boolean isTag(BerTag aTag) {
        return theTag.equals(aTag);
    }

    public boolean isConstructed() {
        return theList != null;
    }

    public List<BerTlv> getValues() {
        return theList == null ? Collections.<BerTlv>emptyList() : theList;
    }

    /** This TLV when it has the tag, else the first match among the children, depth first; null if none. */
    public BerTlv find(BerTag aTag) {
        if (isTag(aTag)) {
            return this;
        }
        for (BerTlv child : getValues()) {
            BerTlv found = child.find(aTag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every TLV with the tag: this one and all descendants, in order. */
    public List<BerTlv> findAll(BerTag aTag) {
        List<BerTlv> ret = new ArrayList<BerTlv>();
        collect(aTag, ret);
        return ret;
    }

    private void collect(BerTag aTag, List<BerTlv> aTarget) {
        if (isTag(aTag)) {
            aTarget.add(this);
        }
        for (BerTlv child : getValues()) {
            child.collect(aTag, aTarget);
        }
    }

    /** The value bytes; for a constructed TLV, its children encoded again. */
    public byte[] getBytesValue() {
        if (theList != null) {
            BerTlvBuilder builder = new BerTlvBuilder();
            for (BerTlv child : theList) {
                builder.addBerTlv(child);
            }
            return builder.buildArray();
        }
        return theValue;
    }

    public String getHexValue() {
        byte[] value = getBytesValue();
        return HexText.of(value, 0, value.length);
    }

    public String getTextValue() {
        return new String(getBytesValue(), ASCII);
    }

    /** The value read as an unsigned big-endian number: 01 00 gives 256. */
    public int getIntValue() {
        int ret = 0;
        for (byte b : getBytesValue()) {
            ret = (ret << 8) | (b & 0xff);
        }
        return ret;
    }

    @Override
    public String toString() {
        return "BerTlv{" + theTag + (theList != null ? ", " + theList : ", " + getHexValue()) + '}';
    }
}
