/*
 * Identifies a card through a subscriber's stored mapping: subscriber id and type plus an alias,
 * with an optional security code. Bean validation requires id, type and alias, and limits the id
 * to 1-99 characters and the alias to 1-20.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import com.ixrenor.paynet.processing.v3.cardmapping.model.MappingSubscriberType;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;

public class CardMapping {

    private String subscriberId;
    private MappingSubscriberType subscriberType;
    private String alias;
    private String securityCode;

    @NotNull
    @Size(min = 1, max = 99)
    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String aSubscriberId) {
        subscriberId = aSubscriberId;
    }

    @NotNull
    public MappingSubscriberType getSubscriberType() {
        return subscriberType;
    }

    public void setSubscriberType(MappingSubscriberType aSubscriberType) {
        subscriberType = aSubscriberType;
    }

    @NotNull
    @Size(min = 1, max = 20)
    public String getAlias() {
        return alias;
    }

    public void setAlias(String aAlias) {
        alias = aAlias;
    }

    @Digits(integer = 4, fraction = 0)
    @Size(min = 3, max = 4)
    @XmlElement(required = true)
    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String aSecurityCode) {
        securityCode = aSecurityCode;
    }
}
