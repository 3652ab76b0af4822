/*
 * Reuses every field of AuthRequest but is annotated with the PREAUTH3D operation in place of
 * PREAUTH.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;

import java.io.Serializable;

@ARequestOperation(RequestOperation.PREAUTH3D)
public class Auth3DRequest extends AuthRequest implements Serializable {
	private static final long serialVersionUID = 1L;

}
