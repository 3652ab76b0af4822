/*
 * Sends POST and GET requests signed with OAuth 1.0a header signatures through the scribe library.
 * Each call builds a fresh OAuthConfig from the stored token and secret and asks the subclass's
 * createOAuthService for the service that fixes the signature algorithm. It then creates the
 * request through createRequest, signs it and sends it through send, which turns connection
 * failures into the project's own exceptions, and rejects any status other than 200 or 204. The
 * credentials are fixed at construction, and only the SSL flag can change afterwards.
 */
package com.ixrenor.paynet.processing.client;

import com.ixrenor.paynet.processing.exception.ConnectionIOException;
import com.ixrenor.paynet.processing.exception.ConnectionTimeoutException;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.scribe.builder.api.DefaultApi10a;
import org.scribe.exceptions.OAuthConnectionException;
import org.scribe.model.OAuthConfig;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.SignatureType;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;
import org.scribe.services.SignatureService;

/**
 * Implements signing of Paynet requests before sending to its API
 */
public abstract class AbstractSigningClientHttpService implements IClientHttpService {
    /**
     * createRequest reads this on every call, so setting it changes only requests built
     * afterwards.
     */
    private boolean suppressSslValidation = false;

    private final String apiToken;
    private final String secret;
    private final ISignatureUrlSubstitutor urlSubstitutor;

    protected AbstractSigningClientHttpService(String apiToken, String clearTextSecret, ISignatureUrlSubstitutor urlSubstitutor) {
        this.apiToken = apiToken;
        this.secret = clearTextSecret;
        this.urlSubstitutor = urlSubstitutor;
    }

    /**
     * Only request signing is used here, so the token-exchange endpoints of the OAuth flow return
     * null and subclasses supply just the signature service.
     */
    protected abstract static class MapiBase extends DefaultApi10a {
        @Override
        public String getRequestTokenEndpoint() {
            return null;
        }

        @Override
        public String getAccessTokenEndpoint() {
            return null;
        }

        @Override
        public String getAuthorizationUrl(Token requestToken) {
            return null;
        }

        @Override
        public abstract SignatureService getSignatureService();
    }

    public void setSuppressSslValidation(boolean suppressSslValidation) {
        this.suppressSslValidation = suppressSslValidation;
    }

    @Override
    public final String doPost(String url, Map<String, String> parameters) throws ConnectionIOException, ConnectionTimeoutException {
        // Failures surface as ConnectionIOException, ConnectionTimeoutException or
        // NotSuccessfulStatusException; on success the body text is returned.
        final Response response = getResponse(url, parameters);
        return response.getBody();
    }

    private Response getResponse(String url, Map<String, String> parameters) {
        final OAuthConfig config = new OAuthConfig(apiToken, secret, "oob", SignatureType.Header, null, null);
        final OAuthService service = createOAuthService(config);

        OAuthRequest request = createRequest(Verb.POST, url);

        // Entries with a null key or value are skipped rather than sent, since a map such as
        // HashMap may hold either.
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (null != entry.getKey() && null != entry.getValue()) {
                request.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }

        final Token accessToken = new Token("", "");
        service.signRequest(accessToken, request);
        final Response response = send(request);
        // On any other status the response stream is closed before throwing, so no unread body is
        // left open.
        if (response.getCode() != 200 && response.getCode() != 204) {
            closeQuietly(response);
            throw new NotSuccessfulStatusException(response.getCode());
        }
        return response;
    }

    @Override
    public InputStream get(String url) throws ConnectionIOException, ConnectionTimeoutException {
        final OAuthConfig config = new OAuthConfig(apiToken, secret, "oob", SignatureType.Header, null, null);
        final OAuthService service = createOAuthService(config);

        OAuthRequest request = createRequest(Verb.GET, url);

        final Token accessToken = new Token("", "");
        service.signRequest(accessToken, request);
        final Response response = send(request);
        if (response.getCode() != 200 && response.getCode() != 204) {
            closeQuietly(response);
            throw new NotSuccessfulStatusException(response.getCode());
        }
        // Unlike doPost, this hands back the open stream, so the caller owns it and must close it.
        return response.getStream();
    }

    /**
     * The null check covers responses that carry no stream. A failure while closing is dropped
     * because the status exception is the error being reported.
     */
    private static void closeQuietly(Response response) {
        final InputStream stream = response.getStream();
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing more to release
            }
        }
    }

    /**
     * scribe wraps every I/O failure in OAuthConnectionException; a timeout becomes
     * ConnectionTimeoutException, any other failure ConnectionIOException.
     */
    private static Response send(OAuthRequest request) {
        try {
            return request.send();
        } catch (OAuthConnectionException e) {
            if (e.getCause() instanceof SocketTimeoutException) {
                throw new ConnectionTimeoutException(String.valueOf(e.getCause()));
            }
            // String.valueOf keeps building the message from failing when there is no cause; the
            // message is then the text "null".
            throw new ConnectionIOException(String.valueOf(e.getCause()));
        }
    }

    private OAuthRequest createRequest(Verb verb, String url) {
        // The flag alone picks the request class, and both receive the URL and the substitutor
        // given at construction.
        return suppressSslValidation ? new ValidationSuppressingOAuthRequest(verb, url, urlSubstitutor) : new CustomOAuthRequest(verb, url, urlSubstitutor);
    }

    /**
     * Called once per request; the returned service decides the signature method, HMAC-SHA1 or
     * RSA-SHA1 in the subclasses here.
     */
    protected abstract OAuthService createOAuthService(OAuthConfig config);
}
