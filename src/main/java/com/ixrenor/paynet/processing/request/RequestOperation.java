/*
 * Enumerates the operations a request can target, each tied to a support URL string returned by
 * getSupportUrl, and marks some of them as disabled when absent. Request classes bind to a
 * constant through @ARequestOperation; for example RebillRequest binds to REBILL, while
 * RepeatTransferRequest and RegisterTransferReceiverRequest both bind to TRANSFER. The URLs are
 * stored with the %sitename% token inside the string. Several constants, such as STATUS,
 * PAYMENTFORM and DENGIONLINE_QIWI, carry an empty string instead.
 */
package com.ixrenor.paynet.processing.request;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum RequestOperation {
    SALE("http://%sitename%/doc/sale-transactions.htm#non-3d-sale-transaction-diagram"),
    SALE3D("http://%sitename%/doc/sale-transactions.htm#3d-sale-transaction-diagram"),
    PREAUTH("http://%sitename%/doc/preauth-capture-transactions.htm#non-3d-preauth-transaction-diagram"),
    PREAUTH3D("http://%sitename%/doc/preauth-capture-transactions.htm#3d-preauth-transaction-diagram"),
    CAPTURE("http://%sitename%/doc/preauth-capture-transactions.htm#process-capture-transaction"),
    ECHECK("http://%sitename%/doc/echeck-integration.htm"),
    RETURN("http://%sitename%/doc/return-transactions.htm#process-return-transaction"),
    /**
     * VOID shares RETURN's support URL, so getSupportUrl returns the same string for both.
     */
    VOID("http://%sitename%/doc/return-transactions.htm#process-return-transaction"),
    STATUS(""),
    BITCOIN("http://%sitename%/doc/bitcoin-integration.htm"),
    WESTERNUNION("http://%sitename%/doc/money-transfer-systems.htm"),

    CARDREF("http://%sitename%/doc/recurrent-transactions.htm#card-registration"),
    CARDINFO("http://%sitename%/doc/recurrent-transactions.htm#get-cardholder-details-with-card-reference-identifier"),
    REBILL("http://%sitename%/doc/recurrent-transactions.htm#process-recurrent-payment"),
    SYNC_REBILL(""),

    BUYNOW("http://%sitename%/doc/buy-now-button-integration.htm"),
    SALEFORM("http://%sitename%/doc/payment-form-integration.htm#payment-form-api-url"),
    PAYMENTFORM(""),
    PREAUTHFORM("http://%sitename%/doc/payment-form-integration.htm#payment-form-api-url"),
    TRANSFERFORM("http://%sitename%/doc/payment-form-integration.htm#payment-form-api-url"),
    SALE_MULTI_PAYMENT_TOOL_FORM("http://%sitename%/doc/payment-form-integration.htm#payment-form-api-url"),
    PREAUTH_MULTI_PAYMENT_TOOL_FORM("http://%sitename%/doc/payment-form-integration.htm#payment-form-api-url"),
    TRANSFER_MULTI_PAYMENT_TOOL_FORM("http://%sitename%/doc/payment-form-integration.htm#payment-form-api-url"),

    MOBILECOMMERCE(""),
    CHINAUNIONPAY(""),

    TRANSFER("http://%sitename%/doc/sale-transactions.htm#process-sale-transaction"),
    CASH("http://%sitename%/doc/transfer-transactions.htm#money-transfer-transaction-by-endpointid"),

    DENGIONLINE_QIWI(""),
    VDOLG_LOAN("http://%sitename%/doc/loan-integration.htm"),
    READER_SALE("http://%sitename%/doc/mapi-mpos-api.htm"),
    READER_PREAUTH("http://%sitename%/doc/mapi-mpos-api.htm#preauth-operation"),
    READER_EMV_ADVICE(""),

    PAN_ELIGIBILITY_SEND("http://%sitename%/doc/pan-eligibility-integration.htm#sending-only-pan-eligibility-call"),
    PAN_ELIGIBILITY_RECEIVE("http://%sitename%/doc/pan-eligibility-integration.htm#receiving-only-pan-eligibility-call"),
    PAN_ELIGIBILITY_BOTH("http://%sitename%/doc/pan-eligibility-integration.htm#full-pan-eligibility-call"),
    PAN_ELIGIBILITY_SEND_FORM("http://%sitename%/doc/pan-eligibility-integration.htm#sending-only-pan-eligibility-form-call"),
    PAN_ELIGIBILITY_RECEIVE_FORM("http://%sitename%/doc/pan-eligibility-integration.htm#receiving-only-pan-eligibility-form-call"),
    PAN_ELIGIBILITY_BOTH_FORM("http://%sitename%/doc/pan-eligibility-integration.htm#full-pan-eligibility-form-call"),

    DAPI_TRANSFER(""),
    DAPI_VERIFICATION(""),

    CREATE_CARD_MAPPING(""),
    UPDATE_CARD_MAPPING(""),
    CREATE_CARD_MAPPING_FORM(""),
    UPDATE_CARD_MAPPING_FORM(""),
    INQUIRE_CARD_MAPPING(""),
    DELETE_CARD_MAPPING(""),
    DELETE_CARD_MAPPING_SUBSCRIBER_ID(""),

    ACCOUNT_VERIFICATION(""),
    SYNC_ACCOUNT_VERIFICATION(""),

    GET_PRODUCT_BRANDS(""),
    GET_ICA_NAMES(""),

    LOAD_PANS(""),

    GET_BALANCE("")
    ,
    /**
     * PAYOUT is the only member of DISABLED_IF_ABSENT whose support URL is not empty.
     */
    PAYOUT("http://%sitename%/doc/payout-transaction.htm#process-payout-transaction"),

    RAPIDA_CHECK(""),
    RAPIDA_PAY(""),

    CUSTOMER_INFO("");

    /**
     * Holds the 11 operations for which enabledIfAbsent reports false. It is built once when the
     * enum class initialises, after all constants exist, and wrapped as unmodifiable so its
     * membership cannot change at run time.
     */
    private static final Set<RequestOperation> DISABLED_IF_ABSENT = Collections.unmodifiableSet(
            new HashSet<RequestOperation>(Arrays.asList(
                ACCOUNT_VERIFICATION,
                SYNC_ACCOUNT_VERIFICATION,
                GET_PRODUCT_BRANDS,
                GET_ICA_NAMES,
                LOAD_PANS,
                GET_BALANCE,
                SYNC_REBILL,
                PAYOUT,
                RAPIDA_CHECK,
                RAPIDA_PAY,
                CUSTOMER_INFO
            ))
    );

    private final String supportUrl;

    /**
     * Runs once per constant and stores the string as given, with no check for an empty value or
     * the %sitename% token.
     */
    RequestOperation(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    /**
     * Returns the stored string unchanged, so callers receive the %sitename% token as-is and an
     * empty string for operations without a URL.
     */
    public String getSupportUrl() {
        return supportUrl;
    }

    /**
     * Returns true for every constant outside DISABLED_IF_ABSENT: SALE.enabledIfAbsent() is true
     * and PAYOUT.enabledIfAbsent() is false. A newly added constant reports true unless it is also
     * put in the set.
     */
    public boolean enabledIfAbsent() {
        return !DISABLED_IF_ABSENT.contains(this);
    }
}
