/*
 * Ends a small-file write by passing the MD5 checksum from the reader's stream-data reply to the
 * write completion stored by startWriteSmallFile.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.reader.miura.tlv.StreamBinaryDataResponseMessage;
import com.ixrenor.tlv.BerTlv;

public class StreamBinaryDataResponseListener implements IEventListener<StreamBinaryDataResponseMessage> {
    @Override
    public StreamBinaryDataResponseMessage accept(BerTlv aTlv, EventContext aContext, byte[] aRaw) {
        return StreamBinaryDataResponseMessage.isApplied(aTlv) ? new StreamBinaryDataResponseMessage(aTlv, aRaw) : null;
    }

    @Override
    public void handle(EventContext aContext, StreamBinaryDataResponseMessage aEvent) {
        // Needs a write to have been started first, because the completion is read here without a
        // null check.
        aContext.fileWriteCompletion.complete(aEvent.md5sum);
    }
}
