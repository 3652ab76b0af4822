/*
 * Cash payment screen for one order. start() passes the order as Gson JSON plus an optional
 * ServiceIn slug, and the screen shows the sum to pay while the cashier types the cash received on
 * a custom money keyboard. Each onStart binds OrderService, and the first connection sends
 * payOrder and keeps the order it returns. Edits to the amount field re-check the Next controls
 * and refresh the change shown. Next calls completePayment with the entered or default amount and
 * opens the print-check screen; finish first asks the service to cancel a cancelable order's
 * operations.
 */
package com.melmetec.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.services.OrderService;
import com.melmetec.icore.App;
import com.melmetec.icore.HookKeyActivity;
import com.melmetec.icore.PrintStackTraceObserver;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.keyboards.CustomKeyboard;
import com.melmetec.icore.keyboards.MoneyKeyboardActionListener;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.KeyValueView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.math.BigDecimal;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cash Pay
 */
public class CashPayActivity extends HookKeyActivity {
	private static final String EXTRA_ORDER_ID = "order_id";
	private static final String EXTRA_PAYMENT_ID = "payment_id";
	private static final String EXTRA_SERVICE_IN_ID = "serviceInSlug";






	/**
	 * The generated ViewBinder fills these fields in ButterKnife.bind and assigns them directly,
	 * which is why they are not private.
	 */
	@Bind(R.id.tool_bar)
	Toolbar toolbar;
	@Bind(R.id.info)
	KeyValueView info;
	@Bind(R.id.totalIn)
	EditText totalIn;
	@Bind(R.id.currency)
	TextView currency;

	private Button nextButton;
	private Button backButton;
	private MenuItem next;
	/**
	 * Set once Next proceeds and never reset, so later Next taps and the Back button or Up
	 * (through goHome) do nothing, and completePayment cannot run twice.
	 */
	private boolean isNextPressed = false;

	private Order order;
	private Subscription totalInSubscription;
	private TextView shortChangeView;
	private CustomKeyboard customKeyboard;
	private OrderService orderService;
	private String serviceInSlug;
	private boolean isPayOrderSent = false;

	private ServiceConnection orderServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, final IBinder iBinder) {
			orderService = ((OrderService.LocalBinder) iBinder).getService();
			onOrderServiceConnected();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			orderService = null;
		}
	};

	/**
	 * Runs on every service bind, which happens on each onStart, but payOrder is sent only once
	 * for one order. The ServiceIn lookup runs on the io scheduler, and the returned order
	 * replaces the field on the main thread. On error it shows a toast and calls finish(), which
	 * may cancel the order's operations.
	 */
	protected void onOrderServiceConnected() {
		if (isPayOrderSent) return;
		isPayOrderSent = true;
		Single.fromCallable(() -> RetailApp.getInstance().getRepository().getBySlug(ServiceIn.class, serviceInSlug))
				.flatMap(e -> orderService.payOrder(order, e))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(it -> order = it, e -> {
					App.getInstance().getErrorHandler().toastError(e);
					finish();
				});
	}

	public static void start(Activity parent, Order order, String serviceInSlug) {
		Intent intent = new Intent(parent, CashPayActivity.class);
		// The order travels as Gson JSON under EXTRA_ORDER_ID, and onCreate parses it with the
		// same Gson builder.
		intent.putExtra(EXTRA_ORDER_ID, ApiClient.getGsonBuilder().create().toJson(order));
		if (serviceInSlug != null) {
			intent.putExtra(EXTRA_SERVICE_IN_ID, serviceInSlug);
		}
		// With CLEAR_TOP, if this activity already runs in the task, the activities above it are
		// closed instead of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		parent.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_pay);
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		setTitle(getString(R.string.cash_pay_title));


		// Without the order JSON nothing can be shown, so the screen closes; order stays null,
		// which finish and isNextEnabled both allow for.
		String orderJson = getIntent().getStringExtra(EXTRA_ORDER_ID);
		if (orderJson != null) {
			order = ApiClient.getGsonBuilder().create().fromJson(orderJson, Order.class);
			serviceInSlug = getIntent().getStringExtra(EXTRA_SERVICE_IN_ID);
			init();
		}
		else {
			// Вообще ошибочная ситуация
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Binding here and unbinding in onStop limits the connection to the visible period;
		// BIND_AUTO_CREATE creates the service if it is not running.
		Intent intent = new Intent(this, OrderService.class);
		bindService(intent, orderServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unbindService(orderServiceConnection);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		safetyUnsubscribe(totalInSubscription);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		next = menu.add(R.string.next);
		next.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// The menu may be built after init, so next is null until then; the text listener checks
		// for that.
		next.setEnabled(isNextEnabled());
		return super.onCreateOptionsMenu(menu);
	}

	private void goHome() {
		if (!isNextPressed) {
			onBackPressed();
		}
	}

	private void goNext() {
		if (!isNextPressed && orderService != null) {
			isNextPressed = true;
			nextButton.setEnabled(false);
			backButton.setEnabled(false);
			next.setEnabled(false);

			// An empty field means the cashier accepts the hinted amount, so the exact sum is
			// used: with 150 due and nothing typed, 150 is passed on.
			BigDecimal totalIn = Exchanger.getAmount(this.totalIn);
			if (TextUtils.isEmpty(CashPayActivity.this.totalIn.getText())) {
				totalIn = order.getSumToPay();
			}

			logger.debug("TRANSACTION_SUCCESS {}", order.getOrderNumber());
			// orderService is non-null here; Next does nothing until the service binds and
			// after it disconnects.
			orderService.completePayment(order, totalIn);
			// The print-check screen gets the same amount that was given to completePayment.
			CashPayedPrintCheckActivity.start(this, order, serviceInSlug, totalIn);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// next is matched by identity because menu.add(int) gave it no id of its own.
		if (item == next) {
			goNext();
		}
		else if (item.getItemId() == android.R.id.home) {
			goHome();
		}
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		// The first Back press only hides the money keyboard; a second one leaves through finish,
		// which may cancel the order first.
		if (customKeyboard != null && customKeyboard.isCustomKeyboardVisible()) {
			customKeyboard.hideCustomKeyboard();
		}
		else {
			super.onBackPressed();
		}
	}

	private void init() {
		info.setTitle(getString(R.string.info));

		info.addKeyValue(getString(R.string.cash_pay_total_pay), Util.representAmount(order.getSumToPay(), order.getCurrencyId()));
		// Only the value TextView of the change row is kept, so updateShortChange can rewrite it
		// later.
		shortChangeView = (TextView) info.addKeyValue(getString(R.string.cash_pay_short_change), "").findViewById(R.id.value);

		currency.setText(Util.getCurrencySymbol(order.getCurrencyId()));
		// The hint shows the sum to pay, which is the amount an empty field stands for.
		totalIn.setHint(Formats.AMOUNT.format(order.getSumToPay()));

		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(view -> goHome());
		nextButton = (Button)findViewById(R.id.next_button);
		nextButton.setEnabled(isNextEnabled());
		nextButton.setOnClickListener(view -> goNext());

		// Any earlier subscription is released first, so the field never has two listeners;
		// textChanges also emits the current text as soon as it is subscribed.
		safetyUnsubscribe(totalInSubscription);
		totalInSubscription = RxTextView.textChanges(totalIn).subscribe(new PrintStackTraceObserver<CharSequence>(t -> {
			// Until the options menu exists, only the change is refreshed and the Next button
			// keeps its state from init.
			if (next != null) {
				next.setEnabled(isNextEnabled());
				nextButton.setEnabled(isNextEnabled());
			}
			updateShortChange();
		}));


		customKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.money_keyboard);
		customKeyboard.setOnKeyboardActionListener(new MoneyKeyboardActionListener());
		// Register the EditText with your custom keyboard
		customKeyboard.registerEditText(totalIn);
		totalIn.setInputType(InputType.TYPE_CLASS_TEXT);
		totalIn.setKeyListener(TextKeyListener.getInstance());

		updateShortChange();
	}

	/**
	 * Change is the amount entered minus the sum to pay (after discounts, as isNextEnabled compares),
	 * clamped at zero. For example, 200 entered against 150 shows 50, and 100 entered shows 0.
	 */
	private void updateShortChange() {
		BigDecimal shortChange = Exchanger.getAmount(totalIn).subtract(order.getSumToPay()).max(BigDecimal.ZERO);
		shortChangeView.setText(Util.representAmount(shortChange, order.getCurrencyId()));
	}

	private boolean isNextEnabled() {
		if (order == null) return false;
		BigDecimal sumPay = order.getSumToPay();
		BigDecimal sumIn = Exchanger.getAmount(totalIn);
		// Next is allowed when the field is empty or holds at least the sum due: with 150 due, 150
		// or 200 enables it and 100 disables it.
		return sumIn.compareTo(sumPay) >= 0 || TextUtils.isEmpty(CashPayActivity.this.totalIn.getText());
	}

	@Override
	public void finish() {
		// For a cancelable order with the service bound, super.finish runs only after
		// cancelOperations succeeds or fails, and a failure is shown as a toast; otherwise the
		// screen closes at once.
		if (orderService != null && order != null && order.isCancelable() )
			orderService
					.cancelOperations(order)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(e -> super.finish(), e -> {
						App.getInstance().getErrorHandler().toastError(e);
						super.finish();
					});
		else
			super.finish();
	}
}
