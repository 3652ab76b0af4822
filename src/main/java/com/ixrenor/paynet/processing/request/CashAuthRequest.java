/*
 * AbstractPaymentRequest tagged with the CASH operation, with no fields of its own.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.CASH)
public class CashAuthRequest extends AbstractPaymentRequest {
}
