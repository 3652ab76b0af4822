package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.SourceCardNoSecurityCode;

/**
 * Read-side view of a mapping; unlike the request classes it carries no validation annotations and
 * uses a card type without a security code.
 */
public abstract class AbstractCardMappingInfo {

    private MappingAccountUsage accountUsage;
    /**
     * Primitive, so an unset flag reads as false.
     */
    private boolean defaultMapping;
    private SourceCardNoSecurityCode card;
    private CardMappingAddress address;
    /**
     * Kept as a plain string; only the request side limits it to 8 digits.
     */
    private String dateOfBirth;
    private MappingSubscriberType subscriberType;
    private String subscriberId;
    private String ica;

    /**
     * @return
     *     This field defines who administrates the mapping and can initiate transactions with it.
     */
    public MappingAccountUsage getAccountUsage() {
        return accountUsage;
    }

    public void setAccountUsage(MappingAccountUsage accountUsage) {
        this.accountUsage = accountUsage;
    }

    /**
     * @return
     *     Flag used to automatically map other types of identifiers to this destination.
     */
    public boolean isDefaultMapping() {
        return defaultMapping;
    }

    public void setDefaultMapping(boolean defaultMapping) {
        this.defaultMapping = defaultMapping;
    }

    /**
     * @return Card information
     */
    public SourceCardNoSecurityCode getCard() {
        return card;
    }

    public void setCard(SourceCardNoSecurityCode card) {
        this.card = card;
    }

    /**
     * @return
     *     An address object containing information about the card holder.
     */
    public CardMappingAddress getAddress() {
        return address;
    }

    public void setAddress(CardMappingAddress address) {
        this.address = address;
    }

    /**
     * @return
     *     Date of birth of the recipient.
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Gets the value of the subscriberType property.
     * 
     * @return
     *     possible object is
     *     {@link MappingSubscriberType }
     *     
     */
    public MappingSubscriberType getSubscriberType() {
        return subscriberType;
    }

    /**
     * Sets the value of the subscriberType property.
     * 
     * @param value
     *     allowed object is
     *     {@link MappingSubscriberType }
     *     
     */
    public void setSubscriberType(MappingSubscriberType value) {
        this.subscriberType = value;
    }

    /**
     * Gets the value of the subscriberId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubscriberId() {
        return subscriberId;
    }

    /**
     * Sets the value of the subscriberId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubscriberId(String value) {
        this.subscriberId = value;
    }

    public String getIca() {
        return ica;
    }

    public void setIca(String ica) {
        this.ica = ica;
    }

}
