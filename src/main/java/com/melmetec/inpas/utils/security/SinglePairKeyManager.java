/*
 * X509KeyManager that always offers one fixed certificate chain and private key, whatever key
 * type, issuers or alias JSSE asks about. Every alias query returns the same constant alias, and
 * the chain and key lookups ignore their alias argument.
 */
package com.melmetec.inpas.utils.security;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

public class SinglePairKeyManager implements X509KeyManager {
    private static final String ALIAS = "alias";
    private
    final X509Certificate[] certificates;
    private
    PrivateKey privateKey;

    /**
     * JSSE receives the array exactly as passed in, so it must start with the certificate that
     * matches privateKey. The array is neither copied nor checked.
     */
    public SinglePairKeyManager(X509Certificate[] certificates, PrivateKey privateKey) {
        this.certificates = certificates;
        this.privateKey = privateKey;
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return new String[] { ALIAS };
    }

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        return ALIAS;
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return new String[] { ALIAS };
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return ALIAS;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        return certificates;
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        return privateKey;
    }
}
