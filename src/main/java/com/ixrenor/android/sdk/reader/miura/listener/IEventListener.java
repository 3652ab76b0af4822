package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.tlv.BerTlv;

/**
 * Each listener first parses a TLV into its event, then handles that event.
 */
public interface IEventListener<T> {
    /**
     * @param aTlv received data
     * @return parsed event if accepted otherwise null
     */
    T accept(BerTlv aTlv, EventContext context, byte[] aRaw);

    /**
     * Called only with a non-null result from accept.
     */
    void handle(EventContext aContext, T aEvent);
}
