/*
 * Client for the payment API that turns each request object into a flat map of form parameters and
 * posts it through the injected HTTP service. The URL is built from the base address, an operation
 * path and the endpoint id, and the text reply is parsed into a typed response. Most operations go
 * through makeAsyncRequest, which reads the reply's type field, raises RequestValidationException
 * for validation-error and error replies, and hands async-response replies to a response creator.
 * Status, card-ref, card-info, form and China UnionPay calls do their own parsing in the same
 * pattern. Parameter maps come from layered fill helpers, each adding its fields on top of a more
 * basic one, and invoice downloads read a raw byte stream by GET. The instance holds only final
 * URL prefixes and the HTTP service, and several operations throw at once instead of sending
 * anything.
 */
package com.ixrenor.paynet.processing.client;

import com.ixrenor.paynet.processing.IPaynetService;
import com.ixrenor.paynet.processing.ResponseError;
import com.ixrenor.paynet.processing.client.v2.rapida.RapidaCheckOperation;
import com.ixrenor.paynet.processing.client.v2.rapida.RapidaCheckStatusOperation;
import com.ixrenor.paynet.processing.client.v2.rapida.RapidaPayOperation;
import com.ixrenor.paynet.processing.client.v2.rapida.RapidaPayStatusOperation;
import com.ixrenor.paynet.processing.exception.ConnectionIOException;
import com.ixrenor.paynet.processing.exception.ConnectionTimeoutException;
import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.exception.ProcessingException;
import com.ixrenor.paynet.processing.exception.RequestValidationException;
import com.ixrenor.paynet.processing.request.AbstractCreditCardPaymentRequest;
import com.ixrenor.paynet.processing.request.AbstractPaymentFormRequest;
import com.ixrenor.paynet.processing.request.AbstractPaymentRequest;
import com.ixrenor.paynet.processing.request.AbstractPaymentRequestWithCvv2;
import com.ixrenor.paynet.processing.request.AbstractRequest;
import com.ixrenor.paynet.processing.request.AccountVerificationRequest;
import com.ixrenor.paynet.processing.request.AuthFormRequest;
import com.ixrenor.paynet.processing.request.AuthMultiPaymentToolFormRequest;
import com.ixrenor.paynet.processing.request.AuthRequest;
import com.ixrenor.paynet.processing.request.BankWireTransferRequest;
import com.ixrenor.paynet.processing.request.BatchPreauthRequest;
import com.ixrenor.paynet.processing.request.BatchTransferRequest;
import com.ixrenor.paynet.processing.request.BitcoinSaleRequest;
import com.ixrenor.paynet.processing.request.BuyNowButtonRequest;
import com.ixrenor.paynet.processing.request.CaptureRequest;
import com.ixrenor.paynet.processing.request.CashAuthRequest;
import com.ixrenor.paynet.processing.request.CashSaleRequest;
import com.ixrenor.paynet.processing.request.ChinaUnionPayRequest;
import com.ixrenor.paynet.processing.request.CreateCardRefRequest;
import com.ixrenor.paynet.processing.request.ECheckSaleRequest;
import com.ixrenor.paynet.processing.request.GetCardInfoRequest;
import com.ixrenor.paynet.processing.request.GetCustomerInfoRequest;
import com.ixrenor.paynet.processing.request.LoanRequest;
import com.ixrenor.paynet.processing.request.PaymentFormRequest;
import com.ixrenor.paynet.processing.request.PayoutRequest;
import com.ixrenor.paynet.processing.request.QiwiInvoiceRequest;
import com.ixrenor.paynet.processing.request.RebillRequest;
import com.ixrenor.paynet.processing.request.ReturnRequest;
import com.ixrenor.paynet.processing.request.SaleFormRequest;
import com.ixrenor.paynet.processing.request.SaleMultiPaymentToolFormRequest;
import com.ixrenor.paynet.processing.request.SaleRequest;
import com.ixrenor.paynet.processing.request.SaleSmsRequest;
import com.ixrenor.paynet.processing.request.StatusRequest;
import com.ixrenor.paynet.processing.request.SyncAccountVerificationRequest;
import com.ixrenor.paynet.processing.request.TransferByRefRequest;
import com.ixrenor.paynet.processing.request.TransferFormRequest;
import com.ixrenor.paynet.processing.request.TransferMultiPaymentToolFormRequest;
import com.ixrenor.paynet.processing.request.TransferRequest;
import com.ixrenor.paynet.processing.request.VoidRequest;
import com.ixrenor.paynet.processing.request.eligibility.AbstractPanEligibilityFormRequest;
import com.ixrenor.paynet.processing.request.eligibility.PanEligibilityStatusRequest;
import com.ixrenor.paynet.processing.request.eligibility.PanReceiveEligibilityFormRequest;
import com.ixrenor.paynet.processing.request.eligibility.PanReceiveEligibilityRequest;
import com.ixrenor.paynet.processing.request.eligibility.PanSendEligibilityFormRequest;
import com.ixrenor.paynet.processing.request.eligibility.PanSendEligibilityRequest;
import com.ixrenor.paynet.processing.request.eligibility.PanSendReceiveEligibilityFormRequest;
import com.ixrenor.paynet.processing.request.eligibility.PanSendReceiveEligibilityRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaCheckRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaCheckResponse;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaCheckStatusRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaCheckStatusResponse;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaPayRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaPayResponse;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaPayStatusRequest;
import com.ixrenor.paynet.processing.request.rapida.proxy.RapidaPayStatusResponse;
import com.ixrenor.paynet.processing.request.reader.AbstractReaderPaymentRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderAuthRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderEmvAdviceRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderSaleRequest;
import com.ixrenor.paynet.processing.request.westernunion.WesternUnionPayInRequest;
import com.ixrenor.paynet.processing.request.westernunion.WesternUnionReceiverRequest;
import com.ixrenor.paynet.processing.response.AbstractResponse;
import com.ixrenor.paynet.processing.response.AsyncCheckoutFormRedirect;
import com.ixrenor.paynet.processing.response.AsyncResponse;
import com.ixrenor.paynet.processing.response.BitcoinAsyncResponse;
import com.ixrenor.paynet.processing.response.BuyNowFormRedirect;
import com.ixrenor.paynet.processing.response.CardInfoAsyncResponse;
import com.ixrenor.paynet.processing.response.CardPanEligibilityInfo;
import com.ixrenor.paynet.processing.response.CardRefAsyncResponse;
import com.ixrenor.paynet.processing.response.CustomerInfoAsyncResponse;
import com.ixrenor.paynet.processing.response.LoanAsyncResponse;
import com.ixrenor.paynet.processing.response.PanEligibility;
import com.ixrenor.paynet.processing.response.PanEligibilityStatusResponse;
import com.ixrenor.paynet.processing.response.SmsAsyncResponse;
import com.ixrenor.paynet.processing.response.StatusResponse;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The sender and receiver fill helpers used by transferByRef are inherited from
 * AbstractFillHelper; every other map-building helper is a private method further down.
 */
public class PaynetClientServiceImpl extends AbstractFillHelper implements IPaynetService {

    private final static Logger LOG = LoggerFactory.getLogger(PaynetClientServiceImpl.class);

    /**
     * Every network call passes through this service: doPost for form submissions that return
     * reply text, get for invoice downloads that return a stream.
     */
    private final IClientHttpService theClientHttpService;
    /**
     * The three prefixes are fixed in the constructor, so the target of an operation depends only
     * on its path and endpoint id. The v2 prefix serves most operations, the plain base serves
     * invoice views, and the mapi prefix serves card-reader sale, preauth and EMV advice.
     */
    private final String             theApiV2Url;
    private final String             theApiBase;
    private final String             theMapiV1Url;

    /**
     * Shared creator for plain async replies, used by makeAsyncApi2Request and
     * makeAsyncMapiRequest once makeAsyncRequest has confirmed the type is async-response. It
     * builds an AsyncResponse from serial-number, merchant-order-id and paynet-order-id.
     */
    private final ICreateAsyncResponse<AsyncResponse> defaultAsyncResponseCreator = new ICreateAsyncResponse<AsyncResponse>() {
        @Override
        public AsyncResponse createAndFillResponse(ResultMap resultMap) throws ParseResponseException {
            // A missing serial-number falls back to the default serial; a malformed one makes
            // UUID.fromString throw IllegalArgumentException, which is not caught here.
            UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));
            String merchantOrderId = resultMap.get("merchant-order-id");
            String orderId = resultMap.get("paynet-order-id");
            AsyncResponse r = new AsyncResponse(serialNumber);
            r.setMerchantOrderId(merchantOrderId);
            // The merchant order id is set before this check, but when paynet-order-id is absent
            // the partly filled response is dropped and only the exception leaves.
            if (orderId == null) {
                throw new ParseResponseException("Parameter order-id not found in response");
            }
            try {
                // For example "123" becomes 123L; "12a" fails parsing and is rethrown as
                // ParseResponseException with the text "Cannot parse order-id as long 12a".
                r.setPaynetOrderId(Long.parseLong(orderId));
                return r;
            } catch (Exception e) {
                throw new ParseResponseException("Cannot parse order-id as long " + orderId, e);
            }
        }
    };

    /**
     * URL prefixes are plain concatenation with no slash handling: base "B" gives "B/api/v2" and
     * "B/mapi/v1", while a base ending in "/" would produce a doubled slash.
     */
    public PaynetClientServiceImpl(String aBaseUrl, IClientHttpService aClientHttpService) {
        theClientHttpService = aClientHttpService;
        theApiV2Url = aBaseUrl + "/api/v2";
        theApiBase = aBaseUrl;
        theMapiV1Url = aBaseUrl + "/mapi/v1";
    }

    /**
     * Card sale: the full credit-card parameter chain is posted to the v2 sale path, e.g. endpoint
     * 42 goes to "B/api/v2/sale/42".
     */
    @Override
    public AsyncResponse sale(long aEndPointId, SaleRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();
        fillCreditCardPaymentRequest(aEndPointId, map, aRequest);
        return makeAsyncApi2Request(map, aEndPointId, "/sale/");
    }

    /**
     * eCheck sale builds its map with a dedicated helper that does not reuse fillRequestBase or
     * fillPaymentRequest, then follows the usual async v2 path.
     */
    @Override
    public AsyncResponse eCheckSale(long aEndPointId, ECheckSaleRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        Map<String, String> map = new HashMap<String, String>();
        fillPaymentRequestForEcheck(aEndPointId, map, aRequest);
        return makeAsyncApi2Request(map, aEndPointId, "/sale-echeck/");
    }

    /**
     * Not offered by this client: it throws RequestValidationException with INTERNAL_ERROR and the
     * request's header serial and client order id, without any network call.
     */
    @Override
    public AsyncResponse westernUnionRequestReceiver(long aEndPointId, WesternUnionReceiverRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        throw new RequestValidationException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", aRequest.getClientOrderId());
    }

    /**
     * Preauthorization sends exactly the same parameter set as sale; only the path differs.
     */
    @Override
    public AsyncResponse preAuthorize(long aEndPointId, AuthRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();
        fillCreditCardPaymentRequest(aEndPointId, map, aRequest);
        return makeAsyncApi2Request(map, aEndPointId, "/preauth/");
    }

    /**
     * Capture refers to an existing order by its id. Amount and currency are added only when set,
     * so a request without them sends neither key.
     */
    @Override
    public AsyncResponse capture(long aEndPointId, CaptureRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("login", aRequest.getLogin());
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("orderid", String.valueOf(aRequest.getOrderId()));
        map.put("control", aRequest.getControl());
        // BigDecimal.toString may use exponent notation for some scales; the value is sent exactly
        // as that method renders it.
        if (aRequest.getAmount() != null) {
            map.put("amount", aRequest.getAmount().toString());
        }
        if (aRequest.getCurrency() != null) {
            map.put("currency", aRequest.getCurrency());
        }
        return makeAsyncApi2Request(map, aEndPointId, "/capture/");
    }

    @Override
    public AsyncResponse makeReturn(long aEndPointId, ReturnRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("login", aRequest.getLogin());
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("orderid", String.valueOf(aRequest.getOrderId()));
        map.put("control", aRequest.getControl());
        map.put("comment", aRequest.getComment());
        if (aRequest.getAmount() != null) {
            map.put("amount", aRequest.getAmount().toString());
        }
        if (aRequest.getCurrency() != null) {
            map.put("currency", aRequest.getCurrency());
        }
        return makeAsyncApi2Request(map, aEndPointId, "/return/");
    }

    @Override
    public AsyncResponse makeVoid(long aEndPointId, VoidRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("login", aRequest.getLogin());
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("orderid", String.valueOf(aRequest.getOrderId()));
        map.put("control", aRequest.getControl());
        map.put("comment", aRequest.getComment());
        return makeAsyncApi2Request(map, aEndPointId, "/void/");
    }

    /**
     * Posts a status query and maps the reply field by field into a StatusResponse without going
     * through makeAsyncRequest. An error reply therefore does not throw: it yields a response
     * whose error code, message and status are filled from whatever keys are present.
     */
    @Override
    public StatusResponse getStatus(long aEndPointId, StatusRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("login", aRequest.getLogin());
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("orderid", String.valueOf(aRequest.getOrderId()));
        // by-request-sn is sent only when the request names a specific earlier request serial.
        if (aRequest.getByRequestSerial() != null) {
            map.put("by-request-sn", aRequest.getByRequestSerial().toString());
        }
        map.put("control", aRequest.getControl());


        // Status has its own URL, e.g. endpoint 42 gives "B/api/v2/status/42".
        String answer = theClientHttpService.doPost(theApiV2Url + "/status/" + aEndPointId, map);

        ResultMap resultMap = createResultMap(answer);

        // The serial is parsed before the type is checked, so a reply with a malformed
        // serial-number fails with IllegalArgumentException even if it is an error reply.
        StatusResponse response = new StatusResponse(parseSerialNumber(resultMap.get("serial-number")));
        // The type comparison ignores case, while the status comparison below is case-sensitive.
        // When the type is anything else, the order id fields stay unset and the mapping
        // continues.
        if ("status-response".equalsIgnoreCase(resultMap.get("type"))) {
            try {
                // This parse only checks that paynet-order-id is numeric. A missing or non-numeric
                // value is logged with the raw reply and turned into a ProcessingException
                // carrying the default serial, before any field is filled.
                long orderId = Long.parseLong(resultMap.get("paynet-order-id"));
            } catch (Exception e) {
                LOG.error("Error getting status for " + aRequest.getOrderId() + " response is [" + answer + "], error = " + e.getMessage());
                throw new ProcessingException(createDefaultSerialNumber(), ResponseError.PROCESSOR_INTERNAL_ERROR, "Can't parse response", aRequest.getClientOrderId(), e);
            }
            response.setClientOrderId(resultMap.get("merchant-order-id"));
            response.setOrderId(Long.parseLong(resultMap.get("paynet-order-id")));
            response.setTransactionExternalOrderId(resultMap.get("processor-tx-id"));
            // by-request-sn is parsed only when the key is present; a malformed UUID becomes the
            // same ProcessingException as a bad order id.
            if (resultMap.containsKey("by-request-sn")) {
                try {
                    response.setByRequestSerial(parseSerialNumber(resultMap.get("by-request-sn")));
                } catch (IllegalArgumentException e) {
                    LOG.error("Error getting status for " + aRequest.getOrderId() + " response is [" + answer + "], error = " + e.getMessage());
                    throw new ProcessingException(createDefaultSerialNumber(), ResponseError.PROCESSOR_INTERNAL_ERROR, "Can't parse response", aRequest.getClientOrderId(), e);
                }
            }
        }

        // A non-numeric error-code is only logged, and the error code stays unset while parsing
        // continues.
        if (resultMap.containsKey("error-code")) {
            try {
                response.setErrorCode(Integer.parseInt(resultMap.get("error-code")));
            } catch (Exception e) {
                LOG.error(e.getMessage(), e);
            }
        }
        response.setErrorMessage(resultMap.get("error-message"));
        response.setGateDescriptor(resultMap.get("descriptor"));

        String statusText = resultMap.get("status");

        response.setTransactionType(resultMap.get("transaction-type"));
        TransactionStatus status;
        // Exact, case-sensitive match. For example "declined" maps to DECLINED, but "Declined", an
        // absent status or any unlisted word all fall through to PROCESSING.
        if ("approved".equals(statusText)) {
            status = TransactionStatus.APPROVED;
        } else if ("declined".equals(statusText)) {
            status = TransactionStatus.DECLINED;
        } else if ("filtered".equals(statusText)) {
            status = TransactionStatus.FILTERED;
        } else if ("error".equals(statusText)) {
            status = TransactionStatus.ERROR;
        } else if ("unknown".equals(statusText)) {
            status = TransactionStatus.UNKNOWN;
        } else {
            status = TransactionStatus.PROCESSING;
        }
        response.setStatus(status);
        response.setOrderStage(resultMap.get("order-stage"));
        response.setHtml(resultMap.get("html"));
        response.setReceiptId(resultMap.get("receipt-id"));
        response.setRrn(resultMap.get("processor-rrn"));
        response.setAuthApprCode(resultMap.get("approval-code"));
        response.setPoliId(resultMap.get("poli-id"));
        response.setPoliBankReceipt(resultMap.get("poli-bank-receipt"));
        response.setLastFourDigits(resultMap.get("last-four-digits"));
        response.setBankBin(resultMap.get("bin"));
        response.setCardType(resultMap.get("card-type"));
        response.setLoyaltyBonus(resultMap.get("loyalty-bonus"));
        response.setLoyaltyBalance(resultMap.get("loyalty-balance"));
        response.setLoyaltyProgram(resultMap.get("loyalty-program"));
        response.setLoyaltyMessage(resultMap.get("loyalty-message"));
        response.setCustomerPhone(resultMap.get("phone"));
        response.setRapidaBalance(resultMap.get("rapida-balance"));

        // A missing key leaves the flag unset. A present key sets true only for the exact text
        // "enabled", and any other value such as "disabled" sets false.
        String gatePartialReversal = resultMap.get("gate-partial-reversal");
        if (gatePartialReversal != null) {
            response.setGatePartialReversalEnabled("enabled".equals(gatePartialReversal));
        }
        String gatePartialCapture = resultMap.get("gate-partial-capture");
        if (gatePartialCapture != null) {
            response.setGatePartialCaptureEnabled("enabled".equals(gatePartialCapture));
        }
        // Numeric, date and byte fields below are converted by ResultMap's typed getters rather
        // than parsed here.
        response.setAmount(resultMap.getBigDecimal("amount"));
        response.setCurrencyCode(resultMap.get("currency"));
        response.setCustomerEmail(resultMap.get("email"));
        response.setReasonCode(resultMap.get("reason-code"));
        response.setMerchantData(resultMap.get("merchantdata"));

        // The reply's comment key feeds the reversal comment field.
        response.setReversalComment(resultMap.get("comment"));

        // Expiry month and year use a bare Integer.parseInt, so a present but non-numeric value
        // throws NumberFormatException out of getStatus; an absent key just leaves the field
        // unset.
        String expirationMonthString = resultMap.get("card-exp-month");
        if (expirationMonthString != null) {
            response.setExpirationMonth(Integer.parseInt(expirationMonthString));
        }

        String expirationYearString = resultMap.get("card-exp-year");
        if (expirationYearString != null) {
            response.setExpirationYear(Integer.parseInt(expirationYearString));
        }

        response.setBankName(resultMap.get("bank-name"));
        response.setDestinationBankName(resultMap.get("dest-bank-name"));
        response.setDestinationBankBin(resultMap.get("dest-bin"));
        response.setDestinationCardLastFourDigits(resultMap.get("dest-last-four-digits"));
        response.setDestinationCardType(resultMap.get("dest-card-type"));
        response.setEmvIssuerResponse(resultMap.get("emv-issuer-response"));
        response.setAuthResponseCode(resultMap.get("auth-response-code"));
        response.setTerminalId(resultMap.get("terminal-id"));
        response.setPaynetProcessingDate(resultMap.getDate("paynet-processing-date"));
        response.setReaderProcessingDate(resultMap.getDate("reader-processing-date"));
        response.setAcquirerProcessingDate(resultMap.getDate("acquirer-processing-date"));
        // EMV tag values come back as byte arrays or a single byte through ResultMap's byte
        // getters; the suffix of each key and setter names the tag it carries.
        response.setEmvTerminalAid_9F06(resultMap.getBytes("emv-terminal-aid-9f06"));
        response.setEmvTvr_95(resultMap.getBytes("emv-tvr-95"));
        response.setEmvAppLabel_50(resultMap.get("emv-app-label-50"));
        response.setEmvCvr_9F34(resultMap.getBytes("emv-cvr-9f34"));
        response.setEmvPanSequence_5f34(resultMap.getByte("emv-pan-sequence-5f34"));
        response.setEmvCid_9f27(resultMap.getBytes("emv-cid-9f27"));
        response.setEmvAppCryptogram_9f26(resultMap.getBytes("emv-app-cryptogram-9f26"));
        response.setDrn(resultMap.get("processor-drn"));
        response.setAuthCreditCode(resultMap.get("processor-auth-credit-code"));
        response.setCardHashId(resultMap.getLong("card-hash-id"));
        response.setDestinationCardHashId(resultMap.getLong("destination-card-hash-id"));
        response.setReversalAmount(resultMap.getBigDecimal("reversal-amount"));
        response.setTotalReversalAmount(resultMap.getBigDecimal("total-reversal-amount"));
        response.setBusinessLoungeResponse(resultMap.get("business-lounge-response"));
        response.setBusinessLoungeProductBrandName(resultMap.get("business-lounge-product-brand-name"));
        response.setCardHolderName(resultMap.get("cardholder-name"));
        response.setDestinationPurpose(resultMap.get("purpose"));

        return response;
    }

    /**
     * Turns the reply's serial-number into a UUID: null gives the default serial, text is parsed
     * by UUID.fromString and throws IllegalArgumentException when malformed.
     */
    private UUID parseSerialNumber(String serialNumberString) {
        return serialNumberString == null ? createDefaultSerialNumber() : UUID.fromString(serialNumberString);
    }

    /**
     * A fixed UUID whose two 64-bit halves are both -1, so every reply lacking a serial and every
     * locally raised parse failure share the same serial value.
     */
    private UUID createDefaultSerialNumber() {
        return new UUID(-1, -1);
    }

    /**
     * Hosted-form starts all share startPaymentForm; only the URI segment differs, e.g.
     * "sale-form" with endpoint 5 posts to "B/api/v2/sale-form/5".
     */
    @Override
    public AsyncCheckoutFormRedirect startSaleForm(long aEndPointId, SaleFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPaymentForm(aEndPointId, aRequest, "sale-form");
    }

    @Override
    public AsyncCheckoutFormRedirect startPaymentForm(long aEndPointId, PaymentFormRequest aRequest) throws RequestValidationException, ProcessingException {
        return startPaymentForm(aEndPointId, aRequest, "payment-form");
    }

    /**
     * The boxed endpoint id is unboxed here, so a null id throws NullPointerException before any
     * parameters are built.
     */
    @Override
    public AsyncResponse processPayout(Long aEndPointId, PayoutRequest aRequest) throws RequestValidationException, ProcessingException {
        return processPayout(aEndPointId.longValue(), aRequest, "/payout/");
    }

    /**
     * Each Rapida operation object both builds the parameter map and, passed as the response
     * creator, parses the reply into its specific response type. makeAsyncRequest still checks the
     * type field first, so these creators only ever see async-response replies.
     */
    @Override
    public RapidaCheckResponse processRapidaCheck(Long aEndPointId, RapidaCheckRequest aRequest) throws RequestValidationException, ProcessingException {
        RapidaCheckOperation operation = new RapidaCheckOperation();

        return makeAsyncRequest(
                operation.buildParameters(aEndPointId, aRequest),
                aEndPointId,
                theApiV2Url + "/rapida-proxy-check/",
                operation
        );
    }

    @Override
    public RapidaCheckStatusResponse getRapidaCheckStatus(Long aEndPointId, RapidaCheckStatusRequest aRequest) throws RequestValidationException, ProcessingException {
        RapidaCheckStatusOperation operation = new RapidaCheckStatusOperation();

        return makeAsyncRequest(
                operation.buildParameters(aEndPointId, aRequest),
                aEndPointId,
                theApiV2Url + "/rapida-proxy-check-status/",
                operation
        );
    }

    @Override
    public RapidaPayResponse processRapidaPay(Long aEndPointId, RapidaPayRequest aRequest) throws RequestValidationException, ProcessingException {
        RapidaPayOperation operation = new RapidaPayOperation();

        return makeAsyncRequest(
                operation.buildParameters(aEndPointId, aRequest),
                aEndPointId,
                theApiV2Url + "/rapida-proxy-pay/",
                operation
        );
    }

    @Override
    public RapidaPayStatusResponse getRapidaPayStatus(Long aEndPointId, RapidaPayStatusRequest aRequest) throws RequestValidationException, ProcessingException {
        RapidaPayStatusOperation operation = new RapidaPayStatusOperation();

        return makeAsyncRequest(
                operation.buildParameters(aEndPointId, aRequest),
                aEndPointId,
                theApiV2Url + "/rapida-proxy-pay-status/",
                operation
        );
    }

    /**
     * Downloads an invoice as raw bytes with a GET on the plain base URL rather than the v2
     * prefix.
     */
    @Override
    public byte[] getInvoicePdf(Long aEndPointId, String aInvoiceId) throws RequestValidationException, ProcessingException {
        // A null invoice id leaves the last segment empty, e.g. endpoint 7 gives
        // "B/view-invoice/7/".
        InputStream is = theClientHttpService.get(theApiBase + "/view-invoice/" + aEndPointId + "/" + (aInvoiceId == null ? "" : aInvoiceId));
        try {
            return readStream(is);
        } catch (IOException e) {
            // Read failures become ProcessingException with a fresh random serial, unlike parse
            // failures elsewhere that use the fixed default serial.
            throw new ProcessingException(UUID.randomUUID(), ResponseError.INTERNAL_ERROR, e.getMessage(), aInvoiceId, e);
        } finally {
            // The stream is closed in finally so it is released on both the success and failure
            // paths; close errors are only logged.
            closeQuietly(is);
        }
    }

    @Override
    public byte[] getInvoiceXml(Long aEndPointId, String aInvoiceId) throws RequestValidationException, ProcessingException {
        InputStream is = theClientHttpService.get(theApiBase + "/view-invoice-xml/" + aEndPointId + "/" + (aInvoiceId == null ? "" : aInvoiceId));
        try {
            return readStream(is);
        } catch (IOException e) {
            throw new ProcessingException(UUID.randomUUID(), ResponseError.INTERNAL_ERROR, e.getMessage(), aInvoiceId, e);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Null-tolerant close that logs an IOException as a warning instead of throwing, so it cannot
     * mask the outcome of the read.
     */
    private void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                LOG.warn(e.getMessage(), e);
            }
        }
    }

    /**
     * Copies the whole stream into memory in 4096-byte chunks; for example a 10000-byte body might
     * be read as 4096, 4096 and 1808 bytes.
     */
    private byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        int nRead;
        // read returns -1 only at end of stream; a short read is normal, which is why nRead, not
        // the buffer length, bounds each write.
        while ((nRead = is.read(data, 0, data.length)) != -1) {
            os.write(data, 0, nRead);
        }
        os.flush();
        return os.toByteArray();
    }

    @Override
    public AsyncCheckoutFormRedirect startPreAuthorizeForm(long aEndPointId, AuthFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPaymentForm(aEndPointId, aRequest, "preauth-form");
    }

    @Override
    public AsyncCheckoutFormRedirect startTransferForm(long aEndPointId, TransferFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPaymentForm(aEndPointId, aRequest, "transfer-form");
    }

    @Override
    public AsyncCheckoutFormRedirect startSaleMultiPaymentToolForm(long aEndPointId, SaleMultiPaymentToolFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPaymentForm(aEndPointId, aRequest, "sale-multi-form");
    }

    @Override
    public AsyncCheckoutFormRedirect startPreAuthorizeMultiPaymentToolForm(long aEndPointId, AuthMultiPaymentToolFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPaymentForm(aEndPointId, aRequest, "preauth-multi-form");
    }

    @Override
    public AsyncCheckoutFormRedirect startTransferMultiPaymentToolForm(long aEndPointId, TransferMultiPaymentToolFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPaymentForm(aEndPointId, aRequest, "transfer-multi-form");
    }

    /**
     * Rebill and rebill preauth build the same map via fillRebillRequest and differ only in path.
     */
    @Override
    public AsyncResponse makeRebill(long aEndPointId, RebillRequest aRequest) throws ProcessingException, RequestValidationException {
        return doMakeRebill(aEndPointId, aRequest, "/make-rebill/");
    }

    @Override
    public AsyncResponse makeRebillPreAuthorization(long aEndPointId, RebillRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return doMakeRebill(aEndPointId, aRequest, "/make-rebill-preauth/");
    }

    /**
     * Throws the unchecked UnsupportedOperationException, unlike the other unavailable operations
     * that throw the checked request or processing exceptions.
     */
    @Override
    public StatusResponse makeSyncRebillSale(long aEndPointId, RebillRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        throw new UnsupportedOperationException("makeSyncRebillSale is not supported");
    }

    /**
     * Card-ref creation and card-info lookups have their own reply types, so they use dedicated
     * request methods instead of makeAsyncRequest.
     */
    @Override
    public CardRefAsyncResponse createCardRef(long aEndPointId, CreateCardRefRequest aRequest) throws RequestValidationException, ProcessingException {
        return makeCardRefRequest(aEndPointId, aRequest, "create-card-ref");
    }

    @Override
    public CardInfoAsyncResponse getCardInfo(long aEndPointId, GetCardInfoRequest aRequest) throws RequestValidationException, ProcessingException {
        return makeCardInfoRequest(aEndPointId, aRequest, "get-card-info");
    }

    /**
     * Throws the unchecked UnsupportedOperationException.
     */
    @Override
    public CustomerInfoAsyncResponse getCustomerInfo(long aEndPointId, GetCustomerInfoRequest aRequest) throws RequestValidationException, ProcessingException {
        throw new UnsupportedOperationException("getCustomerInfo is not supported");
    }

    /**
     * Bitcoin and SMS sales throw ProcessingException rather than RequestValidationException,
     * using the header serial and client order id.
     */
    @Override
    public BitcoinAsyncResponse bitcoinSale(long aEndPointId, BitcoinSaleRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        throw new ProcessingException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", aRequest.getClientOrderId());
    }

    @Override
    public SmsAsyncResponse smsSale(long aEndPointId, SaleSmsRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        throw new ProcessingException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", aRequest.getClientOrderId());
    }

    /**
     * The identifier passed into this exception is the button id, since this request type is
     * addressed by button rather than by client order id.
     */
    @Override
    public BuyNowFormRedirect startBuyNow(Long endPointId, BuyNowButtonRequest aRequest) throws RequestValidationException {
        throw new RequestValidationException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", aRequest.getButtonId());
    }

    @Override
    public AsyncResponse westernUnionPayIn(long aEndPointId, WesternUnionPayInRequest aRequest) throws RequestValidationException {
        throw new RequestValidationException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", String.valueOf(aRequest.getOrderId()));
    }

    @Override
    public LoanAsyncResponse loan(long aEndPointId, LoanRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        throw new RequestValidationException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", String.valueOf(aRequest.getClientOrderId()));
    }

    /**
     * China UnionPay sale goes through its own method, which inlines the async-response handling.
     */
    @Override
    public AsyncResponse saleChinaUnionPay(long aEndPointId, ChinaUnionPayRequest aRequest) throws RequestValidationException, ProcessingException {
        return startChinaUnionPay(aEndPointId, aRequest, "sale-cup");
    }

    /**
     * Direct transfer is not offered; only transferByRef below sends a transfer.
     */
    @Override
    public AsyncResponse transfer(long aEndPointId, TransferRequest aRequest) throws RequestValidationException, ProcessingException {
        throw new RequestValidationException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", String.valueOf(aRequest.getClientOrderId()));
    }

    /**
     * Transfer between two stored card references. The destination card number is sent only when
     * given, and it can accompany the destination reference.
     */
    @Override
    public AsyncResponse transferByRef(long aEndPointId, TransferByRefRequest aRequest) throws RequestValidationException, ProcessingException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("login", aRequest.getLogin());
        map.put("client_orderid", aRequest.getClientOrderId());
        // String.valueOf renders the ids as text; the source and destination ids are always sent,
        // even when they are the same.
        map.put("source-card-ref-id", String.valueOf(aRequest.getSourceCardRefId()));
        map.put("destination-card-ref-id", String.valueOf(aRequest.getDestinationCardRefId()));
        if (aRequest.getDestinationCardNo() != null) {
            map.put("destination-card-no", aRequest.getDestinationCardNo());
        }
        map.put("order_desc", aRequest.getOrderDescription());
        map.put("merchant_data", aRequest.getMerchantData());
        map.put("cvv2", aRequest.getCvv2());
        map.put("ipaddress", aRequest.getIpAddress());
        map.put("redirect_url", aRequest.getCustomerSuccessUrl());
        // Sender and receiver personal details are added by inherited helpers, after the order
        // fields and before control.
        fillSenderPersonalData(map, aRequest);
        fillReceiverPersonalData(map, aRequest);
        if (aRequest.getPreferredLanguage() != null) {
            map.put("preferred_language", aRequest.getPreferredLanguage());
        }
        map.put("control", aRequest.getControl());
        if (aRequest.getAmount() != null) {
            map.put("amount", aRequest.getAmount().toString());
        }
        if (aRequest.getCurrency() != null) {
            map.put("currency", aRequest.getCurrency());
        }
        return makeAsyncApi2Request(map, aEndPointId, "/transfer-by-ref/");
    }

    /**
     * Cash sale and cash auth use fillPaymentRequest without card or CVV fields and differ only in
     * path.
     */
    @Override
    public AsyncResponse cashSale(long aEndPointId, CashSaleRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        Map<String, String> map = new HashMap<String, String>();
        fillPaymentRequest(aEndPointId, map, aRequest);
        return makeAsyncApi2Request(map, aEndPointId, "/sale-cash/");
    }

    @Override
    public AsyncResponse cashAuth(long aEndPointId, CashAuthRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        Map<String, String> map = new HashMap<String, String>();
        fillPaymentRequest(aEndPointId, map, aRequest);
        return makeAsyncApi2Request(map, aEndPointId, "/auth-cash/");
    }

    @Override
    public AsyncResponse qiwiInvoice(long aEndPointId, QiwiInvoiceRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        throw new RequestValidationException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", String.valueOf(aRequest.getClientOrderId()));
    }

    /**
     * Card-reader operations post to the mapi v1 prefix, e.g. endpoint 42 gives
     * "B/mapi/v1/sale/42", while the reply is parsed by the same default creator as v2.
     */
    @Override
    public AsyncResponse readerSale(long aEndPointId, ReaderSaleRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        Map<String, String> map = new HashMap<String, String>();
        fillReaderPaymentRequest(aEndPointId, map, aRequest);
        return makeAsyncMapiRequest(map, aEndPointId, "/sale/");
    }

    @Override
    public AsyncResponse readerPreAuthorize(long aEndPointId, ReaderAuthRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();
        fillReaderPaymentRequest(aEndPointId, map, aRequest);
        return makeAsyncMapiRequest(map, aEndPointId, "/preauth/");
    }

    /**
     * EMV advice follows an earlier reader transaction and sends only the encrypted payload with
     * the order identifiers and control, not the payment fields.
     */
    @Override
    public AsyncResponse emvAdvice(long aEndPointId, ReaderEmvAdviceRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();

        map.put("encrypted-type", aRequest.getEncryptedType());
        map.put("encrypted-data", aRequest.getEncryptedData());
        map.put("login", aRequest.getLogin());
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("orderid", String.valueOf(aRequest.getOrderId()));
        map.put("control", aRequest.getControl());
        return makeAsyncMapiRequest(map, aEndPointId, "/emv-advice/");
    }

    /**
     * Account verification sends the full credit-card parameter set, the same as sale, to its own
     * path.
     */
    @Override
    public AsyncResponse accountVerification(long aEndPointId, AccountVerificationRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        Map<String, String> map = new HashMap<String, String>();
        fillCreditCardPaymentRequest(aEndPointId, map, aRequest);
        return makeAsyncApi2Request(map, aEndPointId, "/account-verification/");
    }

    /**
     * Throws the unchecked UnsupportedOperationException.
     */
    @Override
    public StatusResponse syncAccountVerification(long aEndPointId, SyncAccountVerificationRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException {
        throw new UnsupportedOperationException("syncAccountVerification is not supported");
    }


    /**
     * Eligibility queries use hyphenated keys such as client-order-id instead of the underscore
     * keys of the payment calls. Every field is optional and is added only when non-null.
     */
    @Override
    public AsyncResponse getPanSendEligibility(long aEndPointId, PanSendEligibilityRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException {

        Map<String, String> map = new HashMap<String, String>();

        if (aRequest.getClientOrderId()!= null){
            map.put("client-order-id", aRequest.getClientOrderId());
        }

        if (aRequest.getSendingCardNumber()!= null){
            map.put("sending-card-number", aRequest.getSendingCardNumber());
        }

        if (aRequest.getSendingCardRefId()!= null){
            map.put("sending-card-ref-id", Long.toString(aRequest.getSendingCardRefId()));
        }

        // Expiry year and month are numeric getters, converted with Long.toString only after the
        // null check.
        if (aRequest.getExpiryYear()!= null){
            map.put("expire-year", Long.toString(aRequest.getExpiryYear()));
        }

        if (aRequest.getExpiryMonth()!= null){
            map.put("expire-month", Long.toString(aRequest.getExpiryMonth()));
        }

        if (aRequest.getCardPrintedName()!= null){
            map.put("card-printed-name", aRequest.getCardPrintedName());
        }

        return makeAsyncApi2Request(map, aEndPointId, "/pan-eligibility/send/");
    }

    /**
     * Receive-side eligibility sends only the receiving card, either as a number or as a stored
     * reference.
     */
    @Override
    public AsyncResponse getPanReceiveEligibility(long aEndPointId, PanReceiveEligibilityRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException {

        Map<String, String> map = new HashMap<String, String>();

        if (aRequest.getClientOrderId()!= null){
            map.put("client-order-id", aRequest.getClientOrderId());
        }

        if (aRequest.getReceivingCardNumber()!= null){
            map.put("receiving-card-number", aRequest.getReceivingCardNumber());
        }

        if (aRequest.getReceivingCardRefId() != null){
            map.put("receiving-card-ref-id", Long.toString(aRequest.getReceivingCardRefId()));
        }

        return makeAsyncApi2Request(map, aEndPointId, "/pan-eligibility/receive/");
    }

    /**
     * Combined query: the union of the send-side and receive-side fields, posted to the both path.
     */
    @Override
    public AsyncResponse getPanSendReceiveEligibility(long aEndPointId, PanSendReceiveEligibilityRequest aRequest) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException {

        Map<String, String> map = new HashMap<String, String>();

        if (aRequest.getClientOrderId()!= null){
            map.put("client-order-id", aRequest.getClientOrderId());
        }

        if (aRequest.getSendingCardNumber()!= null){
            map.put("sending-card-number", aRequest.getSendingCardNumber());
        }

        if (aRequest.getSendingCardRefId()!= null){
            map.put("sending-card-ref-id", Long.toString(aRequest.getSendingCardRefId()));
        }

        if (aRequest.getExpiryYear()!= null){
            map.put("expire-year", Long.toString(aRequest.getExpiryYear()));
        }

        if (aRequest.getExpiryMonth()!= null){
            map.put("expire-month", Long.toString(aRequest.getExpiryMonth()));
        }

        if (aRequest.getCardPrintedName()!= null){
            map.put("card-printed-name", aRequest.getCardPrintedName());
        }

        if (aRequest.getReceivingCardNumber()!= null){
            map.put("receiving-card-number", aRequest.getReceivingCardNumber());
        }

        if (aRequest.getReceivingCardRefId()!= null){
            map.put("receiving-card-ref-id", Long.toString(aRequest.getReceivingCardRefId()));
        }

        return makeAsyncApi2Request(map, aEndPointId, "/pan-eligibility/both/");
    }

    /**
     * Parses an eligibility status reply by hand, like getStatus, and adds the sending and
     * receiving eligibility blocks.
     */
    @Override
    public PanEligibilityStatusResponse getPanEligibilityStatus(long aEndPointId, PanEligibilityStatusRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {

        Map<String, String> map = new HashMap<String, String>();

        if (aRequest.getClientOrderId()!= null){
            map.put("client-order-id", aRequest.getClientOrderId());
        }

        // The request's order id becomes the paynet-order-id key; either identifier alone can
        // locate the order.
        if (aRequest.getOrderId() != null){
            map.put("paynet-order-id",String.valueOf(aRequest.getOrderId()));
        }

        // For example endpoint 42 posts to "B/api/v2/pan-eligibility/status/42".
        String answer = theClientHttpService.doPost(theApiV2Url + "/pan-eligibility/status/" + aEndPointId, map);

        ResultMap resultMap = createResultMap(answer);

        PanEligibilityStatusResponse response = new PanEligibilityStatusResponse(parseSerialNumber(resultMap.get("serial-number")));
        // Only when the type matches, compared ignoring case, are the order ids read. Any other
        // type leaves them unset, and the rest of the mapping still runs.
        if ("pan-eligiblity-status-response".equalsIgnoreCase(resultMap.get("type"))) {
            try {
                // Validation-only parse: a missing or non-numeric paynet-order-id ends in a
                // ProcessingException with the default serial, before any field is filled.
                long orderId = Long.parseLong(resultMap.get("paynet-order-id"));
            } catch (Exception e) {
                LOG.error("Error getting pan eligibility status for " + aRequest.getOrderId() + " response is [" + answer + "], error = " + e.getMessage());
                throw new ProcessingException(createDefaultSerialNumber(), ResponseError.PROCESSOR_INTERNAL_ERROR, "Can't parse response", aRequest.getClientOrderId(), e);
            }
            response.setMerchantOrderId(resultMap.get("merchant-order-id"));
            response.setPaynetOrderId(Long.parseLong(resultMap.get("paynet-order-id")));
            response.setTransactionExternalOrderId(resultMap.get("processor-tx-id"));
        }

        // A non-numeric error-code is logged and skipped, leaving the field unset.
        if (resultMap.containsKey("error-code")) {
            try {
                response.setErrorCode(Integer.parseInt(resultMap.get("error-code")));
            } catch (Exception e) {
                LOG.error(e.getMessage(), e);
            }
        }
        response.setErrorMessage(resultMap.get("error-message"));

        String statusText = resultMap.get("status");

        TransactionStatus status;
        // Same mapping as getStatus: only the five exact lowercase words are recognised, and
        // anything else, including null, becomes PROCESSING.
        if ("approved".equals(statusText)) {
            status = TransactionStatus.APPROVED;
        } else if ("declined".equals(statusText)) {
            status = TransactionStatus.DECLINED;
        } else if ("filtered".equals(statusText)) {
            status = TransactionStatus.FILTERED;
        } else if ("error".equals(statusText)) {
            status = TransactionStatus.ERROR;
        } else if ("unknown".equals(statusText)) {
            status = TransactionStatus.UNKNOWN;
        } else {
            status = TransactionStatus.PROCESSING;
        }
        response.setStatus(status);
        response.setOrderStage(resultMap.get("order-stage"));

        // Each side is optional; a block is built only when the reply holds that side's eligible
        // key.
        response.setSendingEligibility(extractPanEligibilityInfo(resultMap,"sending"));
        response.setReceivingEligibility(extractPanEligibilityInfo(resultMap,"receiving"));

        return response;
    }

    /**
     * Builds one side's eligibility details from keys sharing the given prefix. It returns null
     * when the prefixed eligible key is absent, so callers must expect a null side.
     */
    private CardPanEligibilityInfo extractPanEligibilityInfo(ResultMap resultMap, String prefix){
        CardPanEligibilityInfo result;
        // Presence is tested with the joined key, e.g. prefix "sending" checks "sending-eligible".
        if (resultMap.get(prefix + "-eligible")==null){
            result = null;
        }else{
            result = new CardPanEligibilityInfo();
            result.setEligibility(PanEligibility.findByCode(resultMap.getPrefixed(prefix, "eligible")));
            result.setIca(resultMap.getPrefixed(prefix, "ica"));
            result.setBankName(resultMap.getPrefixed(prefix, "bank-name"));
            result.setCountryCode(resultMap.getPrefixed(prefix, "country-code"));
            result.setCurrencyCode(resultMap.getPrefixed(prefix, "currency-code"));
            result.setAcceptanceBrandCode(resultMap.getPrefixed(prefix, "acceptance-brand-code"));
            result.setAcceptanceBrandName(resultMap.getPrefixed(prefix, "acceptance-brand-name"));
            result.setProductBrandCode(resultMap.getPrefixed(prefix, "product-brand-code"));
            result.setProductBrandName(resultMap.getPrefixed(prefix, "product-brand-name"));
            result.setVisaFastFunds(resultMap.getPrefixed(prefix, "visa-fast-funds"));
            result.setEftBrandCode(resultMap.getPrefixed(prefix, "eft-brand-code"));
            result.setEftBrandName(resultMap.getPrefixed(prefix, "eft-brand-name"));
        }
        return result;
    }


    /**
     * Eligibility forms send only the client order id, endpoint and success URL, through the
     * shared doStartFormCall. The URI contains a slash, e.g. "pan-eligibility/send-form".
     */
    @Override
    public AsyncCheckoutFormRedirect startPanSendEligibilityForm(long aEndPointId, PanSendEligibilityFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPanEligibilityForm(aEndPointId, aRequest, "pan-eligibility/send-form");
    }

    @Override
    public AsyncCheckoutFormRedirect startPanReceiveEligibilityForm(long aEndPointId, PanReceiveEligibilityFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPanEligibilityForm(aEndPointId, aRequest, "pan-eligibility/receive-form");
    }

    @Override
    public AsyncCheckoutFormRedirect startPanSendReceiveEligibilityForm(long aEndPointId, PanSendReceiveEligibilityFormRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        return startPanEligibilityForm(aEndPointId, aRequest, "pan-eligibility/both-form");
    }


    /**
     * Bank wire transfer: client_orderid and control are always put, while descriptive payer and
     * recipient fields go through fill and are dropped when null or empty.
     */
    @Override
    public AsyncResponse bankWireTransfer(long aEndPointId, BankWireTransferRequest aRequest) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("client_orderid", aRequest.getClientOrderId());
        fill(map, "payer-fullname", aRequest.getPayerFullName());
        fill(map, "merchant_data", aRequest.getMerchantData());
        fill(map, "recipient-account-number", aRequest.getAccountNumber());
        fill(map, "recipient-bank-bic", aRequest.getBIC());
        fill(map, "payer-email", aRequest.getEmail());
        fill(map, "payer-phone", aRequest.getPhone());
        fill(map, "recipient-name", aRequest.getRecipientName());
        fill(map, "recipient-inn", aRequest.getINN());
        fill(map, "payment-details", aRequest.getDetails());
        fill(map, "payer-address", aRequest.getAddress());
        fill(map, "payer-identity-document", aRequest.getPayerIdentityDocument());
        fill(map, "remote_ip", aRequest.getRequestIP());
        fill(map, "server_callback_url", aRequest.getServerCallbackUrl());
        fill(map, "uin", aRequest.getUIN());
        fill(map, "payer-first-name", aRequest.getPayerFirstName());
        fill(map, "payer-last-name", aRequest.getPayerLastName());
        fill(map, "payer-middle-name", aRequest.getPayerMiddleName());
        // VAT amount is an object value, so it is checked for null directly instead of going
        // through fill, which needs a string.
        if (aRequest.getVATAmount() != null) {
            map.put("vat-amount", aRequest.getVATAmount().toString());
        }

        map.put("control", aRequest.getControl());
        if (aRequest.getAmount() != null) {
            map.put("amount", aRequest.getAmount().toString());
        }
        if (aRequest.getCurrency() != null) {
            map.put("currency", aRequest.getCurrency());
        }
        return makeAsyncApi2Request(map, aEndPointId, "/bank-wire-transfer/");
    }

    /**
     * Batch operations have no order, so the exception carries a null order id.
     */
    @Override
    public void batchTransfer(BatchTransferRequest aRequest) throws RequestValidationException {
        throw new RequestValidationException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", null);
    }

    @Override
    public void batchPreauth(BatchPreauthRequest aRequest) throws RequestValidationException {
        throw new RequestValidationException(aRequest.getHeader().getSerialNumber(), ResponseError.INTERNAL_ERROR, "Not supported", null);
    }

    /**
     * Second layer of the card chain: the base payment fields plus cvv2, which is put even when
     * null.
     */
    private void fillPaymentRequestWithCvv2(long aEndPointId, Map<String, String> map, AbstractPaymentRequestWithCvv2 aRequest) {
        fillPaymentRequest(aEndPointId, map, aRequest);

        map.put("cvv2", aRequest.getCvv2());
    }

    /**
     * Outermost card layer: CVV, then card number, expiry and printed name. The chain runs
     * fillRequestBase, fillPaymentRequest, fillPaymentRequestWithCvv2 and this method, each adding
     * distinct keys.
     */
    private void fillCreditCardPaymentRequest(long aEndPointId, Map<String, String> map, AbstractCreditCardPaymentRequest aRequest) {
        fillPaymentRequestWithCvv2(aEndPointId, map, aRequest);

        map.put("credit_card_number", aRequest.getCreditCardNumber());
        map.put("expire_month", aRequest.getExpireMonth());
        map.put("expire_year", aRequest.getExpireYear());

        map.put("bankPhone", aRequest.getBankPhone());
        map.put("card_printed_name", aRequest.getCardPrintedName());
    }

    /**
     * Reader layer: instead of a card number, the encrypted payload and its type are added on top
     * of the CVV layer.
     */
    private void fillReaderPaymentRequest(long aEndPointId, Map<String, String> map, AbstractReaderPaymentRequest aRequest) {
        fillPaymentRequestWithCvv2(aEndPointId, map, aRequest);
        map.put("encrypted-type", aRequest.getEncryptedType());
        map.put("encrypted-data", aRequest.getEncryptedData());
        // The fallback entry appears only when a fallback mode is set, rendered by its toString.
        if (aRequest.getFallbackMode() != null) {
            map.put("fallback", aRequest.getFallbackMode().toString());
        }
    }

    /**
     * Payment layer over the base fields. Address, phone and email are put even when null, whereas
     * optional customer details use fill and are omitted when null or empty.
     */
    private void fillPaymentRequest(long aEndPointId, Map<String, String> map, AbstractPaymentRequest aRequest) {
        fillRequestBase(aEndPointId, map, aRequest);
        map.put("order_desc", aRequest.getOrderDescription());
        // Amount must be non-null: toString throws NullPointerException here, before any request
        // is sent.
        map.put("amount", aRequest.getAmount().toString());
        map.put("currency", aRequest.getCurrency());
        fill(map, "first_name", aRequest.getFirstname());
        fill(map, "last_name", aRequest.getLastname());
        fill(map, "middle_name", aRequest.getMiddleName());
        fill(map, "birthday", aRequest.getBirthday());
        fill(map, "customer_localtime", aRequest.getCustomerLocalTime());
        fill(map, "customer_screen_size", aRequest.getCustomerScreenSize());
        fill(map, "customer_user_agent", aRequest.getCustomerUserAgent());
        fill(map, "customer_accept_language", aRequest.getCustomerAcceptLanguage());
        fill(map, "customer_csid", aRequest.getCustomerCSID());
        map.put("address1", aRequest.getAddress1());
        map.put("city", aRequest.getCity());
        map.put("state", aRequest.getState());
        map.put("zip_code", aRequest.getZipCode());
        map.put("country", aRequest.getCountry());
        map.put("phone", aRequest.getPhone());
        fill(map, "cell_phone", aRequest.getCellPhone());
        map.put("email", aRequest.getEmail());
        fill(map, "merchant_data", aRequest.getMerchantData());
        map.put("ipaddress", aRequest.getIpAddress());
        fill(map, "redirect_url", aRequest.getCustomerSuccessUrl());
        fill(map, "server_callback_url", aRequest.getServerCallbackUrl());
        fill(map, "purpose", aRequest.getDestinationPurpose());
        // The origin order id is sent only when present.
        if (aRequest.getOriginOrderId() != null) {
            map.put("origin_order_id", String.valueOf(aRequest.getOriginOrderId()));
        }
    }

    /**
     * Innermost layer shared by the payment and rebill maps: order id, optional notify URL,
     * endpoint id as sid, and control.
     */
    private void fillRequestBase(long aEndPointId, Map<String, String> map, AbstractRequest aRequest) {
        map.put("client_orderid", aRequest.getClientOrderId());
        fill(map, "notify_url", aRequest.getNotifyUrl());
        // String.valueOf of a long is never null or empty, so sid is always added, e.g. 42 becomes
        // "42".
        fill(map, "sid", String.valueOf(aEndPointId));
        map.put("control", aRequest.getControl());
    }

    /**
     * Rebill map: base fields plus amount, card reference and CVV. All of these are put directly,
     * so null values stay as entries; amount must be non-null.
     */
    private void fillRebillRequest(long aEndPointId, Map<String, String> map, RebillRequest aRequest) {
        fillRequestBase(aEndPointId, map, aRequest);
        map.put("order_desc", aRequest.getOrderDescription());
        map.put("amount", aRequest.getAmount().toString());
        map.put("currency", aRequest.getCurrency());
        map.put("enumerate_amounts", aRequest.getEnumerateAmounts());
        map.put("cardrefid", String.valueOf(aRequest.getCardRefId()));
        map.put("cvv2", aRequest.getCvv2());
        map.put("merchant_data", aRequest.getMerchantData());
        map.put("ipaddress", aRequest.getIpAddress());
        map.put("redirect_url", aRequest.getCustomerSuccessUrl());
        map.put("login", aRequest.getLogin());
    }

    /**
     * eCheck map built independently of the layered helpers. It sets client_orderid, notify_url,
     * sid and control itself, and puts every field even when null.
     */
    private void fillPaymentRequestForEcheck(long aEndPointId, Map<String, String> map, ECheckSaleRequest aRequest) {
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("order_desc", aRequest.getOrderDescription());
        map.put("amount", aRequest.getAmount().toString());
        map.put("currency", aRequest.getCurrency());
        map.put("first_name", aRequest.getFirstname());
        map.put("last_name", aRequest.getLastname());
        map.put("middle_name", aRequest.getMiddleName());
        map.put("birthday", aRequest.getBirthday());
        map.put("ssn", aRequest.getSsn());
        map.put("address1", aRequest.getAddress1());
        map.put("city", aRequest.getCity());
        map.put("state", aRequest.getState());
        map.put("zip_code", aRequest.getZipCode());
        map.put("country", aRequest.getCountry());
        map.put("phone", aRequest.getPhone());
        map.put("email", aRequest.getEmail());
        map.put("routing_number", aRequest.getRoutingNumber());
        map.put("account_number", aRequest.getAccountNumber());
        map.put("bank_name", aRequest.getBankName());
        map.put("account_type", aRequest.getAccountType());
        map.put("account_holder_type", aRequest.getAccountHolderType());
        // The check date is optional and formatted day.month.four-digit-year; a new
        // SimpleDateFormat is made per call because that class must not be shared across threads.
        if (aRequest.getCheckDate() != null) {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            map.put("check_date", format.format(aRequest.getCheckDate()));
        }
        map.put("check_number", aRequest.getCheckNumber());
        map.put("ipaddress", aRequest.getIpAddress());
        map.put("redirect_url", aRequest.getCustomerSuccessUrl());
        map.put("notify_url", aRequest.getNotifyUrl());
        map.put("sid", String.valueOf(aEndPointId));
        map.put("control", aRequest.getControl());
    }

    /**
     * Binds the v2 prefix and the default async creator, so callers supply only the path, e.g.
     * "/sale/".
     */
    private AsyncResponse makeAsyncApi2Request(Map<String, String> aMap, long aEndPointId, String aPath) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException {
        return makeAsyncRequest(aMap, aEndPointId, theApiV2Url + aPath, defaultAsyncResponseCreator);
    }

    /**
     * Same as the v2 helper but with the mapi v1 prefix, used by the reader operations.
     */
    private AsyncResponse makeAsyncMapiRequest(Map<String, String> aMap, long aEndPointId, String aPath) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException {
        return makeAsyncRequest(aMap, aEndPointId, theMapiV1Url + aPath, defaultAsyncResponseCreator);
    }

    /**
     * Common async flow: post, parse the reply into a ResultMap, check the type, then delegate to
     * the creator. Error replies never reach the creator, so creators only handle success data.
     */
    private <R extends AbstractResponse> R makeAsyncRequest(Map<String, String> aMap, long aEndPointId, String aFullPath, ICreateAsyncResponse<R> responseCreator) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException {
        // The endpoint id is appended directly after the path, which therefore ends in "/", e.g.
        // "B/api/v2/void/" with 42 gives "B/api/v2/void/42".
        String answer = theClientHttpService.doPost(aFullPath + aEndPointId, aMap);
        ResultMap resultMap = createResultMap(answer);

        String type = resultMap.get("type");
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));
        String merchantOrderId = resultMap.get("merchant-order-id");

        // validation-error and error replies raise the same exception class; the ResponseError
        // from error-code is what separates them.
        if ("validation-error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, merchantOrderId);
        } else if ("error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, merchantOrderId);
        } else if (!"async-response".equals(type)) {
            throw new ParseResponseException("Unknown type: '" + type + "'");
        }

        return responseCreator.createAndFillResponse(resultMap);
    }

    /**
     * Maps a reply's error-code to a ResponseError, defaulting to INTERNAL_ERROR when the key is
     * absent.
     */
    private RequestValidationException createRequestValidationException(ResultMap resultMap, UUID serialNumber, String merchantOrderId) {
        String errorMessage = resultMap.get("error-message");
        ResponseError error = ResponseError.INTERNAL_ERROR;
        if (resultMap.containsKey("error-code")) {
            // A present but non-numeric error-code makes Integer.parseInt throw
            // NumberFormatException, which leaves this method instead of a
            // RequestValidationException.
            int errorCode = Integer.parseInt(resultMap.get("error-code"));
            error = ResponseError.findByErrorCode(errorCode);
        }

        return new RequestValidationException(serialNumber, error, errorMessage, merchantOrderId);
    }

    private static ResultMap createResultMap(String answer) {
        return new ResultMap(answer);
    }

    /**
     * Shared path for all payment-form starts: build the form map, then post it and parse the
     * redirect reply.
     */
    private AsyncCheckoutFormRedirect startPaymentForm(long aEndPointId, AbstractPaymentRequest aRequest, String aUri) throws RequestValidationException, ProcessingException {
        Map<String, String> map = buildStartPaymentFormParameters(aEndPointId, aRequest);
        return doStartFormCall(aEndPointId, aUri, map);
    }

    /**
     * Form parameters: amount must be non-null, contact fields go through fill, and the language,
     * browser and site fields are put even when null. Unlike fillPaymentRequest, this map includes
     * ssn and site_url.
     */
    private Map<String, String> buildStartPaymentFormParameters(long aEndPointId, AbstractPaymentRequest aRequest) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("order_desc", aRequest.getOrderDescription());
        map.put("amount", aRequest.getAmount().toString());
        map.put("currency", aRequest.getCurrency());
        fill(map, "first_name", aRequest.getFirstname());
        fill(map, "last_name", aRequest.getLastname());
        fill(map, "middle_name", aRequest.getMiddleName());
        fill(map, "birthday", aRequest.getBirthday());
        fill(map, "ssn", aRequest.getSsn());
        fill(map, "address1", aRequest.getAddress1());
        fill(map, "city", aRequest.getCity());
        fill(map, "state", aRequest.getState());
        fill(map, "zip_code", aRequest.getZipCode());
        fill(map, "country", aRequest.getCountry());
        fill(map, "phone", aRequest.getPhone());
        fill(map, "email", aRequest.getEmail());
        map.put("preferred_language", aRequest.getPreferredLanguage());
        map.put("ipaddress", aRequest.getIpAddress());
        map.put("customer_user_agent", aRequest.getCustomerUserAgent());
        map.put("customer_screen_size", aRequest.getCustomerScreenSize());
        map.put("customer_accept_language", aRequest.getCustomerAcceptLanguage());
        map.put("customer_csid", aRequest.getCustomerCSID());
        map.put("sid", String.valueOf(aEndPointId));
        map.put("site_url", aRequest.getSiteUrl());
        map.put("control", aRequest.getControl());
        map.put("redirect_url", aRequest.getCustomerSuccessUrl());
        return map;
    }

    /**
     * The only payout entry point passes "/payout/" as the path.
     */
    private AsyncResponse processPayout(long aEndPointId, PayoutRequest aRequest, String aPath) throws RequestValidationException, ProcessingException {
        Map<String, String> map = buildPayoutParameters(aEndPointId, aRequest);
        return makeAsyncApi2Request(map, aEndPointId, aPath);
    }

    /**
     * All payout fields go through fill, so null or empty values are left out, but amount must
     * still be non-null because toString runs first. No login or control entry is added.
     */
    private Map<String, String> buildPayoutParameters(long aEndPointId, PayoutRequest aRequest) {
        Map<String, String> map = new HashMap<String, String>();
        fill(map, "client_orderid", aRequest.getClientOrderId());
        fill(map, "order_desc", aRequest.getOrderDescription());
        fill(map, "amount", aRequest.getAmount().toString());
        fill(map, "currency", aRequest.getCurrencyCode());
        fill(map, "first_name", aRequest.getFirstName());
        fill(map, "last_name", aRequest.getLastName());
        fill(map, "phone", aRequest.getPhone());
        fill(map, "routing_number", aRequest.getRoutingNumber());
        fill(map, "account_number", aRequest.getAccountNumber());
        fill(map, "bank_name", aRequest.getBankName());
        fill(map, "bank_branch", aRequest.getBankBranch());
        fill(map, "ipaddress", aRequest.getIpAddress());
        fill(map, "redirect_url", aRequest.getCustomerSuccessUrl());
        fill(map, "notify_url", aRequest.getNotifyUrl());
        fill(map, "server_callback_url", aRequest.getServerCallbackUrl());
        fill(map, "sid", String.valueOf(aEndPointId));
        return map;
    }

    /**
     * Pan eligibility forms reuse doStartFormCall with a much smaller parameter map.
     */
    private AsyncCheckoutFormRedirect startPanEligibilityForm(long aEndPointId, AbstractPanEligibilityFormRequest aRequest, String aUri) throws RequestValidationException, ProcessingException {
        Map<String, String> map = buildStartPanEligibilityFormParameters(aEndPointId, aRequest);
        return doStartFormCall(aEndPointId, aUri, map);
    }

    /**
     * Posts a form start and parses the redirect reply, wrapping any ParseResponseException so the
     * message carries the raw reply text.
     */
    private AsyncCheckoutFormRedirect doStartFormCall(long aEndPointId, String aUri, Map<String, String> map) throws RequestValidationException, ProcessingException {
        // The URI sits between slashes, e.g. "preauth-form" with endpoint 5 gives
        // "B/api/v2/preauth-form/5".
        final String fullUrl = theApiV2Url + "/" + aUri + "/" + aEndPointId;
        LOG.debug(String.format("Send to URL %s",fullUrl));
        String answer = theClientHttpService.doPost(fullUrl, map);
        // The raw reply and its parsed map are logged at debug before parsing, so unparseable
        // replies can still be seen in the log.
        LOG.debug(answer);
        ResultMap resultMap = createResultMap(answer);
        LOG.debug(resultMap.toDebugString());
        try {
            return handleStartFormResponse(resultMap);
        } catch (ParseResponseException e) {
            throw new ParseResponseException(String.format("Cannot parse the following response: '%s'", answer), e);
        }
    }

    /**
     * Only three keys are sent; the success URL goes under the hyphenated key redirect-url, not
     * redirect_url as in the payment forms.
     */
    private Map<String, String> buildStartPanEligibilityFormParameters(long aEndPointId, AbstractPanEligibilityFormRequest aRequest) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("sid", String.valueOf(aEndPointId));
        map.put("redirect-url", aRequest.getCustomerSuccessUrl());
        return map;
    }

    /**
     * Like makeAsyncRequest, but it expects async-form-response and also reads the redirect URL
     * the customer should be sent to.
     */
    private AsyncCheckoutFormRedirect handleStartFormResponse(ResultMap resultMap) throws RequestValidationException, ProcessingException {
        String type = resultMap.get("type");
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));
        String merchantOrderId = resultMap.get("merchant-order-id");

        if ("validation-error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, merchantOrderId);
        } else if ("error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, merchantOrderId);
        } else if (!"async-form-response".equals(type)) {
            throw new ParseResponseException("Unknown type: '" + type + "'");
        }

        String orderId = resultMap.get("paynet-order-id");
        AsyncCheckoutFormRedirect r = new AsyncCheckoutFormRedirect(serialNumber);
        r.setMerchantOrderId(merchantOrderId);
        r.setRedirectUrl(resultMap.get("redirect-url"));
        // The merchant order id and redirect URL are already set, but a missing paynet-order-id
        // discards the object and throws.
        if (orderId == null) {
            throw new ParseResponseException("Parameter order-id not found in response");
        }
        try {
            r.setPaynetOrderId(Long.parseLong(orderId));
            return r;
        } catch (Exception e) {
            throw new ParseResponseException("Cannot parse order-id as long " + orderId, e);
        }
    }

    /**
     * Shared by both rebill entry points; only the path differs.
     */
    private AsyncResponse doMakeRebill(long aEndPointId, RebillRequest aRequest, String uri) throws ProcessingException, RequestValidationException {
        Map<String, String> map = new HashMap<String, String>();
        fillRebillRequest(aEndPointId, map, aRequest);
        return makeAsyncApi2Request(map, aEndPointId, uri);
    }

    /**
     * Card-ref creation. Error exceptions carry the request's client order id rather than the
     * reply's merchant-order-id, and success requires the create-card-ref-response type.
     */
    private CardRefAsyncResponse makeCardRefRequest(long aEndPointId, CreateCardRefRequest aRequest, String aUri) throws RequestValidationException, ProcessingException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("login", aRequest.getLogin());
        map.put("orderid", String.valueOf(aRequest.getOrderId()));
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("control", aRequest.getControl());
        // For example aUri "create-card-ref" with endpoint 42 gives "B/api/v2/create-card-ref/42".
        String answer = theClientHttpService.doPost(theApiV2Url + "/" + aUri + "/" + aEndPointId, map);

        LOG.debug(answer);
        ResultMap resultMap = createResultMap(answer);
        LOG.debug(resultMap.toDebugString());
        String type = resultMap.get("type");
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));

        if ("validation-error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, aRequest.getClientOrderId());
        } else if ("error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, aRequest.getClientOrderId());
        } else if (!"create-card-ref-response".equals(type)) {
            throw new ParseResponseException("Unknown type: '" + type + "'");
        }

        String rebillId = resultMap.get("card-ref-id");
        CardRefAsyncResponse r = new CardRefAsyncResponse(serialNumber);
        try {
            // Long.parseLong throws NumberFormatException on null, so a missing card-ref-id or
            // unq-card-ref-id reaches the catch below. The null check after both parses runs only
            // once both values have parsed.
            r.setRebillId(Long.parseLong(rebillId));
            r.setUniqueCardRefId(Long.parseLong(resultMap.get("unq-card-ref-id")));
            if (rebillId == null) {
                throw new ParseResponseException("Parameter card-ref-id not found in response");
            }
            return r;
        } catch (Exception e) {
            // Every failure in the block, including a bad unq-card-ref-id, is reported with the
            // card-ref-id text, e.g. "Cannot parse card-ref-id as long null".
            throw new ParseResponseException("Cannot parse card-ref-id as long " + rebillId, e);
        }
    }

    /**
     * Card info lookup by stored card reference, with the same error handling as
     * makeCardRefRequest and the get-card-info-response type.
     */
    private CardInfoAsyncResponse makeCardInfoRequest(long aEndPointId, GetCardInfoRequest aRequest, String aUri) throws RequestValidationException, ProcessingException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("login", aRequest.getLogin());
        map.put("cardrefid", String.valueOf(aRequest.getCardRefId()));
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("control", aRequest.getControl());
        String answer = theClientHttpService.doPost(theApiV2Url + "/" + aUri + "/" + aEndPointId, map);

        LOG.debug(answer);
        ResultMap resultMap = createResultMap(answer);
        LOG.debug(resultMap.toDebugString());
        String type = resultMap.get("type");
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));

        if ("validation-error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, aRequest.getClientOrderId());
        } else if ("error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, aRequest.getClientOrderId());
        } else if (!"get-card-info-response".equals(type)) {
            throw new ParseResponseException("Unknown type: '" + type + "'");
        }

        CardInfoAsyncResponse r = new CardInfoAsyncResponse(serialNumber);
        try {
            r.setCardPrintedName(resultMap.get("card-printed-name"));
            // bin, expire-month and expire-year must be present and numeric. A missing or
            // non-numeric value throws inside the try and becomes a single generic
            // ParseResponseException.
            r.setBankBin(Integer.parseInt(resultMap.get("bin")));
            r.setLasFourDigits(resultMap.get("last-four-digits"));
            r.setExpiredMonth(Integer.parseInt(resultMap.get("expire-month")));
            r.setExpiredYear(Integer.parseInt(resultMap.get("expire-year")));
            r.setRSCResult(resultMap.get("result-rsc"));
            r.set3DResult(resultMap.get("result-3d"));

            return r;
        } catch (Exception e) {
            throw new ParseResponseException("Cannot parse get card info response ", e);
        }
    }

    /**
     * China UnionPay start, which repeats the checks of makeAsyncRequest and the default creator
     * inline. It puts every field even when null, and amount must be non-null.
     */
    private AsyncResponse startChinaUnionPay(long aEndPointId, AbstractPaymentFormRequest aRequest, String aUri) throws RequestValidationException, ProcessingException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("client_orderid", aRequest.getClientOrderId());
        map.put("order_desc", aRequest.getOrderDescription());
        map.put("amount", aRequest.getAmount().toString());
        map.put("currency", aRequest.getCurrency());
        map.put("first_name", aRequest.getFirstname());
        map.put("last_name", aRequest.getLastname());
        map.put("middle_name", aRequest.getMiddleName());
        map.put("birthday", aRequest.getBirthday());
        map.put("address1", aRequest.getAddress1());
        map.put("city", aRequest.getCity());
        map.put("state", aRequest.getState());
        map.put("zip_code", aRequest.getZipCode());
        map.put("country", aRequest.getCountry());
        map.put("phone", aRequest.getPhone());
        map.put("email", aRequest.getEmail());
        map.put("preferred_language", aRequest.getPreferredLanguage());
        map.put("ipaddress", aRequest.getIpAddress());
        map.put("sid", String.valueOf(aEndPointId));
        map.put("control", aRequest.getControl());
        map.put("redirect_url", aRequest.getCustomerSuccessUrl());
        // The URI sits between slashes, e.g. "sale-cup" with endpoint 3 gives
        // "B/api/v2/sale-cup/3".
        String answer = theClientHttpService.doPost(theApiV2Url + "/" + aUri + "/" + aEndPointId, map);

        ResultMap resultMap = createResultMap(answer);
        String type = resultMap.get("type");
        UUID serialNumber = parseSerialNumber(resultMap.get("serial-number"));

        String merchantOrderId = resultMap.get("merchant-order-id");
        // Error replies raise RequestValidationException and anything but async-response raises
        // ParseResponseException, the same as makeAsyncRequest.
        if ("validation-error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, merchantOrderId);
        } else if ("error".equals(type)) {
            throw createRequestValidationException(resultMap, serialNumber, merchantOrderId);
        } else if (!"async-response".equals(type)) {
            throw new ParseResponseException("Unknown type: '" + type + "'");
        }

        String orderId = resultMap.get("paynet-order-id");
        AsyncResponse r = new AsyncResponse(serialNumber);
        r.setMerchantOrderId(merchantOrderId);
        // A missing or non-numeric paynet-order-id fails exactly as in the default async creator.
        if (orderId == null) {
            throw new ParseResponseException("Parameter order-id not found in response");
        }
        try {
            r.setPaynetOrderId(Long.parseLong(orderId));
            return r;
        } catch (Exception e) {
            throw new ParseResponseException("Cannot parse order-id as long " + orderId, e);
        }
    }

    /**
     * Adds the entry only for non-null, non-empty text, so an empty string is treated like null;
     * direct map.put, by contrast, keeps null values as entries.
     */
    private void fill(Map<String, String> map, String aKey, String aValue) {
        if (aValue != null && !aValue.isEmpty()) {
            map.put(aKey, aValue);
        }
    }
}
