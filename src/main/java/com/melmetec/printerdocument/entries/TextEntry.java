/*
 * Holds one line of text: alignment is an optional XML attribute, style and size are required
 * attributes, and the string is the element's text.
 */
package com.melmetec.printerdocument.entries;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

/*
Text line item entity
 */
public class TextEntry implements DocumentEntry {

    /**
     * The fields are package-private, so classes in this package can read or change them without
     * the getters.
     */
    @Attribute(required = false)
    TextAlignment alignment;

    @Attribute
    TextStyle style;

    @Attribute
    TextSize size;

    @Text
    String text;

    public TextEntry() {

    }

    /**
     * The parameters run alignment, style, size, text; the builders take size before style and
     * reorder them.
     */
    public TextEntry(TextAlignment alignment, TextStyle style, TextSize size, String text) {
        this.alignment = alignment;
        this.style = style;
        this.size = size;
        this.text = text;
    }

    public TextAlignment getAlignment() {
        return alignment;
    }

    public TextStyle getStyle() {
        return style;
    }

    public TextSize getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public enum TextStyle {
        NORMAL, 
        BOLD
    }


    public enum TextSize {
        SMALL, 
        NORMAL, 
        BIG
    }

    public enum TextAlignment {
        LEFT, 
        RIGHT, 
        CENTER, 
        JUSTIFY
    }

}
