/*
 * Unchecked base error for this package; the constructors that take a cause are package-private,
 * so only subclasses in this package can expose them.
 */
package com.melmetec.app.hardware.egais;

public class EgaisError extends RuntimeException {
	public EgaisError(String detailMessage) {
		super(detailMessage);
	}

	EgaisError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	EgaisError(Throwable throwable) {
		super(throwable);
	}

}
