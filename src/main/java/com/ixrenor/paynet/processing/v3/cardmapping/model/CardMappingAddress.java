/*
 * Overrides each Address getter only to add mapping-specific constraints. Every value is still
 * read from Address through super, so these overrides change validation and XML requirements, not
 * the stored data.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

import com.ixrenor.paynet.processing.v3.common.model.Address;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;

public class CardMappingAddress extends Address {

    /**
     * {@inheritDoc}
     */
    @Size(min = 1, max = 50)
    @NotNull
    @XmlElement(required = true)
    public String getStreet() {
        // Street is required and must be 1 to 50 characters long.
        return super.getStreet();
    }

    /**
     * {@inheritDoc}
     */
    @Size(max = 50)
    public String getStreet2() {
        // Street2 has no @NotNull, so null passes, because Bean Validation treats a null value as
        // valid for @Size. Any value given may be at most 50 characters.
        return super.getStreet2();
    }

    /**
     * {@inheritDoc}
     */
    @Size(min = 1, max = 20)
    @NotNull
    @XmlElement(required = true)
    public String getCity() {
        return super.getCity();
    }

    /**
     * {@inheritDoc}
     */
    @Size(min = 2, max = 2)
    public String getState() {
        // State is optional, but if one is given it must be exactly 2 characters long.
        return super.getState();
    }

    /**
     * {@inheritDoc}
     */
    @Size(min = 1, max = 10)
    @NotNull
    @XmlElement(required = true)
    public String getPostcodeZip() {
        return super.getPostcodeZip();
    }

    /**
     * {@inheritDoc}
     */
    @Size(min = 3, max = 3)
    @NotNull
    @XmlElement(required = true)
    public String getCountry() {
        // Country must be exactly 3 characters long and is required.
        return super.getCountry();
    }

}
