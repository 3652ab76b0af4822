/*
 * Assembles a ServiceDocument that has no header values, only a sequence of text, barcode, line,
 * header, footer and delimiter entries. Each method returns this builder, and addEntry creates the
 * document on first use, so newDocument is optional. build hands the document over and clears the
 * field for the next one.
 */
package com.melmetec.printerdocument.builders;

import com.melmetec.printerdocument.actions.ServiceDocument;
import com.melmetec.printerdocument.entries.BarcodeEntry;
import com.melmetec.printerdocument.entries.DelimiterEntry;
import com.melmetec.printerdocument.entries.DocumentEntry;
import com.melmetec.printerdocument.entries.FooterEntry;
import com.melmetec.printerdocument.entries.HeaderEntry;
import com.melmetec.printerdocument.entries.LineEntry;
import com.melmetec.printerdocument.entries.TextEntry;

public class ServiceDocumentBuilder {

    private ServiceDocument document;

    /**
     * Only ensures a pending document exists; calling it twice before build keeps the same
     * document.
     */
    public ServiceDocumentBuilder newDocument() {
        initDocument();

        return this;
    }

    public ServiceDocumentBuilder addText(
            String text
    ) {
        return this.addText(text, TextEntry.TextAlignment.LEFT, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
    }

    public ServiceDocumentBuilder addText(
            String text,
            TextEntry.TextAlignment alignment
    ) {
        return this.addText(text, alignment, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
    }

    /**
     * Barcode heights match MainDocumentBuilder: 240 for QR, 80 for Code128, 160 for PDF417.
     */
    public ServiceDocumentBuilder addQrCode(
            String content
    ) {
        BarcodeEntry barcodeEntry = new BarcodeEntry(BarcodeEntry.Kind.QR_CODE, 240, content);
        addEntry(barcodeEntry);

        return this;
    }

    public ServiceDocumentBuilder addCode128(
            String content
    ) {
        BarcodeEntry code128 = new BarcodeEntry(BarcodeEntry.Kind.CODE128, 80, content);
        addEntry(code128);

        return this;
    }

    public ServiceDocumentBuilder addPDF417(
            String content
    ) {
        BarcodeEntry pdf417 = new BarcodeEntry(BarcodeEntry.Kind.PDF417, 160, content);
        addEntry(pdf417);

        return this;
    }

    /**
     * This method takes alignment, size, style, and the call reorders them to alignment, style,
     * size for TextEntry.
     */
    public ServiceDocumentBuilder addText(
            String text,
            TextEntry.TextAlignment alignment,
            TextEntry.TextSize size,
            TextEntry.TextStyle style
    ) {
        TextEntry textEntry = new TextEntry(alignment, style, size, text);
        addEntry(textEntry);

        return this;
    }

    public ServiceDocumentBuilder addLine() {
        addEntry(new LineEntry());

        return this;
    }

    /**
     * Footer and header entries take no caller data; each call adds one more.
     */
    public ServiceDocumentBuilder addFooter() {
        addEntry(new FooterEntry());

        return this;
    }

    public ServiceDocumentBuilder addHeader() {
        addEntry(new HeaderEntry());

        return this;
    }

    public ServiceDocumentBuilder addDelimiter(char character) {
        addEntry(new DelimiterEntry(String.valueOf(character)));

        return this;
    }

    /**
     * Returns null if no method ran since the last build.
     */
    public ServiceDocument build() {
        var doc = this.document;

        this.document = null;

        return doc;
    }

    private void addEntry(DocumentEntry entry) {
        initDocument();
        document.addEntries(entry);
    }

    /**
     * initEntries is invoked on each addition too, not only after creation.
     */
    private void initDocument() {
        if (document == null) {
            document = new ServiceDocument();
        }

        document.initEntries();
    }

}
