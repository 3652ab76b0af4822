/*
 * Cash document with a required kind of INPUT or WITHDRAWAL and an ordered list of payment,
 * delimiter, text and line entries. Entries are read in one forward pass through hasNext and next,
 * which share a lazily created iterator.
 */
package com.melmetec.printerdocument.actions;

import com.melmetec.printerdocument.entries.DelimiterEntry;
import com.melmetec.printerdocument.entries.DocumentEntry;
import com.melmetec.printerdocument.entries.LineEntry;
import com.melmetec.printerdocument.entries.PaymentEntry;
import com.melmetec.printerdocument.entries.TextEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

public class CashDocument implements ActionDocument {
	/**
	 * All four entry types land in one list in document order, and each element name picks its
	 * entry class.
	 */
	@ElementListUnion({
			@ElementList(entry = EntryNames.PAYMENT_ENTRY, type = PaymentEntry.class, inline = true, required = false),
			@ElementList(entry = EntryNames.DELIMITER_ENTRY, type = DelimiterEntry.class, inline = true, required = false),
			@ElementList(entry = EntryNames.TEXT_ENTRY, type = TextEntry.class, inline = true, required = false),
			@ElementList(entry = EntryNames.LINE_ENTRY, type = LineEntry.class, inline = true, required = false)
	})
	protected List<DocumentEntry> entries = new ArrayList<>();

	@Attribute
	public Kind kind;

	private Iterator<DocumentEntry> iterator;

	public void addEntries(DocumentEntry entry) {
		entries.add(entry);
	}

	/**
	 * Recreates an empty list when entries is null, so that addEntries and getEntriesCount can run
	 * afterwards.
	 */
	public void initEntries() {
		if (entries == null) {
			entries = new ArrayList<>();
		}
	}

	public int getEntriesCount() {
		return entries.size();
	}

	public DocumentEntry getEntry(int index) {
		return entries.get(index);
	}

	/**
	 * The first hasNext or next call fixes the iterator, and once it is exhausted hasNext stays
	 * false. An entry added mid-iteration makes next throw ConcurrentModificationException.
	 */
	private Iterator<DocumentEntry> getIterator() {
		Iterator<DocumentEntry> iterator;
		if (this.iterator == null) {
			iterator = entries.iterator();
			this.iterator = iterator;
		} else {
			iterator = this.iterator;
		}
		return iterator;
	}

	@Override
	public boolean hasNext() {
		return getIterator().hasNext();
	}

	@Override
	public DocumentEntry next() {
		return getIterator().next();
	}

	public enum Kind {
		INPUT,
		WITHDRAWAL
	}

	@Override
	public void remove() {

	}

	public Kind getKind() {
		return kind;
	}
}
