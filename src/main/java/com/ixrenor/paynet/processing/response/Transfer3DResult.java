/*
 * Makes Abstract3DResult concrete without adding state, passing the constructor UUID to its
 * superclass.
 */
package com.ixrenor.paynet.processing.response;

import java.util.UUID;

public class Transfer3DResult extends Abstract3DResult {

    public Transfer3DResult(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }
}
