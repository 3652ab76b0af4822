/*
 * Shows a product model fetched from the server by barcode and lets the user turn it into a shop
 * offer with a price, category and type. The factory stores the barcode and a fallback category id
 * in the arguments. onViewCreated binds the views and starts loadModelAndInit, which calls init on
 * success or offers the offer editor on failure. init fills the description, loads the spinners in
 * the background and watches the price. add() posts the new offer, stores the result locally and
 * then swaps this screen for the new offer's screen.
 */
package com.melmetec.app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.adapters.ShopOfferModelCategoriesAdapter;
import com.melmetec.app.adapters.ShopOfferTypesAdapter;
import com.melmetec.app.inventorymanagement.offersmanagement.ShopOfferEditorActivity;
import com.melmetec.icore.App;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.catalog.ShopOfferModel;
import com.melmetec.icore.model.catalog.ShopOfferType;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.KeyValueView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.math.BigDecimal;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class ShopOfferModelFragment extends MelmeTecBaseFragment {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.price)
    EditText price;

    @Bind(R.id.category)
    Spinner category;

    @Bind(R.id.type)
    Spinner type;

    @Bind(R.id.description)
    KeyValueView description;

    @Bind(R.id.add)
    Button add;

    /**
     * Null until init runs; add() reads its id, so a click before the model loads would fail.
     */
    private ShopOfferModel shopOfferModel;

    /**
     * Watches the price text so the add button follows it; it is released in onDestroy.
     */
    private Subscription priceSubscription;

    private static final String ARGS_BARCODE = "barcode";
    private static final String ARGS_CATEGORY_ID = "category_id";

    /**
     * Both arguments are required: a null categoryId would throw when it is unboxed for putLong.
     * The category id is only read again when the model lookup fails.
     */
    public static Fragment create(@NonNull String barcode, @NonNull Long categoryId) {
        Bundle args = new Bundle();
        args.putString(ARGS_BARCODE, barcode);
        args.putLong(ARGS_CATEGORY_ID, categoryId);

        ShopOfferModelFragment fragment = new ShopOfferModelFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerEditTextInMoneyKeyboard(price);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the money-keyboard registration made in onAttach, so the keyboard does not keep
        // this field after the fragment leaves.
        unregisterEditTextFromMoneyKeyboard(price);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check skips fragments whose model never loaded, where init never set the
        // subscription.
        if (priceSubscription != null && !priceSubscription.isUnsubscribed()) {
            priceSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResumeInMainActivity(MainActivity activity) {
        activity.setTitle(getString(R.string.shop_offer_model_title));

        activity.resetSearch();
        activity.setVisibleCategoryId(CatalogTree.getRootId());
        // The old selection is cleared first, then the fixed drawer id is marked, so only one
        // entry stays highlighted.
        activity.resetDrawerSelection();
        activity.setDrawerSelection(1073741826L);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_offer_model, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only MainActivity can set up the toolbar; in other hosts the toolbar is left as it is.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupToolbar(toolbar, false);
        }

        loadModelAndInit();
    }

    @OnClick(R.id.add)
    public void add() {
        ShopOfferModelCategoriesAdapter.CatalogCategoryRepr category =
                (ShopOfferModelCategoriesAdapter.CatalogCategoryRepr)this.category.getSelectedItem();

        ShopOfferTypesAdapter.ShopOfferTypeRepr type =
                (ShopOfferTypesAdapter.ShopOfferTypeRepr)this.type.getSelectedItem();

        // Either spinner can still be empty while its adapter loads in the background; the click
        // is then ignored.
        if (category == null || type == null) {
            return;
        }

        final Long categoryId = category.getCatalogCategory().getId();
        final Long typeId = type.getShopOfferType().getId();

        final ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(
                getActivity(),
                getString(R.string.shop_offer_model_adding)
        );

        // The offer is created for the channel held in the current settings.
        final long channelId = App.getInstance().getSettings().getChannelId();

        Observable<ShopOffer> observable = App.getInstance().getApiClient().createShopOfferFromBarcodeModel(
                shopOfferModel.getId(),
                Exchanger.getAmount(price),
                channelId,
                Long.valueOf(0L).equals(categoryId) ? null : categoryId,
                typeId);

        // doAfterTerminate closes the progress dialog after either success or error, so neither
        // path has to do it.
        observable.doAfterTerminate(progressDialog::dismiss)
        .subscribe(
                shopOffer -> {
                    App.getInstance().getRepository().write(shopOffer);

                    // When the chosen category has no id or is the new-category entry (id 0), the
                    // first category returned with the offer is saved locally under the root and
                    // named after the chosen entry, so the catalog tree can show it.
                    if (categoryId == null || Long.valueOf(0L).equals(categoryId)) {
                        long receivedCategoryId = shopOffer.getCategories().get(0).getNumber();

                        CatalogCategory catalogCategory = new CatalogCategory();

                        catalogCategory.setId(receivedCategoryId);
                        catalogCategory.setParentId(CatalogTree.getRootId());
                        catalogCategory.setTitle(category.getCatalogCategory().getTitle());

                        App.getInstance().getRepository().write(catalogCategory);
                    }

                    // Tells listeners of this broadcast to refresh from the repository, which now
                    // holds the new offer.
                    getContext().sendBroadcast(new Intent("SYNCING_COMPLETE"));

                    if (getActivity() != null && getActivity() instanceof MainActivity) {

                        MainActivity activity = (MainActivity) getActivity();

                        // Popping this screen before replacing means that going back from the
                        // offer screen does not return to the model form.
                        activity.onBackPressed();

                        activity.replaceFragment(
                                () -> ShopOfferFragment.create(shopOffer.getId()),
                                null
                        );

                        // The offer is added to the cart with a quantity of one only when the
                        // scanner setting asks for it.
                        if (RetailApp.getInstance().getSettings().getScannerSettings().isAddOfferInCard()) {
                            activity.addShopOfferToCart(shopOffer, BigDecimal.ONE);
                        }
                    }
                },

                App.getInstance().getErrorHandler()::toastError
        );
    }

    /**
     * The barcode argument must be present; it drives both the lookup and the fallback editor.
     */
    private void loadModelAndInit() {
        final String barcode = getArguments().getString(ARGS_BARCODE);

        final ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(
                getActivity(),
                getString(R.string.shop_offer_model_getting_model)
        );

        App.getInstance().getApiClient().getShopOfferModel(barcode)
        .doAfterTerminate(progressDialog::dismiss)
        .subscribe(

                this::init,

                throwable -> {
                    log.error("load model and init", throwable);

                    if (getActivity() == null) {
                        return;
                    }

                    // On failure the user chooses. Confirming leaves this screen and opens the
                    // offer editor for the same barcode and saved category id. Dismissing only
                    // goes back.
                    CommonDialogBuilder.showMessageDialog(
                            getActivity(),
                            getString(R.string.shop_offer_model_not_found),
                            () -> {
                                getActivity().onBackPressed();
                                ShopOfferEditorActivity.startFromBarcode(
                                        getContext(),
                                        barcode,
                                        getArguments().getLong(ARGS_CATEGORY_ID)
                                );
                                },
                            getActivity()::onBackPressed
                    );
                }
        );
    }

    /**
     * Must run on the UI thread, since it touches views directly, and only once per view, since
     * addKeyValue adds rows each time it is called.
     */
    final void init(ShopOfferModel shopOfferModel) {
        this.shopOfferModel = shopOfferModel;

        description.setTitle(getString(R.string.shop_offer_model_info));

        description.addKeyValue(getString(R.string.shop_offer_model_name), shopOfferModel.getTitle());
        description.addKeyValue(getString(R.string.shop_offer_model_barcode), shopOfferModel.getCode());
        description.addKeyValue(getString(R.string.shop_offer_model_description), shopOfferModel.getDescription());
        description.addKeyValue(getString(R.string.shop_offer_model_vendor), shopOfferModel.getVendor());
        description.addKeyValue(getString(R.string.shop_offer_model_vendor_contacts), shopOfferModel.getVendorContacts());

        // Each spinner stays disabled until its adapter is attached, which keeps the user from
        // picking from an empty list.
        category.setEnabled(false);

        App.getInstance().schedule(() -> {
            List<CatalogCategory> categories = App.getInstance().getRepository().readSync(CatalogCategory.class);

            // The activity is checked again after the background read, because the fragment may
            // have been detached in the meantime.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    final String categoryName = shopOfferModel.getCategory();

                    ShopOfferModelCategoriesAdapter adapter =
                            ShopOfferModelCategoriesAdapter.create(getContext(), categoryName, categories);

                    category.setAdapter(adapter);
                    // Preselects the entry matching the model's category name; the adapter maps
                    // that name to a position.
                    category.setSelection(adapter.getCatalogCategoryIndex(categoryName));
                    category.setEnabled(true);
                });
            }
        });

        type.setEnabled(false);

        App.getInstance().schedule(() -> {
            List<ShopOfferType> shopOfferTypes = App.getInstance().getRepository().readSync(ShopOfferType.class);

            if (getActivity() != null) {
                // The type adapter is built on the background thread, and only setting it on the
                // spinner is moved to the UI thread.
                final SpinnerAdapter adapter = ShopOfferTypesAdapter.create(
                        getContext(), shopOfferTypes);

                getActivity().runOnUiThread(() -> {
                    type.setAdapter(adapter);
                    type.setEnabled(true);
                });
            }
        });

        // RxTextView emits the current text when the subscription starts, so the button state is
        // right before any typing.
        priceSubscription = RxTextView.textChanges(price).subscribe(
                i -> updateAddButton(),
                App.getInstance().getErrorHandler()::toastError
        );

        // Switching to plain text with a text key listener lets the money keyboard registered next
        // feed the field.
        price.setInputType(InputType.TYPE_CLASS_TEXT);
        price.setKeyListener(TextKeyListener.getInstance());
        registerEditTextInMoneyKeyboard(price);

        // Hides the system keyboard that a focused field might otherwise open.
        Util.hideKeyboard(getActivity());
    }

    private void updateAddButton() {
        final BigDecimal price = Exchanger.getAmount(this.price);
        // compareTo returns -1, 0 or 1, so only a strictly positive amount enables add. For
        // example, 0 gives 0 and disables it, and 12.50 gives 1 and enables it.
        add.setEnabled(price.compareTo(BigDecimal.ZERO) == 1);
    }
}
