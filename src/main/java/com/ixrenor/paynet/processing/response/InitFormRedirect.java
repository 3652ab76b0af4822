/*
 * Holds an immutable token and redirect URL pair that can only be made through the nested Builder,
 * because the constructor is private. Callers get a Builder from newBuilder, set either value in
 * any order with the chained setters, then call build. Any value left unset stays null.
 */
package com.ixrenor.paynet.processing.response;

public class InitFormRedirect {

    private final String token;
    private final String redirectUrl;

    public static Builder newBuilder(){
        return new Builder();
    };

    private InitFormRedirect(String token, String redirectUrl) {
        this.token = token;
        this.redirectUrl = redirectUrl;
    }

    public String getToken() {
        return token;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public static class Builder{
        private String token;
        private String redirectUrl;

        private Builder(){
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
            return this;
        }

        /**
         * Each call creates a new object from the Builder's current values, so one Builder can
         * produce several objects.
         */
        public InitFormRedirect build(){
            return new InitFormRedirect(token,redirectUrl);
        }
    }
}
