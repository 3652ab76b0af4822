/*
 * Finds the masked card number in tag 5A, then DF AE 5A, then the part of masked track 2 (DF AE
 * 57) before the D separator. It exposes the first six and last four characters of that value. If
 * none of the three tags exists, the constructor throws IllegalStateException.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.tlv.BerTlv;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class MaskedPanExtractor {

    private final String maskedPan;

    public MaskedPanExtractor(BerTlv aTlv) {
        BerTlv lTagApplicationPan = aTlv.find(_5A_APPLICATION_PAN);
        // fall back to MASKED_5A_APPLICATION_PAN
        if( lTagApplicationPan == null ) {
            lTagApplicationPan = aTlv.find(MASKED_5A_APPLICATION_PAN);
        }
        if( lTagApplicationPan != null ) {
            maskedPan = lTagApplicationPan.getHexValue();
        } else {
            BerTlv maskedTrack2 = aTlv.find(_DFAE57_MASKED_ICC_TRACK2);
            if( maskedTrack2 == null ) {
                throw new IllegalStateException("Unable to find pan masked value");
            }
            String track2 = maskedTrack2.getHexValue();
            int idx = track2.indexOf('D');
            maskedPan = track2.substring(0, idx);
        }
    }
    /**
     * The stored value must have at least six characters.
     */
    public String firstDigits() {
        return maskedPan.substring(0, 6);
    }

    /**
     * Takes the final four characters, e.g. 123456XXXXXX7890 gives 7890.
     */
    public String lastDigits() {
        int len = maskedPan.length();
        return maskedPan.substring(len - 4, len);
    }
}
