/*
 * Declares the operations a caller can send to the processing system, grouped by purpose: direct
 * endpoint operations, card registration, sales and transfers, hosted checkout and
 * multi-payment-tool forms, a buy-now button, pre-auth capture and void, invoice downloads and a
 * family of gate-keyed check and pay calls. Most methods take an endpoint id plus a request object
 * of a matching type. They return either the generic AsyncResponse or a more specific response
 * type. Each method lists its own failures, from request validation alone up to validation,
 * processing, connection I/O, timeout and response parsing, so callers handle exactly what each
 * signature names.
 */
package com.ixrenor.paynet.processing;

import com.ixrenor.paynet.processing.exception.ConnectionIOException;
import com.ixrenor.paynet.processing.exception.ConnectionTimeoutException;
import com.ixrenor.paynet.processing.exception.ParseResponseException;
import com.ixrenor.paynet.processing.exception.ProcessingException;
import com.ixrenor.paynet.processing.exception.RequestValidationException;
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
import com.ixrenor.paynet.processing.request.reader.ReaderAuthRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderEmvAdviceRequest;
import com.ixrenor.paynet.processing.request.reader.ReaderSaleRequest;
import com.ixrenor.paynet.processing.request.westernunion.WesternUnionPayInRequest;
import com.ixrenor.paynet.processing.request.westernunion.WesternUnionReceiverRequest;
import com.ixrenor.paynet.processing.response.AsyncCheckoutFormRedirect;
import com.ixrenor.paynet.processing.response.AsyncResponse;
import com.ixrenor.paynet.processing.response.BitcoinAsyncResponse;
import com.ixrenor.paynet.processing.response.BuyNowFormRedirect;
import com.ixrenor.paynet.processing.response.CardInfoAsyncResponse;
import com.ixrenor.paynet.processing.response.CardRefAsyncResponse;
import com.ixrenor.paynet.processing.response.CustomerInfoAsyncResponse;
import com.ixrenor.paynet.processing.response.LoanAsyncResponse;
import com.ixrenor.paynet.processing.response.PanEligibilityStatusResponse;
import com.ixrenor.paynet.processing.response.SmsAsyncResponse;
import com.ixrenor.paynet.processing.response.StatusResponse;

/**
 * Most methods take endpointId as a primitive long. startBuyNow and processPayout take a boxed
 * Long instead. The invoice methods and the gate-keyed group take a Long merchant or gate id in
 * place of an endpoint id.
 */
public interface IPaynetService {

    /**
     * Endpoint operation
     */

    AsyncResponse bankWireTransfer(long endpointId, BankWireTransferRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    /**
     * Takes one request object for the whole batch and has no endpoint id parameter. It returns
     * nothing, so no per-item result comes back through this call, and it declares only
     * RequestValidationException.
     */
    void batchPreauth(BatchPreauthRequest requestList) throws RequestValidationException;

    /**
     * Same shape as batchPreauth: no endpoint id, a void result, and only validation failures
     * declared.
     */
    void batchTransfer(BatchTransferRequest requestList) throws RequestValidationException;

    /**
     * Returns a specialised async response type. It is one of the methods that also declares
     * ParseResponseException, so callers must handle a reply that could not be parsed.
     */
    BitcoinAsyncResponse bitcoinSale(long endpointId, BitcoinSaleRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    /**
     * Declares only validation and processing failures, not the connection I/O and timeout
     * exceptions that most network operations here list.
     */
    CardInfoAsyncResponse getCardInfo(long endpointId, GetCardInfoRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Same declared failures as getCardInfo; it returns customer data in its own
     * CustomerInfoAsyncResponse type.
     */
    CustomerInfoAsyncResponse getCustomerInfo(long endpointId, GetCustomerInfoRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Returns its own PanEligibilityStatusResponse type, whereas the three eligibility checks that
     * follow return only the generic AsyncResponse.
     */
    PanEligibilityStatusResponse getPanEligibilityStatus(long endpointId, PanEligibilityStatusRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    /**
     * The receive, send and send-receive checks share one signature shape and the same four
     * declared failures; they differ only in their request type.
     */
    AsyncResponse getPanReceiveEligibility(long endpointId, PanReceiveEligibilityRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException;

    AsyncResponse getPanSendEligibility(long endpointId, PanSendEligibilityRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException;

    AsyncResponse getPanSendReceiveEligibility(long endpointId, PanSendReceiveEligibilityRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException;

    /**
     * Returns StatusResponse rather than AsyncResponse. getStatus, makeSyncRebillSale and
     * syncAccountVerification are the three methods here with that return type.
     */
    StatusResponse getStatus(long endpointId, StatusRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    /**
     * makeRebill, makeSyncRebillSale and makeRebillPreAuthorization all accept the same
     * RebillRequest type. The chosen method, not the request, selects sale versus
     * pre-authorization and an async versus a status result.
     */
    AsyncResponse makeRebill(long endpointId, RebillRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    StatusResponse makeSyncRebillSale(long endpointId, RebillRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    AsyncResponse makeRebillPreAuthorization(long endpointId, RebillRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    AsyncResponse makeReturn(long endpointId, ReturnRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    AsyncResponse qiwiInvoice(long endpointId, QiwiInvoiceRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    /**
     * Unlike readerSale below, readerPreAuthorize does not list ParseResponseException among its
     * declared failures.
     */
    AsyncResponse readerPreAuthorize(long endpointId, ReaderAuthRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException;

    AsyncResponse readerSale(long endpointId, ReaderSaleRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    AsyncResponse emvAdvice(long endpointId, ReaderEmvAdviceRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    /**
     * Returns the specific LoanAsyncResponse type and lists all five declared failures, including
     * ParseResponseException.
     */
    LoanAsyncResponse loan(long endpointId, LoanRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    /**
     * cashSale and cashAuth have identical exception lists and return types; they differ only in
     * request class.
     */
    AsyncResponse cashSale(long endpointId, CashSaleRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    AsyncResponse cashAuth(long endpointId, CashAuthRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    /**
     * preAuthorize omits ParseResponseException, while sale, its direct counterpart below,
     * declares it.
     */
    AsyncResponse preAuthorize(long endpointId, AuthRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException;

    AsyncResponse accountVerification(long endpointId, AccountVerificationRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    /**
     * Returns SmsAsyncResponse, the only SMS-specific response type among these methods.
     */
    SmsAsyncResponse smsSale(long endpointId, SaleSmsRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    StatusResponse syncAccountVerification(long endpointId, SyncAccountVerificationRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    /**
     * Declares only validation and processing failures, so callers of this sale variant need not
     * handle connection, timeout or parse exceptions.
     */
    AsyncResponse saleChinaUnionPay(long endpointId, ChinaUnionPayRequest request) throws  RequestValidationException , ProcessingException;


    AsyncResponse eCheckSale(long endpointId, ECheckSaleRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;

    /**
     * User registration for later usage
     */
    CardRefAsyncResponse createCardRef(long endpointId, CreateCardRefRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Simple payin case
     */
    AsyncResponse sale(long endpointId, SaleRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;
    /**
     * This receiver method and the pay-in method on the next line differ in declared failures. The
     * receiver lists all five, while the pay-in lists only validation and processing.
     */
    AsyncResponse westernUnionRequestReceiver(long endpointId, WesternUnionReceiverRequest request) throws ProcessingException, RequestValidationException, ConnectionIOException, ConnectionTimeoutException, ParseResponseException;
    AsyncResponse westernUnionPayIn(long endpointId, WesternUnionPayInRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Checkout payment / pre-authorization form request
     */
    AsyncCheckoutFormRedirect startPaymentForm(long endpointId, PaymentFormRequest request) throws RequestValidationException, ProcessingException;
    /**
     * Every start...Form method returns an AsyncCheckoutFormRedirect. startPaymentForm above
     * declares only validation and processing failures, while this and each following form starter
     * also declares connection I/O and timeout.
     */
    AsyncCheckoutFormRedirect startPreAuthorizeForm(long endpointId, AuthFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;
    AsyncCheckoutFormRedirect startSaleForm(long endpointId, SaleFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;
    AsyncCheckoutFormRedirect startTransferForm(long endpointId, TransferFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;
    /**
     * The three eligibility form starters mirror the direct eligibility checks above but return a
     * checkout redirect instead of an AsyncResponse.
     */
    AsyncCheckoutFormRedirect startPanSendEligibilityForm(long endpointId, PanSendEligibilityFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;
    AsyncCheckoutFormRedirect startPanReceiveEligibilityForm(long endpointId, PanReceiveEligibilityFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;
    AsyncCheckoutFormRedirect startPanSendReceiveEligibilityForm(long endpointId, PanSendReceiveEligibilityFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    /**
     * Checkout Multi Payment Tool payment form request
     */
    AsyncCheckoutFormRedirect startSaleMultiPaymentToolForm(long endpointId, SaleMultiPaymentToolFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;
    /**
     * Mirrors startSaleMultiPaymentToolForm, with the same return type and the same four declared
     * failures. Only the request type changes, as it does for the transfer variant below.
     */
    AsyncCheckoutFormRedirect startPreAuthorizeMultiPaymentToolForm(long endpointId, AuthMultiPaymentToolFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;
    AsyncCheckoutFormRedirect startTransferMultiPaymentToolForm(long endpointId, TransferMultiPaymentToolFormRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    /**
    * Buy Now request
    */
    BuyNowFormRedirect startBuyNow(Long endpointId, BuyNowButtonRequest request) throws RequestValidationException;

    /**
     * Payout case referencing to previous authorization
     */
    AsyncResponse transferByRef(long endpointId, TransferByRefRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Simple transfer
     */
    AsyncResponse transfer(long endpointId, TransferRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Takes a boxed Long endpoint id, so null is a representable argument. Like transfer and
     * transferByRef above, it declares only validation and processing failures.
     */
    AsyncResponse processPayout(Long endpointId, PayoutRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Pre-auth case
     */
    AsyncResponse capture(long endpointId, CaptureRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;
    /**
     * Same signature shape and declared failures as capture; only the VoidRequest type differs.
     */
    AsyncResponse makeVoid(long endpointId, VoidRequest request) throws RequestValidationException, ProcessingException, ConnectionIOException, ConnectionTimeoutException;

    /**
     * Invoice details
     */

    byte[] getInvoicePdf(Long merchantId, String invoiceNumber) throws RequestValidationException, ProcessingException;

    /**
     * Like getInvoicePdf, it is keyed by merchant id and invoice number rather than endpoint id.
     * It returns the document as raw bytes; the signature fixes no character encoding, so decoding
     * is left to the caller.
     */
    byte[] getInvoiceXml(Long merchantId, String invoiceNumber) throws RequestValidationException, ProcessingException;

    /**
     * Rapida
     */
    RapidaCheckResponse processRapidaCheck(Long rapidaGateId, RapidaCheckRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Each of the four gate-keyed methods takes a Long gate id rather than an endpoint id and
     * pairs its request type with a dedicated response type. The check and check-status calls form
     * one pair, and the pay and pay-status calls form another.
     */
    RapidaCheckStatusResponse getRapidaCheckStatus(Long rapidaGateId, RapidaCheckStatusRequest request) throws RequestValidationException, ProcessingException;

    RapidaPayResponse processRapidaPay(Long rapidaGateId, RapidaPayRequest request) throws RequestValidationException, ProcessingException;

    /**
     * Declares only validation and processing failures, as do the other three methods in this
     * group.
     */
    RapidaPayStatusResponse getRapidaPayStatus(Long rapidaGateId, RapidaPayStatusRequest request) throws RequestValidationException, ProcessingException;


}
