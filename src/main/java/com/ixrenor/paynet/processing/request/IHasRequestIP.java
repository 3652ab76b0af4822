/*
 * Marks requests that can report the IP address they came from.
 */
package com.ixrenor.paynet.processing.request;

public interface IHasRequestIP {

    public String getRequestIP();

}
