/*
 * Same CASH tag and base as CashAuthRequest; only the class differs.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.CASH)
public class CashSaleRequest extends AbstractPaymentRequest {
}
