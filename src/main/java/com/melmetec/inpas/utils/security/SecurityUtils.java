/*
 * Cryptographic helpers for parsing X.509 certificates, generating an RSA key pair and unwrapping
 * an encrypted private key. decodeDesKey recovers raw key bytes from an RSA-encrypted block using
 * a private key. decodeRsaKey takes triple-DES key bytes, decrypts a PEM-wrapped RSA private key
 * with them and parses it as PKCS#8. The static block registers the BouncyCastle provider once,
 * when the class loads, so the transformations requested here can be resolved.
 */
package com.melmetec.inpas.utils.security;

import java.io.ByteArrayInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Arrays;
import java.util.Collection;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class SecurityUtils {
    private static final String CERTIFICATE_NAME = "X.509";
    private static final String RSA = "RSA";
    private static final Integer KEY_SIZE = 1024;

    static {
        // addProvider appends BouncyCastle at the lowest priority, so providers that are already
        // installed are still tried first.
        Security.addProvider(new BouncyCastleProvider());
    }

    private SecurityUtils() {
    }

    /**
     * Parses every certificate in the byte array, whether there is one or several, and returns
     * them in the order the factory yields them.
     */
    public static X509Certificate[] getCertificates(byte[] certificate) throws CertificateException {
        CertificateFactory fact = CertificateFactory.getInstance(CERTIFICATE_NAME);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(certificate);
        Collection<X509Certificate> certificates = (Collection<X509Certificate>) fact.generateCertificates(inputStream);
        X509Certificate[] result = new X509Certificate[certificates.size()];
        certificates.toArray(result);
        return result;
    }

    /**
     * Produces a 1024-bit RSA pair whose public exponent is F4, which is 65537.
     */
    public static KeyPair generateKeyPair() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(RSA);
        RSAKeyGenParameterSpec parameterSpec = new RSAKeyGenParameterSpec(KEY_SIZE, RSAKeyGenParameterSpec.F4);
        keyPairGenerator.initialize(parameterSpec);
        return keyPairGenerator.genKeyPair();
    }

    /**
     * Decrypts one RSA PKCS#1 v1.5 block with the private key; padding that fails to check raises
     * BadPaddingException.
     */
    public static byte[] decodeDesKey(byte[] treeDesEncrypted, RSAPrivateKey privateKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Cipher rsaCipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        rsaCipher.init(Cipher.DECRYPT_MODE, privateKey);
        return rsaCipher.doFinal(treeDesEncrypted);
    }

    public static PrivateKey decodeRsaKey(byte[] keyEncrypted, byte[] treeDesKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, InvalidKeySpecException {
        SecretKey treeDes = new SecretKeySpec(treeDesKey, "DESede");
        // The IV is eight zero bytes. Because doFinal returns the cipher to its initialized state,
        // each block below is decrypted as if it were the first.
        IvParameterSpec iv = new IvParameterSpec(new byte[8]);
        Cipher treeDesCipher = Cipher.getInstance("DESede/CBC/NoPadding");
        treeDesCipher.init(Cipher.DECRYPT_MODE, treeDes, iv);
        byte[] keyBytes = new byte[keyEncrypted.length];
        // Input length must be a multiple of 8. With 20 bytes, for example, copyOfRange pads the
        // block at offset 16 to 8 bytes, and writing 8 bytes at offset 16 into a 20-byte array
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < keyEncrypted.length; i += 8) {
            System.arraycopy(treeDesCipher.doFinal(Arrays.copyOfRange(keyEncrypted, i, i + 8)), 0, keyBytes, i, 8);
        }

        // The plaintext is PEM text, and trim also strips any trailing zero-byte filler. The regex
        // removes every line up to and including the BEGIN header, each line break and the END
        // footer, leaving only the Base64 body.
        keyBytes = Base64.decodeBase64(new String(keyBytes).
                trim().
                replaceAll("((.*\\r?\\n)*-+BEGIN RSA PRIVATE KEY-+\\r?\\n|\\r?\\n|-+END RSA PRIVATE KEY-+\\r?\\n?)", "").
                getBytes());

        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance(RSA);

        return kf.generatePrivate(spec);
    }

}
