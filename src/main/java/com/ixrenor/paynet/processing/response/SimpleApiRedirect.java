/*
 * A redirect response for the simple API that holds either a redirect URL or HTML text with
 * cookies, plus a session cookie field. Instances come only from the static factories in the
 * nested Builder, because the constructor is private. Neither factory sets the session cookie, so
 * it must be set afterwards through its setter.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class SimpleApiRedirect extends AbstractHtmlRedirect implements Serializable {

	private static final long serialVersionUID = 1L;

	private String theRedirectUrl;
	private String theSessionCookie;

	/**
	 * redirect constructor
	 *
	 * @param aRequestSerialVersion request serial version
	 */
	private SimpleApiRedirect(UUID aRequestSerialVersion) {
		super(aRequestSerialVersion);
	}

	public String getRedirectUrl() {
		return theRedirectUrl;
	}

	public void setRedirectUrl(String aRedirecturl) {
		theRedirectUrl = aRedirecturl;
	}

	public String getSessionCookie() {
		return theSessionCookie;
	}

	public void setSessionCookie(String aSessionCookie) {
		theSessionCookie = aSessionCookie;
	}

	public static class Builder {

		/**
		 * Only the URL is set; the HTML, the cookies and the session cookie are left as they were
		 * at construction.
		 */
		public static SimpleApiRedirect createRedirect(UUID aSerial, String aUrl) {
			SimpleApiRedirect r = new SimpleApiRedirect(aSerial);
			r.setRedirectUrl(aUrl);
			return r;
		}

		public static SimpleApiRedirect createHtmlPage(UUID aSerial, String aHtmlText,Map<String, String> aCookies) {
			SimpleApiRedirect r = new SimpleApiRedirect(aSerial);
			// The cookies go to the inherited cookie store, not to theSessionCookie, and the
			// redirect URL stays null.
			r.setHtml(aHtmlText);
			r.setCookies(aCookies);
			return r;
		}

	}

}
