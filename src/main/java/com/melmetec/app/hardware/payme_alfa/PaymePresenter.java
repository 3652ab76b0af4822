/*
 * Drives a card payment or a refund for one order through the PayMe service and reports progress
 * to the listener. processPayment builds a purchase from the order sum and the configured reader
 * device, runs it on an IO thread, and passes each status pair back on the main thread to
 * processPaymentStatus. That method stores the PurchaseResult of a PaymentFailed or PaymentSuccess
 * status in resultTrans, which reversalPaymentObservable needs, so that call only works after one
 * of those statuses arrives. processRefund finds the operation's transaction id in the service's
 * payment list instead. getDocuments and createSlipString build the printable receipts for the
 * order.
 */
package com.melmetec.app.hardware.payme_alfa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.melmetec.app.DocumentFactory;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.elsatra.PMCore.Devices.Readers.Readers;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.PurchaseResult;
import ru.elsatra.PMCore.Network.Rest.Models.Transaction;
import ru.elsatra.PMCore.PMEngine;
import ru.elsatra.PMCore.PMStartPurchaseModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymePresenter {
	private final Logger log = LoggerFactory.getLogger(getClass());
	private IPaymeListener listener;
	private Context context;
	private Order order;

	/**
	 * Null until processPaymentStatus sees PaymentFailed or PaymentSuccess; while null,
	 * reversalPaymentObservable emits an error instead of calling the service.
	 */
	private PurchaseResult resultTrans;

	public PaymePresenter(Context context,IPaymeListener listener, Order order) {
		this.context = context;
		this.listener = listener;
		this.order = order;
	}

	public void processPayment() {
		// Nothing runs until subscribe; the service work runs on Schedulers.io, while every status
		// pair and any error reach processPaymentStatus or setFailed on the main thread.
		PayMeService.getService().flatMap(payMeService -> {
			final PMStartPurchaseModel payment = new PMStartPurchaseModel();
			payment.amount = order.getSumToPay().doubleValue();
			payment.email ="";
			payment.phone ="";
			Observable<Pair<PMEngine.PMStatus,Object>> result ;

			String device = RetailApp.getInstance().getSettings().getPayMeSetting("payme_device");

			// When the setting equals the device-not-selected string, no purchase starts and the
			// chain errors, so setFailed gets the device-not-selected message.
			if (!context.getString(R.string.device_not_selected).equals(device)) {
				payment.device = device;
				payment.readerModel = Readers.Vi218;
				result= payMeService.purchase(context,payment);
			}else{
				result= Observable.error(new Exception(
						context.getString(R.string.payme_status_device_not_selected)));
			}
			return result;
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(pair -> processPaymentStatus(pair),
						throwable -> setFailed(throwable.getLocalizedMessage())
				);
	}


	public void processRefund() {
		Operation o = order.getOngoingOperation();
		// Thrown on the caller's thread before any service call, so the listener is not notified.
		if (o == null) throw new IllegalArgumentException("ongoingOperation should not be null");
		final String transactionId = o.getTransactionIdToRefund();

		// Find the transaction among the payments and reverse it only if it is reversible
		Observable<Pair<String, Integer>> obs= PayMeService.getService().flatMap(payMeService -> payMeService.getPayments())
				.flatMap(getPaymentsResponse -> {

					// The first transaction whose _id matches decides the outcome: a reversible
					// one notifies the listener and starts the reversal, a non-reversible one
					// errors, and no match at all gives the same not-reversible error.
					for (Transaction t : getPaymentsResponse.transactions) {
						if (!t._id.equals(transactionId))
							continue;
						if (t.can_reversal) {
							listener.onStartedProceedingTransaction();
							return PayMeService.getService().flatMap(payMeService -> payMeService.paymentReversal(transactionId));
						} else {
							return Observable.error(new PayMeService.PayMeHumanException(
									context.getString(R.string.payme_status_transaction_not_reversible)));
						}
					}

					return Observable.error(new PayMeService.PayMeHumanException(
							context.getString(R.string.payme_status_transaction_not_reversible)));
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());


		// A successful reversal hands its Pair<String, Integer> straight to the listener; any
		// error, including the ones raised above, goes through setFailed.
		obs.subscribe(listener::onReversalSuccess,
				throwable -> setFailed(throwable.getLocalizedMessage())
		);


	}

	private void setFailed(@NonNull String errorMsg) {
		log.debug("setFailed");
		listener.onTransactionError(errorMsg);
	}

	//--------- Reverse payment (Return) --------------------------------------------

	/**
	 * Reverses the last processed payment.
	 * @return Observable of the reversal result, or an error if there is no processed payment
	 */

	public Observable<Pair<String,Integer>>reversalPaymentObservable(){
		// Checked when the method is called, not at subscription, so it reflects resultTrans at
		// that moment.
		if (resultTrans == null)
			return Observable.error(new NullPointerException("resultTrans is null"));
		return PayMeService
				.getService().flatMap(payMeService -> payMeService.paymentReversal(resultTrans.trans_id));
	}
	public void processPaymentStatus(Pair<PMEngine.PMStatus,Object> pair){
		log.debug("processPaymentStatus...");
		// Connection and Payment statuses are only logged; just a reader connection failure,
		// PaymentFailed or PaymentSuccess end the flow for the listener, and other statuses are
		// ignored.
		switch (pair.first){
			case ReaderConnecting:
				log.debug("ReaderConnecting");
				break;
			case ReaderConnectionFailed:
				setFailed(context.getString(R.string.payme_status_reader_connection_failed));
				break;
			case ReaderConnectionSuccess:
				log.debug("ReaderConnectionSuccess");
				break;
			case ProcessingData:
				log.debug("ProcessingData");
				listener.onStartedProceedingTransaction();
				break;
			case SignatureRequired:
				log.debug("SignatureRequired");
				listener.onSignatureRequired();
				break;
			case Payment:
				log.debug("Payment");
				break;
			case PaymentFailed:
				// Stored even on failure, so a later reversalPaymentObservable call targets this
				// result's trans_id.
				resultTrans = (PurchaseResult) pair.second;
				setFailed(resultTrans.message);
				break;
			case PaymentSuccess:
				resultTrans = (PurchaseResult) pair.second;
				listener.onTransactionSuccess(resultTrans);
				break;
			default:break;
		}
	}

	/**
	 * Always builds a SELL slip, whatever the order kind.
	 */
	public String createSlipString(PinpadResponse pinpadResponse) {
		return DocumentFactory.createPrintDataSlip(MainDocument.Kind.SELL
				,pinpadResponse
				,order.getOrderNumber());

	}

	/**
	 * A refund order yields only the RETURN document; a sale yields two slips, the first with
	 * CUT_OR_PAUSE and the second with CUT, then the SELL receipt, in that list order.
	 */
	public List<PrintAction> getDocuments(PinpadResponse pinPad) throws DocumentFactory.DocumentException {
		List<PrintAction> actions = new ArrayList<>();
		if (order.isRefund()) {
			actions.addAll(DocumentFactory.create(MainDocument.Kind.RETURN, order, order.getSumToPay()));
		} else {
			actions.addAll(DocumentFactory.createSlip(MainDocument.Kind.SELL, pinPad
					, order.getOrderNumber()
					, CutAction.ActionMode.CUT_OR_PAUSE));

			actions.addAll(DocumentFactory.createSlip(MainDocument.Kind.SELL, pinPad
					, order.getOrderNumber()
					, CutAction.ActionMode.CUT));

			actions.addAll(DocumentFactory.create(MainDocument.Kind.SELL, order, order.getSumToPay()));
		}

		return actions;
	}
}
