/*
 * Turns a parsed NorlaLinPacket and the hex of its raw frame into a BankCard tagged with the
 * NORLALIN_LIGHT reader, and returns both in a ResultHolder.
 */
package com.ixrenor.android.sdk.reader.norlalin;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.card.BankCardUtil;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.text.ParseException;

import com.ixrenor.android.sdk.logger.ILogger;

public class NorlaLinApiPacketBuilder {
    private static final ILogger LOG = LoggerUtil.create(NorlaLinApiPacketBuilder.class);

    public ResultHolder createP25packet(NorlaLinPacket aPacket, String aFrameHex) throws ParseException {
        // The card type comes from the first six PAN digits, the issuer prefix, through
        // BankCardUtil.
        String cardType = BankCardUtil.getCardType(aPacket.pan6First);
        // The whole frame hex is stored as the card's encrypted data, and the clear fields (the
        // PAN digits that are shown, expiry, KSN and holder name) are copied from the packet.
        BankCard card = new BankCard.Builder()
                .cardReader(CardReaderInfo.NORLALIN_LIGHT)
                .encryptedData(aFrameHex)
                .expiryYear2(aPacket.expireYear)
                .expiryMonth(aPacket.expireMonth)
                .name(cardType)
                .panFirstDigits(aPacket.pan6First)
                .panLastDigits(aPacket.pan4Last)
                .ksn(aPacket.ksn_10)
                .cardHolderName(aPacket.cardHolderName)
                .build();
        ResultHolder ret = new ResultHolder();
        ret.apiText = aFrameHex;
        ret.card = card;

        return ret;
    }


    /**
     * apiText is package-private, so only code in this package can read the raw hex, while card is
     * public.
     */
    public static class ResultHolder {
        String apiText;
        public BankCard card;
    }

}
