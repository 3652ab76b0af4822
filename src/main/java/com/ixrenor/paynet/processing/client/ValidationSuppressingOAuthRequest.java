/*
 * Sends an OAuth request over a connection built here instead of the one scribe would open. For
 * HTTPS, send gives the connection a TLS socket factory whose trust manager accepts every
 * certificate chain, and a host name verifier that accepts every host. It then writes the
 * connection into the private "connection" field of OAuthRequest's superclass and lets the
 * inherited send use it. Any failure during that setup comes out as OAuthConnectionException.
 */
package com.ixrenor.paynet.processing.client;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.scribe.exceptions.OAuthConnectionException;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Verb;

/**
 * Request used when SSL validation is suppressed: an HTTPS connection accepts any certificate and
 * host name. The connection is opened here and handed to scribe's private 'connection' field.
 */
public class ValidationSuppressingOAuthRequest extends CustomOAuthRequest {

    public ValidationSuppressingOAuthRequest(Verb verb, String url, ISignatureUrlSubstitutor urlSubstitutor) {
        super(verb, url, urlSubstitutor);
    }

    @Override
    public Response send() {
        try {
            // getCompleteUrl includes the query string parameters, so they are part of the URL
            // that is opened.
            HttpURLConnection connection = (HttpURLConnection) new URL(getCompleteUrl()).openConnection();
            // Plain HTTP connections skip this block and are handed over unchanged.
            if (connection instanceof HttpsURLConnection) {
                SSLContext context = SSLContext.getInstance("TLS");
                // With null key managers and a null SecureRandom, SSLContext.init uses the
                // defaults for those; only the trust manager is replaced.
                context.init(null, new TrustManager[]{new TrustAllManager()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }
            // The field is declared on the superclass of OAuthRequest, hence getSuperclass; this
            // must be set before super.send(), which opens its own connection only while the field
            // is still null.
            Field field = OAuthRequest.class.getSuperclass().getDeclaredField("connection");
            field.setAccessible(true);
            field.set(this, connection);
        } catch (Exception e) {
            // Reflection and SSL setup errors are wrapped in scribe's unchecked exception, the
            // same type scribe throws for connection failures.
            throw new OAuthConnectionException(e);
        }
        return super.send();
    }

    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array: no issuer is named as accepted.
            return new X509Certificate[0];
        }
    }
}
