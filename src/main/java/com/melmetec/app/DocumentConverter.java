/*
 * Renders a printer document as plain text lines, each framed by asterisks and 40 columns wide
 * inside the frame. Both public methods put a border row of asterisks at the top and bottom, and
 * in between walk the entries of a ServiceDocument with hasNext/next, turning each entry into
 * lines through processEntry. Any other PrintAction produces just the two border rows.
 */
package com.melmetec.app;

import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerdocument.actions.ServiceDocument;
import com.melmetec.printerdocument.entries.DelimiterEntry;
import com.melmetec.printerdocument.entries.DocumentEntry;
import com.melmetec.printerdocument.entries.TextEntry;
import com.melmetec.printerlib.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DocumentConverter {

    /**
     * Inner width of every row; with one-character delimiters each row is 42 characters including
     * the two framing asterisks.
     */
    private static final int WEIGHT = 40;

    public static List<String> documentToList(PrintAction document) {
        List<String> list = new ArrayList<>();
        list.addAll(addDelimiter("*"));

        if (document instanceof ServiceDocument) {
            ServiceDocument serviceDocument = (ServiceDocument) document;
            while (serviceDocument.hasNext()) {
                list.addAll(processEntry(serviceDocument.next()));
            }
        }

        list.addAll(addDelimiter("*"));

        return list;
    }

    /**
     * Same rows as documentToList, joined with newlines and with no newline after the closing
     * border.
     */
    public static String documentToString(PrintAction document) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(addDelimiter("*").get(0)).append("\n");

        if (document instanceof ServiceDocument) {
            ServiceDocument serviceDocument = (ServiceDocument) document;
            while (serviceDocument.hasNext()) {
                for (String line : processEntry(serviceDocument.next())) {
                    stringBuilder.append(line).append("\n");
                }
            }
        }

        stringBuilder.append(addDelimiter("*").get(0));

        return stringBuilder.toString();
    }

    /**
     * Delimiter entries repeat their delimiter, text entries are aligned, and every other entry
     * type becomes a blank framed row.
     */
    private static List<String> processEntry(DocumentEntry documentEntry) {
        final List<String> line;

        if (documentEntry instanceof DelimiterEntry) {
            line = addDelimiter(((DelimiterEntry) documentEntry).getDelimiter());
        } else if (documentEntry instanceof TextEntry) {
            TextEntry textEntry = (TextEntry) documentEntry;
            line = addText(textEntry.getText(), textEntry.getAlignment(), textEntry.getSize(), textEntry.getStyle());
        } else {
            line = addLine();
        }

        return line;
    }

    private static List<String> addText(String text, TextEntry.TextAlignment textAlignment,
                                        TextEntry.TextSize textSize, TextEntry.TextStyle textStyle) {
        // The alignment is passed by its enum ordinal, so the order of TextAlignment constants
        // matters to Util.alignmentText.
        String unencryptedLine = String.format("*%s*", Util.alignmentText(text, textAlignment.ordinal(), WEIGHT));
        return Collections.singletonList(unencryptedLine);
    }

    /**
     * The delimiter is repeated 40 times: "-" gives a 42-character row, while a two-character
     * delimiter would make the row 82 characters.
     */
    private static List<String> addDelimiter(String delimiter) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("*");

        for (int i = 0; i < WEIGHT; i++) {
            stringBuilder.append(delimiter);
        }

        stringBuilder.append("*");
        return Collections.singletonList(stringBuilder.toString());
    }

    /**
     * A row of 40 spaces between asterisks, used for entries of no known type.
     */
    private static List<String> addLine() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("*");

        for (int i = 0; i < WEIGHT; i++) {
            stringBuilder.append(" ");
        }

        stringBuilder.append("*");
        return Collections.singletonList(stringBuilder.toString());
    }
}
