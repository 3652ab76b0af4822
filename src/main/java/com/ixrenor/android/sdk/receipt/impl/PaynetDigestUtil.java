/*
 * Builds the hex SHA digest for a payment request from the concatenated endpoint id, merchant
 * order id, amount in minor units, customer email and merchant control key, encoded as UTF-8.
 * getAmountAsString supplies the amount text, and getDigest creates a fresh MessageDigest on each
 * call.
 */
package com.ixrenor.android.sdk.receipt.impl;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class PaynetDigestUtil {
    private static final ILogger LOG = LoggerUtil.create(PaynetDigestUtil.class);

    /**
     * Only the amount is checked; a null order id, email or key is appended as the text "null".
     * For example, endpoint 12, order "o1", amount 5.5, email "e" and key "k" hash the string
     * "12o1550ek".
     */
    public static String createDigestForPaymentRequest(long aEndPointId, String aMerchantOrderId, BigDecimal aAmount, String aCustomerEmail, String aMerchantControlKey) {
        if(aAmount == null){
            throw new IllegalArgumentException("amount is null");
        }

        StringBuilder sb = new StringBuilder();
        sb.append(aEndPointId);
        sb.append(aMerchantOrderId);
        sb.append(getAmountAsString(aAmount));
        sb.append(aCustomerEmail);
        sb.append(aMerchantControlKey);
        String digest = createHash(sb);
        if(LOG.isDebugEnabled()) {
          LOG.debug("Digest for payment request by SID {}: {}", aEndPointId, digest);   
        }
        return digest;
    }



    private static MessageDigest getShaDigest() {
        return getDigest("SHA");
    }

    public static byte[] sha(byte[] data) {
        return getShaDigest().digest(data);
    }

    private static String createHash(StringBuilder sb)
    {
        try {
            byte[] plainBytes = sb.toString().getBytes("utf-8");
            // Hex.encodeHex yields lowercase hex, two characters per digest byte.
            return new String(Hex.encodeHex(sha(plainBytes)));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("Can't find 'utf-8' encoding");
        }
    }

    static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm surfaces as an unchecked exception that keeps only the original
            // message.
            throw new RuntimeException(e.getMessage());
        }
    }

    // amount in minor units (cents)
    public static String getAmountAsString(BigDecimal aAmount) {
        BigDecimal mult_bd = new BigDecimal(100);
        // Rounds to two places half-even before scaling, e.g. 12.345 -> 12.34 -> 1234; toBigInteger
        // keeps every digit, whatever the size of the amount.
        return aAmount.setScale(2,RoundingMode.HALF_EVEN).multiply(mult_bd).toBigInteger().toString();
    }
}
