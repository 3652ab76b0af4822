/*
 * An immutable holder for a single redirect URL. It is made through newBuilder, then
 * setRedirectUrl, then build, and the URL is null if it was never set.
 */
package com.ixrenor.paynet.processing.response;

public class SimpleRedirect {

    private final String redirectUrl;

    public static Builder newBuilder(){
        return new Builder();
    };

    private SimpleRedirect(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public static class Builder{
	private String redirectUrl;

	private Builder() {
	}

	public Builder setRedirectUrl(String redirectUrl) {
	    this.redirectUrl = redirectUrl;
	    return this;
	}

	/**
	 * Each call builds a new instance from the current value.
	 */
	public SimpleRedirect build(){
	    return new SimpleRedirect(redirectUrl);
	}
    }
}
