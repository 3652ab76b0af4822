/*
 * Destination of funds, described by one of three optional forms: a full card, a stored card
 * reference, or a subscriber card mapping. Each present form is validated in cascade, and the
 * has-methods report which are set by null checks; nothing here stops several or none from being
 * set.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import com.ixrenor.paynet.processing.v3.common.model.DestinationCard;

import javax.validation.Valid;

public class TransferDestination {

    private DestinationCard card;
    private DestinationCardReference reference;
    private CardMapping cardMapping;

    @Valid
    public CardMapping getCardMapping() {
        return cardMapping;
    }

    public void setCardMapping(CardMapping aCardMapping) {
        cardMapping = aCardMapping;
    }

    @Valid
    public DestinationCard getCard() {
        return card;
    }

    public void setCard(DestinationCard aCard) {
        card = aCard;
    }

    @Valid
    public DestinationCardReference getReference() {
        return reference;
    }

    public void setReference(DestinationCardReference aReference) {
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
