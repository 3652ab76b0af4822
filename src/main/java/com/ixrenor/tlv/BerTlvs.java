package com.ixrenor.tlv;

import java.util.List;

/** The TLVs that lie one after another at the top level of a buffer. */
public class BerTlvs {

    private final List<BerTlv> theList;

    public BerTlvs(List<BerTlv> aList) {
        theList = aList;
    }

    public List<BerTlv> getList() {
        return theList;
    }

    /** The first TLV with the tag at any depth, or null. */
    public BerTlv find(BerTag aTag) {
        for (BerTlv tlv : theList) {
            BerTlv found = tlv.find(aTag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
