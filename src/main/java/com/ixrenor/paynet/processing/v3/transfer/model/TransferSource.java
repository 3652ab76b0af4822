/*
 * Source of funds, mirroring the destination side with a source card, source card reference or
 * card mapping, each optional and validated in cascade when present. The has-methods are plain
 * null checks used to pick which form applies; TransferV3Request reads card data only through the
 * card form.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import com.ixrenor.paynet.processing.v3.common.model.SourceCard;

import javax.validation.Valid;

public class TransferSource {

    private SourceCard card;
    private SourceCardReference reference;
    private CardMapping cardMapping;

    @Valid
    public CardMapping getCardMapping() {
        return cardMapping;
    }

    public void setCardMapping(CardMapping aCardMapping) {
        cardMapping = aCardMapping;
    }

    @Valid
    public SourceCard getCard() {
        return card;
    }

    public void setCard(SourceCard aCard) {
        card = aCard;
    }

    @Valid
    public SourceCardReference getReference() {
        return reference;
    }

    public void setReference(SourceCardReference aReference) {
        reference = aReference;
    }

    public boolean hasCardReference() {
        return reference != null;
    }

    public boolean hasCard() {
        return card != null;
    }

    public boolean hasCardMapping() {
        return cardMapping != null;
    }


}
