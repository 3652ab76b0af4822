/*
 * Marks requests that carry a URL for server-side callbacks.
 */
package com.ixrenor.paynet.processing.request;

public interface IHasServerCallbackUrl {

    public String getServerCallbackUrl();

}
