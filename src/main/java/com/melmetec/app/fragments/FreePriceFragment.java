/*
 * Screen for selling an arbitrary amount typed by the user as a single priced line. It binds to
 * OrderService when attached and keeps orderService set only while connected; the Add to cart and
 * Pay now buttons are enabled only when that service is present and the entered amount, or the
 * field's hint when nothing is typed, is above zero. Add to cart puts the amount into the
 * service's order and goes back, while Pay now runs a one-click sale through ServicesHelper and
 * shows its progress messages in a dialog.
 */
package com.melmetec.app.fragments;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.CheckEmployeeSavedActivity;
import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.SelectServiceInActivity;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Util;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.math.BigDecimal;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreePriceFragment extends MelmeTecBaseFragment
{
	@Bind(R.id.tool_bar)
	Toolbar toolbar;

	@Bind(R.id.price)
	EditText price;

	@Bind(R.id.comment)
	EditText comment;

	@Bind(R.id.currency)
	TextView currency;

	@Bind(R.id.add_to_cart)
	Button addToCart;

	@Bind(R.id.pay_now)
	Button payNow;

	private OrderService orderService;

	private Subscription priceSubscription;

	private ProgressDialog progressDialog;

	/**
	 * Button state depends on whether the service is bound, so it is recomputed on connect and on
	 * disconnect.
	 */
	private ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			orderService = ((OrderService.LocalBinder) service).getService();
			updateControlButtons();
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			orderService = null;
			updateControlButtons();
		}
	};

	private ServicesHelper servicesHelper;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		Intent intent = new Intent(getContext(), OrderService.class);
		// BIND_AUTO_CREATE starts the service if needed; the binding is released in onDetach.
		getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		// The casts require the host activity to be a CheckEmployeeSavedActivity and the attaching
		// context to implement IShiftToggleListener, otherwise a ClassCastException is thrown
		// here.
		servicesHelper = new ServicesHelper((CheckEmployeeSavedActivity) getActivity(), (IShiftToggleListener) context);
		servicesHelper.start();

		registerEditTextInSumKeyboard(price);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		if (connection != null)
		{
			getContext().unbindService(connection);
		}

		unregisterEditTextFromSumKeyboard(price);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		safetyUnsubscribe(priceSubscription);
	}

	@Override
	protected void onResumeInMainActivity(MainActivity mainActivity)
	{
		mainActivity.setTitle(R.string.free_price_title);
		mainActivity.resetSearch();
		mainActivity.setVisibleCategoryId(CatalogTree.getRootId());
		mainActivity.resetDrawerSelection();
		mainActivity.setDrawerSelection(1073741830L);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_free_price, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		if (getActivity() instanceof MainActivity)
		{
			((MainActivity) getActivity()).setupToolbar(toolbar, false);
		}
		init();
	}

	@OnClick(R.id.add_to_cart)
	public void addToCart()
	{
		if (orderService != null)
		{
			// Looks up the Tax whose numberInPrinter is 1; pay uses the same lookup.
			Tax tax = App.getInstance().getRepository().get(Tax.class, "numberInPrinter", 1);
			// Adds the amount from getTotal with quantity 1 under the free price title, then
			// closes the screen.
			orderService.addFreePrice(getTotal(), 1, getString(R.string.free_price_offer_title), tax, BigDecimal.ONE);
			getActivity().onBackPressed();
		}
	}

	@OnClick(R.id.pay_now)
	public void payNow()
	{
		pay();
	}

	private void pay()
	{
		// sellInOneClick passes the created order to the callback, which opens service selection
		// and sends the checkout analytics event; the returned stream emits the messages shown in
		// the progress dialog.
		Tax tax = App.getInstance().getRepository().get(Tax.class, "numberInPrinter", 1);
		servicesHelper.sellInOneClick(getTotal(), 1, getString(R.string.free_price_offer_title), tax, BigDecimal.ONE, order ->
		{
			SelectServiceInActivity.start(getContext(), order);
			RetailFirebaseAnalytics.sendBeginCheckoutEvent(order, "main_screen");
		}).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(message ->
			{
				// The first message creates the dialog and later ones only update its text.
				if (progressDialog == null)
				{
					progressDialog = CommonDialogBuilder.showProgressDialog(getActivity(), message);
				}
				else
				{
					progressDialog.setMessage(message);
				}
			}, throwable ->
			{
				// On error, and likewise on completion, the dialog is dismissed and set to null so
				// the next sale starts with a new one.
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				CommonDialogBuilder.showMessageDialog(getActivity(), throwable.getLocalizedMessage());
				log.error("During selling free price by one click", throwable);
			}, () ->
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
			});
	}

	private void updateControlButtons()
	{
		BigDecimal total = getTotal();
		// compareTo returns 1 only when total is greater than zero, so an amount of 0 or a
		// negative one disables both buttons, as does a missing service.
		boolean enable = total.compareTo(BigDecimal.ZERO) == 1 && (orderService != null);
		addToCart.setEnabled(enable);
		payNow.setEnabled(enable);
	}

	private BigDecimal getTotal()
	{
		BigDecimal result = BigDecimal.ZERO;
		// Example: with hint "10" and empty text the hint is converted; once the user types "5"
		// the text is used instead; with both empty the result stays BigDecimal.ZERO.
		String hint = price.getHint() == null ? "" : price.getHint().toString();
		String priceText = price.getText().toString();

		// The hint is used as the amount while nothing has been typed
		if (!TextUtils.isEmpty(hint) && TextUtils.isEmpty(priceText))
		{
			result = Exchanger.getAmount(hint);
		}
		else if (!TextUtils.isEmpty(priceText))
		{
			result = Exchanger.getAmount(priceText);
		}

		return result;
	}

	private void init()
	{
		RetailApp instance = RetailApp.getInstance();
		// Resolves the profile currency and its symbol on the io scheduler, then sets the label on
		// the main thread.
		Single.fromCallable(instance::getCurrencyForCurrentProfile)
			.map(Util::getCurrencySymbol)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(currency::setText);

		// Any earlier subscription is dropped first, so a recreated view does not leave two
		// listeners updating the buttons.
		safetyUnsubscribe(priceSubscription);
		// textChanges emits the current text on subscribe, so the buttons get their state right
		// away and again on every edit; errors go to the app's toast handler.
		priceSubscription = RxTextView.textChanges(price)
			.subscribe(s -> updateControlButtons(), App.getInstance().getErrorHandler()::toastError);
		price.setInputType(InputType.TYPE_CLASS_TEXT);
		price.setKeyListener(TextKeyListener.getInstance());

		registerEditTextInSumKeyboard(price);
	}
}
