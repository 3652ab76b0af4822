package com.ixrenor.paynet.processing.response;

import java.util.UUID;

public class PaymentFormResult extends Abstract3DResult {

    /**
     * A form-flow variant of Abstract3DResult that only forwards the request serial version to it.
     */
    public PaymentFormResult(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }
}
