/*
 * Splits track text with StringTokenizer and takes the card number from the first token. The
 * expiry comes from the first four characters of a later token. The payment system is then looked
 * up with BankCardUtil.getCardType, and a BankCard is built. The two private helpers turn a
 * missing token or short data into CardParseException. The public methods differ in their
 * delimiter sets and in which builder fields they set: only decodeTrack2 sets cardType and
 * pinEntered, and only parseTrack1 keeps the cardholder name.
 */
package com.ixrenor.android.sdk.card.impl;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.card.BankCardUtil;
import com.ixrenor.android.sdk.card.CardParseException;
import com.ixrenor.android.sdk.card.CardValidationException;
import com.ixrenor.android.sdk.card.ICardDecodeService;
import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.util.StringTokenizer;

/**
 * Parse and decode credit card data
 */
public class CardDecodeServiceImpl implements ICardDecodeService {

    private static final ILogger LOG = LoggerUtil.create(CardDecodeServiceImpl.class);

    @Override
    public BankCard decodeTrack1(CardReaderInfo aInfo, String track) throws CardParseException, CardValidationException {
        LOG.debug("Parsing track 1");

        String expirationYear;
        String expirationMonth;
        String cardNumber;

        // All three characters act as delimiters, and StringTokenizer drops empty tokens, so
        // consecutive separators collapse into one.
        StringTokenizer st = new StringTokenizer(track, ";=^");

        // The first two characters of the first token are dropped; what remains is the card
        // number.
        cardNumber = next("Трэк не найден",st).substring(2);
        // card holder name token is read but not used
        next("Считан не весь трэк",st).trim();
        String otherData = next("Считан не весь трэк",st);

        // Characters 0 and 1 of the data token become the year and characters 2 and 3 the month;
        // fewer than four characters throws CardParseException.
        expirationYear = substring(otherData, 0, 2, "year");
        expirationMonth = substring(otherData, 2, 4, "year");

        String cardName = BankCardUtil.getCardType(cardNumber);
        // The card number is stored in encryptedData as read; cardType and pinEntered are not set
        // here, so they stay null and false.
        return new BankCard.Builder().
                cardReader(aInfo).encryptedData(cardNumber).
                expiryYear2(expirationYear).expiryMonth(expirationMonth).
                name(cardName).
                panLastDigits(cardNumber.substring(cardNumber.length()-4,cardNumber.length()))
                .panFirstDigits(cardNumber.substring(0,6))
                .build();
    }

    /**
     * Same as the three-argument form with no PIN entered.
     */
    @Override
    public BankCard decodeTrack2(CardReaderInfo aInfo, String aTrack2Text) throws CardValidationException, CardParseException {
        return decodeTrack2(aInfo, aTrack2Text, false);
    }

    @Override
    public BankCard decodeTrack2(
            CardReaderInfo aInfo, final String aTrack2Text, boolean aPinEntered
    ) throws CardParseException, CardValidationException {

        String expirationYear;
        String expirationMonth;
        String cardNumber;

        // Splits on ';' and '='; a leading ';' yields no empty token, so the first token is the
        // card number itself, with nothing stripped.
        StringTokenizer st = new StringTokenizer(aTrack2Text, ";=");
        cardNumber = next("Трэк не найден",st);
        String otherData = next("Считан не весь трэк",st);

        expirationYear = substring(otherData, 0, 2, "year");
        expirationMonth = substring(otherData, 2, 4, "year");

        String cardName = BankCardUtil.getCardType(cardNumber);
        // Marks the card EMV_CONTACT and records aPinEntered; getFirst6 and getLast4 return the
        // whole number when it is shorter than six or four characters.
        return new BankCard.Builder().
                cardReader(aInfo).
                encryptedData(cardNumber).
                expiryYear2(expirationYear).expiryMonth(expirationMonth).
                name(cardName).
                pinEntered(aPinEntered).
                cardType(BankCard.CardType.EMV_CONTACT).
                panFirstDigits(BankCardUtil.getFirst6(cardNumber)).panLastDigits(BankCardUtil.getLast4(cardNumber)).build();
    }

    @Override
    public BankCard parseTrack1( CardReaderInfo aInfo
                               , String track) throws CardParseException, CardValidationException
    {
        String expirationYear;
        String expirationMonth;
        String cardNumber;

        // Only '^' separates fields here, so the first token holds everything before the first
        // caret; its first two characters are dropped to give the card number.
        StringTokenizer st = new StringTokenizer(track, "^");

        cardNumber = next("Трэк не найден",st).substring(2);
        // Trimmed, so padding around the cardholder name is removed before it is stored.
        String cardHolderName = next("Считан не весь трэк",st).trim();
        String otherData = next("Считан не весь трэк",st);

        expirationYear = substring(otherData, 0, 2, "year");
        expirationMonth = substring(otherData, 2, 4, "year");

        String cardName = BankCardUtil.getCardType(cardNumber);
        return new BankCard.Builder().
                cardReader(aInfo).
                encryptedData(cardNumber).
                expiryYear2(expirationYear).
                expiryMonth(expirationMonth).
                name(cardName).
                cardHolderName(cardHolderName).
                panFirstDigits(BankCardUtil.getFirst6(cardNumber)).
                panLastDigits(BankCardUtil.getLast4(cardNumber)).
                build();
    }

    @Override
    public BankCard parseTrack2(CardReaderInfo aInfo, String aTrack2Text) throws CardParseException, CardValidationException {

        String expirationYear;
        String expirationMonth;
        String cardNumber;

        // Same split and expiry rule as decodeTrack2, but the built card has no cardType, and
        // pinEntered stays false.
        StringTokenizer st = new StringTokenizer(aTrack2Text, ";=");
        cardNumber = next("Трэк не найден",st);
        String otherData = next("Считан не весь трэк",st);

        expirationYear = substring(otherData, 0, 2, "year");
        expirationMonth = substring(otherData, 2, 4, "year");

        String cardName = BankCardUtil.getCardType(cardNumber);
        return new BankCard.Builder().
                cardReader(aInfo).
                encryptedData(cardNumber).
                expiryYear2(expirationYear).
                expiryMonth(expirationMonth).
                name(cardName).
                panFirstDigits(BankCardUtil.getFirst6(cardNumber)).
                panLastDigits(BankCardUtil.getLast4(cardNumber)).
                build();
    }

    /**
     * Checks only the end index against the length; the callers pass 0 or 2 as the start, which is
     * within range once that check passes. aName appears in the exception message.
     */
    private String substring(final String aOther, final int aFromPosition, final int aToPosition, String aName) throws CardParseException {
        if (aOther.length() < aToPosition) {
            throw new CardParseException("can't extract "+aName+". String too small");
        }
        return aOther.substring(aFromPosition, aToPosition);
    }

    /**
     * Throws CardParseException with aTokenName as its message when the tokenizer is exhausted,
     * instead of letting nextToken throw NoSuchElementException.
     */
    private String next(String aTokenName,StringTokenizer aTokenizer) throws CardParseException {
        if (!aTokenizer.hasMoreTokens()) {
            throw new CardParseException(aTokenName);
        }
        return aTokenizer.nextToken();
    }
}
