/*
 * Handles the reader's reset reply. It stores the device info the reply carries in EventContext,
 * reports it to the presenter as MIURA_DEVICE_INFO, and then queues a configuration request.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderState;
import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.tlv.ResetDeviceResponseMessage;
import com.ixrenor.tlv.BerTlv;

public class ResetDeviceResponseListener implements IEventListener<ResetDeviceResponseMessage> {

    @Override
    public ResetDeviceResponseMessage accept(BerTlv aTlv, EventContext aContext, byte[] aRaw) {
        return ResetDeviceResponseMessage.isApplied(aTlv) ? new ResetDeviceResponseMessage(aTlv, aRaw) : null;
    }

    @Override
    public void handle(EventContext aContext, ResetDeviceResponseMessage aMessage) {
        // Stored before the presenter is notified, so getDeviceInfo already returns it during that
        // callback.
        aContext.setDeviceInfo(aMessage.event);
        aContext.presenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.MIURA_DEVICE_INFO, aMessage.event));
        aContext.sendGetConfigurationRequest(CommandSource.RESET_DEVICE_RESPONSE_LISTENER);
    }
}
