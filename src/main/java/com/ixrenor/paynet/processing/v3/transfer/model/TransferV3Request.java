/*
 * Immediate transfer request that adds a required source and destination of funds to the base
 * fields and exposes card details for the card-data interface. Those details are read from the
 * source card only, so destination data never appears through them.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import com.ixrenor.paynet.processing.request.IHasCardData;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "TransferRequest")
public class TransferV3Request extends BaseTransferV3Request implements IHasCardData {

    private TransferSource sourceOfFunds;
    private TransferDestination destinationOfFunds;

    @Valid
    @NotNull
    @XmlElement(required = true)
    public TransferSource getSourceOfFunds() {
        return sourceOfFunds;
    }

    public void setSourceOfFunds(TransferSource aSourceOfFunds) {
        sourceOfFunds = aSourceOfFunds;
    }

    @Valid
    @NotNull
    @XmlElement(required = true)
    public TransferDestination getDestinationOfFunds() {
        return destinationOfFunds;
    }

    public void setDestinationOfFunds(TransferDestination aDestinationOfFunds) {
        destinationOfFunds = aDestinationOfFunds;
    }

    /**
     * Each card getter returns null when the source uses a reference or mapping instead of a card;
     * sourceOfFunds must be set, as it is dereferenced before the check.
     */
    @Override
    public String getCardNumber() {
        return sourceOfFunds.hasCard() ? sourceOfFunds.getCard().getNumber() : null;
    }

    @Override
    public String getCardPrintedName() {
        // Unlike the number, this also reads the card's holder without a null check, so a card
        // present here needs a holder.
        return sourceOfFunds.hasCard() ? sourceOfFunds.getCard().getHolder().getFullName() : null;
    }

    @Override
    public String getExpireMonth() {
        return sourceOfFunds.hasCard() ? String.valueOf(sourceOfFunds.getCard().getExpiry().getMonth()) : null;
    }

    @Override
    public String getExpireYear() {
        return sourceOfFunds.hasCard() ? String.valueOf(sourceOfFunds.getCard().getExpiry().getYear()) : null;
    }

    @Override
    public String getCvv2() {
        return sourceOfFunds.hasCard() ? sourceOfFunds.getCard().getSecurityCode() : null;
    }
}
