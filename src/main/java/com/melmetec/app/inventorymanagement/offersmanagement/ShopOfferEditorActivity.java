/*
 * Lets the user fill in a new shop offer (name, article, barcodes, prices, tax, unit, category,
 * photos) and submit it to the server. onCreate binds and configures the views, records their
 * starting values as a baseline for the discard prompt, then loads categories in the background;
 * the form stays hidden until that load completes. Saving uploads every filled photo, gathers the
 * upload responses into one list, then sends a single create request built from the current view
 * state. Barcodes and photo slots survive activity recreation as JSON in the saved state bundle,
 * and back, home and cancel all pass through the same modified check.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.melmetec.app.BasePhotoEditActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.adapters.BaseSpinnerAdapter;
import com.melmetec.app.adapters.PhotoAttachmentAdapter;
import com.melmetec.app.adapters.ProductEditorBarCodeAdapter;
import com.melmetec.app.models.CatalogCategoryWrapper;
import com.melmetec.app.util.UriUtil;
import com.melmetec.app.views.decorations.LeftRightHorizontalSpaceDecoration;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.Currency;
import com.melmetec.icore.model.ErrorResult;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.UploadedImageResponse;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.catalog.ShopOfferType;
import com.melmetec.icore.model.creatingoffer.OfferCreateRequestBody;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.DpConverter;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.views.MoneyEditText;
import com.neovisionaries.i18n.CurrencyCode;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShopOfferEditorActivity extends BasePhotoEditActivity implements ProductEditorBarCodeAdapter.RemoveItemListener {
    /**
     * Bundle key for the barcode list, stored as a JSON string array in onSaveInstanceState and
     * read back in onRestoreInstanceState.
     */
    private static final String SAVED_BARCODES = "SAVED_BARCODES";
    /**
     * Bundle key for the photo slot list; it is serialized with a Uri-aware Gson, so saving and
     * restoring must register matching Uri adapters.
     */
    private final static String SAVED_PHOTO_ATTACHMENTS = "SAVED_PHOTO_ATTACHMENTS";
    /**
     * Request code passed to createChangePhotoDialog and matched again in onResultUriSuccess to
     * tell a picked photo apart from other results.
     */
    private static final int REQUEST_BROWSE_IMAGE_ATTACHMENT = 1;

    private PhotoAttachmentAdapter attachmentAdapter;
    /**
     * Incremented when a photo result fills a slot and decremented when a slot is removed, so it
     * tracks how many slots hold a picture.
     */
    private int filledAttachmentCounter = 0;
    /**
     * Slot index remembered from the attach click, because the chosen image arrives later in a
     * separate callback, onResultUriSuccess.
     */
    private int currentAttachmentPosition = 0;

    /**
     * The fields from here down hold each control's value as captured by bindInitData; isModified
     * compares live values against them to decide whether leaving needs confirmation.
     */
    private String productNameOldText = "";
    private String productArticleOldText = "";
    private String productBarcodeOldText = "";
    private String productPurchasePriceOldText = "";
    private String productBasePriceOldText = "";
    private String productTotalFromClientOldText = "";
    private int productTypeOldPosition = 0;
    private int productMeasureUnitOldPosition = 0;
    private String productCodeForWeighingOldText = "";
    /**
     * Also reset once categories arrive, because the category spinner is empty when bindInitData
     * runs.
     */
    private int productCategoryOldPosition = 0;
    private int productPurchasePriceUnitOldPosition = 0;
    private int productBasePriceUnitOldPosition = 0;
    private int productTaxRateOldPosition = 0;
    private int productTotalFromClientUnitOldPosition = 0;
    private boolean productTrackRemainsOldState = false;
    private boolean productVatIncludedOldState = false;
    /**
     * Copy of the barcode chips present at snapshot time; isBarCodesModified compares it against
     * the chips element by element, in order.
     */
    private List<String> barCodesOldData = new ArrayList<>();

    @Bind(R.id.photos)
    protected RecyclerView photos;
    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;
    @Bind(R.id.product_name_layout)
    protected TextInputLayout productNameLayout;
    @Bind(R.id.product_article_layout)
    protected TextInputLayout productArticleLayout;
    @Bind(R.id.product_barcode_layout)
    protected TextInputLayout productBarcodeLayout;
    @Bind(R.id.bar_codes)
    protected DragFlowLayout barCodesFlowLayout;
    @Bind(R.id.product_name)
    protected EditText productName;
    @Bind(R.id.product_article)
    protected EditText productArticle;
    @Bind(R.id.product_barcode)
    protected EditText productBarcode;
    @Bind(R.id.product_purchase_price_layout)
    protected TextInputLayout productPurchasePriceLayout;
    @Bind(R.id.product_base_price_layout)
    protected TextInputLayout productBasePriceLayout;
    @Bind(R.id.product_total_from_client_layout)
    protected TextInputLayout productTotalFromClientLayout;
    @Bind(R.id.product_purchase_price)
    protected MoneyEditText productPurchasePrice;
    @Bind(R.id.product_base_price)
    protected MoneyEditText productBasePrice;
    @Bind(R.id.product_total_from_client)
    protected MoneyEditText productTotalFromClient;
    @Bind(R.id.product_type)
    protected Spinner productType;
    @Bind(R.id.product_measure_unit)
    protected Spinner productMeasureUnit;
    @Bind(R.id.product_code_for_weighing)
    protected EditText productCodeForWeighing;
    @Bind(R.id.product_code_for_weighing_label)
    protected TextView productCodeForWeighingLabel;
    @Bind(R.id.product_category)
    protected Spinner productCategory;

    @Bind(R.id.product_purchase_price_unit)
    protected Spinner productPurchasePriceUnit;
    @Bind(R.id.product_base_price_unit)
    protected Spinner productBasePriceUnit;
    @Bind(R.id.product_tax_rate)
    protected Spinner productTaxRate;
    @Bind(R.id.product_total_from_client_unit)
    protected Spinner productTotalFromClientUnit;
    @Bind(R.id.product_track_remains)
    protected CheckBox productTrackRemains;
    @Bind(R.id.product_vat_included)
    protected CheckBox productVatIncluded;
    @Bind(R.id.loading_categories)
    protected ProgressBar loadingCategories;
    @Bind(R.id.content_container)
    protected ViewGroup contentContainer;
    @Bind(R.id.reload_container)
    protected ViewGroup reloadContainer;
    @Bind(R.id.reload_categories_container)
    protected View reloadCategoriesContainer;
    @Bind(R.id.generate_barcode)
    protected Button generateBarcode;
    @Bind(R.id.add_barcode)
    protected Button addBarcode;

    private final static String EXTRA_SELECTED_SHOP_OFFER = "SELECTED_SHOP_OFFER";
    private final static String EXTRA_CATEGORY_ID = "CATEGORY_ID";
    private final static String EXTRA_BARCODE = "BARCODE";

    /**
     * Category to preselect once categories load; stays null unless the launching intent carried
     * EXTRA_CATEGORY_ID.
     */
    private Long categoryId;

    private Subscription categoriesSubscription;

    /**
     * Opens the editor, passing the offer as a JSON extra when one is given. A call made from
     * inside this activity does nothing, and NEW_TASK lets the call work from a context that is
     * not an activity.
     */
    public static void startToEdit(@NonNull Context context, @Nullable ShopOffer selectedShopOffer) {
        if (!(context instanceof ShopOfferEditorActivity)) {
            Intent intent = new Intent(context, ShopOfferEditorActivity.class);
            if (selectedShopOffer != null) {
                String productJson = new Gson().toJson(selectedShopOffer);
                intent.putExtra(EXTRA_SELECTED_SHOP_OFFER, productJson);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens an empty editor; like the other starters it is a no-op when the context is already
     * this activity.
     */
    public static void start(@NonNull Context context) {
        if (!(context instanceof ShopOfferEditorActivity)) {
            Intent intent = new Intent(context, ShopOfferEditorActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the editor with one barcode chip prefilled and a category to preselect after
     * categories load; both extras are written even when null.
     */
    public static void startFromBarcode(@NonNull Context context, @Nullable String barcode, @Nullable Long categoryId) {
        if (!(context instanceof ShopOfferEditorActivity)) {
            Intent intent = new Intent(context, ShopOfferEditorActivity.class);
            intent.putExtra(EXTRA_BARCODE, barcode);
            intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_offer_editor);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.inventory_management_new_product);
        }
        // init must run before bindInitData so that the baseline captures the configured spinners
        // and default selections, not empty views.
        init();
        bindInitData();

        // The barcode from the intent is added after the baseline is taken, so it is compared
        // against a baseline that does not contain it.
        String barcode = getIntent().getStringExtra(EXTRA_BARCODE);
        if (barcode != null && savedInstanceState == null) {
            addBarCodeItem(barcode);
        }
        if (getIntent().hasExtra(EXTRA_CATEGORY_ID)) {
            // The -1 default is only a fallback; the value is read only after hasExtra confirms
            // the key is present.
            categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1L);
        }

        // Runs last so that categoryId is already set when initCategories applies the
        // preselection.
        loadCategories();
    }

    @OnClick(R.id.reload_categories)
    protected void reloadCategoriesClicked() {
        loadCategories();
    }

    /**
     * Hides the form and the retry view and shows the spinner, then fetches the profile's
     * categories on the IO scheduler. The form becomes visible only in the completion callback; an
     * error shows the retry container and a toast, and reloading repeats the same sequence.
     */
    private void loadCategories() {
        long profileId = App.getInstance().getSettings().getProfileId();
        loadingCategories.setVisibility(View.VISIBLE);
        reloadCategoriesContainer.setVisibility(View.GONE);
        setContentContainerVisibility(false);
        categoriesSubscription = App.getInstance().getApiClient().getCategories(profileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CategoriesLoadedAction.lambdaFactory$(this),
                        CategoriesLoadFailedAction.lambdaFactory$(this),
                        CategoriesLoadCompleteAction.lambdaFactory$(this));
    }

    static void _lambda$loadCategories$0(ShopOfferEditorActivity activity, List<CatalogCategory> categories) {
        // Each emitted list rebuilds the category spinner, and the baseline
        // position is refreshed right away so that a preselected category does
        // not count as a user change.
        activity.initCategories(categories);
        activity.productCategoryOldPosition = activity.productCategory.getSelectedItemPosition();
    }

    static void _lambda$loadCategories$1(ShopOfferEditorActivity activity, Throwable throwable) {
        activity.loadingCategories.setVisibility(View.GONE);
        activity.reloadCategoriesContainer.setVisibility(View.VISIBLE);
        activity.setContentContainerVisibility(false);
        App.getInstance().getErrorHandler().toastError(throwable);
    }

    static void _lambda$loadCategories$2(ShopOfferEditorActivity activity) {
        activity.loadingCategories.setVisibility(View.GONE);
        activity.reloadCategoriesContainer.setVisibility(View.GONE);
        activity.setContentContainerVisibility(true);
    }

    /**
     * Keeps the two containers mutually exclusive: true shows the form and hides the reload area,
     * false does the reverse.
     */
    private void setContentContainerVisibility(boolean visibility) {
        reloadContainer.setVisibility(visibility ? View.GONE : View.VISIBLE);
        contentContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Records every control's current text, position or checked state as the baseline for
     * isModified; barcodes are copied into the list rather than referenced, so later chip changes
     * do not alter the baseline.
     */
    private void bindInitData() {
        productNameOldText = productName.getText().toString();
        productArticleOldText = productArticle.getText().toString();
        productBarcodeOldText = productBarcode.getText().toString();
        productPurchasePriceOldText = productPurchasePrice.getText().toString();
        productBasePriceOldText = productBasePrice.getText().toString();
        productTotalFromClientOldText = productTotalFromClient.getText().toString();
        productTypeOldPosition = productType.getSelectedItemPosition();
        productMeasureUnitOldPosition = productMeasureUnit.getSelectedItemPosition();
        productCodeForWeighingOldText = productCodeForWeighing.getText().toString();
        productCategoryOldPosition = productCategory.getSelectedItemPosition();
        productPurchasePriceUnitOldPosition = productPurchasePriceUnit.getSelectedItemPosition();
        productBasePriceUnitOldPosition = productBasePriceUnit.getSelectedItemPosition();
        productTaxRateOldPosition = productTaxRate.getSelectedItemPosition();
        productTotalFromClientUnitOldPosition = productTotalFromClientUnit.getSelectedItemPosition();
        productTrackRemainsOldState = productTrackRemains.isChecked();
        productVatIncludedOldState = productVatIncluded.isChecked();

        barCodesOldData.addAll(barCodesFlowLayout.getDragItemManager().getItems());
    }

    /**
     * Sets up text fields, barcode chips, checkbox and spinners, then the horizontal photo strip
     * with 8dp side spacing and a slot adapter whose callbacks drive photo picking and removal.
     */
    private void init() {
        initEditTexts();
        initBarCodesViews();
        initCheckBox();
        initSpinners();

        photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photos.addItemDecoration(new LeftRightHorizontalSpaceDecoration((int) DpConverter.convertDpToPixel(8, this)));
        attachmentAdapter = new PhotoAttachmentAdapter(new PhotoAttachmentAdapter.PhotoAttachmentListener() {
            @Override
            public void onSlotRemoveClicked(int position) {
                // Taking focus onto the strip pulls it off any text field before the slot changes.
                photos.requestFocus();
                if (filledAttachmentCounter == Integer.MAX_VALUE) {
                    attachmentAdapter.clearSlot(position);
                    attachmentAdapter.addEmptySlot();
                } else {
                    attachmentAdapter.clearSlot(position);
                }
                // Pairs with the increment in onResultUriSuccess so the filled count stays in step
                // with the slots.
                filledAttachmentCounter--;
            }

            @Override
            public void onSlotAttachClicked(int position) {
                photos.requestFocus();
                // Stored before the picker dialog opens; onResultUriSuccess fills this index when
                // the image comes back.
                currentAttachmentPosition = position;
                createChangePhotoDialog(REQUEST_BROWSE_IMAGE_ATTACHMENT);
            }
        });
        // The adapter is initialised before it is attached to the RecyclerView.
        attachmentAdapter.init();
        photos.setAdapter(attachmentAdapter);
    }

    /**
     * Builds the category hierarchy in place, then fills the spinner with the tree returned by
     * getTree, each entry labelled by its name. Preselection runs only when an id came in
     * through the intent.
     */
    private void initCategories(@NonNull List<CatalogCategory> categories) {
        CatalogCategoryWrapper.buildCategoryTree(categories);
        initSpinner(productCategory, CatalogCategoryWrapper.getTree(categories), CatalogCategoryNameFunction.lambdaFactory$(), null);

        if (categoryId != null) {
            setCategorySelection(categoryId);
        }
    }

    /**
     * Linear scan over the spinner entries that selects the first wrapper whose category id
     * matches; if nothing matches, the current selection is left unchanged.
     */
    private void setCategorySelection(long catalogCategoryId) {
        for (int i = 0; i < productCategory.getAdapter().getCount(); i++) {
            Object catalogCategoryWrapper = productCategory.getAdapter().getItem(i);
            if (catalogCategoryWrapper instanceof CatalogCategoryWrapper &&
                    ((CatalogCategoryWrapper) catalogCategoryWrapper).getCatalogCategory().getId() == catalogCategoryId) {
                productCategory.setSelection(i);
                break;
            }
        }
    }

    private void initCheckBox() {
        // The VAT checkbox is display-only; updateTotalPriceFromClient sets it from the selected
        // tax.
        productVatIncluded.setEnabled(false);
    }

    private void initBarCodesViews() {
        // Add starts disabled because the barcode field is empty; the watcher in initEditTexts
        // enables it once text appears.
        addBarcode.setEnabled(false);

        // Chips are not reorderable, so order depends only on insertion and removal, which matters
        // for isBarCodesModified.
        barCodesFlowLayout.setDraggable(false);
        ProductEditorBarCodeAdapter barCodeAdapter = new ProductEditorBarCodeAdapter(this);
        barCodesFlowLayout.setDragAdapter(barCodeAdapter);
    }

    private void initEditTexts() {
        productBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Add stays enabled only while the barcode field has at least one character;
                // addBarcodeClicked still checks for an empty value.
                addBarcode.setEnabled(charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the three required fields get error clearing, and base price also recalculates the
        // total on every edit.
        initEditText(productName, productNameLayout, null);
        initEditText(productBasePrice, productBasePriceLayout, EditTextChangedAction.lambdaFactory$(this));
        initEditText(productTotalFromClient, productTotalFromClientLayout, null);
    }

    static void _lambda$initEditTexts$3(ShopOfferEditorActivity activity, CharSequence charSequence) {
        activity.updateTotalPriceFromClient();
    }

    /**
     * Clears the layout's error when the field is touched or when the text becomes non-empty, then
     * forwards every text change to the optional callback. Touch returns false so normal touch
     * handling still takes place.
     */
    private void initEditText(@NonNull EditText editText, @NonNull TextInputLayout textInputLayout, @Nullable Action1<CharSequence> onTextChanged) {
        editText.setOnTouchListener(EditTextTouchListener.lambdaFactory$(textInputLayout));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    textInputLayout.setError(null);
                }
                if (onTextChanged != null) {
                    onTextChanged.call(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    static boolean _lambda$initEditText$4(TextInputLayout textInputLayout, View view, MotionEvent motionEvent) {
        textInputLayout.setError(null);
        return false;
    }

    /**
     * Fills the type, unit and tax spinners from the local repository, builds a one-entry currency
     * list, and gives the category spinner an empty adapter. Every spinner therefore has an
     * adapter before categories arrive, which getCategories and isModified rely on.
     */
    private void initSpinners() {
        List<ShopOfferType> shopOfferTypes = App.getInstance().getRepository().readSync(ShopOfferType.class);
        initSpinner(productType, shopOfferTypes, ShopOfferTypeTitleFunction.lambdaFactory$(), null);

        List<MeasureUnit> measureUnits = App.getInstance().getRepository().readSync(MeasureUnit.class);
        // Shows the weighing code field and its label only for kg, g or mg;
        // getCreateOfferObservable sends the code only under the same condition.
        initSpinner(productMeasureUnit, measureUnits, MeasureUnitTitleFunction.lambdaFactory$(), SpinnerSelectedAction.lambdaFactory$(this));

        //Russian currency
        List<Currency> currencies = new ArrayList<>();
        Currency rubCurrency = new Currency();
        rubCurrency.setName(CurrencyCode.RUB.getCurrency().toString());
        rubCurrency.setId(CurrencyCode.RUB.getNumeric());
        currencies.add(rubCurrency);
        initSpinner(productPurchasePriceUnit, currencies, CurrencyNameFunction.lambdaFactory$(), null);
        // The client total's currency mirrors the base price currency: choosing position n in base
        // price selects n in the total spinner and locks it.
        initSpinner(productBasePriceUnit, currencies, CurrencyNameAltFunction.lambdaFactory$(), SecondSpinnerSelectedAction.lambdaFactory$(this));
        initSpinner(productTotalFromClientUnit, currencies, CurrencyNameOtherFunction.lambdaFactory$(), null);

        List<Tax> taxes = App.getInstance().getRepository().readSync(Tax.class);
        // Changing tax recalculates the client total and updates the VAT checkbox.
        initSpinner(productTaxRate, taxes, TaxTitleFunction.lambdaFactory$(), ThirdSpinnerSelectedAction.lambdaFactory$(this));
        // Applies the initial tax now so that the baseline already holds its VAT state.
        updateTotalPriceFromClient();

        // Empty placeholder adapter, replaced by initCategories after loading.
        initSpinner(productCategory, new ArrayList<>(), CatalogCategoryNameAltFunction.lambdaFactory$(), null);
    }

    static void _lambda$initSpinners$5(ShopOfferEditorActivity activity, Integer position) {
        if (!activity.productMeasureUnit.getAdapter().isEmpty() && activity.productMeasureUnit.getSelectedItem() instanceof MeasureUnit) {
            MeasureUnit selectedMeasureUnit = (MeasureUnit) activity.productMeasureUnit.getSelectedItem();
            if (activity.isWeightedUnit(selectedMeasureUnit)) {
                activity.productCodeForWeighing.setVisibility(View.VISIBLE);
                activity.productCodeForWeighingLabel.setVisibility(View.VISIBLE);
            } else {
                activity.productCodeForWeighing.setVisibility(View.GONE);
                activity.productCodeForWeighingLabel.setVisibility(View.GONE);
            }
        }
    }

    static void _lambda$initSpinners$6(ShopOfferEditorActivity activity, Integer position) {
        if (activity.productTotalFromClientUnit.getSelectedView() != null)
            activity.productTotalFromClientUnit.getSelectedView().setEnabled(false);
        activity.productTotalFromClientUnit.setSelection(position);
        activity.productTotalFromClientUnit.setEnabled(false);
    }

    static void _lambda$initSpinners$7(ShopOfferEditorActivity activity, Integer position) {
        activity.updateTotalPriceFromClient();
    }

    /**
     * Runs on base price edits and tax selection. It sets the VAT checkbox from the tax and
     * overwrites the client total with the computed price, so a total typed by hand is replaced on
     * the next base price or tax change.
     */
    private void updateTotalPriceFromClient() {
        if (productTaxRate.getSelectedItem() != null && productTaxRate.getSelectedItem() instanceof Tax) {
            Tax selectedTaxRate = (Tax) productTaxRate.getSelectedItem();
            productVatIncluded.setChecked(selectedTaxRate.isTaxIncludedInPrice());
            String calculatedPrice = getPriceWithTax(selectedTaxRate);
            productTotalFromClient.setText(calculatedPrice);
        }
    }

    @NonNull
    private String getPriceWithTax(@NonNull Tax selectedTaxRate) {
        if (productBasePrice.getText().toString().isEmpty()) {
            return "";
        }
        BigDecimal result = BigDecimal.ZERO;
        try {
            result = Formats.convertStringToBigDecimal(productBasePrice.getText().toString(), Formats.AMOUNT);
        } catch (ParseException e) {
            logger.error("getPriceWithTax", e);
            Toast.makeText(printerService, R.string.missing_convert_string_to_bigdecimal, Toast.LENGTH_SHORT).show();
        }
        if (!selectedTaxRate.isTaxIncludedInPrice()) {
            // Division keeps the scale of the product and rounds half-even, so a half-cent tie
            // goes to the even digit.
            BigDecimal discount = result.multiply(BigDecimal.valueOf(selectedTaxRate.getRate())).divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN);
            result = result.add(discount);
        }
        return Formats.convertBigDecimalToString(result, Formats.AMOUNT);
    }

    /**
     * Wraps the items in a BaseSpinnerAdapter labelled by func and forwards each selected position
     * to the optional callback. Android also reports the initial selection after layout, so
     * callbacks run once without user input.
     */
    private <T> void initSpinner(@NonNull Spinner spinner, @NonNull List<T> items, @NonNull Func1<T, String> func, @Nullable Action1<Integer> onItemSelected) {
        BaseSpinnerAdapter<T> adapter = new BaseSpinnerAdapter<>(this, items, func);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onItemSelected != null) {
                    onItemSelected.call(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.product_editor_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item uses a custom action view, so it is set up again each time the menu is
        // prepared.
        MenuItem menuItem = menu.findItem(R.id.save);
        initProceedMenuItem(menuItem);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A custom action view does not trigger onOptionsItemSelected by itself, so the inner
     * clickable layout forwards clicks to it with the same MenuItem. Icon and title are tinted
     * with the toolbar icon colour.
     */
    private void initProceedMenuItem(@NonNull MenuItem menuItem) {
        FrameLayout rootView = (FrameLayout) menuItem.getActionView();
        LinearLayout clickable = (LinearLayout) rootView.findViewById(R.id.clickable);
        ImageView icon = (ImageView) rootView.findViewById(R.id.icon);
        icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check));
        icon.setColorFilter(ContextCompat.getColor(this, R.color.toolbarIcon));
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(getString(R.string.product_editor_save));
        title.setTextColor(ContextCompat.getColor(this, R.color.toolbarIcon));
        clickable.setOnClickListener(ProceedMenuClickListener.lambdaFactory$(this, menuItem));
    }

    static void _lambda$initProceedMenuItem$8(ShopOfferEditorActivity activity, MenuItem menuItem, View view) {
        activity.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through cancel for the discard prompt and save goes through validation; any
        // other item returns false so other handlers can consume it.
        switch (item.getItemId()) {
            case android.R.id.home:
                cancel();
                break;
            case R.id.save:
                proceedSave();
                break;
            default:
                return false;
        }
        return true;
    }

    @OnClick(R.id.generate_barcode)
    protected void generateBarcodeClicked() {
        ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(this, getString(R.string.product_editor_generating_barcode));
        progressDialog.show();
        App.getInstance().getApiClient().generateBarcode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addBarCodeItem, GenerateBarcodeErrorAction.lambdaFactory$(progressDialog), progressDialog::dismiss);
    }

    static void _lambda$generateBarcodeClicked$9(ProgressDialog progressDialog, Throwable throwable) {
        progressDialog.dismiss();
        App.getInstance().getErrorHandler().toastError(throwable);
    }

    /**
     * Every chip addition goes through here so that the generate button state is refreshed after
     * it.
     */
    final void addBarCodeItem(String barcode) {
        barCodesFlowLayout.getDragItemManager().addItem(barcode);
        updateAutoGenerateBarCodeButtonState();
    }

    @OnClick(R.id.add_barcode)
    protected void addBarcodeClicked() {
        String barcodeText = productBarcode.getText().toString();
        if (!barcodeText.isEmpty()) {
            if (!barCodesFlowLayout.getDragItemManager().getItems().contains(barcodeText)) {
                addBarCodeItem(barcodeText);
                productBarcode.setText("");
            } else {
                Toast.makeText(this, R.string.product_editor_barcode_must_be_unique, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.save)
    protected void saveClicked() {
        proceedSave();
    }

    @OnClick(R.id.cancel)
    protected void cancelClicked() {
        cancel();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * Marks empty required fields. When all are filled but article is empty, it asks before saving
     * with server-side article generation; declining does nothing. A filled article saves without
     * generation.
     */
    private void proceedSave() {
        if (isRequiredFieldsEmpty()) {
            highlightRequiredFields();
        } else {
            if (productArticle.getText().toString().isEmpty()) {
                CommonDialogBuilder.showPositiveNegativeDialog(this, getString(R.string.product_editor_auto_generate_article),
                        getString(R.string.btn_ok), getString(R.string.cancel), getString(R.string.product_editor_article_required),
                        ProceedSaveAction.lambdaFactory$(this), null);
            } else {
                save(false);
            }
        }
    }

    static void _lambda$proceedSave$10(ShopOfferEditorActivity activity) {
        activity.save(true);
    }

    /**
     * Every empty required field gets an error first, then focus goes to the first empty one in
     * the order name, base price, client total, so the topmost problem ends up focused.
     */
    private void highlightRequiredFields() {
        if (productName.getText().toString().isEmpty()) {
            highlightRequiredField(productNameLayout);
        }
        if (productBasePrice.getText().toString().isEmpty()) {
            highlightRequiredField(productBasePriceLayout);
        }
        if (productTotalFromClient.getText().toString().isEmpty()) {
            highlightRequiredField(productTotalFromClientLayout);
        }
        if (productName.getText().toString().isEmpty()) {
            focusRequiredField(productNameLayout);
        } else if (productBasePrice.getText().toString().isEmpty()) {
            focusRequiredField(productBasePriceLayout);
        } else if (productTotalFromClient.getText().toString().isEmpty()) {
            focusRequiredField(productTotalFromClientLayout);
        }
    }

    private void highlightRequiredField(TextInputLayout textInputLayout) {
        textInputLayout.setError(getString(R.string.error_not_empty_field));
        focusRequiredField(textInputLayout);
    }

    /**
     * Focus is cleared first so that the request is made afresh even when the layout already holds
     * focus.
     */
    private void focusRequiredField(TextInputLayout textInputLayout) {
        if (textInputLayout.hasFocus()) {
            textInputLayout.clearFocus();
        }
        textInputLayout.requestFocus();
    }

    /**
     * Uploads all photos, then creates the offer with their filenames; toList emits once even with
     * no photos, so an offer without images is still created. Success shows a toast and closes the
     * editor. A not-unique article error offers a retry with autogeneration, and any other error
     * is shown as a toast.
     */
    private void save(boolean autoGenerateIdYml) {
        ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(this, getString(R.string.product_editor_creating_offer));
        progressDialog.show();
        long profileId = RetailApp.getInstance().getSettings().getProfileId();
        getUploadedImageResponseObservable()
                .toList()
                .flatMap(SaveFunction.lambdaFactory$(this, autoGenerateIdYml, profileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveResultAction.lambdaFactory$(this),
                        SaveErrorAction.lambdaFactory$(this, progressDialog),
                        SaveDialogAction.lambdaFactory$(this, progressDialog));
    }

    static Observable<Object> _lambda$save$11(ShopOfferEditorActivity activity, boolean autoGenerateIdYml, long profileId,
                                              List<UploadedImageResponse> uploadedImageResponses) {
        return activity.getCreateOfferObservable(autoGenerateIdYml, profileId, uploadedImageResponses);
    }

    static void _lambda$save$12(ShopOfferEditorActivity activity, Object object) {
        activity.logger.info(object.toString());
    }

    static void _lambda$save$14(ShopOfferEditorActivity activity, ProgressDialog progressDialog, Throwable ex) {
        progressDialog.dismiss();
        if ((ex instanceof ApiClient.ApiException)
                && ((ApiClient.ApiException) ex).getCode() == ErrorResult.CODE_OFFER_ID_YML_NOT_UNIQUE.intValue()) {
            CommonDialogBuilder.showPositiveNegativeDialog(activity,
                    activity.getString(R.string.product_editor_auto_generate_article),
                    activity.getString(R.string.btn_ok),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.product_editor_article_must_be_unique),
                    SaveFollowUpAction.lambdaFactory$(activity),
                    null);
        } else {
            App.getInstance().getErrorHandler().toastError(ex);
        }
    }

    static void _lambda$null$13(ShopOfferEditorActivity activity) {
        activity.save(true);
    }

    static void _lambda$save$15(ShopOfferEditorActivity activity, ProgressDialog progressDialog) {
        progressDialog.dismiss();
        Toast.makeText(activity, R.string.product_editor_offer_created_successful, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Builds the create request from current view values. An empty type, unit or purchase currency
     * adapter sends -1, and the weighing code is null unless it is non-empty and a weighted unit
     * is selected. Category list and barcodes may be null.
     */
    private Observable<Object> getCreateOfferObservable(boolean autoGenerateIdYml, long profileId, List<UploadedImageResponse> uploadedImageResponses) {
        return App.getInstance().getApiClient().createOffer(profileId,
                getImageBody(uploadedImageResponses),
                getChannels(), getCategories(), productName.getText().toString(), productArticle.getText().toString(),
                getBarCodes(),
                productMeasureUnit.getAdapter().isEmpty() ? -1 : ((MeasureUnit) productMeasureUnit.getSelectedItem()).getId(),
                productCodeForWeighing.getText().toString().isEmpty() || !isWeightedMeasureUnitSelected() ? null : productCodeForWeighing.getText().toString(),
                Exchanger.getAmount(productBasePrice),
                Exchanger.getAmount(productTotalFromClient),
                Exchanger.getAmount(productPurchasePrice),
                ((Tax) productTaxRate.getSelectedItem()).getId(),
                productPurchasePriceUnit.getAdapter().isEmpty() ? -1 : ((Currency) productPurchasePriceUnit.getSelectedItem()).getId().intValue(),
                autoGenerateIdYml,
                productType.getAdapter().isEmpty() ? -1L : ((ShopOfferType) productType.getSelectedItem()).getId().longValue(),
                productTrackRemains.isChecked());
    }

    @NonNull
    private OfferCreateRequestBody.ImageBody getImageBody(List<UploadedImageResponse> uploadedImageResponses) {
        OfferCreateRequestBody.ImageBody imageBody = new OfferCreateRequestBody.ImageBody();
        for (UploadedImageResponse item : uploadedImageResponses) {
            OfferCreateRequestBody.ImageData addedImageData = new OfferCreateRequestBody.ImageData();
            addedImageData.setFilename(item.getFileName());
            imageBody.getAdded().add(addedImageData);
        }
        return imageBody;
    }

    /**
     * False when the unit spinner is empty or its selection is not a MeasureUnit.
     */
    private boolean isWeightedMeasureUnitSelected() {
        boolean result = false;
        if (!productMeasureUnit.getAdapter().isEmpty() && productMeasureUnit.getSelectedItem() instanceof MeasureUnit) {
            MeasureUnit measureUnit = (MeasureUnit) productMeasureUnit.getSelectedItem();
            result = isWeightedUnit(measureUnit);
        }
        return result;
    }

    /**
     * Exact, case-sensitive slug match; only these three slugs show the weighing code field and
     * send its value.
     */
    private boolean isWeightedUnit(@NonNull MeasureUnit selectedMeasureUnit) {
        return "kg".equals(selectedMeasureUnit.getSlug()) || "g".equals(selectedMeasureUnit.getSlug()) || "mg".equals(selectedMeasureUnit.getSlug());
    }

    /**
     * Starts one upload per image. flatMap merges the uploads, so responses can arrive in a
     * different order from the slots.
     */
    private Observable<UploadedImageResponse> getUploadedImageResponseObservable() {
        return Observable.from(getImages()).flatMap(new Func1<TypedFile, Observable<UploadedImageResponse>>() {
            @Override
            public Observable<UploadedImageResponse> call(TypedFile typedFile) {
                return App.getInstance().getApiClient().uploadImage(typedFile);
            }
        });
    }

    /**
     * Must check the same three fields as highlightRequiredFields so that a failed save always
     * marks something.
     */
    private boolean isRequiredFieldsEmpty() {
        return productName.getText().toString().isEmpty()
                || productBasePrice.getText().toString().isEmpty()
                || productTotalFromClient.getText().toString().isEmpty();
    }

    @Nullable
    private List<String> getBarCodes() {
        return barCodesFlowLayout.getDragItemManager().getItemCount() > 0
                ? barCodesFlowLayout.getDragItemManager().getItems()
                : null;
    }

    @Nullable
    private List<Long> getCategories() {
        List<Long> categories = null;
        if (!productCategory.getAdapter().isEmpty()
                && productCategory.getSelectedItem() instanceof CatalogCategoryWrapper
                && productCategory.getSelectedItem() != null) {
            categories = new ArrayList<>();
            categories.add(((CatalogCategoryWrapper) productCategory.getSelectedItem()).getCatalogCategory().getId());
        }
        return categories;
    }

    @Nullable
    private List<OfferCreateRequestBody.ChannelBody> getChannels() {
        List<OfferCreateRequestBody.ChannelBody> channels = new ArrayList<>();

        long channelId = App.getInstance().getSettings().getChannelId();
        channels.add(new OfferCreateRequestBody.ChannelBody(String.valueOf(channelId), true));

        return channels;
    }

    @NonNull
    private List<TypedFile> getImages() {
        List<TypedFile> images = new ArrayList<>();
        for (PhotoAttachmentAdapter.PhotoAttachment photoAttachment : attachmentAdapter.getData()) {
            if (photoAttachment.isFilled()) {
                TypedFile typedFile = UriUtil.getTypedFile(photoAttachment.getUri());
                if (typedFile != null) {
                    images.add(typedFile);
                }
            }
        }
        return images;
    }

    /**
     * Closes at once when nothing changed; otherwise asks first, and finishing happens only on
     * continue.
     */
    private void cancel() {
        if (isModified()) {
            CommonDialogBuilder.showPositiveNegativeDialog(this, getString(R.string.discard_changes_title),
                    getString(R.string.action_continue), getString(R.string.cancel),
                    null, FinishAction.lambdaFactory$(this), null);
        } else {
            finish();
        }
    }

    /**
     * Returns true when any control differs from its baseline; checks run in this order and stop
     * at the first difference.
     */
    private boolean isModified() {
        return isEditTextModified(productNameOldText, productName.getText().toString())
                || isEditTextModified(productArticleOldText, productArticle.getText().toString())
                || isEditTextModified(productBarcodeOldText, productBarcode.getText().toString())
                || isEditTextModified(productPurchasePriceOldText, productPurchasePrice.getText().toString())
                || isEditTextModified(productBasePriceOldText, productBasePrice.getText().toString())
                || isEditTextModified(productTotalFromClientOldText, productTotalFromClient.getText().toString())
                || isSpinnerModified(productTypeOldPosition, productType.getSelectedItemPosition())
                || isSpinnerModified(productMeasureUnitOldPosition, productMeasureUnit.getSelectedItemPosition())
                || isCodeForWeighingModified()
                || isSpinnerModified(productCategoryOldPosition, productCategory.getSelectedItemPosition())
                || isSpinnerModified(productPurchasePriceUnitOldPosition, productPurchasePriceUnit.getSelectedItemPosition())
                || isSpinnerModified(productBasePriceUnitOldPosition, productBasePriceUnit.getSelectedItemPosition())
                || isSpinnerModified(productTaxRateOldPosition, productTaxRate.getSelectedItemPosition())
                || isSpinnerModified(productTotalFromClientUnitOldPosition, productTotalFromClientUnit.getSelectedItemPosition())
                || isCheckBoxModified(productTrackRemainsOldState, productTrackRemains.isChecked())
                || isCheckBoxModified(productVatIncludedOldState, productVatIncluded.isChecked())
                || isRecyclerViewModified()
                || isBarCodesModified();
    }

    /**
     * A change counts only while the field is visible, so text left in it after switching to a
     * non-weighted unit is ignored.
     */
    private boolean isCodeForWeighingModified() {
        return productCodeForWeighing.getVisibility() != View.GONE && productCodeForWeighing.getVisibility() != View.INVISIBLE
                && isEditTextModified(productCodeForWeighingOldText, productCodeForWeighing.getText().toString());
    }

    /**
     * Compares size first, then element by element; order matters, so the same codes in another
     * order (a,b versus b,a) count as changed.
     */
    private boolean isBarCodesModified() {
        if (barCodesOldData.size() == barCodesFlowLayout.getDragItemManager().getItems().size()) {
            for (int i = 0; i < barCodesFlowLayout.getDragItemManager().getItems().size(); i++) {
                if (!barCodesOldData.get(i).equals(barCodesFlowLayout.getDragItemManager().getItems().get(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    private boolean isCheckBoxModified(boolean oldState, boolean currentState) {
        return oldState != currentState;
    }

    private boolean isRecyclerViewModified() {
        return attachmentAdapter.isModified();
    }

    private boolean isSpinnerModified(int oldPosition, int currentPosition) {
        return oldPosition != currentPosition;
    }

    private boolean isEditTextModified(@NonNull String oldText, @NonNull String currentText) {
        return !oldText.equals(currentText);
    }

    @Override
    public void onResultUriSuccess(@NonNull Uri uri, int originalRequestCode) {
        switch (originalRequestCode) {
            case REQUEST_BROWSE_IMAGE_ATTACHMENT:
                filledAttachmentCounter++;
                PhotoAttachmentAdapter.PhotoAttachment attachment = new PhotoAttachmentAdapter.PhotoAttachment(uri, true);
                attachmentAdapter.fillSlot(currentAttachmentPosition, attachment);
                attachmentAdapter.addEmptySlot();
                photos.smoothScrollToPosition(attachmentAdapter.getItemCount() - 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemoveFilterClicked(View itemView) {
        barCodesFlowLayout.getDragItemManager().removeItem(itemView);
        updateAutoGenerateBarCodeButtonState();
    }

    /**
     * Generation is allowed only while there are no barcode chips, so at most one generated code
     * is requested at a time.
     */
    private void updateAutoGenerateBarCodeButtonState() {
        generateBarcode.setEnabled(barCodesFlowLayout.getDragItemManager().getItemCount() <= 0);
    }

    @Override
    protected void onDestroy() {
        if (categoriesSubscription != null) {
            categoriesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        String savedPhotosJson = savedInstanceState.getString(SAVED_PHOTO_ATTACHMENTS);
        if (savedPhotosJson != null) {
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriUtil.UriDeserializer()).create();
            Type listType = new TypeToken<ArrayList<PhotoAttachmentAdapter.PhotoAttachment>>() {
            }.getType();
            List<PhotoAttachmentAdapter.PhotoAttachment> savedPhotoAttachments = gson.fromJson(savedPhotosJson, listType);
            attachmentAdapter.setData(savedPhotoAttachments);
        }

        String savedBarcodeJson = savedInstanceState.getString(SAVED_BARCODES);
        if (savedBarcodeJson != null) {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> savedBarcodes = new Gson().fromJson(savedBarcodeJson, listType);
            barCodesFlowLayout.getDragItemManager().addItems(savedBarcodes);
            updateAutoGenerateBarCodeButtonState();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The Uri serializer must match the deserializer in onRestoreInstanceState; the same Gson
        // also writes the plain barcode strings.
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriUtil.UriSerializer()).create();
        String savedPhotosJson = gson.toJson(attachmentAdapter.getData());
        String savedBarcodesJson = gson.toJson(barCodesFlowLayout.getDragItemManager().getItems());
        outState.putString(SAVED_PHOTO_ATTACHMENTS, savedPhotosJson);
        outState.putString(SAVED_BARCODES, savedBarcodesJson);
        super.onSaveInstanceState(outState);
    }
}
