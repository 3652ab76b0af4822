/*
 * Concrete 3-D result type that only passes the request serial number up to Abstract3DResult.
 */
package com.ixrenor.paynet.processing.response;

import java.util.UUID;

public class Auth3DResult extends Abstract3DResult {
    public Auth3DResult(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }
}
