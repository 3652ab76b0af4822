/*
 * Drives a goods-acceptance screen. It shows the current offer (name, article, category, pictures,
 * stock level, base price) with editable purchase price and quantity pickers. It also shows a
 * summary bar of offers accepted so far and a category spinner that scopes searches. The host
 * activity must implement five controller interfaces: onAttach keeps weak references to it,
 * onResume registers this fragment as a listener on each controller, and onPause removes it again.
 * Controllers push state objects into the four render overloads, which only update views. User
 * actions, picker edits, category choices and EventBus barcode events go straight back to the
 * controllers.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.R;
import com.melmetec.app.adapters.BaseHintSpinnerAdapter;
import com.melmetec.app.adapters.ImagesAdapter;
import com.melmetec.app.hardware.Barcode;
import com.melmetec.app.models.CatalogCategoryWrapper;
import com.melmetec.icore.App;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.catalog.AcceptingOffer;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.CirclePageIndicator;
import com.melmetec.icore.views.NumberPickerView;
import com.neovisionaries.i18n.CurrencyCode;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OffersAcceptanceFragment extends BaseFragment
        implements AcceptanceListView, AcceptanceOfferView, CategoriesView, SearchInCategoryView {

    public static final String TAG_OFFERS_ACCEPTANCE_FRAGMENT = "TAG_OFFERS_ACCEPTANCE_FRAGMENT";

    /**
     * Null before onAttach and after onDetach. The weak reference does not keep the host activity
     * reachable on its own.
     */
    @Nullable
    private WeakReference<AcceptanceController> acceptanceController;
    /**
     * Throws IllegalStateException in two cases: when the fragment is not attached, or when the
     * referenced host has already been collected. Callers never receive null.
     */
    @NonNull
    private AcceptanceController getAcceptanceController() {
        if (acceptanceController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        }

        AcceptanceController controller = acceptanceController.get();
        if (controller == null) {
            throw new IllegalStateException("AcceptanceOfferController is lost");
        }
        return controller;
    }

    @Nullable
    private WeakReference<AcceptanceOfferController> acceptanceOfferController;
    /**
     * Same contract as getAcceptanceController: it throws when the field is unset or when its
     * referent has been cleared.
     */
    @NonNull
    private AcceptanceOfferController getAcceptanceOfferController() {
        if (acceptanceOfferController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        }

        AcceptanceOfferController controller = acceptanceOfferController.get();
        if (controller == null) {
            throw new IllegalStateException("AcceptanceOfferController is lost");
        }
        return controller;
    }

    @Nullable
    private WeakReference<AcceptanceListController> acceptanceListController;
    /**
     * Same contract as getAcceptanceController, applied to the list controller whose listener
     * callbacks arrive at render(AcceptanceListState).
     */
    @NonNull
    private AcceptanceListController getAcceptanceListController() {
        if (acceptanceListController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        }

        AcceptanceListController controller = acceptanceListController.get();
        if (controller == null) {
            throw new IllegalStateException("AcceptanceOfferController is lost");
        }
        return controller;
    }

    @Nullable
    private WeakReference<CategoriesController> categoriesController;
    /**
     * Same contract as getAcceptanceController; reloadCategoriesClicked and the category listener
     * path rely on it.
     */
    @NonNull
    private CategoriesController getCategoriesController() {
        if (categoriesController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        }

        CategoriesController controller = categoriesController.get();
        if (controller == null) {
            throw new IllegalStateException("AcceptanceOfferController is lost");
        }
        return controller;
    }

    @Nullable
    private WeakReference<SearchInCategoryController> searchInCategoryController;
    /**
     * Same contract as getAcceptanceController. The spinner's selection listener calls it, so a
     * selection arriving after detach would throw.
     */
    @NonNull
    private SearchInCategoryController getSearchInCategoryController() {
        if (searchInCategoryController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        }

        SearchInCategoryController controller = searchInCategoryController.get();
        if (controller == null) {
            throw new IllegalStateException("AcceptanceOfferController is lost");
        }
        return controller;
    }

    /**
     * Created in onViewCreated. render(SearchInCategoryState) reads its data and
     * bindLoadedCategories fills it, so both depend on the view having been created first.
     */
    private BaseHintSpinnerAdapter<CatalogCategoryWrapper> searchCategorySpinnerAdapter;
    /**
     * Null until an offer with pictures is bound, then replaced by each such offer. onStop
     * recycles its bitmaps when it exists.
     */
    private ImagesAdapter imagesAdapter;

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    @Bind(R.id.search_category)
    protected Spinner searchCategorySpinner;

    @Bind(R.id.search_bar)
    protected View searchBar;
    @Bind(R.id.search_in_category)
    protected TextView searchInCategory;
    @Bind(R.id.search_bar_container)
    protected View searchBarContainer;

    @Bind(R.id.infobar_clickable)
    protected View infoBarClickable;
    @Bind(R.id.infobar_amount)
    protected TextView infoBarAmount;
    @Bind(R.id.infobar_amount_label)
    protected TextView infoBarAmountLabel;
    @Bind(R.id.infobar_total)
    protected TextView infoBarTotal;
    @Bind(R.id.infobar_total_label)
    protected TextView infoBarTotalLabel;
    @Bind(R.id.infobar_icon)
    protected ImageView infoBarIcon;

    @Bind(R.id.goods_info_container)
    protected View goodsInfoContainer;
    @Bind(R.id.goods_info_empty_text)
    protected View goodsInfoEmptyText;

    @Bind(R.id.images)
    protected ViewPager images;
    @Bind(R.id.images_indicator)
    protected CirclePageIndicator imagesIndicator;

    @Bind(R.id.shop_offer_name)
    protected TextView shopOfferName;
    @Bind(R.id.shop_offer_article)
    protected TextView shopOfferArticle;
    @Bind(R.id.shop_offer_category)
    protected TextView shopOfferCategory;

    @Bind(R.id.purchase_price)
    protected NumberPickerView purchasePricePicker;
    @Bind(R.id.purchase_price_unit)
    protected TextView purchasePriceUnit;
    @Bind(R.id.quantity_number_picker)
    protected NumberPickerView quantityPicker;
    @Bind(R.id.quantity_unit)
    protected TextView quantityUnit;

    @Bind(R.id.base_price)
    protected TextView basePrice;

    @Bind(R.id.already_in_stock_quantity)
    protected TextView alreadyInStockQuantity;

    @Bind(R.id.save)
    protected Button save;
    @Bind(R.id.cancel)
    protected Button cancel;
    @Bind(R.id.finish_reception)
    protected Button finishReception;

    @Bind(R.id.loading_categories)
    protected ProgressBar loadingCategories;
    @Bind(R.id.reload_categories)
    protected Button reloadCategories;
    @Bind(R.id.content_container)
    protected ViewGroup contentContainer;

    @NonNull
    public static OffersAcceptanceFragment newInstance() {
        return new OffersAcceptanceFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any view field is used; every following line in this method depends on
        // it.
        ButterKnife.bind(this, view);

        initToolbar();

        // Purchase price accepts two fractional digits, cannot go below zero, and starts editable.
        // bindPrice can later lock it for fixed prices.
        purchasePricePicker.setInputType(NumberPickerView.InputType.FRACTIONAL2);
        purchasePricePicker.setMinValue(BigDecimal.ZERO);
        purchasePricePicker.setEditableValue(true);

        // Quantity only gets an initial value here. Its input type and minimum depend on the offer
        // and are set in updateQuantityPicker.
        quantityPicker.setInitValue(BigDecimal.ZERO);
        quantityPicker.setEditableValue(true);

        // Each spinner row is labelled by the wrapper's name.
        searchCategorySpinnerAdapter = new BaseHintSpinnerAdapter<CatalogCategoryWrapper>(getContext()) {
            @Override
            protected String getItemStringValue(@NonNull CatalogCategoryWrapper item) {
                return item.getName();
            }
        };
        searchCategorySpinner.setAdapter(searchCategorySpinnerAdapter);
        searchCategorySpinnerAdapter.setHint(getString(R.string.offers_acceptance_spinner_select_category_hint));
        searchCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position for which getItem returns null is forwarded as a null category.
                // render(SearchInCategoryState) displays a null category as a search across all
                // categories.
                CatalogCategoryWrapper item = searchCategorySpinnerAdapter.getItem(position);
                getSearchInCategoryController().setSearchInCategory(item == null ? null : item.getCatalogCategory());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The toolbar is set up, with an empty title, only when the host is an
     * OffersAcceptanceActivity. Under any other host it is left untouched.
     */
    private void initToolbar() {
        if (getActivity() instanceof OffersAcceptanceActivity) {
            OffersAcceptanceActivity offersAcceptanceActivity = (OffersAcceptanceActivity) getActivity();
            offersAcceptanceActivity.initToolbar(toolbar, "");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroyView, so barcode events arrive only
        // while this fragment's view exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_offers_acceptance, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * The same context is cast to all five interfaces. The first failed cast is rethrown with a
     * message listing every required interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            acceptanceController = new WeakReference<>((AcceptanceController) context);
            acceptanceOfferController = new WeakReference<>((AcceptanceOfferController) context);
            acceptanceListController = new WeakReference<>((AcceptanceListController) context);
            categoriesController = new WeakReference<>((CategoriesController) context);
            searchInCategoryController = new WeakReference<>((SearchInCategoryController) context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement AcceptanceController, AcceptanceOfferController, " +
                    "AcceptanceListController, CategoriesController, SearchInCategoryController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After these are cleared, every controller getter throws until the next onAttach.
        acceptanceController = null;
        acceptanceOfferController = null;
        acceptanceListController = null;
        categoriesController = null;
        searchInCategoryController = null;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Frees the image bitmaps while the screen is not visible; imagesAdapter itself stays
        // assigned.
        if (imagesAdapter != null) {
            imagesAdapter.recycleBitmaps();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The getter runs once here, so each picker listener holds the controller found at resume
        // time until onPause replaces the listener with null.
        purchasePricePicker.setValueChangedListener(getAcceptanceOfferController()::setPurchasePrice);
        quantityPicker.setValueChangedListener(getAcceptanceOfferController()::setQuantity);
        getAcceptanceOfferController().addAcceptanceOfferListener(this);
        getAcceptanceListController().addAcceptanceListListener(this);
        getCategoriesController().addCategoriesListener(this);
        getSearchInCategoryController().addSearchInCategoryListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume step for step: it removes exactly the picker listeners and controller
        // registrations added there.
        purchasePricePicker.setValueChangedListener(null);
        quantityPicker.setValueChangedListener(null);
        getAcceptanceOfferController().removeAcceptanceOfferListener(this);
        getAcceptanceListController().removeAcceptanceListListener(this);
        getCategoriesController().removeCategoriesListener(this);
        getSearchInCategoryController().removeSearchInCategoryListener(this);
    }

    /**
     * Shows the offer area and pickers when there is data, and hides them otherwise. When there is
     * no data, the unit, stock and price labels show a placeholder. When data exists, those labels
     * are left for bindShopOffer to fill.
     */
    private void showShopOfferView(boolean hasData) {
        if (!isAdded()) {
            return;
        }

        int contentVisibility = hasData ? View.VISIBLE : View.GONE;
        int dataEmptyVisibility = hasData ? View.GONE : View.VISIBLE;

        goodsInfoContainer.setVisibility(contentVisibility);
        goodsInfoEmptyText.setVisibility(dataEmptyVisibility);
        purchasePricePicker.setVisibility(contentVisibility);
        quantityPicker.setVisibility(contentVisibility);

        if (!hasData) {
            String emptyField = getString(R.string.offers_acceptance_pricing_empty_field);
            purchasePriceUnit.setText(emptyField);
            quantityUnit.setText(emptyField);
            alreadyInStockQuantity.setText(emptyField);
            basePrice.setText(emptyField);
        }

        cancel.setVisibility(contentVisibility);
        save.setVisibility(contentVisibility);
    }

    /**
     * Fills the offer details. Returns early if the fragment is no longer added, because the views
     * and getString need an attached fragment.
     */
    void bindShopOffer(@NonNull ShopOffer shopOffer) {
        if (!isAdded()) {
            return;
        }

        shopOfferName.setText(shopOffer.getName());
        shopOfferArticle.setText(shopOffer.getIdYml());

        // No pictures hides the pager and indicator. One picture shows the pager but not the
        // indicator. Two or more pictures also attach and show the indicator.
        if (shopOffer.getPictures().isEmpty()) {
            images.setVisibility(View.GONE);
            imagesIndicator.setVisibility(View.GONE);
        } else {
            imagesAdapter = new ImagesAdapter(getChildFragmentManager(), shopOffer.getPictures());
            images.setAdapter(imagesAdapter);
            images.setVisibility(View.VISIBLE);

            if (shopOffer.getPictures().size() != 1) {
                imagesIndicator.setViewPager(images);
                imagesIndicator.setVisibility(View.VISIBLE);
            } else {
                imagesIndicator.setVisibility(View.GONE);
            }
        }

        String categoryTitle = getCategoryTitle(shopOffer);
        if (categoryTitle != null) {
            shopOfferCategory.setText(categoryTitle);
            shopOfferCategory.setVisibility(View.VISIBLE);
        } else {
            shopOfferCategory.setVisibility(View.GONE);
        }

        // The unit's localised title is reused as the quantity label. It also follows the stock
        // count: a count of 12 with unit title "kg" renders as "12 kg".
        MeasureUnit measureUnit = App.getInstance().getRepository().getById(
                MeasureUnit.class, shopOffer.getUnitId());
        String unit = App.getInstance().getRepository().getLocalizableString(measureUnit.getTitleLangData());
        alreadyInStockQuantity.setText(String.format(
                "%s %s", String.valueOf(shopOffer.getCountOnStore()), unit));

        // The currency id is treated as an ISO 4217 code, and its symbol labels the purchase
        // price; an empty or unknown code leaves the label empty.
        CurrencyCode currencyCode = CurrencyCode.getByCode(shopOffer.getCurrencyId());
        String currency = currencyCode == null ? "" : currencyCode.getCurrency().getSymbol();
        purchasePriceUnit.setText(currency);
        quantityUnit.setText(unit);

        // The base price is formatted together with the offer's currency id, independently of the
        // symbol used on the purchase-price label.
        String price = Util.representAmount(shopOffer.getPriceBigDecimal(), shopOffer.getCurrencyId());
        basePrice.setText(price);
    }

    /**
     * The first category's number is looked up in the repository. If there are no categories, or
     * the lookup returns null, the title falls back to the first extended category. It returns
     * null when neither source yields a title, and bindShopOffer then hides the label.
     */
    @Nullable
    private String getCategoryTitle(@NonNull ShopOffer shopOffer) {
        if (shopOffer.getCategories() != null && !shopOffer.getCategories().isEmpty()) {
            long categoryId = shopOffer.getCategories().get(0).getNumber();
            CatalogCategory catalogCategory = App.getInstance().getRepository().getById(
                    CatalogCategory.class, categoryId);
            if (catalogCategory != null) {
                return catalogCategory.getTitle();
            }
        }

        return shopOffer.getExtendedCategories() != null && !shopOffer.getExtendedCategories().isEmpty() ?
                shopOffer.getExtendedCategories().get(0).getTitle() : null;
    }

    /**
     * Piece goods accept whole numbers with a minimum of one. Any other goods accept three
     * fractional digits with a minimum of zero.
     */
    private void updateQuantityPicker(@NonNull ShopOffer shopOffer) {
        if (shopOffer.isPiece()) {
            quantityPicker.setInputType(NumberPickerView.InputType.WHOLE);
            quantityPicker.setMinValue(BigDecimal.ONE);
        } else {
            quantityPicker.setInputType(NumberPickerView.InputType.FRACTIONAL3);
            quantityPicker.setMinValue(BigDecimal.ZERO);
        }
    }

    /**
     * A null price is shown as zero. A fixed price makes the picker read-only.
     */
    private void bindPrice(@Nullable BigDecimal price, boolean isFixedPrice) {
        purchasePricePicker.setCurrentValue(price == null ? BigDecimal.ZERO : price);
        purchasePricePicker.setEditableValue(!isFixedPrice);
    }

    private void bindQuantity(@Nullable BigDecimal quantity) {
        quantityPicker.setCurrentValue(quantity == null ? BigDecimal.ZERO : quantity);
    }

    /**
     * Visibility is switched first, then details are bound. The quantity picker's input type and
     * minimum are set before its value, so the value is applied under the offer's own rules. Any
     * error is toasted whether or not an offer is present.
     */
    @Override
    public void render(@NonNull AcceptanceOfferState state) {
        ShopOffer offer = state.getOffer();

        showShopOfferView(offer != null);
        if (offer != null) {
            bindShopOffer(offer);
            updateQuantityPicker(offer);
            bindPrice(state.getPrice(), state.isFixedPrice());
            bindQuantity(state.getQuantity());
        }

        if (state.getError() != null) {
            App.getInstance().getErrorHandler().toastError(state.getError());
        }
    }

    /**
     * Sums quantity times purchase price over all entries; an empty list gives zero. For example,
     * 2 × 10.50 plus 0.5 × 4 equals 23.00.
     */
    @NonNull
    private BigDecimal getGoodsToReceiveTotalPrice(@NonNull List<AcceptingOffer> acceptingOffers) {
        BigDecimal total = BigDecimal.ZERO;
        for (AcceptingOffer goods : acceptingOffers) {
            total = total.add(goods.getQuantity().multiply(goods.getPurchasePrice()));
        }
        return total;
    }

    @Override
    public void render(@NonNull AcceptanceListState state) {
        // Returns early because getContext and the colour lookups below need an attached fragment.
        if (!isAdded()) {
            return;
        }

        List<AcceptingOffer> acceptingOffers = state.getOfferList();
        boolean hasItems = !acceptingOffers.isEmpty();

        // With items present, the info bar uses the accent colour, becomes clickable and reveals
        // the finish button. With an empty list it turns grey, stops responding to taps and hides
        // that button.
        int color = hasItems ? ContextCompat.getColor(getContext(), R.color.accent) :
                ContextCompat.getColor(getContext(), R.color.icon_default_gray);
        infoBarAmount.setTextColor(color);
        infoBarAmountLabel.setTextColor(color);
        infoBarTotal.setTextColor(color);
        infoBarTotalLabel.setTextColor(color);
        infoBarIcon.setColorFilter(color);
        infoBarClickable.setClickable(hasItems);

        int finishReceptionVisibility = hasItems ? View.VISIBLE : View.GONE;
        finishReception.setVisibility(finishReceptionVisibility);

        infoBarAmount.setText(String.valueOf(acceptingOffers.size()));
        infoBarTotal.setText(Util.representAmount(getGoodsToReceiveTotalPrice(acceptingOffers)));
    }

    /**
     * Hides content with INVISIBLE rather than GONE, so the content keeps its layout space while
     * loading.
     */
    private void showLoadingViews() {
        loadingCategories.setVisibility(View.VISIBLE);
        reloadCategories.setVisibility(View.GONE);
        contentContainer.setVisibility(View.INVISIBLE);
        searchBarContainer.setVisibility(View.GONE);
        searchCategorySpinner.setVisibility(View.GONE);
    }

    /**
     * Same layout as loading, except the reload button replaces the progress bar.
     */
    private void showLoadingFailureViews() {
        loadingCategories.setVisibility(View.GONE);
        reloadCategories.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.INVISIBLE);
        searchBarContainer.setVisibility(View.GONE);
        searchCategorySpinner.setVisibility(View.GONE);
    }

    private void showLoadingSuccessViews() {
        loadingCategories.setVisibility(View.GONE);
        reloadCategories.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        searchBarContainer.setVisibility(View.VISIBLE);
        searchCategorySpinner.setVisibility(View.VISIBLE);
    }

    private void bindLoadedCategories(@NonNull List<CatalogCategoryWrapper> catalogCategories) {
        if (!isAdded()) {
            return;
        }

        showLoadingSuccessViews();
        searchCategorySpinnerAdapter.bindData(catalogCategories);
    }

    /**
     * The three checks are independent, not alternatives, so a state can trigger several. If a
     * state carries both an error and categories, the failure views are shown first and then
     * replaced by the success views from bindLoadedCategories.
     */
    @Override
    public void render(@NonNull CategoriesState state) {
        if (state.isLoading()) {
            showLoadingViews();
        }

        if (state.getError() != null) {
            showLoadingFailureViews();
            App.getInstance().getErrorHandler().toastError(state.getError());
        }

        if (state.getCategoryWrappers() != null) {
            bindLoadedCategories(state.getCategoryWrappers());
        }
    }

    /**
     * Defaults to spinner position 0 and the all-categories hint. With a category set, the hint
     * includes its title and the spinner moves to the first row whose category id equals it. If no
     * row matches, the selection stays at 0.
     */
    @Override
    public void render(@NonNull SearchInCategoryState state) {
        int selection = 0;
        String hint = getString(R.string.offers_acceptance_search_in_all_categories);
        CatalogCategory category = state.getCategory();
        if (category != null) {
            hint = String.format(
                    getString(R.string.offers_acceptance_search_in_category_hint), category.getTitle());

            List<CatalogCategoryWrapper> data = searchCategorySpinnerAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                CatalogCategoryWrapper catalogCategoryWrapper = data.get(i);
                if (catalogCategoryWrapper != null && category.getId().equals(catalogCategoryWrapper.getCatalogCategory().getId())) {
                    selection = i;
                    break;
                }
            }
        }

        searchInCategory.setHint(hint);
        searchCategorySpinner.setSelection(selection);
    }

    @OnClick(R.id.search_bar)
    protected void searchBarClicked() {
        // Hands the search request to the host controller; this fragment does no searching itself.
        getAcceptanceController().startSearchingShopOffer();
    }

    @OnClick(R.id.infobar_clickable)
    protected void infoBarClickableClicked() {
        // The info bar and the finish button both start completing the acceptance. The info bar
        // only responds to taps while the list has items.
        getAcceptanceController().startCompleteAcceptance();
    }

    @OnClick(R.id.reload_categories)
    protected void reloadCategoriesClicked() {
        getCategoriesController().reloadCategories();
    }

    @OnClick(R.id.finish_reception)
    protected void finishReceptionClicked() {
        getAcceptanceController().startCompleteAcceptance();
    }

    @OnClick(R.id.cancel)
    protected void cancelClicked() {
        // Cancel and save act on the offer currently held by the controller. Their results come
        // back through render(AcceptanceOfferState).
        getAcceptanceOfferController().cancelOffer();
    }

    @OnClick(R.id.save)
    protected void saveClicked() {
        getAcceptanceOfferController().saveOffer();
    }

    /**
     * Delivered on the main thread. It is registered only between onCreateView and onDestroyView,
     * a span that lies inside onAttach to onDetach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarcodeEvent(@NonNull Barcode barcode) {
        getAcceptanceController().handleBarcode(barcode.getCode());
    }
}
