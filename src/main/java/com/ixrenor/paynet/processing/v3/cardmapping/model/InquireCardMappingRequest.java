/*
 * Holds the four fields of a card mapping inquiry, bound to XML by JAXB and checked by Bean
 * Validation through annotations on the getters rather than the fields. Subscriber type and id
 * must be present, while account usage and alias may stay null.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class InquireCardMappingRequest extends AbstractUrlsRequest {

    private MappingSubscriberType subscriberType;
    private String subscriberId;
    private MappingAccountUsage accountUsage;
    private String alias;

    @NotNull @XmlElement(required = true)
    public MappingSubscriberType getSubscriberType() {
        return subscriberType;
    }

    public void setSubscriberType(MappingSubscriberType subscriberType) {
        this.subscriberType = subscriberType;
    }

    /**
     * Validation rejects a null id, an empty string and anything over 99 characters, and the XML
     * element is marked required.
     */
    @NotNull @Size(min=1, max=99) @XmlElement(required = true)
    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public MappingAccountUsage getAccountUsage() {
        return accountUsage;
    }

    public void setAccountUsage(MappingAccountUsage accountUsage) {
        this.accountUsage = accountUsage;
    }

    @Size(min=1, max=20)
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
