/*
 * Turns the date (9A) and time (9F21) tags of an E1 response into a Date. The hex text of both
 * values is joined with a space and parsed with the yyMMdd HHmmss pattern. isApplied checks that
 * both tags exist, which the constructor needs because it uses each find result directly.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class GetSystemClockMessage {

    private static final ILogger                LOG    = LoggerUtil.create(GetSystemClockMessage.class);
    /**
     * Shared by every instance; SimpleDateFormat places two-digit years relative to the current
     * date and uses the device's default time zone.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyMMdd HHmmss", Locale.ENGLISH);

    public final Date date;

    public GetSystemClockMessage(BerTlv aTlv, byte[] aRaw) {
        String transactionDate = aTlv.find(_9A_TRANSACTION_DATE).getHexValue();
        String transactionTime = aTlv.find(_9F21_TRANSACTION_TIME).getHexValue();
        Date d;
        try {
            // A parse failure is logged and replaced by the current device time, so callers get a
            // Date either way and only the log shows the fallback.
            d = format.parse(transactionDate + " " + transactionTime);
        } catch (ParseException e) {
            LOG.error("Could parse date and time " + transactionDate + " " +transactionTime, e);
            d = new Date();
        }
        LOG.debug("Date is {}", d);
        date = d;
    }

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(TAG_E1_RESET_DEVICE) && aTlv.find(_9A_TRANSACTION_DATE) != null && aTlv.find(_9F21_TRANSACTION_TIME) != null;
    }

    @Override
    public String toString() {
        return "GetSystemClockMessage{" +
                "date=" + date +
                '}';
    }

}
