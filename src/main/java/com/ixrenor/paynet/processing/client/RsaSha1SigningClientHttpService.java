/*
 * Signs requests with RSA-SHA1 using a private key instead of a shared secret, so the base class
 * gets a null secret and no URL substitutor. The key is kept here and handed to a new MapiRsaSha1
 * each time the base class asks for a service. MapiRsaSha1 wraps the RSA signature service in
 * LoggingSignatureService.
 */
package com.ixrenor.paynet.processing.client;

import java.security.PrivateKey;

import org.scribe.model.OAuthConfig;
import org.scribe.oauth.OAuth10aServiceImpl;
import org.scribe.oauth.OAuthService;
import org.scribe.services.RSASha1SignatureService;
import org.scribe.services.SignatureService;

/**
 * Implements signing of Paynet requests before sending to its API
 */
public class RsaSha1SigningClientHttpService extends AbstractSigningClientHttpService {
    private final PrivateKey privateKey;

    public RsaSha1SigningClientHttpService(String apiToken, PrivateKey key) {
        super(apiToken, null, null);
        this.privateKey = key;
    }

    @Override
    protected OAuthService createOAuthService(OAuthConfig config) {
        return new OAuth10aServiceImpl(new MapiRsaSha1(privateKey), config);
    }

    private static class MapiRsaSha1 extends MapiBase {
        private final PrivateKey privateKey;

        private MapiRsaSha1(PrivateKey key) {
            this.privateKey = key;
        }

        @Override
        public SignatureService getSignatureService() {
            return new LoggingSignatureService(new RSASha1SignatureService(privateKey));
        }
    }
}
