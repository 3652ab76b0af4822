/*
 * Element names used by every document's entry union, so each name maps to one entry class
 * throughout.
 */
package com.melmetec.printerdocument.actions;

public interface EntryNames {
	String HEADER_ENTRY = "header";
	String FOOTER_ENTRY = "footer";
	String BARCODE_ENTRY = "barcode";
	String DELIMITER_ENTRY = "delimiter";
	String PAYMENT_ENTRY = "payment";
	String LINE_ENTRY = "line";
	String TEXT_ENTRY = "text";
	String PRODUCT_ENTRY = "product";
}
