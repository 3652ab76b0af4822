/*
 * Assembles a MainDocument whose header values are set by newDocument and whose body is built from
 * text, barcode, line, product, delimiter and payment entries. Each method returns this builder
 * for chaining, and every entry goes through addEntry, which creates the document on first use.
 * build returns the document and nulls the field, so later calls start a new one.
 */
package com.melmetec.printerdocument.builders;

import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.entries.BarcodeEntry;
import com.melmetec.printerdocument.entries.DelimiterEntry;
import com.melmetec.printerdocument.entries.DocumentEntry;
import com.melmetec.printerdocument.entries.LineEntry;
import com.melmetec.printerdocument.entries.PaymentEntry;
import com.melmetec.printerdocument.entries.ProductEntry;
import com.melmetec.printerdocument.entries.TextEntry;

import java.math.BigDecimal;

public class MainDocumentBuilder {

    private MainDocument document;

    /**
     * Copies the six header values through setters onto the pending document, or onto a new one if
     * none is pending; null arguments are passed on unchanged.
     */
    public MainDocumentBuilder newDocument(
            MainDocument.Kind type,
            long number,
            BigDecimal discount,
            String cashierName,
            String email,
            String systemOfTaxationSlug
    ) {
        initDocument();
        document.setKind(type);
        document.setNumber(number);
        document.setDiscount(discount);
        document.setCashierName(cashierName);
        document.setEmail(email);
        document.setSystemOfTaxationSlug(systemOfTaxationSlug);

        return this;
    }

    public MainDocumentBuilder addText(
            String text
    ) {
        return this.addText(text, TextEntry.TextAlignment.LEFT, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
    }

    public MainDocumentBuilder addText(
            String text,
            TextEntry.TextAlignment alignment
    ) {
        return this.addText(text, alignment, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
    }

    /**
     * Each barcode kind gets a fixed height: 240 here, 80 for Code128 and 160 for PDF417; the
     * builder offers no way to override them.
     */
    public MainDocumentBuilder addQrCode(
            String content
    ) {
        BarcodeEntry barcodeEntry = new BarcodeEntry(BarcodeEntry.Kind.QR_CODE, 240, content);
        addEntry(barcodeEntry);

        return this;
    }

    public MainDocumentBuilder addCode128(
            String content
    ) {
        BarcodeEntry code128 = new BarcodeEntry(BarcodeEntry.Kind.CODE128, 80, content);
        addEntry(code128);

        return this;
    }

    public MainDocumentBuilder addPDF417(
            String content
    ) {
        BarcodeEntry pdf417 = new BarcodeEntry(BarcodeEntry.Kind.PDF417, 160, content);
        addEntry(pdf417);

        return this;
    }

    /**
     * The builder takes alignment, size, style, but the TextEntry constructor expects style before
     * size, so the call swaps them.
     */
    public MainDocumentBuilder addText(
            String text,
            TextEntry.TextAlignment alignment,
            TextEntry.TextSize size,
            TextEntry.TextStyle style
    ) {
        TextEntry textEntry = new TextEntry(alignment, style, size, text);
        addEntry(textEntry);

        return this;
    }

    public MainDocumentBuilder addLine() {
        addEntry(new LineEntry());

        return this;
    }

    public MainDocumentBuilder addProduct(String name, BigDecimal price, BigDecimal quantity) {
        addEntry(new ProductEntry(name, price, quantity));

        return this;
    }

    public MainDocumentBuilder addProduct(String name, BigDecimal price, BigDecimal quantity, ProductEntry.Tax tax) {
        addEntry(new ProductEntry(name, price, quantity, tax));

        return this;
    }

    /**
     * No builder overload takes a discount without a tax; pass a null tax to get that.
     */
    public MainDocumentBuilder addProduct(String name, BigDecimal price, BigDecimal quantity, BigDecimal discount, ProductEntry.Tax tax) {
        addEntry(new ProductEntry(name, price, quantity, discount, tax));

        return this;
    }

    public MainDocumentBuilder addDelimiter(char character) {
        addEntry(new DelimiterEntry(String.valueOf(character)));

        return this;
    }

    /**
     * Adds a PaymentEntry on each call; a second call does not replace the first.
     */
    public MainDocumentBuilder setPayment(BigDecimal sum, String type) {
        addEntry(new PaymentEntry(sum, type));

        return this;
    }

    /**
     * Yields null when nothing was added or started since the previous build.
     */
    public MainDocument build() {
        var doc = this.document;

        this.document = null;

        return doc;
    }

    private void addEntry(DocumentEntry entry) {
        initDocument();
        document.addEntries(entry);
    }

    /**
     * initEntries runs on every entry addition and every newDocument call, not just when the
     * document is created, so any change to it affects each add.
     */
    private void initDocument() {
        if (document == null) {
            document = new MainDocument();
        }

        document.initEntries();
    }

}
