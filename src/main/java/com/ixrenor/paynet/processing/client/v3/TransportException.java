package com.ixrenor.paynet.processing.client.v3;

import java.io.IOException;

/**
 * A v3 API call could not be carried out: the HTTP status was not 200, or the connection failed.
 */
public class TransportException extends RuntimeException {

    public TransportException(String aMessage) {
        super(aMessage);
    }

    public TransportException(String aMessage, IOException aCause) {
        super(aMessage, aCause);
    }
}
