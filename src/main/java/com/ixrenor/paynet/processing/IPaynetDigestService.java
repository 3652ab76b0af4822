/*
 * Declares the digest calculations callers need for order, payment, reversal and capture requests
 * and for redirects and callbacks. Every method takes the merchant control key as its last
 * argument and returns the digest as a String.
 */
package com.ixrenor.paynet.processing;

import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.math.BigDecimal;

public interface IPaynetDigestService {

    String createDigestForOrderRequest(String endpointId, String clientOrderId, long orderId, String controlKey);

    String createDigestForOptionalOrderIdOrderRequest(String endpointId, String clientOrderId, Long orderId, String controlKey);

    String createDigestForPaymentRequest(long endpointId, String clientOrderId, BigDecimal amount, String currency, String controlKey);

    String createDigestForReversalOrCaptureRequest(String endpointId, String clientOrderId, long orderId, BigDecimal amount, String currencyCode, String controlKey);

    String createDigestForRedirect(TransactionStatus status, long orderId, String clientOrderId, String controlKey);

    /**
     * Unlike the long overload above, this one takes clientOrderId before a String orderId, so
     * passing the two arguments in swapped order still compiles.
     */
    String createDigestForRedirect(TransactionStatus status, String clientOrderId, String orderId, String controlKey);

    String createDigestForCallback(TransactionStatus status, long orderId, String clientOrderId, String controlKey);

    String createDigestForCallback(TransactionStatus status, String clientOrderId, String orderId, String controlKey);

}
