/*
 * Reacts to the reader's system clock reply. It copies the phone's current time to the reader when
 * the reader's year is below 2015 but the phone's is not, and then always queues a soft reset.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.apdu.command.ResetDeviceCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.SetSystemClockCommand;
import com.ixrenor.android.sdk.reader.miura.tlv.GetSystemClockMessage;
import com.ixrenor.tlv.BerTlv;

import java.util.Calendar;
import java.util.Date;

public class GetSystemClockListener implements IEventListener<GetSystemClockMessage> {
    @Override
    public GetSystemClockMessage accept(BerTlv aTlv, EventContext context, byte[] aRaw) {
        return GetSystemClockMessage.isApplied(aTlv) ? new GetSystemClockMessage(aTlv, aRaw) : null;
    }

    @Override
    public void handle(EventContext aContext, GetSystemClockMessage aMessage) {
        // Both years come from Calendar in the phone's default time zone. If the reader's year is
        // below 2015 and the phone's is 2015 or later, the set-clock command is queued ahead of
        // the reset. Otherwise only the reset is queued.
        final Date phoneDate  = new Date();
        final int  readerYear = getYear(aMessage.date);
        final int  phoneYear  = getYear(phoneDate);
        // Set phone date to MiuraOne if its year is at least 2015 and MiuraOne's year is less 2015
        if (readerYear < 2015 && phoneYear >= 2015) {
            aContext.commands.add(CommandSource.GET_SYSTEM_CLOCK_LISTENER, new SetSystemClockCommand(phoneDate));
        }
        // Send soft reset to MiuraOne
        aContext.commands.add(CommandSource.GET_SYSTEM_CLOCK_LISTENER, new ResetDeviceCommand(ResetDeviceCommand.Option.SOFT));
    }

    private int getYear(Date aDate) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        return cal.get(Calendar.YEAR);
    }
}
