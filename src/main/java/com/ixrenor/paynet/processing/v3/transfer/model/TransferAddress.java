/*
 * Address used by transfer parties, overriding each inherited getter only to attach stricter bean
 * validation and JAXB requirements; values still come from Address. Street, city, postcode and
 * country are required, with limits of 50, 25, 10 and exactly 3 characters; the second street line
 * may be up to 50 characters, and a state, when given, must be exactly 2.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import com.ixrenor.paynet.processing.v3.common.model.Address;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;

public class TransferAddress extends Address {

    @NotNull
    @Size(min = 1, max = 50)
    @XmlElement(required = true)
    @Override
    public String getStreet() {
        return super.getStreet();
    }

    @Size(max = 50)
    @Override
    public String getStreet2() {
        return super.getStreet2();
    }

    @NotNull
    @Size(min = 1, max = 25)
    @XmlElement(required = true)
    @Override
    public String getCity() {
        return super.getCity();
    }

    @Size(min = 2, max = 2)
    @Override
    public String getState() {
        return super.getState();
    }

    @NotNull
    @Size(min = 1, max = 10)
    @XmlElement(required = true)
    @Override
    public String getPostcodeZip() {
        return super.getPostcodeZip();
    }

    /**
     * ISO 3166 country, 3-alpha character representation
     */
    @NotNull
    @Size(min = 3, max = 3)
    @XmlElement(required = true)
    @Override
    public String getCountry() {
        return super.getCountry();
    }
}
