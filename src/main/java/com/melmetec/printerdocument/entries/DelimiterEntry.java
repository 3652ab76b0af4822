/*
 * Wraps a delimiter string serialized as the element's text; the builders always pass a single
 * character converted to a string.
 */
package com.melmetec.printerdocument.entries;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Text;

@Element(name = "delimiter")
public class DelimiterEntry implements DocumentEntry {

    @Text
    private String delimiter;

    public DelimiterEntry() {

    }

    public String getDelimiter() {
        return delimiter;
    }

    public DelimiterEntry(String delimiter) {
        this.delimiter = delimiter;
    }


}
