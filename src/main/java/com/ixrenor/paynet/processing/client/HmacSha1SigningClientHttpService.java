/*
 * Signs requests with HMAC-SHA1 keyed by the clear-text secret by plugging a signature service,
 * wrapped in LoggingSignatureService, into the base class's request flow. The URL substitutor is
 * optional.
 */
package com.ixrenor.paynet.processing.client;

import org.scribe.model.OAuthConfig;
import org.scribe.oauth.OAuth10aServiceImpl;
import org.scribe.oauth.OAuthService;
import org.scribe.services.HMACSha1SignatureService;
import org.scribe.services.SignatureService;

/**
 * Implements signing of Paynet requests before sending to its API
 */
public class HmacSha1SigningClientHttpService extends AbstractSigningClientHttpService {
    public HmacSha1SigningClientHttpService(String apiToken, String clearTextSecret) {
        this(apiToken, clearTextSecret, null);
    }

    public HmacSha1SigningClientHttpService(String apiToken, String clearTextSecret, ISignatureUrlSubstitutor urlSubstitutor) {
        super(apiToken, clearTextSecret, urlSubstitutor);
    }

    @Override
    protected OAuthService createOAuthService(OAuthConfig config) {
        // The base class calls this on each doPost and get, so a new service and signature service
        // are built for every request.
        return new OAuth10aServiceImpl(new MapiHmacSha1(), config);
    }

    private static class MapiHmacSha1 extends MapiBase {
        @Override
        public SignatureService getSignatureService() {
            return new LoggingSignatureService(new HMACSha1SignatureService());
        }
    }
}
