package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.validation.Valid;
import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;

/**
 * Shared fields of create and update requests; account usage, address and customer IP are
 * required.
 */
public abstract class AbstractCreateUpdateCardMappingRequest extends AbstractUrlsRequest {

    private MappingAccountUsage accountUsage;
    /**
     * Primitive, so omitting it sends false rather than leaving it unset.
     */
    private boolean defaultMapping;
    private CardMappingAddress address;
    private String dateOfBirth;
    private String customerIpAddress;

    /**
     * @return
     *     This field defines who administrates the mapping and can initiate transactions with it.
     */
    @NotNull
    @XmlElement(required = true)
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
     * @return
     *     An address object containing information about the card holder.
     */
    @Valid
    @NotNull
    @XmlElement(required = true)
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
    @Digits(integer = 8, fraction = 0)
    @Size(min = 8, max = 8)
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * @return
     *     Card holder's IP address.
     */
    @NotNull
    @Size(min = 7, max = 45)
    @XmlElement(required = true)
    public String getCustomerIpAddress() {
        return customerIpAddress;
    }

    public void setCustomerIpAddress(String customerIpAddress) {
        this.customerIpAddress = customerIpAddress;
    }

    /**
     * The customer IP address is left out of this string.
     */
    @Override
    public String toString() {
        return "AbstractCreateUpdateCardMappingRequest{" +
                "accountUsage=" + accountUsage +
                ", defaultMapping=" + defaultMapping +
                ", address=" + address +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                "} " + super.toString();
    }

}
