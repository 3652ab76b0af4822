/*
 * Request annotated with the PREAUTH operation whose fields all come from
 * AbstractCreditCardPaymentRequest; Auth3DRequest extends it.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.PREAUTH)
public class AuthRequest extends AbstractCreditCardPaymentRequest implements Serializable {
	private static final long serialVersionUID = 1L;	
	
}
