/*
 * Carries a payment sum and a free-text kind, both required child elements in XML; the empty
 * constructor serves the XML framework when reading.
 */
package com.melmetec.printerdocument.entries;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;

/**
 * Payment entity
 */
public class PaymentEntry implements DocumentEntry {

    @Element
    private BigDecimal sum;

    @Element
    private String kind;

    public PaymentEntry() {

    }

    public PaymentEntry(BigDecimal sum, String kind) {
        this.sum = sum;
        this.kind = kind;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public String getKind() {
        return kind;
    }

}
