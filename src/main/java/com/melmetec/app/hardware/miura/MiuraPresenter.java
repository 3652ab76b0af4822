/*
 * Drives a card sale through the reader SDK and builds the printable documents for it.
 * proceedTransaction first announces the start to the listener. It then returns a
 * ProcessingContinuation whose event callback maps the first terminal processing event to
 * onTransactionSuccess or onTransactionError. The endpoint id given at construction feeds both the
 * sale and the configuration continuation, and the payment id becomes the sale's invoice number.
 * getDocuments and createSlipString delegate to DocumentFactory for the SELL kind.
 */
package com.melmetec.app.hardware.miura;

import android.content.Context;

import com.melmetec.app.DocumentFactory;
import com.melmetec.app.RetailApp;
import com.melmetec.app.SignaturesUploaderService;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MiuraPresenter {


    private final Logger log;
    private IMiuraCardReader listener;
    /**
     * Shared by every invocation of the event callback and never reset, so one presenter reports
     * at most one outcome over its lifetime.
     */
    private AtomicBoolean transactionComplete = new AtomicBoolean(false);
    private int endpoint;
    private String paymentId;

    public MiuraPresenter(IMiuraCardReader listener, String paymentId, int endpoint) {
        log = LoggerFactory.getLogger(getClass());
        this.listener = listener;
        this.paymentId = paymentId;
        this.endpoint = endpoint;
    }

    /**
     * The card is read only inside the callback, to report whether a PIN was available on success.
     * The listener hears onStartedProceedingTransaction before the continuation is even built.
     */
    public ProcessingContinuation proceedTransaction(BankCard card) {

        listener.onStartedProceedingTransaction();
        // The processing base URL is the gateway URL from SignaturesUploaderService with a fixed
        // path suffix appended.
        ProcessingContinuation continuation = ProcessingContinuation.Builder.startSaleOnline()
                .processingBaseUrl(SignaturesUploaderService.gatewayUrl(RetailApp.getInstance()) + "/paynet")
                .merchantLogin("YOUR_MERCHANT_LOGIN")
                .merchantControlKey("YOUR_MERCHANT_CONTROL_KEY")
                .merchantEndPointId(endpoint)
                .orderInvoiceNumber(paymentId)
                .customerCountry("RUS") // iso3 code
                .orderDescription("")
                .orderMerchantData("")
                .customerPhone("")
                .customerEmail("")
                .listener((event) -> {
                    log.debug("aEvent {}", event.toString());
                    // Only RESULT, EXCEPTION and ERROR_3D_SECURE count as terminal; other stage
                    // events are only logged.
                    if (!transactionComplete.get()
                            && (event.type == ProcessingStageEvent.Type.RESULT
                                || event.type == ProcessingStageEvent.Type.EXCEPTION
                                || event.type == ProcessingStageEvent.Type.ERROR_3D_SECURE)) {

                        transactionComplete.set(true);
                        log.debug("COMPLETE");
                        // Outcomes are checked in order. An APPROVED response is a success.
                        // Otherwise, a response carrying an error message passes that message on.
                        // Anything else, including a null response, reports an error with an empty
                        // message.
                        if(event.response != null && event.response.getStatus() == TransactionStatus.APPROVED){
                            listener.onTransactionSuccess(card.getPinAvailable(),event);
                        } else if(event.response != null && event.response.getErrorMessage() != null){
                            listener.onTransactionError(event.response.getErrorMessage());
                            if(event.response.getStatus() != null)
                                log.debug("Transaction status: " + event.response.getStatus().getName());
                        } else {
                            listener.onTransactionError("");
                        }
                        log.debug("orderId");
                    }
                })
                .build();
        return continuation;
    }


    public String createSlipString(PinpadResponse data, String orderNumber) {
        return DocumentFactory.createPrintDataSlip(MainDocument.Kind.SELL, data, orderNumber);
    }

    /**
     * Returns the actions in print order: the sale slip with CUT_OR_PAUSE, the same slip again
     * with CUT, then the sale document for the order total. A DocumentException from any step
     * aborts the whole list.
     */
    public List<PrintAction> getDocuments(Order order, PinpadResponse data) throws DocumentFactory.DocumentException {
        List<PrintAction> documentList = new ArrayList<>();

        List<PrintAction> actionList = DocumentFactory.createSlip(MainDocument.Kind.SELL, data, order.getOrderNumber(), CutAction.ActionMode.CUT_OR_PAUSE);
        documentList.addAll(actionList);
        actionList = DocumentFactory.createSlip(MainDocument.Kind.SELL, data, order.getOrderNumber(), CutAction.ActionMode.CUT);
        documentList.addAll(actionList);
        actionList = DocumentFactory.create(MainDocument.Kind.SELL, order, order.getSumBigDecimal());
        documentList.addAll(actionList);

        return documentList;
    }


    /**
     * Reader configuration files are kept in a fixed subdirectory of the app files dir. The base
     * URL is the gateway URL with a different path suffix from the sale one.
     */
    public ConfigurationContinuation getConfigurationContinuation(Context context){
        ConfigurationContinuation continuation = new ConfigurationContinuation.Builder()
                .configDir(new File(context.getFilesDir(), "miura-config"))
                .configurationBaseUrl(SignaturesUploaderService.gatewayUrl(context) + "/rki")
                .merchantLogin("YOUR_MERCHANT_LOGIN")
                .merchantControlKey("YOUR_MERCHANT_CONTROL_KEY")
                .merchantEndPointId(endpoint)
                .build();
        return continuation;
    }
}
