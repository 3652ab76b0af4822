package com.melmetec.inpas.utils.security;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for the bank host socket that accepts every certificate chain; the certificates
 * the terminal handed over are reported as the accepted issuers.
 */
public class TrustAllManager implements X509TrustManager {
    private final X509Certificate[] certificates;

    public TrustAllManager(X509Certificate[] certificates) {
        this.certificates = certificates;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return certificates;
    }
}
