/*
 * Tags AbstractPaymentFormRequest, the same base as AuthFormRequest, with the CHINAUNIONPAY
 * operation, adding only a serialVersionUID.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.CHINAUNIONPAY)
public class ChinaUnionPayRequest extends AbstractPaymentFormRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
