package com.ixrenor.paynet.processing.v3.cardmapping.model;

/**
 * Holds the ids of the phone, email and twitter-name mappings reported by a create or update
 * status. Each is a Long, so an id stays null when the response does not carry that mapping.
 */
public abstract class CreateUpdateCardMappingStatusResponse extends AbstractCardMappingStatusResponse {
    private Long phoneMappingId;
    private Long emailMappingId;
    private Long twitterNameMappingId;

    public Long getPhoneMappingId() {
        return phoneMappingId;
    }

    public void setPhoneMappingId(Long phoneMappingId) {
        this.phoneMappingId = phoneMappingId;
    }

    public Long getEmailMappingId() {
        return emailMappingId;
    }

    public void setEmailMappingId(Long emailMappingId) {
        this.emailMappingId = emailMappingId;
    }

    public Long getTwitterNameMappingId() {
        return twitterNameMappingId;
    }

    public void setTwitterNameMappingId(Long twitterNameMappingId) {
        this.twitterNameMappingId = twitterNameMappingId;
    }

}
