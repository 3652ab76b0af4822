/*
 * Adds to the shared mapping fields the processing-side mapping id and the receiving eligibility
 * data for the card's PAN.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.paneligibility.model.ReceivingCardPanEligibility;

public class CardMappingInfo extends AbstractCardMappingInfo {

    /**
     * A Long rather than a long, so it stays null until the processing side assigns an id.
     */
    private Long mappingId;
    private ReceivingCardPanEligibility receivingEligibility;

    /**
     * @return
     *     Card mapping ID in processing.
     */
    public Long getMappingId() {
        return mappingId;
    }

    public void setMappingId(Long mappingId) {
        this.mappingId = mappingId;
    }

    /**
     * @return receivingEligibility
     */
    public ReceivingCardPanEligibility getReceivingEligibility() {
        return this.receivingEligibility;
    }

    /**
     * @param aReceivingEligibility value to set
     */
    public void setReceivingEligibility(ReceivingCardPanEligibility aReceivingEligibility) {
        this.receivingEligibility = aReceivingEligibility;
    }

}
