/*
 * Wraps an E3 transaction-approved message with its raw packet and TLV. It marks the message
 * contactless when find locates tag DF30, whatever that tag's value. isApplied tests only the
 * outer tag.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.tlv.BerTlv;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class TransactionApprovedMessage {

    public final BerTlv tlv;
    public final byte[]      raw;

    public final boolean  isContactless;


    public TransactionApprovedMessage(BerTlv aTlv, byte[] aPacket) {
        raw = aPacket;
        tlv = aTlv;
        isContactless = aTlv.find(_DF30_MIURA_CONTACTLESS_TYPE_AND_MODE) != null;
    }

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(TRANSACTION_APPROVED);
    }

    @Override
    public String toString() {
        return "TransactionApprovedMessage{" +
                "tlv=" + tlv +
                ", isContactless=" + isContactless +
                '}';
    }
}
