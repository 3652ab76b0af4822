/*
 * Deprecated legacy response that adds no data or behaviour to its non-HTML base; its constructor
 * only forwards the request UUID.
 */
package com.ixrenor.paynet.processing.legacy.response;

import com.ixrenor.paynet.processing.response.AbstractNonHtmlResponse;

import java.io.Serializable;
import java.util.UUID;

@Deprecated
public class AuthResponse extends AbstractNonHtmlResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public AuthResponse(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }
}
