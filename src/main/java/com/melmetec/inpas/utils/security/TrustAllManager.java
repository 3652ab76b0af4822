/*
 * Checks certificate chains against a fixed set of certificates given at construction instead of
 * the device's system store. The constructor loads them into an empty in-memory key store and
 * builds the platform's default trust manager over it. Every chain check is then delegated to that
 * manager, and construction either completes or throws IllegalStateException.
 */
package com.melmetec.inpas.utils.security;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for the bank host socket that accepts only chains that lead to the certificates
 * the terminal handed over; those certificates are reported as the accepted issuers.
 */
public class TrustAllManager implements X509TrustManager {
    private final X509Certificate[] certificates;
    private final X509TrustManager trustManager;

    public TrustAllManager(X509Certificate[] certificates) {
        this.certificates = certificates;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initializes an empty store; setCertificateEntry throws if the
            // store was never loaded.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                // Aliases are the array indices as text ("0", "1"...), so each certificate gets
                // its own entry; an empty array leaves the store empty.
                keyStore.setCertificateEntry(String.valueOf(i), certificates[i]);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            // The cast expects the first manager from the default factory to handle X.509.
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns the constructor's array itself, so a caller that changes it changes what this
        // method reports.
        return certificates;
    }
}
