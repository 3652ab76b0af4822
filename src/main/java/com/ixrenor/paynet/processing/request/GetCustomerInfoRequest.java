/*
 * Tags AbstractOptionalOrderIdOrderRequest with the CUSTOMER_INFO operation and adds no fields or
 * methods.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

@ARequestOperation(RequestOperation.CUSTOMER_INFO)
public class GetCustomerInfoRequest extends AbstractOptionalOrderIdOrderRequest {
	private static final long serialVersionUID = 1L;
	
}
