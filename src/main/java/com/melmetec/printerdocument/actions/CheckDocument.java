/*
 * Base for receipt-style documents read from XML: optional number, discount, email and cashier
 * name attributes, plus an ordered list of six entry kinds. Subclasses add their own attributes.
 * Entries can be appended with addEntries, read by index, or walked once through hasNext and next,
 * which share one lazily created iterator.
 */
package com.melmetec.printerdocument.actions;

import com.melmetec.printerdocument.entries.BarcodeEntry;
import com.melmetec.printerdocument.entries.DelimiterEntry;
import com.melmetec.printerdocument.entries.DocumentEntry;
import com.melmetec.printerdocument.entries.LineEntry;
import com.melmetec.printerdocument.entries.PaymentEntry;
import com.melmetec.printerdocument.entries.ProductEntry;
import com.melmetec.printerdocument.entries.TextEntry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;

/**
 * <p>
 * Base class for check document tags in printer document
 * </p>
 * <p>
 * the tag contains
 * <li>attribute {@code<number>}</li>
 * <li>attribute {@code<discount>}</li>
 * <li>attribute {@code<email>}</li>
 * <li>attribute {@code<cashier_name>}</li>
 * <br>
 * and list of {@link DocumentEntry} objects.
 * </p>
 */
public class CheckDocument implements ActionDocument {

	/**
	 * Optional attributes stay null when they are absent from the XML.
	 */
	@Attribute(required = false)
	public Long number;
	@Attribute(name = "discount", required = false)
	public BigDecimal discount;
	@Attribute(name = "email", required = false)
	String email;
	@Attribute(name = "cashier_name", required = false)
	String cashierName;
	/**
	 * Delimiter, text, barcode, product, payment and line elements share one list in document
	 * order, and the element name selects the class. Header and footer are not among them.
	 */
	@ElementListUnion({
			@ElementList(entry = EntryNames.DELIMITER_ENTRY, type = DelimiterEntry.class, inline = true, required = false),
			@ElementList(entry = EntryNames.TEXT_ENTRY, type = TextEntry.class, inline = true, required = false),
			@ElementList(entry = EntryNames.BARCODE_ENTRY, type = BarcodeEntry.class, inline = true, required = false),
			@ElementList(entry = EntryNames.PRODUCT_ENTRY, type = ProductEntry.class, inline = true, required = false),
			@ElementList(entry = EntryNames.PAYMENT_ENTRY, type = PaymentEntry.class, inline = true, required = false),
			@ElementList(entry = EntryNames.LINE_ENTRY, type = LineEntry.class, inline = true, required = false)
	})
	protected List<DocumentEntry> entries = new ArrayList<>();

	private Iterator<DocumentEntry> iterator;

	public Long getNumber() {
		return number;
	}

	public void setNumber(Long number) {
		this.number = number;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	/**
	 * A missing email comes back as a single space, never null; getCashierName behaves the same
	 * way.
	 */
	public String getEmail() {
		return this.email != null ? email : " ";
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCashierName() {
		return this.cashierName != null ? cashierName : " ";
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public void addEntries(DocumentEntry entry) {
		entries.add(entry);
	}

	/**
	 * Guards against a null list, so that later add, count and get calls work.
	 */
	public void initEntries() {
		if (entries == null) {
			entries = new ArrayList<>();
		}
	}

	public int getEntriesCount() {
		return entries.size();
	}

	/**
	 * Index must lie between 0 and getEntriesCount() minus 1, or the list throws
	 * IndexOutOfBoundsException.
	 */
	public DocumentEntry getEntry(int index) {
		return entries.get(index);
	}

	/**
	 * Created on the first hasNext or next call and then reused, so iteration is single pass: once
	 * exhausted, hasNext stays false for this object.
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

	@Override
	public void remove() {

	}
}
