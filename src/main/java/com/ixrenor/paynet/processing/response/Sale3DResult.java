package com.ixrenor.paynet.processing.response;

import java.util.UUID;

public class Sale3DResult extends Abstract3DResult {

    /**
     * A sale variant of Abstract3DResult that only forwards the request serial version.
     */
    public Sale3DResult(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }
}
