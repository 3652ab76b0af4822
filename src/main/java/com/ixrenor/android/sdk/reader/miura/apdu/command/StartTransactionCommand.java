/*
 * Builds the start-transaction command body with BerTlvBuilder under the E0 template. It adds the
 * transaction type, amount, currency, exponent, date, time and an application-select tag, then
 * passes the bytes with fixed header values to AbstractApduBodyLengthCommand. The amount and
 * currency fields serve only toString.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.miura.tlv.Tags;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlvBuilder;

import java.math.BigDecimal;
import java.util.Date;

public class StartTransactionCommand extends AbstractApduBodyLengthCommand {

    private static final ILogger LOG = LoggerUtil.create(StartTransactionCommand.class);

    private final BigDecimal amount;
    private final String     currency;

    public StartTransactionCommand(BigDecimal aAmount, String aCurrencyCode) {
        super(0xDE, 0xD1, 0, 0, createArray(aAmount, aCurrencyCode));
        amount   = aAmount;
        currency = aCurrencyCode;
    }

    private static byte[] createArray(BigDecimal aAmount, String aCurrencyCode) {
        BerTlvBuilder berTlvBuilder = new BerTlvBuilder(Tags.START_TRANSACTION_E0_TEMPLATE);

        // The single Date keeps the date and time tags on the same instant.
        Date now = new Date();

        berTlvBuilder.addHex(Tags._9C_TRANSACTION_TYPE,   "00");
        berTlvBuilder.addAmount(Tags._9F02_TRANSACTION_AMOUNT, aAmount);
        berTlvBuilder.addHex(Tags._5F2A_TRANSACTION_CURRENCY, getCurrencyHex(aCurrencyCode));
        // The exponent tells the reader the amount carries two decimal places.
        berTlvBuilder.addHex(Tags._5F36_TRANSACTION_EXPONENT, "02"); // always two
        berTlvBuilder.addDate(Tags._9A_TRANSACTION_DATE, now);
        berTlvBuilder.addTime(Tags._9F21_TRANSACTION_TIME, now);
        berTlvBuilder.addHex(Tags._DFA204_SELECT_APPLICATION, "01");

        byte[] buf = berTlvBuilder.buildArray();

        LOG.debug("StartTransaction TLV: {}", HexUtil.formatHex(buf));

        return buf;

    }

    /**
     * Only "USD" maps to 0840; every other code, null included, falls to 0643.
     * StartContactlessTransactionCommand writes the same mapping inline.
     */
    private static String getCurrencyHex(String aCurrencyCode) {
        if("USD".equals(aCurrencyCode)) {
            return "0840";
        } else {
            return "0643";
        }
    }

    @Override
    public String toString() {
        // The hex part comes from getBuffer rather than from a fresh call to createArray.
        return "StartTransactionCommand ( "+amount+" "+currency+" ), hex="+ HexUtil.formatHex(getBuffer());
    }

}
