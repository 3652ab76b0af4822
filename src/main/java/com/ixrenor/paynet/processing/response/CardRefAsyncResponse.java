/*
 * Async response that carries a card reference id and a rebill id, both nullable Longs, and is
 * tied to the request through the serial number from AbstractResponse; unlike the
 * AbstractAsyncResponse subclasses it has no order or endpoint ids.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public class CardRefAsyncResponse extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long theUniqueCardRefId;
    private Long theRebillId;

    public Long getUniqueCardRefId() {
        return theUniqueCardRefId;
    }

    public void setUniqueCardRefId(Long aUniqueCardRefId) {
        theUniqueCardRefId = aUniqueCardRefId;
    }

    public Long getRebillId() {
        return theRebillId;
    }

    public void setRebillId(Long aRebillId) {
        theRebillId = aRebillId;
    }

    public CardRefAsyncResponse(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }
}
