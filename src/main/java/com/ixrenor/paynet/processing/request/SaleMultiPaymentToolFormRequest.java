/*
 * Tags the multi-payment-tool form base with the sale operation; every field and parameter rule
 * comes from that base class.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.SALE_MULTI_PAYMENT_TOOL_FORM)
public class SaleMultiPaymentToolFormRequest extends AbstractMultiPaymentToolFormRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
