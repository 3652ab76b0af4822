/*
 * Lets code read an amount from any request type, such as BankWireTransferRequest.
 */
package com.ixrenor.paynet.processing.request;

import java.math.BigDecimal;

public interface IHasAmount {
	public BigDecimal getAmount();	
}
