/*
 * Assembles a CashDocument through chained calls that each return this builder. Every add method
 * wraps its arguments in an entry and passes it through addEntry, which creates the document on
 * first use, so a chain may begin without newDocument. build hands over the current document and
 * clears the field, so the next call starts a fresh one.
 */
package com.melmetec.printerdocument.builders;

import com.melmetec.printerdocument.actions.CashDocument;
import com.melmetec.printerdocument.entries.DelimiterEntry;
import com.melmetec.printerdocument.entries.DocumentEntry;
import com.melmetec.printerdocument.entries.LineEntry;
import com.melmetec.printerdocument.entries.PaymentEntry;
import com.melmetec.printerdocument.entries.TextEntry;

import java.math.BigDecimal;

public class CashDocumentBuilder {

    private CashDocument document;

    /**
     * Reuses any document not yet built rather than replacing it, then sets only its kind.
     */
    public CashDocumentBuilder newDocument(
            CashDocument.Kind type
    ) {
        initDocument();
        document.kind = type;

        return this;
    }

    public CashDocumentBuilder addText(
            String text
    ) {
        return this.addText(text, TextEntry.TextAlignment.LEFT, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
    }

    public CashDocumentBuilder addText(
            String text,
            TextEntry.TextAlignment alignment
    ) {
        return this.addText(text, alignment, TextEntry.TextSize.NORMAL, TextEntry.TextStyle.NORMAL);
    }

    /**
     * The argument order here is alignment, size, style, while the TextEntry constructor takes
     * style before size, so the call below swaps them.
     */
    public CashDocumentBuilder addText(
            String text,
            TextEntry.TextAlignment alignment,
            TextEntry.TextSize size,
            TextEntry.TextStyle style
    ) {
        TextEntry textEntry = new TextEntry(alignment, style, size, text);
        addEntry(textEntry);

        return this;
    }

    public CashDocumentBuilder addLine() {
        addEntry(new LineEntry());
        
        return this;
    }

    public CashDocumentBuilder addDelimiter(char character) {
        addEntry(new DelimiterEntry(String.valueOf(character)));

        return this;
    }

    /**
     * Each call passes a new PaymentEntry to addEntry; nothing here removes one added earlier.
     */
    public CashDocumentBuilder setPayment(BigDecimal sum, String type) {
        addEntry(new PaymentEntry(sum, type));

        return this;
    }

    /**
     * Returns null if no method has run since the last build.
     */
    public CashDocument build() {
        var doc = this.document;

        this.document = null;

        return doc;
    }

    private void addEntry(DocumentEntry entry) {
        initDocument();
        document.addEntries(entry);
    }

    private void initDocument() {
        if (document == null) {
            document = new CashDocument();
        }

        document.initEntries();
    }


}
