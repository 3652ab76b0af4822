/*
 * Read-only view of card fields; expiry month and year are Strings, not numbers.
 */
package com.ixrenor.paynet.processing.request;

public interface IHasCardData {
	public String getCardNumber();
	public String getCvv2();
	public String getExpireMonth();
	public String getExpireYear();
	public String getCardPrintedName();
}
