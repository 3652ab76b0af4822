package com.melmetec.printerdocument;

import com.melmetec.printerdocument.actions.CashDocument;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.OldDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerdocument.actions.ServiceDocument;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

/**
 * Wrapper class for the {@code <actions>} root element holding the list of print actions.
 */

@Root(name = "actions")
public class Documents {

	@ElementListUnion({

			//Entries list for main document
			@ElementList(entry = "main_document", inline = true, type = MainDocument.class),

			//Entries list for service document
			@ElementList(entry = "service_document", inline = true, type = ServiceDocument.class),

			//Entries list for cash document
			@ElementList(entry = "cash_document", inline = true, type = CashDocument.class),

			//Entries list for old documents
			@ElementList(entry = "document", inline = true, type = OldDocument.class),
			@ElementList(entry = "cut", inline = true, type = CutAction.class)

	})
	List<PrintAction> documents;

	public List<PrintAction> getDocuments() {
		return documents;
	}
}
