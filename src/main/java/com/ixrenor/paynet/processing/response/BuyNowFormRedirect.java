/*
 * Standalone result for the buy-now checkout; it does not extend AbstractResponse, so it has no
 * request serial number. Every constructor is protected, so callers outside the package get
 * instances through the static factories in Builder. Each factory fills either a redirect URL or
 * an HTML page, and the cookie map tells the caller which cookies to set or drop.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds one of three cases: a redirect that sets a cookie, an HTML form page, or a redirect that
 * drops the buy-now cookie.
 */
public class BuyNowFormRedirect implements Serializable {

    public static final String BUY_NOW_COOKIE_NAME = "p3_bn_checkout";

    public static class Builder {
        public static BuyNowFormRedirect createBuyNowRedirect(String aRedirectUrl, String aCookieName, String aCookieValue) {
            return new BuyNowFormRedirect(aRedirectUrl, aCookieName, aCookieValue);
        }

        public static BuyNowFormRedirect createShowCheckoutForm(String aHtmlText) {
            return new BuyNowFormRedirect(aHtmlText);
        }

        /**
         * Passes true, so the buy-now cookie is marked for removal.
         */
        public static BuyNowFormRedirect createProcessCheckoutForm(String aRedirectUrl) {
            return new BuyNowFormRedirect(aRedirectUrl, true);
        }
    }


    /**
     * Created empty for each instance, so the HTML-only case returns an empty map rather than
     * null; getCookies hands out this same map.
     */
    private Map<String, String> theCookies = new HashMap<>();

    private boolean theRemoveCookie;
    private String theRedirectUrl;
    private String theHtml;

    protected BuyNowFormRedirect(String aRedirectUrl, String aCookieName, String aCookieValue) {
        theRedirectUrl = aRedirectUrl;
        theCookies.put(aCookieName, aCookieValue);
    }

    protected BuyNowFormRedirect(String aHtmLText) {
        theHtml = aHtmLText;
    }

    protected BuyNowFormRedirect(String aRedirectUrl, boolean aRemoveCookie) {
        theRedirectUrl = aRedirectUrl;
        theRemoveCookie = aRemoveCookie;
        if (aRemoveCookie) {
            // A null value marks the buy-now cookie for deletion rather than carrying a value;
            // isRemoveCookie reports the same choice.
            theCookies.put(BUY_NOW_COOKIE_NAME, null);
        }
    }

    /**
     * Only the redirect URL is printed; super.toString is Object's class-name-and-hash text.
     */
    @Override
    public String toString() {
        return "BuyNowFormRedirect{" +
               "the redirect url =" + theRedirectUrl +
               "} " + super.toString();
    }

    public boolean isRemoveCookie() {
        return theRemoveCookie;
    }

    public String getRedirectUrl() {
        return theRedirectUrl;
    }

    public Map<String, String> getCookies() {
        return theCookies;
    }

    public String getHtml() {
        return theHtml;
    }

    public void setHtml(String aHtml) {
        theHtml = aHtml;
    }
}
