/*
 * Holds one barcode for XML serialization: the kind is a required attribute, the height an
 * optional attribute, and the encoded content the element text.
 */
package com.melmetec.printerdocument.entries;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class BarcodeEntry implements DocumentEntry {

    @Attribute
    private Kind kind;

    @Attribute(required = false)
    private Integer height;

    @Text
    private String text;

    /**
     * The package-private no-argument constructor lets the XML framework instantiate the entry
     * when reading.
     */
    BarcodeEntry() {

    }

    public BarcodeEntry(Kind kind, Integer height, String text) {
        this.kind = kind;
        this.height = height;
        this.text = text;
    }

    public Kind getKind() {
        return kind;
    }

    public Integer getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public enum Kind {
        CODE128,
        QR_CODE,
        PDF417
    }

}
