package com.ixrenor.paynet.processing.v3.cardmapping.model;

import javax.validation.constraints.Size;

/**
 * Common interface for mappings.
 */
public interface IHasCustomerIdentifiersFields {

    /**
     * Each identifier is optional, but when present must fit its length range.
     */
    @Size(min = 1, max = 99)
    String getTwitterName();

    void setTwitterName(String twitterName);

    @Size(min = 4, max = 99)
    String getEmail();

    void setEmail(String email);

    /**
     * 4 to 20 characters.
     */
    @Size(min = 4, max = 20)
    String getPhone();

    void setPhone(String aPhone);
}
