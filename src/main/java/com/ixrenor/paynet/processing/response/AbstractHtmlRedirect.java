/*
 * Async response that carries an HTML page and a cookie map for the client, on top of the order
 * ids from AbstractAsyncResponse.
 */
package com.ixrenor.paynet.processing.response;

import java.util.Map;
import java.util.UUID;

public abstract class AbstractHtmlRedirect extends AbstractAsyncResponse {

    private String theHtml;
    private Map<String, String> theCookies;

    public AbstractHtmlRedirect(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

    public String getHtml() {
        return theHtml;
    }

    public void setHtml(String aHtml) {
        theHtml = aHtml;
    }

    /**
     * A null page prints as an empty string and the cookies are not printed; super.toString
     * reaches Object's default class-name-and-hash text, because neither parent overrides it.
     */
    @Override
    public String toString() {
        return String.format("%s, html=%s", super.toString(), (theHtml==null ? "" : theHtml));
    }

    public Map<String, String> getCookies() {
        return theCookies;
    }

    public void setCookies(Map<String, String> aCookies) {
        theCookies = aCookies;
    }
}
