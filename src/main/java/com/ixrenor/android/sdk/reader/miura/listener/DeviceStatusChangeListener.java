/*
 * Recognises device-status-change messages and passes each one on to the presenter as a
 * MIURA_DEVICE_STATUS_CHANGE reader state.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.miura.tlv.DeviceStatusChangeMessage;
import com.ixrenor.tlv.BerTlv;

import static com.ixrenor.android.sdk.reader.CardReaderState.MIURA_DEVICE_STATUS_CHANGE;

public class DeviceStatusChangeListener implements IEventListener<DeviceStatusChangeMessage> {
    @Override
    public DeviceStatusChangeMessage accept(BerTlv aTlv, EventContext context, byte[] aRaw) {
        return DeviceStatusChangeMessage.isApplied(aTlv)
               ? new DeviceStatusChangeMessage(aTlv, aRaw)
               : null;
    }

    @Override
    public void handle(EventContext aContext, DeviceStatusChangeMessage aEvent) {
        // The text built by createMessage goes to the presenter as the event payload.
        aContext.presenter.cardReaderStateChanged(CardReaderEvent.of(MIURA_DEVICE_STATUS_CHANGE, aEvent.createMessage()));
    }
}
