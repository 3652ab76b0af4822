/*
 * Turns card track text, together with the reading device's info, into a BankCard. The decode and
 * parse variants differ in which delimiters they split on and which card fields they fill; all of
 * them throw CardParseException when tokens or expiry characters are missing.
 */
package com.ixrenor.android.sdk.card;

import com.ixrenor.android.sdk.reader.CardReaderInfo;

/**
 * Parse and decode credit card data
 */
public interface ICardDecodeService {

    BankCard decodeTrack1(CardReaderInfo aInfo, String aTrack1Text) throws CardParseException, CardValidationException;
    BankCard decodeTrack2(CardReaderInfo aInfo, String aTrack2Text) throws CardValidationException, CardParseException;
    BankCard decodeTrack2(CardReaderInfo aInfo, String aTrack2Text, boolean aPinEntered ) throws CardParseException, CardValidationException;

    BankCard parseTrack1(CardReaderInfo aInfo, String aTrack1Text) throws CardParseException, CardValidationException;
    BankCard parseTrack2(CardReaderInfo aInfo, String aTrack2Text) throws CardParseException, CardValidationException;
}
