/*
 * Builds the signing digests for payment, order, reversal/capture, callback and redirect requests.
 * Each public digest method appends its arguments to one string in a fixed order, always ending
 * with the merchant control key. It then passes the string to createHash, which encodes it as
 * UTF-8, hashes it with the injected IDigestUtils and renders the hash as lowercase hex. The
 * redirect overloads and the long-id overload all funnel into the String-id callback method, so
 * they yield identical digests for the same values. The only non-final state is the reflected
 * getBytes method, which the constructor sets once.
 */
package com.ixrenor.paynet.processing.impl;

import com.ixrenor.paynet.processing.IPaynetDigestService;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaynetDigestServiceImpl implements IPaynetDigestService {

    private final static Logger LOG = LoggerFactory.getLogger(PaynetDigestServiceImpl.class);
    private final static Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private final IDigestUtils theDigestUtils;
    /**
     * String.getBytes(Charset) found by reflection, or null when the runtime lacks it; in that
     * case toBytes falls back to the platform default encoding.
     */
    private Method theConvertMethod;

    public PaynetDigestServiceImpl(IDigestUtils aDigestUtils) {
        theDigestUtils = aDigestUtils;

        try {
            theConvertMethod = String.class.getMethod("getBytes", Charset.class);
        } catch (NoSuchMethodException e) {
            theConvertMethod = null;
        }
        LOG.debug("Android API >9 : {}", theConvertMethod);
    }

    @Override
    public String createDigestForPaymentRequest(long aEndPointId, String aMerchantOrderId, BigDecimal aAmount, String aCustomerEmail, String aMerchantControlKey) {
        // A null amount is rejected up front, because getAmountAsString would otherwise throw
        // NullPointerException; null strings are instead appended by StringBuilder as the text
        // "null".
        if(aAmount==null) {
             throw new IllegalArgumentException("amount is null");
        }
        // Order is endpoint id, order id, amount in minor units, email, then control key; for
        // example, endpoint 7, order A1 and amount 1.5 give the prefix 7A1150.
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

    @Override
    public String createDigestForOrderRequest(String aMerchantLogin, String aMerchantOrderId, long aPaynetOrderId, String aMerchantControl) {
        // The primitive id is boxed and so is never null, which means it is always included in the
        // digest.
        return createDigestForOptionalOrderIdOrderRequest(aMerchantLogin, aMerchantOrderId, aPaynetOrderId, aMerchantControl);
    }

    @Override
    public String createDigestForOptionalOrderIdOrderRequest(String aMerchantLogin, String aMerchantOrderId, Long aPaynetOrderId, String aMerchantControl) {
         StringBuilder sb = new StringBuilder();
        sb.append(aMerchantLogin);
        sb.append(aMerchantOrderId);
        // A null gateway order id is left out entirely rather than appended as "null", so the
        // digest covers only the login, the merchant order id and the control key.
        if(aPaynetOrderId!=null)
        {
          sb.append(aPaynetOrderId);
        }
        sb.append(aMerchantControl);
        String digest = createHash(sb);
        if(LOG.isDebugEnabled()) {
            LOG.debug("Digest for order request {}: {}", aPaynetOrderId, digest);
        }
        return digest;
    }

    @Override
    public String createDigestForReversalOrCaptureRequest(String aMerchantLogin, String aMerchantOrderId, long aPaynetOrderId, BigDecimal aAmount, String aCurrency, String aMerchantControl) {
        StringBuilder sb = new StringBuilder();
        sb.append(aMerchantLogin);
        sb.append(aMerchantOrderId);
        sb.append(aPaynetOrderId);
        // Currency is appended only together with an amount; with no amount, both are omitted and
        // the id is followed directly by the control key.
        if(aAmount!=null)
        {
          sb.append(getAmountAsString(aAmount));
          if(aCurrency!=null)
          {
            sb.append(aCurrency);
          }
        }
        sb.append(aMerchantControl);
        String digest = createHash(sb);
        if(LOG.isDebugEnabled()) {
            LOG.debug("Digest for reversal/capture request {}: {}", aPaynetOrderId, digest);
        }
        return digest;
    }

    @Override
    public String createDigestForRedirect(TransactionStatus aTransactionStatus, long aSessionId, String aMerchantOrderId, String aMerchantControlKey) {
        return createDigestForCallback(aTransactionStatus, aSessionId, aMerchantOrderId, aMerchantControlKey);
    }

    @Override
    public String createDigestForRedirect(TransactionStatus aTransactionStatus, String aOrderId, String aMerchantOrderId, String aMerchantControlKey) {
        return createDigestForCallback(aTransactionStatus, aOrderId, aMerchantOrderId, aMerchantControlKey);
    }

    @Override
    public String createDigestForCallback(TransactionStatus aTransactionStatus, long aSessionId, String aMerchantOrderId, String aMerchantControlKey) {
        // The session id becomes its decimal text, so session 42 and order id "42" produce the
        // same digest.
        return createDigestForCallback(aTransactionStatus, String.valueOf(aSessionId), aMerchantOrderId, aMerchantControlKey);
    }

    @Override
    public String createDigestForCallback(TransactionStatus aTransactionStatus, String aOrderId, String aMerchantOrderId, String aMerchantControlKey) {
        StringBuilder sb = new StringBuilder();
        // Appends the status's toString form (or "null"), so the digest depends on how
        // TransactionStatus prints itself.
        sb.append(aTransactionStatus);
        sb.append(aOrderId);
        sb.append(aMerchantOrderId);
        sb.append(aMerchantControlKey);
        String digest = createHash(sb);
        if(LOG.isDebugEnabled()) {
            LOG.debug("Digest for callback {}: {}", aOrderId, digest);
        }
        return digest;
    }

    /**
     * Package-private; the hash algorithm and output length are whatever IDigestUtils.sha
     * implements.
     */
    String createHash(StringBuilder sb) {
        byte[] plainBytes = toBytes(sb.toString());
        return toHexString(theDigestUtils.sha(plainBytes));
    }

    private byte[] toBytes(String aText) {
        byte[] bs;
        if(theConvertMethod != null) {
            try {
                // If the reflective call fails, a warning is logged and the platform default
                // encoding is used instead, which can differ from UTF-8 for non-ASCII text.
                bs = (byte[]) theConvertMethod.invoke(aText, UTF8_CHARSET);
            } catch (Exception e) {
                LOG.warn("Can't execute String.getBytes(utf)", e);
                bs = aText.getBytes();
            }
        } else {
            bs = aText.getBytes();
        }
        return bs;
    }

    private static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff maps a negative byte into 0 to 255, so byte -1 becomes ff; single
            // digits get a leading zero, so 10 becomes 0a, and each byte yields exactly two
            // characters.
            String hex = Integer.toHexString(b & 0xff);
             if(hex.length()==1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    /**
     * Converts to minor units after rounding to cents half-even: 12.345 becomes 12.34 and then
     * 1234, 12.355 becomes 12.36 and then 1236, and 10 becomes 1000.
     */
    public String getAmountAsString(BigDecimal aAmount)
    {
      BigDecimal mult_bd = new BigDecimal(100);
      // toBigInteger drops the (zero) fraction and keeps every digit, whatever the size of the amount.
      return aAmount.setScale(2, BigDecimal.ROUND_HALF_EVEN).multiply(mult_bd).toBigInteger().toString();
    }

    /**
     * Supplies the raw hash bytes; createHash only hex-encodes whatever this returns.
     */
    public interface IDigestUtils {

        byte[] sha(byte[] aData);
    }
}
