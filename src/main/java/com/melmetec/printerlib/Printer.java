/*
 * Abstract printer base that joins the printing, fiscal and service contracts and keeps an id that
 * cannot change after construction. Subclasses supply the name, address, knife presence and an
 * asynchronous name read.
 */
package com.melmetec.printerlib;

import rx.Observable;

@SuppressWarnings("uncheked")
public abstract class Printer
		implements
			DocumentPrinterInterface,
			FiscalInterface, PrinterServiceInterface {

	/**
	 * START and INIT are deprecated, and END, ERROR and NEXT remain as plain int markers.
	 */
	@Deprecated
	public static final int START = 1;
	public static final int END = 2;
	public static final int ERROR = 3;
	@Deprecated
	public static final int INIT = 0;
	public static final int NEXT = 4;

	protected final String id;

	protected Printer(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public abstract String getName();

	public abstract String getAddress();

	public abstract boolean isKnifePresent();

	public abstract Observable<String> readName();

	/**
	 * These protected flags start as true and false, and subclasses may overwrite them.
	 */
	protected boolean informCorrect = true;

	protected boolean knifePresent = false;
}
