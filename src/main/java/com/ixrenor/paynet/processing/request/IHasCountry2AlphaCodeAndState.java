/*
 * Country and state getters; the 3AlphaCode interface calls its country getter getCountryCode, so
 * one class may implement both.
 */
package com.ixrenor.paynet.processing.request;

public interface IHasCountry2AlphaCodeAndState {
	public String getCountry();
	public String getState();
}
