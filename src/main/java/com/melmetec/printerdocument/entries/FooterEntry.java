/*
 * Serializes as an XML element named footer whose optional stub attribute is never set here.
 */
package com.melmetec.printerdocument.entries;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Default
@Root(name = "footer")
public class FooterEntry implements DocumentEntry {
    @Attribute(required = false)
    private Boolean stub;
}
