/*
 * Checked exception for receipt service failures, with an optional underlying cause.
 */
package com.ixrenor.android.sdk.receipt;

public class ReceiptException extends Exception {

	public ReceiptException(String message) {
		super(message);
	}

	public ReceiptException(String message, Throwable cause) {
		super(message, cause);
	}

}
