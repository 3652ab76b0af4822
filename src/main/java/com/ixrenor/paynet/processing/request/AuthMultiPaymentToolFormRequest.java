/*
 * Tags an AbstractMultiPaymentToolFormRequest with the PREAUTH_MULTI_PAYMENT_TOOL_FORM operation,
 * declaring only a serialVersionUID and no fields or behaviour.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.PREAUTH_MULTI_PAYMENT_TOOL_FORM)
public class AuthMultiPaymentToolFormRequest extends AbstractMultiPaymentToolFormRequest implements Serializable {
	private static final long serialVersionUID = 1L;

}
