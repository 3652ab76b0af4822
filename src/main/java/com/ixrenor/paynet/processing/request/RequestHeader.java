/*
 * Captures per-request transport metadata: the remote address and host, a UUID serial number, a
 * numeric request id, whether a proxy was passed, and the request URL. All values are fixed at
 * construction. The class has no setters, though only the proxy flag and URL fields are declared
 * final.
 */
package com.ixrenor.paynet.processing.request;

import java.io.Serializable;
import java.util.UUID;

public class RequestHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    private String theRemoteAddr;

    private String theRemoteHost;

    private UUID theSerialNumber;

    private long theRequestId;

    private final boolean theProxyPassed;

    private final String theRequestUrl;

    /**
     * Rejects a null serial number with IllegalStateException before any field is set, so a header
     * built here always has one. The remote address, host and URL are not checked and may be null.
     */
    public RequestHeader(String aRemoteAddress, String aRemoteHost, UUID aSerialNumber, long aRequestId, boolean aProxyPassed, String aRequestUrl) {
        if (aSerialNumber == null) throw new IllegalStateException("Serial number is null");
        theRemoteAddr = aRemoteAddress;
        theRemoteHost = aRemoteHost;
        theSerialNumber = aSerialNumber;
        theRequestId = aRequestId;
        theProxyPassed = aProxyPassed;
        theRequestUrl = aRequestUrl;
    }

    public String getRequestUrl() {
        return theRequestUrl;
    }

    public String getRemoteAddr() {
        return theRemoteAddr;
    }

    public String getRemoteHost() {
        return theRemoteHost;
    }

    public UUID getSerialNumber() {
        return theSerialNumber;
    }

    public long getRequestId() {
        return theRequestId;
    }

    public boolean getProxyPassed() {
        return theProxyPassed;
    }

}
