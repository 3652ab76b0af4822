/*
 * Tags the multi-payment-tool form base with the transfer operation, the same base the multi-tool
 * sale request uses.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.TRANSFER_MULTI_PAYMENT_TOOL_FORM)
public class TransferMultiPaymentToolFormRequest extends AbstractMultiPaymentToolFormRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
