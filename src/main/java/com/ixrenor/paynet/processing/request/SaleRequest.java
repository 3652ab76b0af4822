/*
 * Tags the credit-card payment base with the sale operation, which the 3D sale subclass also
 * reuses unchanged.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.SALE)
public class SaleRequest extends AbstractCreditCardPaymentRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
