/*
 * Builds the HTTP transport that Retrofit uses. Each request URL is opened through an
 * OkHttp-backed URL factory. OkHttp is set up with 25-second connect and read timeouts and an SSL
 * socket factory built from a TLS context. That context's trust manager array holds one manager,
 * which forwards every call to the platform's default X509 trust manager, looked up afresh each
 * time. Building the socket factory also replaces HttpsURLConnection's JVM-wide default socket
 * factory, so the no-argument constructor has a process-wide side effect.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.utils.NoSSLv3SocketFactory;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class HttpClient extends UrlConnectionClient implements HostnameVerifier {

    public static final String ERROR_INVALID_API_KEY = "INVALID_API_KEY";
    public static final String ERROR_SESSION_EXPIRED = "SESSION_IS_EXPIRED";
    private final OkUrlFactory okUrlFactory;
    private static final int CONNECT_TIMEOUT_SECONDS = 25;
    private static final int READ_TIMEOUT_SECONDS = 25;
    private static final Logger log = LoggerFactory.getLogger(HttpClient.class);

    /**
     * Shared by both trustAllHosts and trustNoSSLv3 as the trust managers passed to
     * SSLContext.init; it holds a single X509TrustManager.
     */
    public static TrustManager[] trustAllCerts = new TrustManager[]{
            new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    try {
                        return defaultTrustManager().getAcceptedIssuers();
                    } catch (CertificateException e) {
                        // If the default trust manager cannot be obtained, an empty issuer list is
                        // reported instead of an exception.
                        return new X509Certificate[0];
                    }
                }

                public void checkClientTrusted(
                        X509Certificate[] certs, String authType) throws CertificateException {
                    defaultTrustManager().checkClientTrusted(certs, authType);
                }

                public void checkServerTrusted(
                        X509Certificate[] certs, String authType) throws CertificateException {
                    defaultTrustManager().checkServerTrusted(certs, authType);
                }
            }
    };

    /**
     * Builds a new factory on every call and initialises it with a null KeyStore, which makes it
     * use the platform's default trust store. The first X509TrustManager found is returned. Lookup
     * failures and the no-match case both surface as CertificateException, which the check methods
     * above pass on to the TLS handshake.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    public HttpClient() {
        this(generateDefaultOkHttp());
    }

    /**
     * Every connection opened later goes through this factory, so the given client's timeouts and
     * socket factory apply to all requests.
     */
    public HttpClient(OkHttpClient okHttpClient) {
        OkHttpClient client = okHttpClient;
        okUrlFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        // Retrofit's UrlConnectionClient calls this for each request, so connections come from
        // OkHttp rather than URL.openConnection.
        return okUrlFactory.open(new URL(request.getUrl()));
    }

    public static OkHttpClient generateDefaultOkHttp() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.setReadTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);

        // trustAllHosts returns null when SSL context setup fails, and that null is passed through
        // unchanged.
        client.setSslSocketFactory(trustAllHosts());
        return client;
    }

    public static SSLSocketFactory trustAllHosts() {
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            // Changes the default for every HttpsURLConnection in the JVM, not only for this
            // OkHttp client.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            socketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the method returns null.
            log.error("trustAllHosts", e);
        }
        return socketFactory;
    }

    public static SSLSocketFactory trustNoSSLv3() {
        NoSSLv3SocketFactory socketFactory;
        try {
            // Uses a TLSv1 context, and the null third argument lets the JSSE pick its default
            // SecureRandom.
            SSLContext sslcontext = SSLContext.getInstance("TLSv1");
            sslcontext.init(null, trustAllCerts, null);
            socketFactory = new NoSSLv3SocketFactory(sslcontext.getSocketFactory());
            // Like trustAllHosts, this replaces the JVM-wide default HTTPS socket factory as a
            // side effect.
            HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            log.error("trustNoSSLv3", e);
            socketFactory = null;
        }
        return socketFactory;
    }


    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegates to whatever verifier HttpsURLConnection currently holds as its default.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
