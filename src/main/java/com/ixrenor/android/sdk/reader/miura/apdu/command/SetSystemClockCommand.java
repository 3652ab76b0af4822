/*
 * Builds a set-clock frame, class 0xD0 and instruction 0x10. Its length-prefixed body is a clock
 * template that holds the transaction date tag 9A and the time tag 9F21, both taken from the same
 * Date.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.miura.tlv.Tags;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlvBuilder;

import java.util.Date;

public class SetSystemClockCommand extends AbstractApduBodyLengthCommand {

    private static final ILogger LOG = LoggerUtil.create(SetSystemClockCommand.class);

    private final Date date;

    public SetSystemClockCommand(Date aDate) {
        super(0xD0, 0x10, 0x00, 0x00, createArray(aDate));
        date = aDate;
    }

    private static byte[] createArray(Date aDate) {
        BerTlvBuilder builder = new BerTlvBuilder(Tags.SET_SYSTEM_CLOCK_TEMPLATE);
        builder.addDate(Tags._9A_TRANSACTION_DATE, aDate);
        builder.addTime(Tags._9F21_TRANSACTION_TIME, aDate);
        byte[] tlv =  builder.buildArray();
        // The finished TLV is logged in hex before it becomes the frame body.
        LOG.debug("SystemClock TLV: {}", HexUtil.formatHex(tlv));

        return tlv;
    }

    @Override
    public String toString() {
        return "SetSystemClockCommand{" +
                "date=" + date +
                "} " + super.toString();
    }
}
