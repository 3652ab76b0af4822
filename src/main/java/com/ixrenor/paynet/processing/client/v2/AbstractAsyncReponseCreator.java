/*
 * Turns the optional serial-number text of a response into a UUID for the typed response creators
 * below.
 */
package com.ixrenor.paynet.processing.client.v2;

import com.ixrenor.paynet.processing.client.ICreateAsyncResponse;
import com.ixrenor.paynet.processing.response.AbstractResponse;

import java.util.UUID;

public abstract class AbstractAsyncReponseCreator<R extends AbstractResponse> implements ICreateAsyncResponse<R> {
    public UUID parseSerialNumber(String serialNumberString) {
        // A null string gives the fixed default, while a malformed non-null string makes
        // UUID.fromString throw IllegalArgumentException.
        return serialNumberString == null ? createDefaultSerialNumber() : UUID.fromString(serialNumberString);
    }
    
    public UUID createDefaultSerialNumber() {
        // Both halves are -1, so every bit is set and each call returns an equal value.
        return new UUID(-1, -1);
    }
}
