/*
 * Reads an XML stream whose root is an actions element into the list of print actions it contains,
 * using Simple XML's Persister.
 */
package com.melmetec.printerdocument;

import com.melmetec.printerdocument.actions.PrintAction;

import java.io.InputStream;
import java.util.Collection;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DocumentParser {
	/**
	 *
	 * @param inputStream	The input stream with xml
	 * @return List of document's actions
	 */
	public Collection<PrintAction> parse(InputStream inputStream) throws Exception {
		if (inputStream == null) {
			throw new IllegalArgumentException("inputstream == null");
		}
		Serializer serializer = new Persister();
		// The union declared on Documents maps each child element to a PrintAction class.
		Documents request = serializer.read(Documents.class, inputStream);
		return request.documents;
	}
}
