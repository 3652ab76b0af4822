/*
 * Base for cards referenced by stored id; @NotNull cannot fail on the primitive, but @Min(1)
 * rejects the unset default 0.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public abstract class CardReference {

    private long cardReferenceId;

    @Min(1)
    @NotNull
    public long getCardReferenceId() {
        return cardReferenceId;
    }

    public void setCardReferenceId(long aCardReferenceId) {
        cardReferenceId = aCardReferenceId;
    }
}
