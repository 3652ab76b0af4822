/*
 * Tags the payment-form request base with the form-sale operation, adding no fields or parameter
 * rules of its own.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.SALEFORM)
public class SaleFormRequest extends AbstractPaymentFormRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
