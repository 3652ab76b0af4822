/*
 * Shares getState with IHasCountry2AlphaCodeAndState but reads the country through getCountryCode.
 */
package com.ixrenor.paynet.processing.request;

public interface IHasCountry3AlphaCodeAndState {
	public String getCountryCode();
	public String getState();
}
