/*
 * Edits the quantity of one order product and shows its price, cost, discounts and picture,
 * working against a bound OrderService. onCreate binds the service and takes the product UUID from
 * saved state or from the launching intent. init then loads the product from the repository and
 * fills the views. Each picker change writes the quantity into the product and, once the service
 * is bound, passes it to applyProduct. The service's throttled cart-state stream replaces the
 * local product with the order's copy and refreshes the cost and discount rows. Save, remove and
 * back finish the screen only when the service is bound.
 */
package com.melmetec.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.services.OrderService;
import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.DiscountUtils;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.NumberPickerView;
import com.mikepenz.iconics.Iconics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ProductEditActivity extends CheckEmployeeSavedActivity implements OrderService.CartStateListener, NumberPickerView.ValueChangedListener, View.OnClickListener {

    /**
     * The same key names the UUID extra in the launch intent and the entry in saved instance
     * state.
     */
    private static final String EXTRA_PRODUCT = "productUuid";
    /**
     * Replaced by the order's copy whenever a cart state contains the same UUID, so it can be a
     * different object from the one loaded in init.
     */
    private Product product;
    private String productUuid;
    private OrderService.LocalBinder orderServiceBinder;
    /**
     * Holds the product's discounts whose currency rate is exceeded, rebuilt by handleCartState. A
     * non-empty list blocks saving.
     */
    private List<OrderDiscount> errorDiscounts = new ArrayList<>();
    protected Drawable defaultImage;
    @Bind(R.id.app_bar_layout) protected AppBarLayout appBarLayout;
    @Bind(R.id.tool_bar) protected Toolbar toolbar;

    @Bind(R.id.image) ImageView offerImage;
    @Bind(R.id.title) TextView offerTitle;
    @Bind(R.id.article) TextView article;
    @Bind(R.id.info) View info;
    @Bind(R.id.sum) TextView textSum;
    @Bind(R.id.image_loading_progress) ProgressBar imageLoadingProgress;

    @Bind(R.id.cart_item_unit) TextView textUnit;
    @Bind(R.id.number_picker_view) NumberPickerView numberPickerView;
    @Bind(R.id.cart_item_cost) TextView textCost;
    @Bind(R.id.discountLayout) ViewGroup discountLayout;
    @Bind(R.id.btn_discount) Button btnDiscount;
    @Bind(R.id.cart_item_btn_remove) Button btnCancel;
    @Bind(R.id.cart_item_btn_save) Button btnSave;

    /**
     * Only the UUID travels in the intent; init reloads the product from the repository.
     */
    public static void start(Context context, Product product){
        Intent intent = new Intent(context, ProductEditActivity.class);
        intent.putExtra(EXTRA_PRODUCT, product.getUuid());
        context.startActivity(intent);
    }

    private ServiceConnection orderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Pushes the product, including the quantity set in init before the binding existed,
            // to the service.
            orderServiceBinder = (OrderService.LocalBinder) service;
            if (product != null)
                orderServiceBinder.getService().applyProduct(product);
            // Observation starts here as well as in onResume. onResume can run before the
            // connection, and then startCartObserving returns without subscribing.
            startCartObserving();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stopCartObserving();
            orderServiceBinder = null;
        }
    };

    private Subscription cartStateSubscription;

    /**
     * Does nothing while unbound. Any previous subscription is dropped first, so calls from both
     * onServiceConnected and onResume never leave two subscriptions. throttleLast(250 ms) passes
     * on only the newest state of each 250 ms window. For example, states arriving at 10, 100 and
     * 200 ms yield just the 200 ms one.
     */
    private void startCartObserving() {
        if(orderServiceBinder != null) {
            stopCartObserving();
            cartStateSubscription = orderServiceBinder.cartStateObservable()
                    .throttleLast(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(state -> {
                        // Exceptions thrown while handling a state are caught and reported here,
                        // so the subscription stays alive. Errors from the stream itself go to
                        // toastError and end the subscription.
                        try {
                            handleCartState(state);
                        } catch (Throwable t) {
                            App.getInstance().getErrorHandler().handleError(t);
                        }
                    }, App.getInstance().getErrorHandler()::toastError);
        }
    }

    private void stopCartObserving(){
        if(cartStateSubscription != null && !cartStateSubscription.isUnsubscribed())
            cartStateSubscription.unsubscribe();
        cartStateSubscription = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit);
        ButterKnife.bind(this);

        Intent orderIntent = new Intent(this, OrderService.class);
        // Binding is asynchronous, so orderServiceBinder stays null until onServiceConnected and
        // init runs without a service. BIND_AUTO_CREATE creates the service if it is not running.
        bindService(orderIntent, orderConnection, BIND_AUTO_CREATE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.cart_item_title_edit);
        }

        // After recreation, the UUID is taken from saved state rather than from the intent.
        if (savedInstanceState != null) {
            productUuid = savedInstanceState.getString(EXTRA_PRODUCT);
        } else {
            productUuid = getIntent().getStringExtra(EXTRA_PRODUCT);
        }

        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_PRODUCT, productUuid);
        super.onSaveInstanceState(outState);
    }

    private void init(){
        Repository r = RetailApp.getInstance().getRepository();

        // Looks up the product by its uuid column; the measure unit is then fetched by the
        // product's unit ID.
        product = r.get(Product.class, "uuid", productUuid);

        MeasureUnit m = r.getById(MeasureUnit.class, product.getUnitId());

        // Without a measure unit, an error dialog is shown with finish as its callback and none of
        // the views are filled.
        if (m == null){
            CommonDialogBuilder.showMessageDialog(this, getString(R.string.error_measure_unit_not_found), this::finish);
        } else {
            String unit = r.getLocalizableString(m.getTitleLangData());
            textUnit.setText(unit);

            // Piece products accept whole numbers only; all others use the FRACTIONAL3 input type.
            if(product.isPiece())
                numberPickerView.setInputType(NumberPickerView.InputType.WHOLE);
            else
                numberPickerView.setInputType(NumberPickerView.InputType.FRACTIONAL3);
            // A zero quantity starts the picker at 1. For example, 0 becomes 1 while 2.5 stays
            // 2.5, and the same value is written into the product on the next line.
            numberPickerView.setInitValue(BigDecimal.ZERO.compareTo(product.getQuantityBigDecimal()) == 0? BigDecimal.ONE: product.getQuantityBigDecimal());
            // Writes the quantity back into the product. If the service isn't bound yet it is
            // applied once the binding connects.
            setQuantity(BigDecimal.ZERO.compareTo(product.getQuantityBigDecimal()) == 0? BigDecimal.ONE: product.getQuantityBigDecimal());
            // Later picker edits reach setQuantity through onValueChanged.
            numberPickerView.setValueChangedListener(this);
            numberPickerView.setEditableValue(true);

            offerTitle.setText(product.getName());

            // A null, empty or "custom_offer_id" YML ID is shown as the no-article text.
            if(product.getIdYml() != null && !product.getIdYml().isEmpty() && !product.getIdYml().equals("custom_offer_id"))
                article.setText(String.format(getString(R.string.product_edit_article), product.getIdYml()));
            else
                article.setText(getString(R.string.product_edit_no_article));

            // Combines the formatted base price, in the product's currency, with the unit title
            // loaded above.
            String pricePerUnit = String.format(getString(R.string.product_edit_price_per_unit),
                    Util.representAmount(product.getBasePriceBigDecimal(), product.getCurrencyId()), unit);
            textSum.setText(pricePerUnit);

            updateCostText();

            defaultImage = Icons.createDefaultImageIcon(this);
            btnDiscount.setAllCaps(false);
            btnDiscount.setText(new Iconics.IconicsBuilder().ctx(this).on("{faw_percent}").build(), TextView.BufferType.SPANNABLE);
            btnDiscount.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnSave.setOnClickListener(this);

            // The progress bar is shown before the picture request. Either Picasso callback hides
            // it, or it is hidden at once when there is no picture.
            imageLoadingProgress.setVisibility(View.VISIBLE);
            ShopOffer shopOffer = product.getOffer();
            boolean hasImage = shopOffer != null && shopOffer.getPictures().size() > 0;
            if(hasImage){
                // Only the first picture of the offer is loaded; if the load fails, Picasso shows
                // defaultImage.
                RequestCreator requestCreator = Picasso.with(this).load(shopOffer.getPictures().get(0).getUrl()).error(defaultImage);
                requestCreator.into(offerImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        imageLoadingProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        imageLoadingProgress.setVisibility(View.GONE);
                    }
                });
            } else {
                imageLoadingProgress.setVisibility(View.GONE);
                offerImage.setImageDrawable(defaultImage);
            }
            info.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with bindService in onCreate.
        unbindService(orderConnection);
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
        startCartObserving();
    }

    @Override
    public void onPause(){
        stopCartObserving();
        super.onPause();
    }

    /**
     * The product is updated even while unbound. The change reaches the service later through
     * applyProduct in onServiceConnected.
     */
    private void setQuantity(BigDecimal newQuantity){
        product.setQuantityBigDecimal(newQuantity);
        if(orderServiceBinder != null) {
            orderServiceBinder.getService().applyProduct(product);
        }
    }

    /**
     * Shows the sum and discounts held by the current product object. After a cart state arrives,
     * these come from the order's copy.
     */
    private void updateCostText(){
        textCost.setText(getString(R.string.cart_item_total_cost, Util.representAmount(product.getSumBigDecimal(), product.getCurrencyId())));
        DiscountUtils.displayList(discountLayout, product.getDirtyDiscounts(), product.getCurrencyId());
    }

    @Override
    public void handleCartState(OrderService.CartState state) {
        // Only a product whose UUID equals productUuid is taken, and the first match ends the
        // loop. With no order or no match, the screen keeps its current product.
        if(state.getOrder() != null) {
            for(Product p : state.getOrder().getProducts()){
                if( productUuid.equals(p.getUuid()) ) {
                    product = p;
                    // The list is rebuilt from scratch on each matching state, so a discount that
                    // is no longer exceeded stops blocking save.
                    errorDiscounts.clear();
                    for(OrderDiscount discount : product.getDirtyDiscounts())
                        if (discount.isRateInCurrencyExceeded()) {
                            errorDiscounts.add(discount);
                        }
                    updateCostText();
                    break;
                }
            }
        }
    }

    @Override
    public void onValueChanged(BigDecimal currentValue) {
        setQuantity(currentValue);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_discount:
                // start shows a toast and opens nothing when the employee has no position
                // discount.
                ProductManualDiscountActivity.start(this, product);
                break;
            case R.id.cart_item_btn_remove:
                if(orderServiceBinder != null) {
                    orderServiceBinder.getService().removeProduct(product);
                    finish();
                }
                break;
            case R.id.cart_item_btn_save:
                // Saving is refused with a dialog while the last cart state reported any discount
                // over its currency rate.
                if(!errorDiscounts.isEmpty()) {
                    CommonDialogBuilder.showMessageDialog(this, getString(R.string.discounts_limit_error));
                } else {
                    if(orderServiceBinder != null) {
                        orderServiceBinder.getService().saveProduct(product);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back resets the order through the service before leaving; while the service is unbound,
        // the press is ignored.
        if(orderServiceBinder != null) {
            orderServiceBinder.getService().resetOrder();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button also resets the order. While unbound, it is consumed with
            // true and the screen stays open.
            if(orderServiceBinder != null) {
                orderServiceBinder.getService().resetOrder();
                return super.onOptionsItemSelected(item);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigateUp() {
        // Returns false without resetting when unbound, so up navigation does not happen.
        if(orderServiceBinder != null) {
            orderServiceBinder.getService().resetOrder();
            return super.onNavigateUp();
        }
        return false;
    }
}
