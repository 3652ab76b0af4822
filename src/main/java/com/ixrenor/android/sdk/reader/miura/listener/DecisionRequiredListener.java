/*
 * Recognises decision-required messages from the reader through DecisionRequiredMessage.isApplied;
 * handle takes no action on them.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.reader.miura.tlv.DecisionRequiredMessage;
import com.ixrenor.tlv.BerTlv;

public class DecisionRequiredListener implements IEventListener<DecisionRequiredMessage> {
    @Override
    public DecisionRequiredMessage accept(BerTlv aTlv, EventContext context, byte[] aRaw) {
        return DecisionRequiredMessage.isApplied(aTlv)
               ? new DecisionRequiredMessage(aTlv, aRaw)
               : null;
    }

    @Override
    public void handle(EventContext aContext, DecisionRequiredMessage aEvent) {

    }
}
