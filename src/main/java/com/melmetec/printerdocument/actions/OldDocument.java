/*
 * Check document read from a document element, with a required kind attribute and an optional
 * systemOfTaxationSlug attribute.
 */
package com.melmetec.printerdocument.actions;

import org.simpleframework.xml.Attribute;

public class OldDocument extends CheckDocument {
    @Attribute(required = false)
    public String systemOfTaxationSlug;

    /**
     * Required, so a missing or unrecognized kind name fails the parse.
     */
    @Attribute
    public Kind kind;

    public Kind getKind() {
        return kind;
    }

    public void setKind(Kind kind) {
        this.kind = kind;
    }

    public String getSystemOfTaxationSlug() {
        return systemOfTaxationSlug;
    }

    public void setSystemOfTaxationSlug(String systemOfTaxationSlug) {
        this.systemOfTaxationSlug = systemOfTaxationSlug;
    }

    /**
     * Wider than MainDocument.Kind: it adds SERVICE, INPUT and WITHDRAWAL after the four sale and
     * return values.
     */
    public enum Kind {
        //* Зафискализированные
        SELL,
        SELL_COPY,
        RETURN,
        RETURN_COPY,

        //* Нефискализированные
        SERVICE,
        INPUT,
        WITHDRAWAL
    }

}
