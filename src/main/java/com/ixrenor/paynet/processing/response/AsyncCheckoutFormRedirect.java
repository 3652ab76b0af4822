/*
 * Async response that sends the client to a checkout form by redirect URL, on top of the order ids
 * from AbstractAsyncResponse.
 */
package com.ixrenor.paynet.processing.response;

import java.util.UUID;

public class AsyncCheckoutFormRedirect extends AbstractAsyncResponse {

    private String theRedirectUrl;

    public AsyncCheckoutFormRedirect(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

    /**
     * The inherited part comes from Object's default toString, so the order ids are not printed.
     */
    @Override
    public String toString() {
        return "AsyncCheckoutFormRedirect{" +
               "the redirect url =" + theRedirectUrl +
               "} " + super.toString();
    }

    public String getRedirectUrl() {
        return theRedirectUrl;
    }

    public void setRedirectUrl(String aRedirectUrl) {
        theRedirectUrl = aRedirectUrl;
    }
}
