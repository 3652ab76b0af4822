/*
 * Unchecked error for failures while processing; its public constructors make the message, cause
 * and message-plus-cause forms of EgaisError available outside the package.
 */
package com.melmetec.app.hardware.egais;

public class EgaisProcessingError extends EgaisError {
	public EgaisProcessingError(String detailMessage) {
		super(detailMessage);
	}

	public EgaisProcessingError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public EgaisProcessingError(Throwable throwable) {
		super(throwable);
	}

}
