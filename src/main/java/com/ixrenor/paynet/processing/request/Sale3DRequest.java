/*
 * Binds the 3D sale operation to exactly the same parameters as the plain sale request it extends.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.SALE3D)
public class Sale3DRequest extends SaleRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
