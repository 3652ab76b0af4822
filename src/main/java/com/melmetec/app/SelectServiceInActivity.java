/*
 * Shows an order's totals and a list of payment services, then hands the order to the screen that
 * handles the chosen service. onCreate loads the order by the number passed through start and
 * binds the views, and init fills the list from the local repository, finding new entries on a
 * background task and adding them on the UI thread. A tap on a service goes through onPay, which
 * checks the service and the optional receipt phone or email, then pay, which copies the contact
 * onto the order and dispatches by the service slug. Unknown slugs fall to startOnlinePayment,
 * which asks the server for input fields. The order is set once in onCreate and read by every
 * later step.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melmetec.app.adapters.ServiceInAdapter;
import com.melmetec.app.hardware.egais.EgaisMessage;
import com.melmetec.app.presenters.PaymentInProcessingPresenter;
import com.melmetec.app.services.EgaisLogic;
import com.melmetec.app.views.decorations.GridSpacingItemDecoration;
import com.melmetec.app.views.decorations.LinearSpacingItemDecoration;
import com.melmetec.icore.App;
import com.melmetec.icore.PhoneAndMailValidate;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.PhoneOrEmailView;
import com.neovisionaries.i18n.CurrencyCode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvetra.sdk.model.PayinService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectServiceInActivity extends PaymentInProcessingActivity {
    /**
     * Intent key under which start passes the order number that onCreate reads back to look the
     * order up.
     */
    public static final String EXTRA_ORDER_NUMBER = "ORDER_NUMBER";
    private final Logger log = LoggerFactory.getLogger(getClass());
    @Bind(R.id.service_in_list)
    protected RecyclerView serviceList;
    @Bind(R.id.sum)
    protected TextView orderSum;
    @Bind(R.id.order_price)
    protected TextView orderPrice;
    @Bind(R.id.discount_layout)
    protected View discountLayout;
    @Bind(R.id.order_discount)
    protected TextView orderDiscount;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.app_bar_layout)
    protected AppBarLayout appBarLayout;
    @Bind(R.id.phoneOrEmailView)
    protected PhoneOrEmailView phoneOrEmailView;

    /**
     * Created in init; holds the loading placeholder and the service items, and routes item clicks
     * to onPay.
     */
    private ServiceInAdapter adapter;
    /**
     * Loaded in onCreate from the repository; if it is missing, the activity finishes before init,
     * so list clicks only reach onPay with a loaded order.
     */
    private Order order;

    /**
     * Created only when the order loads; startOnlinePayment uses it when the service returns no
     * input field.
     */
    private PaymentInProcessingPresenter paymentInProcessingPresenter;

    /**
     * The request for the chosen online service's input fields; released in onDestroy.
     */
    private Subscription serviceFieldSubscription;

    /**
     * Passes only the order number, not the order, so the screen reloads the order from the
     * repository; a null order gives an intent without the extra.
     */
    public static void start(Context caller, Order order) {
        Intent starter = new Intent(caller, SelectServiceInActivity.class);
        if (order != null) {
            starter.putExtra(EXTRA_ORDER_NUMBER, order.getOrderNumber());
        }
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK lets the caller be any Context, not only an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        caller.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);
        // Binding must follow setContentView, because every bound view is a required lookup in the
        // layout just set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        appBarLayout.setExpanded(true, false);

        phoneOrEmailView.hideSendButton();
        phoneOrEmailView.getPhoneView().activateContactPicker(this);
        phoneOrEmailView.getEmailView().activateContactPicker(this);

        // Load order
        String orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);

        // Looks the order up by its orderNumber field; when none is found the screen closes, so
        // init and the presenter are set up only for a real order.
        order = App.getInstance().getRepository().get(Order.class, "orderNumber", orderNumber);
        if (order == null) {
            log.debug("{} {}", getClass().getSimpleName(), "order is null");
            finish();
        } else {
            init();
            paymentInProcessingPresenter = new PaymentInProcessingPresenter(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a service-field request still in flight so its callback cannot open a payment
        // screen after this activity is destroyed.
        Util.safetyUnsubscribe(serviceFieldSubscription);
        phoneOrEmailView.getPhoneView().destroy();
    }

    /**
     * Click handler for a list item. An unsupported service only gets a toast whose wording
     * depends on demo mode; otherwise payment starts only when the receipt contact passes
     * isEmailPhoneInputInvalid, and a copy-check event follows when either contact field has text.
     */
    final void onPay(ServiceIn serviceIn) {
        if (serviceIn == null) {
            logger.error("PAY {}", "serviceIn is null :(");
            return;
        }

        // Sent before validation, so taps on unsupported services are counted too.
        RetailFirebaseAnalytics.sendSelectPaymentMethodEvent(serviceIn);

        if (!serviceIn.isValidServiceIn()) {
            String message;
            if (App.getInstance().getSettings().isDemoMode()) {
                message = String.format(getString(R.string.selected_service_in_not_supported_in_demo_mode), serviceIn.getTitle());
            } else {
                message = String.format(getString(R.string.selected_service_in_not_supported), serviceIn.getTitle());
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (!isEmailPhoneInputInvalid()) {
            pay(order, serviceIn);
            if (!phoneOrEmailView.getEmailView().getText().isEmpty() || !phoneOrEmailView.getPhoneView().isInputEmpty()) {
                RetailFirebaseAnalytics.sendSendCopyCheckEvent("pay_method");
            }
        }
    }

    /**
     * Returns true and shows a toast only when the selected tab's field has text the validators
     * reject. Both fields empty, or the selected tab's field empty, counts as valid; the other
     * tab's value stays null during the check.
     */
    private boolean isEmailPhoneInputInvalid() {
        boolean isInvalid = false;
        if (!phoneOrEmailView.isBothInputsEmpty()) {
            int displayedChild = phoneOrEmailView.getTabSelectedPosition();
            String email = null;
            String phone = null;
            // Position 0 is the email tab; every other position is treated as the phone tab.
            switch (displayedChild) {
                case 0:
                    if (!phoneOrEmailView.getEmailView().getText().isEmpty()) {
                        email = phoneOrEmailView.getEmailView().getText();
                    } else {
                        return isInvalid;
                    }
                    break;
                default:
                    if (!phoneOrEmailView.getPhoneView().isInputEmpty()) {
                        phone = phoneOrEmailView.getPhoneView().getText();
                    } else {
                        return isInvalid;
                    }
            }

            if (!PhoneAndMailValidate.isEmail(email) && !PhoneAndMailValidate.isPhoneNumber(phone)) {
                String message = "";

                // For positions other than 0 and 1 the toast text stays empty.
                switch (displayedChild) {
                    case 0:
                        message = getString(R.string.not_email);
                        break;
                    case 1:
                        message = getString(R.string.not_phone);
                        break;
                    default:
                        break;
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                isInvalid = true;
            }
        }
        return isInvalid;
    }

    /**
     * On the app's scheduler, maps the slugs of services already in the adapter (items of type 1)
     * and keeps only incoming services whose slug is not yet there, so a repeated call with the
     * same list adds nothing. Example: adapter holds "a" and "b", incoming "a", "c" gives one new
     * item, "c".
     */
    private void updateList(final List<ServiceIn> serviceIn) {
        App.getInstance().schedule(() -> {
            //вычисляем, какие serviceIn нужно добавить
            Map<String, ServiceIn> currentIdToServiceIn = Observable.from(adapter.getItems())
                    .filter(o -> o.getType() == 1)
                    .map(o -> o.getServiceIn())
                    .toMap(ServiceIn::getSlug)
                    .toBlocking()
                    .first();

            final List<ServiceInAdapter.ServiceInItem> addedServiceInItems = new ArrayList<>();

            for (final ServiceIn newServiceIn : serviceIn) {
                String id = newServiceIn.getSlug();
                if (!currentIdToServiceIn.containsKey(id)) {
                    addedServiceInItems.add(new ServiceInAdapter.ServiceInItem(newServiceIn));
                }
            }

            // The adapter is changed only on the main thread, and the placeholder from init is
            // removed here even when no items are added.
            runOnUiThread(() -> {
                adapter.deleteLoadingAnimationIfExist();
                adapter.addAll(addedServiceInItems);
            });
        });
    }

    private void init() {
        // Tablets show a three-column grid, phones a single column, each with its own spacing
        // dimension.
        if (App.getInstance().isTablet()) {
            serviceList.setLayoutManager(new GridLayoutManager(this, 3));
            serviceList.addItemDecoration(new GridSpacingItemDecoration(3, (int) getResources().getDimension(R.dimen.service_list_grid_spacing), true));
        } else {
            serviceList.setLayoutManager(new LinearLayoutManager(this));
            serviceList.addItemDecoration(new LinearSpacingItemDecoration((int) getResources().getDimension(R.dimen.service_list_linear_spacing)));
        }

        adapter = new ServiceInAdapter();
        adapter.setOnClickListener(o -> this.onPay(o));
        serviceList.setAdapter(adapter);

        // This placeholder shows a loading animation until updateList removes it.
        adapter.addLoadingAnimationIfNotExist(new ServiceInAdapter.ServiceInItem());

        // Show Order Info
        showTotal(order.getSumBigDecimal(), order.getCurrencyId());
        // A null discount hides the discount row.
        showOrderDiscount(order.getDiscountBigDecimal(), order.getCurrencyId());
        showOrderPrice(order.getSumToPay(), order.getCurrencyId());

        // The services are read synchronously here; only the filtering and adding happen off this
        // call.
        updateList(App.getInstance().getRepository().readSync(ServiceIn.class));
    }

    private void showTotal(BigDecimal total, int currencyId) {
        orderSum.setText(Util.representAmount(total, currencyId));
    }

    private void showOrderPrice(BigDecimal price, int currencyId) {
        orderPrice.setText(Util.representAmount(price, currencyId));
    }

    private void showOrderDiscount(BigDecimal price, int currencyId) {
        if (price == null) {
            // INVISIBLE keeps the row's space in the layout while hiding it.
            discountLayout.setVisibility(View.INVISIBLE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            orderDiscount.setText(Util.representAmount(price, currencyId));
        }
    }

    /**
     * Returns true on every path. Alcohol the EgaisLogic check refuses stops the payment with a
     * message; otherwise the receipt contacts are written onto the order and the screen for the
     * slug is opened, with "inpas_in" and "external_plastic_cards" sharing one screen and any
     * other slug going online.
     */
    protected boolean pay(Order order, ServiceIn serviceIn) {
        //check if the selected order have alcohol product
        EgaisLogic.Result checkResult = new EgaisLogic().checkAlcoholSellingAvailable(order.getProducts());
        if (!checkResult.canSell()) {
            new EgaisMessage(this)
                    .message(checkResult, getString(R.string.alcohol_cannot_add_offer));
            return true;
        }

        logger.debug("****************** PAY *********************");
        logger.debug("Selected serviceIn: {}", serviceIn.getSlug());

        Gson gson = new Gson();
        logger.debug("Order information {}", gson.toJson(order));

        logger.debug("********************************************");

        // Empty fields become null rather than empty strings on the order.
        String phoneNumber = null;
        if (!phoneOrEmailView.getPhoneView().isInputEmpty()) {
            phoneNumber = phoneOrEmailView.getPhoneView().getText();
        }

        String email = null;
        if (!phoneOrEmailView.getEmailView().getText().isEmpty()) {
            email = phoneOrEmailView.getEmailView().getText();
        }

        String serviceInSlug = serviceIn.getSlug();
        // Both are set on every attempt, so a contact left from an earlier try is cleared when its
        // field is now empty.
        order.setPrimaryEmail(email);
        order.setPrimaryPhone(phoneNumber);

        switch (serviceInSlug) {
            case "paynet":
                // The amount due and the ISO 4217 letter code, resolved from the order's numeric
                // currency id, are passed on.
                BigDecimal amount = order.getSumToPay();
                CurrencyCode currencyCode = CurrencyCode.getByCode(order.getCurrencyId());
                String currencyName = currencyCode.getCurrency().getCurrencyCode();
                MiuraActivity.start(this, amount, currencyName, order);
                break;
            case "inpas_in":
            case "external_plastic_cards":
                InpasActivity.start(this, order, serviceInSlug, null);
                break;
            case "external":
                CashPayActivity.start(this, order, serviceIn.getSlug());
                break;
            case "goswiff":
                GoswiffActivity.start(this, order);
                break;
            case "payme_alfa":
                PaymeActivity.start(this, order);
                break;
            case "external_plastic_nonitgerated":
                ExtNonIntegratedActivity.start(this, order);
                break;
            default:
                startOnlinePayment(serviceIn);
        }
        return true;
    }

    /**
     * Converts the service to the SDK type and asks the server client, on the IO scheduler, for
     * its input field in the "retail" category. A non-null field opens the input screen on the
     * main thread; null creates the payment directly through the presenter; errors are shown as a
     * toast.
     */
    private void startOnlinePayment(final ServiceIn serviceIn) {
        PayinService payinService = ServiceIn.convertFrom(serviceIn);
        ArrayList<String> categoryList = new ArrayList<>();
        categoryList.add("retail");

        // Cancelling the previous request means repeated taps leave only the latest one alive, and
        // keeps the field pointing at what onDestroy releases.
        Util.safetyUnsubscribe(serviceFieldSubscription);
        serviceFieldSubscription = App.getInstance().getPipoClient().getPayinServiceField(payinService, categoryList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(field -> {
                    if (field != null) {
                        PayWithInputActivity.start(this, serviceIn, field, order);
                    } else {
                        paymentInProcessingPresenter.createPaymentIn(serviceIn, order, null);
                    }
                }, App.getInstance().getErrorHandler()::toastError);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result is passed to both the phone and the email contact picker helpers.
        phoneOrEmailView.getPhoneView().getContactPickerHelper().permissionRequestResult(requestCode, grantResults,
                R.string.permission_error_read_contacts, 1);
        phoneOrEmailView.getEmailView().getContactPickerHelper().permissionRequestResult(requestCode, grantResults,
                R.string.permission_error_read_contacts, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is passed to both helpers so a picked contact reaches whichever
        // field asked for it.
        phoneOrEmailView.getPhoneView().getContactPickerHelper().extractContactPhone(requestCode, resultCode, data);
        phoneOrEmailView.getEmailView().getContactPickerHelper().extractContactEmail(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Sent before super so the event is logged before the activity finishes.
        RetailFirebaseAnalytics.sendBackToBasketEvent();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        int id = item.getItemId();
        // The toolbar up arrow goes through onBackPressed so it also sends the back-to-basket
        // event.
        if (id == android.R.id.home) {
            onBackPressed();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }
}
