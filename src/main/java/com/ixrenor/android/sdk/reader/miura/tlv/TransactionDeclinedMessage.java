/*
 * Wraps an E5 transaction-declined message with its raw packet and TLV. It marks the message
 * contactless when find locates tag DF30, whatever that tag's value. isApplied tests only the
 * outer tag.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.tlv.BerTlv;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class TransactionDeclinedMessage {

    public final BerTlv tlv;
    public final byte[] raw;
    public final boolean isContactless;

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(TRANSACTION_DECLINED);
    }

    public TransactionDeclinedMessage(BerTlv aTlv, byte[] aRaw) {
        tlv = aTlv;
        raw = aRaw;
        isContactless = aTlv.find(_DF30_MIURA_CONTACTLESS_TYPE_AND_MODE) != null;
    }

    @Override
    public String toString() {
        return "TransactionDeclinedMessage{" +
                "tlv=" + tlv +
                ", isContactless=" + isContactless +
                '}';
    }
}
