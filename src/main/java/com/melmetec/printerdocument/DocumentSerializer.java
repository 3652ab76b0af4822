/*
 * Writes one print action, or a collection of them, as XML under an actions root. Both public
 * overloads wrap their input in a new Documents holder with a fresh list. They then pass it to the
 * private serialize, which renders it through Persister into a string.
 */
package com.melmetec.printerdocument;

import com.melmetec.printerdocument.actions.PrintAction;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;

import org.simpleframework.xml.core.Persister;

public class DocumentSerializer {
    public String serialize(Collection<PrintAction> documents) throws Exception {
        Documents wrapper = initDocuments();
        wrapper.documents.addAll(documents);
        return serialize(wrapper);
    }

    public String serialize(PrintAction document) throws Exception {
        Documents wrapper = initDocuments();
        wrapper.documents.add(document);
        return serialize(wrapper);
    }

    private Documents initDocuments() {
        Documents documents = new Documents();
        documents.documents = new ArrayList<>();
        return documents;
    }

    /**
     * The element name for each action comes from its class, via the union on Documents.
     */
    private String serialize(Documents wrapper) throws Exception {
        Persister persister = new Persister();
        StringWriter stringWriter = new StringWriter();
        persister.write(wrapper, stringWriter);
        return stringWriter.toString();
    }
}
