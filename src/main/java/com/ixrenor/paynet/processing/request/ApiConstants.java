/*
 * Holds one constant, the maximum customer CSID length, 16*1024 = 16384.
 */
package com.ixrenor.paynet.processing.request;

public class ApiConstants {
	public static final int MAX_CUSTOMER_CSID_LENGTH = 16*1024;
}
