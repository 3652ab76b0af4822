/*
 * Narrows Name for a holder by redeclaring its getters with validation: the first and last name
 * are required and must be 1 to 50 characters, while the middle initial is optional and at most
 * one character.
 */
package com.ixrenor.paynet.processing.v3.common.model;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;

public class Holder extends Name {

    @NotNull @Size(min = 1, max = 50) @XmlElement(required = true)
    public String getFirstName() {
        return super.getFirstName();
    }

    @NotNull @Size(min = 1, max = 50) @XmlElement(required = true)
    public String getLastName() {
        return super.getLastName();
    }

    @Size(max = 1)
    public String getMiddleInitial() {
        return super.getMiddleInitial();
    }

}
