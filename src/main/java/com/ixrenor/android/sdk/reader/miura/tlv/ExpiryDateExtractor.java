/*
 * Takes a two-digit expiry year and month from card data, first from tag 5F24 and otherwise from
 * the masked ICC track 2 in DF AE 57. When neither yields a date, fixed default strings are
 * stored, so both fields are set once construction finishes.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.tlv.BerTlv;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class ExpiryDateExtractor {

    private final String month;
    private final String year2;

    public ExpiryDateExtractor(BerTlv aTlv) {
        BerTlv lApplicationExpiryDate = aTlv.find(_5F24_APPLICATION_EXPIRY_DATE);
        if( lApplicationExpiryDate != null ) {
            // 5F24 hex is YYMMDD: the first pair is the year and the second the month.
            year2 = lApplicationExpiryDate.getHexValue().substring(0,2);
            month = lApplicationExpiryDate.getHexValue().substring(2,4);
        } else {
            BerTlv lMaskedTrack2 = aTlv.find(_DFAE57_MASKED_ICC_TRACK2);
            if( lMaskedTrack2 != null ) {
                String track2 = lMaskedTrack2.getHexValue();
                // The hex digit D separates the PAN from the expiry digits that follow it, e.g.
                // 1234D2512... gives year2 25 and month 12.
                int idx = track2.indexOf('D');
                if( idx > 0 ) {
                    String maskedExpiry = track2.substring(idx + 1);
                    year2 = maskedExpiry.substring(0, 2);
                    month = maskedExpiry.substring(2, 4);
                } else {
                    // Reached when no D is found or it sits at index 0; these defaults differ from
                    // those used when the track tag is absent.
                    month = "12";
                    year2 = "49";
                }
            } else {
                month = "12";
                year2 = "50";
            }
        }
    }

    public String getMonth() {
        return month;
    }

    public String getYear2() {
        return year2;
    }
}
