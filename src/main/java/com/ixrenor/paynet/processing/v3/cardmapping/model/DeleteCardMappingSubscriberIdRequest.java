package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Selects mappings to delete by subscriber type and subscriber id instead of by mapping id. Both
 * fields are required by validation and in the XML, and the URLs come from AbstractUrlsRequest.
 */
@XmlRootElement
public class DeleteCardMappingSubscriberIdRequest extends AbstractUrlsRequest {

    private MappingSubscriberType subscriberType;
    private String subscriberId;

    /**
     * @return
     *     The type of the subscriber.
     */
    @NotNull
    @XmlElement(required = true)
    public MappingSubscriberType getSubscriberType() {
        return subscriberType;
    }

    public void setSubscriberType(MappingSubscriberType subscriberType) {
        this.subscriberType = subscriberType;
    }

    /**
     * @return
     *     The identifier of the subscriber.
     */
    @NotNull
    @Size(min = 1, max = 99)
    @XmlElement(required = true)
    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    @Override
    public String toString() {
        // Lists this request's two fields first and then appends the text from
        // AbstractUrlsRequest.toString().
        return "DeleteCardMappingSubscriberIdRequest{" +
                "subscriberType=" + subscriberType +
                ", subscriberId='" + subscriberId + '\'' +
                "} " + super.toString();
    }

}
