package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

/**
 * Request whose control parameter is optional and read from "_control".
 */

public abstract class AbstractSignedRequest extends AbstractRequest {

    public AbstractSignedRequest() {
        super();
    }

    /**
     * Redeclared so that the signature is optional and read from "_control" instead of "control".
     */
    @Override
    @ARequestParameter(name = "_control", required = false)
    public String getControl() {
        return super.getControl();
    }

}
