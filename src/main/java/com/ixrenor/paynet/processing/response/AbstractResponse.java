/*
 * Root of the response types, binding each one to the request's serial UUID, which is fixed at
 * construction.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public abstract class AbstractResponse implements ISerialNumberResponse, Serializable {

    private final UUID theRequestSerialNumber;

    public AbstractResponse(UUID aRequestSerialNumber) {
        // A null id fails at once with IllegalStateException, so every subclass must pass a real
        // UUID.
        if (aRequestSerialNumber == null) {
            throw new IllegalStateException("Request serial version is null");
        }
        theRequestSerialNumber = aRequestSerialNumber;
    }

    @Override
    public final UUID getRequestSerialNumber() {
        return theRequestSerialNumber;
    }
}
