/*
 * Request annotated with the CAPTURE operation, taking all its fields from
 * AbstractOrderRequestWithAmount and adding none.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.CAPTURE)
public class CaptureRequest extends AbstractOrderRequestWithAmount implements Serializable {
	private static final long serialVersionUID = 1L;

}
