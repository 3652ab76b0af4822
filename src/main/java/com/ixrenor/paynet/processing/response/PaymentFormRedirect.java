/*
 * A mutable result of a payment form step. It carries either a redirect URL or HTML text, each
 * with a CSRF token, along with an optional form result, a session cookie, an error map and a flag
 * for clearing cookies. The nested Builder offers static factories for the URL shape and the HTML
 * shape; the other fields are set afterwards through setters. The constructor is deprecated, and
 * the factories call it internally.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Form redirect/result.
 *
 */
public class PaymentFormRedirect extends AbstractHtmlRedirect implements Serializable {

    private static final long serialVersionUID = 1L;
    private String theRedirectUrl;
    private PaymentFormResult theFormResult;
    private String theSessionCookie;
    private String theCSRFToken;
    private boolean theNeedClearCookies;

    /**
     * The map starts as an empty HashMap, so getErrors returns null only after setErrors has been
     * given null. setErrors replaces the map reference itself and does not copy entries.
     */
    private Map<String, String> theErrors = new HashMap<String, String>();

    /**
     * redirect constructor
     *
     * @param aRequestSerialVersion request serial version
     */
    @Deprecated
    public PaymentFormRedirect(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

    public Map<String, String> getErrors() {
        return theErrors;
    }

    public void setErrors(Map<String, String> aErrors) {
        theErrors = aErrors;
    }

    public String getRedirectUrl() {
        return theRedirectUrl;
    }

    public void setRedirectUrl(String aRedirecturl) {
        theRedirectUrl = aRedirecturl;
    }

    public PaymentFormResult getFormResult() {
        return theFormResult;
    }

    public void setFormResult(PaymentFormResult aFormResult) {
        theFormResult = aFormResult;
    }

    public String getSessionCookie() {
        return theSessionCookie;
    }

    public void setSessionCookie(String aSessionCookie) {
        theSessionCookie = aSessionCookie;
    }

    public String getCSRFToken() {
        return theCSRFToken;
    }

    public void setCSRFToken(String aCSRFToken) {
        theCSRFToken = aCSRFToken;
    }

    public boolean isNeedClearCookies() {
        return theNeedClearCookies;
    }

    public void setNeedClearCookies(boolean aNeedClearCookies) {
        theNeedClearCookies = aNeedClearCookies;
    }

    public static class Builder {
        public static PaymentFormRedirect createRedirect(UUID aSerial, String aUrl) {
            // A shorthand for the three-argument form that passes a null CSRF token.
            return createRedirect(aSerial, aUrl, null);
        }

        public static PaymentFormRedirect createRedirect(UUID aSerial, String aUrl, String aCSRFToken) {
            PaymentFormRedirect r = new PaymentFormRedirect(aSerial);
            r.setRedirectUrl(aUrl);
            r.setCSRFToken(aCSRFToken);
            return r;
        }

        /**
         * Stores the HTML through the inherited setHtml and leaves the redirect URL null. This is
         * the reverse of createRedirect, which sets the URL and no HTML.
         */
        public static PaymentFormRedirect createHtmlPage(UUID aSerial, String aHtmlText, String aCSRFToken) {
            PaymentFormRedirect r = new PaymentFormRedirect(aSerial);
            r.setHtml(aHtmlText);
            r.setCSRFToken(aCSRFToken);
            return r;
        }
    }
}
