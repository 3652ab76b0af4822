/*
 * Wraps an E2 decision-required TLV together with its raw packet, with no decoding; isApplied
 * tests only the top-level tag.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.tlv.BerTlv;

public class DecisionRequiredMessage {

    public final byte[] raw;
    public final BerTlv tlv;

    public DecisionRequiredMessage(BerTlv aTlv, byte[] aPacket) {
        raw = aPacket;
        tlv = aTlv;
    }

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(Tags._E2_DECISION_REQUIRED);
    }
}
