package com.ixrenor.paynet.processing.client;

import com.ixrenor.paynet.processing.exception.ConnectionIOException;

/**
 * The gateway answered with an HTTP status other than 200 or 204.
 */
public class NotSuccessfulStatusException extends ConnectionIOException {

    public NotSuccessfulStatusException(int aStatusCode) {
        super("Error http code is " + aStatusCode);
    }
}
