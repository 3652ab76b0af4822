/*
 * Request annotated with the PREAUTHFORM operation that inherits all its fields from
 * AbstractPaymentFormRequest and adds none.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.PREAUTHFORM)
public class AuthFormRequest extends AbstractPaymentFormRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
