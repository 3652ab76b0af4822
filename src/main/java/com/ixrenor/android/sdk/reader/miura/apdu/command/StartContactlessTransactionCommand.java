/*
 * Builds the body of the contactless start-transaction command as one hex string that uses the
 * same tag numbers StartTransactionCommand adds by name. The string is parsed to bytes and passed,
 * with fixed header values, to AbstractApduBodyLengthCommand. The amount and currency fields serve
 * only toString.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartContactlessTransactionCommand extends AbstractApduBodyLengthCommand {

    private static final ILogger LOG = LoggerUtil.create(StartContactlessTransactionCommand.class);

    /**
     * Multiplier that turns the amount into minor units, matching the exponent 02 written later.
     */
    public static final BigDecimal BIG_DECIMAL_100 = new BigDecimal(100);

    private final BigDecimal amount;
    private final String     currency;

    public StartContactlessTransactionCommand(BigDecimal aAmount, String aCurrencyCode) {
        super(0xDE, 0xC1, 0, 0, createArray(aAmount, aCurrencyCode));
        amount   = aAmount;
        currency = aCurrencyCode;
    }

    private static byte[] createArray(BigDecimal aAmount, String aCurrencyCode) {
        byte[] amount = getAmount(aAmount);
        StringBuilder sb = new StringBuilder();
        sb.append("E0"); // 0xE0
        // The fixed length 0x2b is 43, the sum of 3+9+5+4+5+6+11 bytes for the seven tags below.
        // It holds only while getAmount returns exactly 6 bytes.
        sb.append("2b"); // Length
        sb.append("9C01009F0206 ");
        sb.append( HexUtil.formatHexRaw(amount, 0, amount.length) );
        sb.append("5F2A02");
        // Only "USD" gets 0840; any other code, null included, gets 0643.
        if("USD".equals(aCurrencyCode)) {
            sb.append("0840");
        } else {
            sb.append("0643");
        }
        sb.append("5F36 01 02");
        // One Date feeds both the date tag and the time tag, so they come from the same instant.
        // For example, 14:05:09 is written as the digits 140509 and read as the three bytes 14 05
        // 09.
        Date now = new Date();
        sb.append("9a 03 ").append(new SimpleDateFormat("yyMMdd").format(now));
        sb.append("9F21 03 ").append(new SimpleDateFormat("HHmmss").format(now));
        // The eight characters become eight bytes, matching the declared length 08.
        sb.append("9f1c 08 ").append( HexUtil.formatHexRaw("06799991".getBytes(), 0, 8) );

        LOG.debug("Start tx command: {}", sb);
        return HexUtil.parseHex(sb.toString());
    }

    private static byte[] getAmount(BigDecimal aAmount) {
        // longValue drops any fraction below cents, so 12.345 becomes 1234.
        Long value = aAmount.multiply(BIG_DECIMAL_100).longValue();
        // Pad with leading zeros to 12 digits
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        // Padding to 12 digits yields six bytes once parsed as hex: 1234 becomes "000000001234",
        // then 00 00 00 00 12 34.
        while(sb.length() < 12) {
            sb.insert(0, '0');
        }
        return HexUtil.parseHex(sb.toString());
    }

    @Override
    public String toString() {
        return "StartContactlessTransactionCommand ( "+amount+" "+currency+" )";
    }

}
