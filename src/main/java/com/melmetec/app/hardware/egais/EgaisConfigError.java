/*
 * Unchecked error for configuration problems, carrying only a message.
 */
package com.melmetec.app.hardware.egais;

public class EgaisConfigError extends EgaisError {
	public EgaisConfigError(String detailMessage) {
		super(detailMessage);
	}

}
