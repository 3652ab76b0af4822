/*
 * Runs a card payment through an external app and builds the printouts for the result.
 * processPayment checks that the app is installed, notifies the listener and starts the app's
 * payment activity with the order amount. The caller must route the matching activity result into
 * handleResult, which reports success or failure to the listener. getDocument and createSlipString
 * then build the slip and receipt data for the same order.
 */
package com.melmetec.app.hardware.goswiff;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.melmetec.app.DocumentFactory;
import com.melmetec.app.R;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.inpas.constants.TransactionStatus;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoswiffPresenter {

	private Activity activity;
	private IGoswiffListener listener;
	private Order order;

	private final Logger log = LoggerFactory.getLogger(getClass());


	public GoswiffPresenter(Activity activity, IGoswiffListener listener, Order order) {
		this.activity = activity;
		this.listener = listener;
		this.order = order;
	}

	public void processPayment(int requestCode) {
		log.debug("com.sccp.gpb.emv.MAKE_PAYMENT");
		String action = "com.sccp.gpb.emv.MAKE_PAYMENT";
		// If the package is absent, the listener gets onTransactionError with the same text as the
		// toast, and no activity is started.
		if (!hasApplication("com.sccp.gpb.emv.UAT")) {
			Toast.makeText(activity, R.string.text_no_app_installed, Toast.LENGTH_LONG).show();
			listener.onTransactionError(activity.getString(R.string.text_no_app_installed));
		} else {
			listener.onStartedProceedingTransaction();

			Intent intent = new Intent(action);

			// A fixed '.' separator keeps the amount independent of the device locale; e.g. 1234.5
			// becomes 1234.50, with no grouping.
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator('.');
			DecimalFormat decimalFormat = new DecimalFormat("#0.00", symbols);

			intent.putExtra("amount_ne", decimalFormat.format(order.getSumToPay()));
			intent.putExtra("source", activity.getApplication().getPackageName());

			// The result arrives later through onActivityResult with requestCode, and is then
			// passed to handleResult; a request started into a new task would get a cancel at once.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * The argument is looked up as a package name. Only NameNotFoundException marks it as absent,
	 * so any package that is found counts as installed.
	 */
	private boolean hasApplication(String action) {
		PackageManager manager = activity.getPackageManager();
		boolean installed = false;
		try {
			manager.getPackageInfo(action, PackageManager.GET_ACTIVITIES);

			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	public String createSlipString(PinpadResponse data) {
		return DocumentFactory.createPrintDataSlip(MainDocument.Kind.SELL, data, order.getOrderNumber());
	}

	/**
	 * The order is fixed: a slip ending in CUT_OR_PAUSE, a second slip ending in CUT, then the
	 * sale document for the full sum to pay. A DocumentException propagates, and then no list is
	 * returned.
	 */
	public List<PrintAction> getDocument(PinpadResponse data) throws DocumentFactory.DocumentException {
		List<PrintAction> printActions = new ArrayList<>();

		printActions.addAll(DocumentFactory.createSlip(MainDocument.Kind.SELL, data, order.getOrderNumber(),
				CutAction.ActionMode.CUT_OR_PAUSE));
		printActions.addAll(DocumentFactory.createSlip(MainDocument.Kind.SELL, data, order.getOrderNumber(),
				CutAction.ActionMode.CUT));

		printActions.addAll(DocumentFactory.create(MainDocument.Kind.SELL, order, order.getSumToPay()));

		return printActions;
	}

	/**
	 * Any status other than SUCCESS gives onTransactionError with an empty message.
	 */
	public void handleResult(TransactionStatus status, Intent data) {
		if (status == TransactionStatus.SUCCESS) {
			listener.onTransactionSuccess(data);
		} else {
			listener.onTransactionError("");
		}
	}


}
