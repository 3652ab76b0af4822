/*
 * Decodes a reader card-status TLV into presence flags, capability flags and track strings. The
 * constructor requires the T48 card status tag and reads six flag bits from the first two bytes of
 * its value. It then pulls optional track data from other tags. isApplied checks for the same tag,
 * and createMessage copies only the six flags into a MiuraCardStatusMessage.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.message.MiuraCardStatusMessage;
import com.ixrenor.android.sdk.util.BitOperations;
import com.ixrenor.tlv.BerTag;
import com.ixrenor.tlv.BerTlv;

public class CardStatusMessage {

    public final BerTlv tlv;
    public final byte[] raw;

    public final boolean isCardPresent;
    public final boolean isEmvCompatable;
    public final boolean isMsrDataAvailable;
    public final boolean isTrack1Available;
    public final boolean isTrack2Available;
    public final boolean isTrack3Available;

    public final String track1;
    public final String track2;
    public final String track3;
    public final String maskedTrack2;

    public CardStatusMessage(BerTlv aTlv, byte[] aRaw) {

        tlv = aTlv;
        raw = aRaw;

        // A missing tag is rejected with IllegalArgumentException, so checking isApplied first
        // avoids the exception.
        BerTlv cardStatusTlv = aTlv.find(Tags.T48_CARD_STATUS_RESPONSE);
        if (cardStatusTlv == null) {
            throw new IllegalArgumentException("card status tag not found");
        }
        // The value must be at least two bytes long; a shorter value makes the indexing below
        // throw ArrayIndexOutOfBoundsException.
        byte[] cardStatusValues = cardStatusTlv.getBytesValue();

        // Byte 0 carries the card flags in bits 0 and 1, and byte 1 carries the stripe and track
        // flags in bits 0 to 3, as tested by BitOperations.isSet.
        isCardPresent      = BitOperations.isSet(cardStatusValues[ 0 ], 0);
        isEmvCompatable    = BitOperations.isSet(cardStatusValues[ 0 ], 1);
        isMsrDataAvailable = BitOperations.isSet(cardStatusValues[ 1 ], 0);
        isTrack1Available  = BitOperations.isSet(cardStatusValues[ 1 ], 1);
        isTrack2Available  = BitOperations.isSet(cardStatusValues[ 1 ], 2);
        isTrack3Available  = BitOperations.isSet(cardStatusValues[ 1 ], 3);

        // Each track field is null when its tag is absent, whatever the availability flags above
        // say.
        track1       = getString(aTlv, Tags.TRACK_1);
        track2       = getString(aTlv, Tags.TRACK_2);
        track3       = getString(aTlv, Tags.TRACK_3);
        maskedTrack2 = getString(aTlv, Tags.MASKED_TRACK_2);
    }

    /**
     * Turns the bytes into text with the platform default charset; returns null, not an empty
     * string, when the tag is missing.
     */
    private String getString(BerTlv aTlv, BerTag aTag) {
        BerTlv foundTlv = aTlv.find(aTag);
        return foundTlv != null ? new String(foundTlv.getBytesValue()) : null;
    }

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.find(Tags.T48_CARD_STATUS_RESPONSE) != null;
    }

    @Override
    public String toString() {
        return "CardStatusMessage{" +
                "isCardPresent=" + isCardPresent +
                ", isEmvCompatable=" + isEmvCompatable +
                ", isMsrDataAvailable=" + isMsrDataAvailable +
                ", isTrack1Available=" + isTrack1Available +
                ", isTrack2Available=" + isTrack2Available +
                ", isTrack3Available=" + isTrack3Available +
                ", track1='" + track1 + '\'' +
                ", track2='" + track2 + '\'' +
                ", track3='" + track3 + '\'' +
                ", maskedTrack2='" + maskedTrack2 + '\'' +
                '}';
    }

    /**
     * Track strings are not put into the outgoing message; only the flags are.
     */
    public MiuraCardStatusMessage createMessage() {
        return new MiuraCardStatusMessage.Builder()
                .isCardPresent(isCardPresent)
                .isEmvCompatable(isEmvCompatable)
                .isMsrDataAvailable(isMsrDataAvailable)
                .isTrack1Available(isTrack1Available)
                .isTrack2Available(isTrack2Available)
                .isTrack3Available(isTrack3Available)
                .build();
    }
}
