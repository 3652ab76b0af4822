/*
 * Shows the current order's cart as an expandable list with totals and discounts, and turns taps
 * into requests to `OrderService`. The fragment binds to the service on attach, and while a binder
 * is held and the fragment is resumed it subscribes to the service's cart-state stream.
 * `handleCartState` redraws the list, totals and buttons from each state. It also rebuilds
 * `errorDiscounts`, `lowCostProducts` and `totalSum`, which `onClick` later reads to decide
 * whether payment may go ahead. Edit, remove, clear, discount and pay actions all go through the
 * bound service and do nothing while no binder is held.
 */
package com.melmetec.app.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.melmetec.app.CartDiscountsActivity;
import com.melmetec.app.MainActivity;
import com.melmetec.app.OrderShopServiceEditActivity;
import com.melmetec.app.ProductEditActivity;
import com.melmetec.app.R;
import com.melmetec.app.dialogs.ProductsAlertDialog;
import com.melmetec.app.services.OrderService;
import com.melmetec.icore.App;
import com.melmetec.icore.adapters.cart.CartAdapter;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.DiscountUtils;
import com.melmetec.icore.utils.ErrorHandler;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.SimpleDividerItemDecoration;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.neovisionaries.i18n.CurrencyCode;
import com.shehabic.droppy.DroppyMenuCustomItem;
import com.shehabic.droppy.DroppyMenuPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CartFragment extends BaseFragment implements View.OnClickListener, OrderService.CartStateListener {
	/**
	 * Bundle key that `init` reads to restore which list groups were expanded.
	 */
	private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "SAVED_STATE_EXPANDABLE_ITEM_MANAGER";
	/**
	 * Bundle flag written only while the clear-cart confirmation is on screen, so the dialog can
	 * be reopened after recreation.
	 */
	private static final String CLEAR_CART_CONFIRM_DIALOG_SHOWED = "clearCartConfirmDialogShowed";

	@Bind(R.id.pay)
	protected View buttonPay;
	@Bind(R.id.total)
	protected TextView total;
	@Bind(R.id.discount)
	protected TextView discount;
	@Bind(R.id.discountLayout)
	protected ViewGroup discountLayout;

	@Bind(R.id.moreActions)
	protected AppCompatButton moreActions;

	@Bind(R.id.close_cart)
	protected ImageButton buttonCloseCart;

	@Bind(R.id.list_cart)
	protected RecyclerView cartItems;

	private CartAdapter adapter;

	private DroppyMenuPopup droppyMenu;

	/**
	 * The three managers are created in `init` and released in `onDestroyView`; the swipe and
	 * touch-guard managers exist only on tablets.
	 */
	private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;
	private RecyclerViewSwipeManager recyclerViewSwipeManager;
	private RecyclerViewTouchActionGuardManager recyclerViewTouchActionGuardManager;
	/**
	 * Holds the expandable wrapper around `adapter`; on tablets the list itself gets a further
	 * swipe wrapper around this one.
	 */
	private RecyclerView.Adapter wrappedAdapter;

	private Subscription cartStateSubscription;

	/**
	 * Null until the service connects and again after it disconnects; every service call checks it
	 * first.
	 */
	private OrderService.LocalBinder orderServiceBinder;

	/**
	 * Sum to pay from the last rendered state; `onClick` refuses payment when it is zero or
	 * negative.
	 */
	private BigDecimal totalSum = BigDecimal.ZERO;

	/**
	 * Products whose price is below their offer's purchase price; the list is rebuilt on every
	 * cart state and triggers a warning dialog before paying.
	 */
	private List<Product> lowCostProducts = new ArrayList<>();

	private AlertDialog clearCartConfirmDialog;

	private Order order;

	/**
	 * Order-level and product-level discounts whose rate in currency is exceeded; while the list
	 * is non-empty, payment is blocked.
	 */
	private List<OrderDiscount> errorDiscounts = new ArrayList<>();

	/**
	 * Called from both `onResume` and `onServiceConnected`, so observing starts on whichever of
	 * the two comes last; the early `stopCartObserving` keeps a repeated call from leaving two
	 * subscriptions.
	 */
	private void startCartObserving() {
		if (orderServiceBinder != null) {
			stopCartObserving();
			// `throttleLast` passes on only the newest state in each 250 ms window, so three
			// states emitted within 100 ms cause one redraw. Delivery moves to the main thread
			// because `handleCartState` touches views.
			Observable<OrderService.CartState> observable = orderServiceBinder
					.cartStateObservable()
					.throttleLast(250, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread());
			ErrorHandler errorHandler = App.getInstance().getErrorHandler();
			cartStateSubscription = observable.subscribe(o -> {
				// A render failure is reported here instead of escaping `onNext`, where it would
				// end the subscription and stop later updates.
				try {
					handleCartState(o);
				} catch (Throwable throwable) {
					App.getInstance().getErrorHandler().handleError(throwable);
				}
			}, errorHandler::toastError);
		}
	}

	/**
	 * Can be called with no subscription or one that has already ended; afterwards the field is
	 * always null.
	 */
	private void stopCartObserving() {
		if (cartStateSubscription != null && !cartStateSubscription.isUnsubscribed()) {
			cartStateSubscription.unsubscribe();
		}
		cartStateSubscription = null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Intent intent = new Intent(context, OrderService.class);
		// `BIND_AUTO_CREATE` starts the service if needed; the binder arrives later,
		// asynchronously, through `orderConnection`.
		context.bindService(intent, orderConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onDetach() {
		// Unbinds through the same connection object that `onAttach` bound, before the base class
		// detaches the fragment from its context.
		getContext().unbindService(orderConnection);
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		// Releases the managers, then detaches the animator and adapter from the list, then
		// releases the wrapper chain, so no manager keeps hold of the old list. The view fields
		// are bound again in the next `onViewCreated`.
		if (recyclerViewExpandableItemManager != null) {
			recyclerViewExpandableItemManager.release();
			recyclerViewExpandableItemManager = null;
		}

		if (recyclerViewSwipeManager != null) {
			recyclerViewSwipeManager.release();
			recyclerViewSwipeManager = null;
		}

		if (recyclerViewTouchActionGuardManager != null) {
			recyclerViewTouchActionGuardManager.release();
			recyclerViewTouchActionGuardManager = null;
		}

		if (cartItems != null) {
			cartItems.setItemAnimator(null);
			cartItems.setAdapter(null);
			cartItems = null;
		}

		if (wrappedAdapter != null) {
			WrapperAdapterUtils.releaseAll(wrappedAdapter);
			wrappedAdapter = null;
		}
		adapter = null;

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Observing is tied to the resumed state, so no cart state redraws views while the
		// fragment is paused.
		startCartObserving();
	}

	@Override
	public void onPause() {
		stopCartObserving();
		super.onPause();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cart, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come before `init`, which uses the bound views straight away.
		ButterKnife.bind(this, view);
		init(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The flag is only written when the dialog is showing; an absent key reads back as false
		// on restore.
		if (clearCartConfirmDialog != null && clearCartConfirmDialog.isShowing())
			outState.putBoolean(CLEAR_CART_CONFIRM_DIALOG_SHOWED, true);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			// A new confirmation dialog is built rather than the old instance being restored.
			boolean clearCartConfirmDialogShowed = savedInstanceState.getBoolean(CLEAR_CART_CONFIRM_DIALOG_SHOWED);
			if (clearCartConfirmDialogShowed)
				createAndShowClearCartConfirmDialog();
		}
	}

	/**
	 * Keeps the dialog in a field so `onSaveInstanceState` can check whether it is showing; the
	 * positive button dismisses it and clears the cart.
	 */
	private void createAndShowClearCartConfirmDialog() {
		CommonDialogBuilder clearCartConfirmDialogBuilder = new CommonDialogBuilder(getContext())
				.setMessage(getString(R.string.cart_clear_confirm))
				.setNegativeButton(getString(R.string.button_cancel))
				.setPositiveButton(getString(R.string.button_ok));
		clearCartConfirmDialog = clearCartConfirmDialogBuilder
				.create((dialog, fields, errorCreator) -> {
					dialog.dismiss();
					clearCart();
				});
		if (getActivity() != null)
			clearCartConfirmDialog.setOwnerActivity(getActivity());
		clearCartConfirmDialog.show();
	}

	/**
	 * Measure units are read synchronously for the adapter. The expandable manager restores any
	 * saved group state and otherwise shows every group expanded. Item clicks and removals from
	 * the adapter are forwarded to the service helpers below.
	 */
	private void init(@Nullable Bundle savedInstanceState) {
		initCloseCartButton();

		buttonPay.setOnClickListener(this);

		List<MeasureUnit> measureUnits = App.getInstance().getRepository().readSync(MeasureUnit.class);
		Parcelable expandableItemManagerSavedState = null;
		if (savedInstanceState != null)
			expandableItemManagerSavedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);

		recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(expandableItemManagerSavedState);
		recyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);

		adapter = new CartAdapter(recyclerViewExpandableItemManager, measureUnits);
		adapter.setProductClickListener(o -> startEditProduct(o));
		adapter.setProductRemoveListener(o -> removeProduct(o));
		adapter.setServiceClickListener(o -> startEditService(o));
		adapter.setServiceRemoveListener(o -> removeService(o));

		wrappedAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(adapter);

		// Only tablets get the swipe-to-remove wrapper; phones use the expandable wrapper
		// directly.
		if (App.getInstance().isTablet()) {
			cartItems.setAdapter(initSwipeToRemoveAdapter(wrappedAdapter));
		} else {
			cartItems.setAdapter(wrappedAdapter);
		}

		GeneralItemAnimator animator = new SwipeDismissItemAnimator();
		// Change animations are off so that an updated item is rebound in place instead of being
		// cross-faded.
		animator.setSupportsChangeAnimations(false);
		cartItems.setLayoutManager(new LinearLayoutManager(getContext()));
		cartItems.setItemAnimator(animator);

		cartItems.setHasFixedSize(false);

		// dividers are drawn for view types 2 and 3
		cartItems.addItemDecoration(new SimpleDividerItemDecoration(getContext(),
				new HashSet<>(Arrays.asList(2, 3))));

		// Both managers exist only when `initSwipeToRemoveAdapter` ran, which happens on tablets
		// only. The touch guard and swipe manager are attached before the expandable manager so
		// they are first to handle touch events.
		if (recyclerViewTouchActionGuardManager != null && recyclerViewSwipeManager != null) {
			recyclerViewTouchActionGuardManager.attachRecyclerView(cartItems);
			recyclerViewSwipeManager.attachRecyclerView(cartItems);
		}

		recyclerViewExpandableItemManager.attachRecyclerView(cartItems);
	}


	final void startEditService(@NonNull OrderShopService orderShopService) {
		OrderShopServiceEditActivity.start(getContext(), orderShopService.getUuid());
	}

	/**
	 * The service prepares the product's discounts before the editor opens; without a binder the
	 * tap is ignored.
	 */
	final void startEditProduct(@NonNull Product product) {
		if (orderServiceBinder != null) {
			orderServiceBinder.getService().prepareProductDiscounts(product);
			ProductEditActivity.start(getContext(), product);
		}
	}

	/**
	 * On phones a scroll listener shows the close button only while the first item is fully
	 * visible or no item is fully visible. For example, when the first fully visible position is 3
	 * the button is hidden. On tablets the button is always hidden.
	 */
	private void initCloseCartButton() {
		if (!App.getInstance().isTablet()) {
			cartItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					int itemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
					if (itemPosition == 0 || itemPosition == RecyclerView.NO_POSITION) {
						buttonCloseCart.setVisibility(View.VISIBLE);
					} else {
						buttonCloseCart.setVisibility(View.GONE);
					}
				}
			});
			buttonCloseCart.setImageDrawable(Icons.createSimpleIcon(getContext(), GoogleMaterial.Icon.gmd_close)
					.colorRes(R.color.colorSuccess));
			buttonCloseCart.setVisibility(View.VISIBLE);
		} else {
			buttonCloseCart.setVisibility(View.GONE);
		}
	}

	/**
	 * The guard blocks vertical scrolling while a swipe animation runs. The returned swipe adapter
	 * wraps the expandable adapter and is the one the list receives.
	 */
	@NonNull
	private RecyclerView.Adapter initSwipeToRemoveAdapter(@NonNull android.support.v7.widget.RecyclerView.Adapter wrappedAdapter) {
		recyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
		recyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
		recyclerViewTouchActionGuardManager.setEnabled(true);

		recyclerViewSwipeManager = new RecyclerViewSwipeManager();

		return recyclerViewSwipeManager.createWrappedAdapter(wrappedAdapter);
	}

	/**
	 * The error and low-cost lists are rebuilt before the context check, so `onClick` sees current
	 * data even when views cannot be updated.
	 */
	@Override
	public void handleCartState(OrderService.CartState state) {
		order = state.getOrder();
		adapter.update(order);

		lowCostProducts.clear();
		errorDiscounts.clear();
		if (order != null) {
			for (OrderDiscount orderDiscount : order.getRawDiscounts())
				if (orderDiscount.isRateInCurrencyExceeded())
					errorDiscounts.add(orderDiscount);
			for (Product product : order.getProducts()) {
				for (OrderDiscount orderDiscount : product.getRawDiscounts())
					if (orderDiscount.isRateInCurrencyExceeded())
						errorDiscounts.add(orderDiscount);
				ShopOffer offer = product.getOffer();
				if (offer != null) {
					// A product counts as low cost only when a purchase price is known and its own
					// price is strictly lower: a price of 90 against 100 is added, while 100
					// against 100 is not.
					BigDecimal priceLast = offer.getPricePurchaseBD();
					if (priceLast != null)
						if (product.getPriceBigDecimal().compareTo(priceLast) < 0)
							lowCostProducts.add(product);
				}
			}
		}

		Context context = getContext();
		if (context == null)
			return;

		int itemsCount = 0;
		totalSum = BigDecimal.ZERO;
		// Stays null without an order, and `getDiscountBigDecimal` may also return null; null
		// selects the plain total text and hides the discount line.
		BigDecimal totalDiscount = null;
		if (order != null) {
			itemsCount = order.size();
			totalSum = order.getSumToPay();
			totalDiscount = order.getDiscountBigDecimal();
			DiscountUtils.displayList(discountLayout, order.getRawDiscounts(), order.getCurrencyId());
		} else {
			discountLayout.setVisibility(View.GONE);
		}

		if (totalDiscount == null) {
			total.setText(
					context.getString(R.string.cart_total, Util.representAmount(totalSum, CurrencyCode.RUB.getNumeric()))
			);
			discount.setVisibility(View.GONE);
		} else {
			total.setText(
					context.getString(R.string.cart_total_with_discount, Util.representAmount(totalSum, CurrencyCode.RUB.getNumeric()))
			);
			discount.setText(
					context.getString(R.string.cart_discount, Util.representAmount(totalDiscount, CurrencyCode.RUB.getNumeric()))
			);
			discount.setVisibility(View.VISIBLE);
		}

		// With no order, or an empty order, `itemsCount` stays 0, which disables both pay and the
		// actions menu.
		if (itemsCount <= 0) {
			buttonPay.setEnabled(false);
			moreActions.setEnabled(false);
		} else {
			buttonPay.setEnabled(true);
			moreActions.setEnabled(true);
		}
	}

	/**
	 * Does nothing unless the host activity is `MainActivity`, which owns the cart drawer.
	 */
	protected void closeCart() {
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.closeCartDrawer();
		}
	}

	@OnClick(R.id.moreActions)
	protected void moreActionsClicked() {
		createAndShowActionsMenuPopup();
	}

	/**
	 * Renders the item layout once to fill in its text, and fills the icon only when a drawable is
	 * given.
	 */
	private DroppyMenuCustomItem getCustomMenuItem(String name, @Nullable Drawable drawable) {
		DroppyMenuCustomItem droppyMenuCustomItem = new DroppyMenuCustomItem(R.layout.item_cart_droppy_menu);
		droppyMenuCustomItem.setClickable(true);
		View view = droppyMenuCustomItem.render(getContext());
		if (drawable != null) {
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			icon.setImageDrawable(drawable);
		}
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(name);
		return droppyMenuCustomItem;
	}

	/**
	 * The popup is built on the first tap and reused after that. The click ids follow the switch:
	 * 0 opens the clear-cart confirmation and 1 opens cart discounts after the service prepares
	 * them. Any other id, including the cancel item, only closes the menu.
	 */
	private void createAndShowActionsMenuPopup() {
		if (droppyMenu == null) {
			DroppyMenuPopup.Builder droppyBuilder = new DroppyMenuPopup.Builder(getContext(), moreActions);

			Drawable clearCartDrawableItem = Icons.createSimpleIcon(getContext(), GoogleMaterial.Icon.gmd_remove_shopping_cart)
					.sizeDp(32).colorRes(R.color.red);
			DroppyMenuCustomItem clearMenuItem = getCustomMenuItem(getString(R.string.cart_fragment_clear_cart_button),
					clearCartDrawableItem);

			Drawable salesDrawableItem = Icons.createSimpleIcon(getContext(), CommunityMaterial.Icon.cmd_tag_multiple)
					.sizeDp(32).colorRes(R.color.colorNeutral);
			DroppyMenuCustomItem saleCartMenuItem = getCustomMenuItem(getString(R.string.cart_fragment_sales_button),
					salesDrawableItem);

			DroppyMenuCustomItem closeCartMenuItem = getCustomMenuItem(getString(R.string.cart_fragment_cancel_button),
					null);

			droppyBuilder
					.addMenuItem(clearMenuItem)
					.addMenuItem(saleCartMenuItem)
					.addSeparator()
					.addMenuItem(closeCartMenuItem);
			droppyBuilder.setOnClick((view1, id) -> {
				switch (id) {
					case 0:
						createAndShowClearCartConfirmDialog();
						break;
					case 1:
						if (orderServiceBinder != null) {
							orderServiceBinder.getService().prepareOrderDiscounts();
							CartDiscountsActivity.start(getContext());
						}
						break;
					default:
						break;
				}
			});
			droppyMenu = droppyBuilder.build();
		}
		droppyMenu.show();
	}

	/**
	 * Checks run in a fixed order: first the discount-limit error, then the low-cost warning
	 * (whose confirm callback calls `pay`), then the non-positive sum. For example, a zero total
	 * with no other problems shows the zero-sum message. Note that the low-cost path calls `pay`
	 * without the sum check.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay) {
			if (!errorDiscounts.isEmpty())
				CommonDialogBuilder.showMessageDialog(getActivity(), getString(R.string.discounts_limit_error));
			else if (!lowCostProducts.isEmpty()) {
				ProductsAlertDialog productsAlertDialog =
						ProductsAlertDialog.create(lowCostProducts, () -> pay());
				productsAlertDialog.show(getFragmentManager(), null);
			} else if (totalSum.compareTo(BigDecimal.ZERO) <= 0)
				CommonDialogBuilder.showMessageDialog(getActivity(), getString(R.string.order_zero_sum_error));
			else
				pay();
		}
	}

	/**
	 * The service prepares the order for payment, and a checkout event is logged with the last
	 * rendered order; nothing happens without a binder.
	 */
	final void pay() {
		if (orderServiceBinder != null) {
			orderServiceBinder.getService().prepareOrderToPay();
			RetailFirebaseAnalytics.sendBeginCheckoutEvent(order, "main_screen");
		}
	}

	/**
	 * Runs only from the confirmation dialog's positive button; the emptied cart comes back
	 * through the state stream.
	 */
	private void clearCart() {
		if (orderServiceBinder != null) {
			orderServiceBinder.getService().clearCart();
			RetailFirebaseAnalytics.sendClearBasketEvent("main_screen", order);
		}
	}

	/**
	 * The cast to `LocalBinder` assumes the service runs in the same process. On connect,
	 * observing starts at once; on disconnect, observing stops before the binder is dropped.
	 */
	private ServiceConnection orderConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			orderServiceBinder = (OrderService.LocalBinder) service;
			startCartObserving();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			stopCartObserving();
			orderServiceBinder = null;
		}
	};

	/**
	 * The removal happens in the service, and the list updates when the resulting cart state
	 * arrives.
	 */
	final void removeProduct(@NonNull Product product) {
		if (orderServiceBinder != null) {
			orderServiceBinder.getService().removeProduct(product);
		}
	}

	final void removeService(@NonNull OrderShopService orderShopService) {
		if (orderServiceBinder != null) {
			orderServiceBinder.getService().removeService(orderShopService);
		}
	}

	/**
	 * Wired to the close button's click through the view binder.
	 */
	@OnClick(R.id.close_cart)
	public void onCloseCartClicked() {
		closeCart();
	}

}
