package com.ixrenor.paynet.processing.request;

import java.io.Serializable;

/**
 * Common superclass of the requests: holds the client connection header (RequestHeader) that
 * IRequest exposes through getHeader().
 */
public abstract class Headed implements Serializable {

    private RequestHeader theHeader;

    public RequestHeader getHeader() {
        return theHeader;
    }

    public void setHeader(RequestHeader aHeader) {
        theHeader = aHeader;
    }
}
