/*
 * Runs a goods-receiving screen: the user picks or scans shop offers, sets a purchase price and
 * quantity for each, collects them in a list and sends the whole list to the API in one request.
 * The activity owns all state and shares it with its fragments through four controller interfaces,
 * each with a current state object and a set of views that receive every new state through render.
 * Data flows from a scan, a search or a list tap into acceptingOffer, then through saveOffer into
 * acceptingOffers, then through finishAcceptance to the server. Between recreations the list, the
 * offer being edited, the loaded categories and the chosen category are kept as Gson JSON in the
 * instance-state bundle.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmetec.app.CheckEmployeeSavedActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.models.CatalogCategoryWrapper;
import com.melmetec.icore.App;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.TradePoint;
import com.melmetec.icore.model.catalog.AcceptingOffer;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.realm.RealmString;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.ErrorHandler;
import com.melmetec.icore.utils.Util;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acceptance facts:
 * -> acceptingOffers ArrayList can contain only one AcceptingOffer for same ShopOffer
 */

public class OffersAcceptanceActivity extends CheckEmployeeSavedActivity
        implements AcceptanceController, AcceptanceOfferController, AcceptanceListController,
        CategoriesController, SearchInCategoryController {

    /**
     * Bundle keys for the Gson JSON written in onSaveInstanceState and read back in
     * restoreInstanceState; both sides must use the same key.
     */
    private static final String KEY_SAVED_ACCEPTANCE_LIST = "SAVED_RECEIVING_GOODS_LIST";
    private static final String KEY_SAVED_ACCEPTANCE_OFFER = "SAVED_ACCEPTING_OFFER";
    private static final String KEY_SAVED_LOADED_CATEGORIES = "SAVED_LOADED_CATEGORIES";
    private static final String KEY_SAVED_SELECTED_CATEGORY = "SAVED_SELECTED_CATEGORY_WRAPPER";

    /**
     * Offers already saved for this acceptance, in the order they were added;
     * putCurrentAcceptiongOffer keeps at most one entry per ShopOffer id.
     */
    @NonNull
    private List<AcceptingOffer> acceptingOffers = new ArrayList<>();

    /**
     * Last categories state, replayed to each CategoriesView when it registers.
     */
    @NonNull
    private CategoriesState categoriesState = CategoriesState.initial();
    private final List<CategoriesView> categoriesListeners = new ArrayList<>();

    /**
     * Editor state for acceptingOffer; it is rebuilt after every change to acceptingOffer or
     * acceptingOfferInList.
     */
    @NonNull
    private AcceptanceOfferState acceptanceOfferState = AcceptanceOfferState.notSet();
    private final List<AcceptanceOfferView> acceptanceOfferListeners = new ArrayList<>();
    /**
     * The offer shown in the editor, or null when nothing is selected; it may differ from the list
     * entry with the same id until saveOffer stores it.
     */
    @Nullable
    private AcceptingOffer acceptingOffer;
    /**
     * True when acceptingOffer's ShopOffer id is already in acceptingOffers, so the editor edits
     * an existing entry rather than a new one.
     */
    private boolean acceptingOfferInList;

    /**
     * Category tree from the last successful load, or from the bundle; it stays null until either
     * happens.
     */
    private List<CatalogCategoryWrapper> loadedCatalogCategories;
    private CatalogCategory selectedCategory;

    @NonNull
    private AcceptanceListState acceptanceListState = AcceptanceListState.initial();
    private final List<AcceptanceListView> acceptanceListListeners = new ArrayList<>();

    /**
     * Field initializers run in order, so selectedCategory is still null here and the first state
     * is built from a null category.
     */
    @NonNull
    private SearchInCategoryState searchInCategoryState = SearchInCategoryState.fromCategory(selectedCategory);
    private final List<SearchInCategoryView> searchInCategoryListeners
            = new ArrayList<>();

    /**
     * The submit request of finishAcceptance; released in onDestroy.
     */
    private Subscription acceptanceSubscription;

    /**
     * CLEAR_TOP brings back an existing instance and closes activities above it; NEW_TASK lets a
     * non-activity context start it.
     */
    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, OffersAcceptanceActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Puts the main acceptance fragment in the container without a back-stack entry, so it is the
     * screen every back-stack pop returns to.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, OffersAcceptanceFragment.newInstance(),
                "TAG_OFFERS_ACCEPTANCE_FRAGMENT");
        transaction.commit();
    }

    /**
     * Opens the search screen on the back stack; a scanned barcode is passed under EXTRA_BARCODE,
     * and a null barcode leaves the fragment without arguments.
     */
    private void startSearchingFragment(@Nullable String barcode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OffersAcceptanceSearchFragment fragment = OffersAcceptanceSearchFragment.newInstance();

        if (barcode != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_BARCODE", barcode);
            fragment.setArguments(bundle);
        }

        transaction.replace(R.id.fragment_container, fragment, "TAG_SEARCHING_SHOP_OFFERS_FRAGMENT")
                .addToBackStack("TAG_SEARCHING_SHOP_OFFERS_FRAGMENT");
        transaction.commit();
    }

    /**
     * Adds the completion screen on the back stack, so Back returns to the acceptance screen.
     */
    public void startCompleteAcceptanceFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container,
                OffersAcceptanceCompleteFragment.newInstance(), "TAG_COMPLETE_OFFERS_ACCEPTANCE_FRAGMENT")
                .addToBackStack("TAG_COMPLETE_OFFERS_ACCEPTANCE_FRAGMENT");
        transaction.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_acceptance);
        ButterKnife.bind(this);

        // On recreation the fragment manager restores its own fragments, so the root fragment is
        // only added on a fresh start.
        if (savedInstanceState == null) {
            initFragment();
        }
        // Turns on the app-wide single-activity scanner mode for as long as this activity lives;
        // onDestroy turns it off again.
        RetailApp.getInstance().setUsingScannerForSingleActivity(true);

        // Categories are fetched on a fresh start, and after a recreation that saved none (the first
        // load had not finished); saved ones come from the bundle through restoreCategories.
        if (savedInstanceState == null || savedInstanceState.getString(KEY_SAVED_LOADED_CATEGORIES) == null) {
            loadCategories();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Util.safetyUnsubscribe(acceptanceSubscription);
        RetailApp.getInstance().setUsingScannerForSingleActivity(false);
    }

    /**
     * Called by the fragments with their own toolbar; the Up arrow it enables is handled in
     * onOptionsItemSelected.
     */
    void initToolbar(@NonNull Toolbar toolbar, @NonNull String title) {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up acts like Back, so it pops a search or completion fragment before it leaves the
            // activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The new view gets the current state at once, so a fragment attached after a load finished
     * still shows the result; the other three add methods follow the same pattern.
     */
    @Override
    public void addCategoriesListener(@NonNull CategoriesView view) {
        categoriesListeners.add(view);
        view.render(categoriesState);
    }

    @Override
    public void removeCategoriesListener(@NonNull CategoriesView view) {
        categoriesListeners.remove(view);
    }

    /**
     * Stores the state before notifying, so a view that registers during the loop also receives
     * the newest state.
     */
    final void setCategoriesState(@NonNull CategoriesState categoriesState) {
        this.categoriesState = categoriesState;
        for (CategoriesView listener : categoriesListeners) {
            listener.render(categoriesState);
        }
    }

    @Override
    public void addAcceptanceOfferListener(AcceptanceOfferView view) {
        acceptanceOfferListeners.add(view);
        view.render(acceptanceOfferState);
    }

    @Override
    public void removeAcceptanceOfferListener(AcceptanceOfferView view) {
        acceptanceOfferListeners.remove(view);
    }

    private void setAcceptanceOfferState(@NonNull AcceptanceOfferState acceptanceOfferState) {
        this.acceptanceOfferState = acceptanceOfferState;
        for (AcceptanceOfferView listener : acceptanceOfferListeners) {
            listener.render(acceptanceOfferState);
        }
    }

    @Override
    public void addAcceptanceListListener(AcceptanceListView view) {
        acceptanceListListeners.add(view);
        view.render(acceptanceListState);
    }

    @Override
    public void removeAcceptanceListListener(AcceptanceListView view) {
        acceptanceListListeners.remove(view);
    }

    private void setAcceptanceListState(@NonNull AcceptanceListState acceptanceListState) {
        this.acceptanceListState = acceptanceListState;
        for (AcceptanceListView listener : acceptanceListListeners) {
            listener.render(acceptanceListState);
        }
    }

    @Override
    public void addSearchInCategoryListener(@NonNull SearchInCategoryView view) {
        searchInCategoryListeners.add(view);
        view.render(searchInCategoryState);
    }

    @Override
    public void removeSearchInCategoryListener(@NonNull SearchInCategoryView view) {
        searchInCategoryListeners.remove(view);
    }

    public void setSearchInCategoryState(@NonNull SearchInCategoryState searchInCategoryState) {
        this.searchInCategoryState = searchInCategoryState;
        for (SearchInCategoryView listener : searchInCategoryListeners) {
            listener.render(searchInCategoryState);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// CategoriesController /////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void loadCategories() {
        // The profile id chooses the category catalog; the error handler is only used if
        // delivering a state fails.
        long profileId = App.getInstance().getSettings().getProfileId();
        ErrorHandler errorHandler = App.getInstance().getErrorHandler();

        // Emits loading first, then either the built tree or an error state, since onErrorReturn
        // turns failures of the request or the tree mapping into a CategoriesState instead of
        // ending the stream with an error. The work runs on the io scheduler and states are
        // delivered on the main thread, where views render them.
        App.getInstance().getApiClient().getCategories(profileId)
                .map(catalogCategories -> {
                    // buildCategoryTree is called before getTree on the same list; getTree's
                    // result is what the views receive.
                    CatalogCategoryWrapper.buildCategoryTree(catalogCategories);
                    return CatalogCategoryWrapper.getTree(catalogCategories);
                })
                .map(catalogCategoryWrappers -> {
                    // Kept here, still on the io thread, so onSaveInstanceState can write the tree
                    // and recreation can skip the network.
                    loadedCatalogCategories = catalogCategoryWrappers;
                    return CategoriesState.fromCategories(catalogCategoryWrappers);
                })
                .onErrorReturn(CategoriesState::fromThrowable)
                .startWith(CategoriesState.loading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setCategoriesState, errorHandler::toastError);
    }

    @Override
    public void reloadCategories() {
        // Starts a fresh request; the views see loading again, then the new result.
        loadCategories();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// AcceptanceController ///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onRemovedAcceptingOffer(@NonNull String removedShopOfferId) {
        // Runs after an offer was removed from the list; when it is the one in the editor, the
        // editor falls back to a new-offer default: the shop offer's purchase price or zero, and
        // quantity one.
        if (acceptingOffer != null && acceptingOffer.getShopOffer().getId().equals(removedShopOfferId)) {
            ShopOffer shopOffer = acceptingOffer.getShopOffer();
            BigDecimal purchasePrice = shopOffer.getPricePurchaseBD();
            acceptingOffer.updatePurchasePrice(purchasePrice != null ? purchasePrice : BigDecimal.ZERO);
            acceptingOffer.updateQuantity(BigDecimal.ONE);
            // The offer no longer has a list entry, so a later saveOffer appends it again instead
            // of replacing.
            acceptingOfferInList = false;
            setAcceptanceOfferState(AcceptanceOfferState.<Void>fromAcceptingOffer(acceptingOffer, false));
        }
        // Nothing is removed from acceptingOffers here; the list is only republished as it stands,
        // so views reflect the removal made before this call.
        setAcceptanceListState(AcceptanceListState.<Void>fromList(acceptingOffers));
    }

    @Nullable
    private AcceptingOffer getAlreadyAddedAcceptingOffer(@NonNull ShopOffer shopOffer, boolean barcode) {
        AcceptingOffer alreadyAddedOffer;
        for (AcceptingOffer offer : acceptingOffers) {
            String shopOfferId = shopOffer.getId();

            if (shopOfferId.equals(offer.getShopOffer().getId())) {
                alreadyAddedOffer = offer.copy();
                if (barcode) {
                    final BigDecimal bigDecimal;
                    // Continue from the quantity being edited only when it belongs to the same offer
                    if (acceptingOffer != null && shopOfferId.equals(acceptingOffer.getShopOffer().getId())) {
                        bigDecimal = acceptingOffer.getQuantity().add(BigDecimal.ONE);
                    } else {
                        bigDecimal = alreadyAddedOffer.getQuantity().add(BigDecimal.ONE);
                    }
                    alreadyAddedOffer.updateQuantity(bigDecimal);
                }
                // Only the first entry with a matching id is used, which is enough because the
                // list keeps one entry per ShopOffer id.
                return alreadyAddedOffer;
            }
        }

        return null;
    }

    @Override
    public void setShopOffer(@NonNull ShopOffer shopOffer) {
        // A manual pick from the list or search never changes the quantity, unlike a repeated
        // barcode scan.
        setShopOfferForAcceptance(shopOffer, false);
    }

    private void setShopOfferForAcceptance(@NonNull ShopOffer shopOffer, boolean barcode) {
        // Reuses the list entry when the offer is already added, otherwise starts a new
        // AcceptingOffer that is marked as not in the list.
        acceptingOffer = getAlreadyAddedAcceptingOffer(shopOffer, barcode);
        acceptingOfferInList = true;
        if (acceptingOffer == null) {
            acceptingOffer = new AcceptingOffer(shopOffer);
            acceptingOfferInList = false;
        }

        setAcceptanceOfferState(AcceptanceOfferState.<Void>fromAcceptingOffer(acceptingOffer, acceptingOfferInList));
        // popBackStack is asynchronous, so the entry count stays fixed during the loop and one pop
        // is queued per entry; with search on the stack that is one pop, which returns to the root
        // acceptance fragment.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// AcceptanceOfferController ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setPurchasePrice(@NonNull BigDecimal purchasePrice) {
        // With no offer selected the current state is kept and only an error is attached, so the
        // views can show it without losing what they display.
        if (acceptingOffer == null) {
            setAcceptanceOfferState(acceptanceOfferState.<Void>withError(
                    new NullPointerException("ShopOffer is not set")));
        } else {
            // Only the editor's offer changes; acceptingOffers is untouched until saveOffer.
            acceptingOffer.updatePurchasePrice(purchasePrice);
            setAcceptanceOfferState(AcceptanceOfferState.<Void>fromAcceptingOffer(acceptingOffer, acceptingOfferInList));
        }
    }

    @Override
    public void setQuantity(@NonNull BigDecimal quantity) {
        // Same guard as setPurchasePrice; the quantity is not checked here, only when saving.
        if (acceptingOffer == null) {
            setAcceptanceOfferState(acceptanceOfferState.<Void>withError(
                    new NullPointerException("ShopOffer is not set")));
        } else {
            acceptingOffer.updateQuantity(quantity);
            setAcceptanceOfferState(AcceptanceOfferState.<Void>fromAcceptingOffer(acceptingOffer, acceptingOfferInList));
        }
    }

    /**
     * Resets the editor to the not-set state and hides the soft keyboard if a view has focus,
     * since the quantity or price field may still be focused.
     */
    private void clearSelectedData() {
        acceptingOffer = null;
        acceptingOfferInList = false;
        setAcceptanceOfferState(AcceptanceOfferState.notSet());

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void cancelOffer() {
        // Drops any unsaved edits; an offer already in acceptingOffers keeps its saved values.
        clearSelectedData();
    }

    /**
     * Replaces the entry with the same ShopOffer id in place, keeping its position, or appends
     * when none matches; this keeps the one-entry-per-offer rule of acceptingOffers.
     */
    private void putCurrentAcceptiongOffer(@NonNull AcceptingOffer newAcceptingOffer) {
        String offerOfferId = newAcceptingOffer.getShopOffer().getId();

        for (int i = 0; i < acceptingOffers.size(); i++) {
            AcceptingOffer acceptingOffer = acceptingOffers.get(i);
            if (offerOfferId.equals(acceptingOffer.getShopOffer().getId())) {
                acceptingOffers.set(i, newAcceptingOffer);
                return;
            }
        }

        acceptingOffers.add(newAcceptingOffer);
    }

    @Override
    public void saveOffer() {
        // Guards in order: no offer selected, then a quantity that is not positive, e.g. 0 makes
        // compareTo return 0 and is rejected. The purchase price is not checked.
        if (acceptingOffer == null) {
            setAcceptanceOfferState(acceptanceOfferState.<Void>withError(
                    new NullPointerException("ShopOffer is not set")));
        } else if (acceptingOffer.getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
            setAcceptanceOfferState(acceptanceOfferState.<Void>withError(
                    new IllegalStateException(getString(R.string.offers_acceptance_invalid_input_error))));
        } else {
            // The list is updated and published before the editor is cleared, so list views see
            // the new entry when the editor empties.
            putCurrentAcceptiongOffer(acceptingOffer);
            setAcceptanceListState(AcceptanceListState.<Void>fromList(acceptingOffers));
            clearSelectedData();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// AcceptanceListController /////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Nullable
    private ShopOffer getAlreadyAddedOfferByBarcode(@NonNull String scannedBarcode) {
        // Compares the scanned text exactly against every barcode of every added offer and returns
        // the first match in list order, or null if none matches.
        if (!acceptingOffers.isEmpty()) {

            for (AcceptingOffer acceptingOffer : acceptingOffers) {
                for (RealmString barcode : acceptingOffer.getShopOffer().getBarcodes()) {
                    if (barcode.getString().equals(scannedBarcode)) {
                        return acceptingOffer.getShopOffer();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void handleBarcode(@NonNull String barcode) {
        // A barcode already in the list reopens that offer with quantity plus one; an unknown
        // barcode opens search with the barcode so the offer can be found on the server.
        ShopOffer alreadyAddedOffer = getAlreadyAddedOfferByBarcode(barcode);

        if (alreadyAddedOffer != null) {
            setShopOfferForAcceptance(alreadyAddedOffer, true);
        } else {
            startSearchingFragment(barcode);
        }
    }

    @Override
    public void setSearchInCategory(@Nullable CatalogCategory catalogCategory) {
        // null is accepted and stored as the selected category; the state is rebuilt from it in
        // either case.
        selectedCategory = catalogCategory;
        setSearchInCategoryState(SearchInCategoryState.fromCategory(selectedCategory));
    }

    @Override
    public void startSearchingShopOffer() {
        startSearchingFragment(null);
    }

    @Override
    public void startCompleteAcceptance() {
        startCompleteAcceptanceFragment();
    }

    /**
     * Empties the list, clears the editor and returns to the root fragment; it runs after a
     * successful submit. The loaded categories and selected category are kept.
     */
    public void startAgain() {
        acceptingOffers.clear();
        setAcceptanceListState(AcceptanceListState.fromList(acceptingOffers));
        clearSelectedData();

        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    @Override
    public void finishAcceptance(@Nullable String comment) {
        // An empty list is never sent; the user only gets a message.
        if (acceptingOffers.isEmpty()) {
            App.getInstance().showMessage(R.string.offers_acceptance_offers_list_empty);
        } else {
            // Channel and employee come from the saved settings; the same channel id is used after
            // success to look up the trade point title.
            final long channelId = App.getInstance().getSettings().getChannelId();
            final long employeeId = App.getInstance().getSettings().getEmployeeId();
            final ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(this,
                    getString(R.string.offers_acceptance_creating));
            progressDialog.show();

            // The request runs on the io scheduler and the result is handled on the main thread,
            // where the dialog can be dismissed and fragments changed.
            acceptanceSubscription = App.getInstance()
                    .getApiClient()
                    .createOffersAcceptance(channelId, employeeId, acceptingOffers, comment)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createdSuccess -> {
                                progressDialog.dismiss();
                                // Only an explicit true clears the list; false or null just closes
                                // the dialog and keeps the list so it can be sent again.
                                if (createdSuccess != null && createdSuccess) {

                                    // The channel is read from the local repository by id and its
                                    // trade point title goes into the success message; this
                                    // assumes both are stored.
                                    Channel channel = RetailApp.getInstance()
                                            .getRepository().get(Channel.class, channelId);
                                    TradePoint tradePoint = channel.getTradePoint();

                                    App.getInstance().showMessage(getString(R.string
                                            .offers_acceptance_created_success, tradePoint.getTitle()));
                                    startAgain();
                                }
                            },
                            throwable -> {
                                // On failure the list is kept and the error is shown as a toast.
                                progressDialog.dismiss();
                                App.getInstance().getErrorHandler().toastError(throwable);
                            });
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////// Saving ////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Each part is stored as a JSON string under its own key and only when it has a value; an
        // empty list or a null field writes no key, so restore leaves the field's default.
        Gson gson = new Gson();
        if (!acceptingOffers.isEmpty()) {
            String savedAcceptingOffersListJson = gson.toJson(acceptingOffers);
            bundle.putString(KEY_SAVED_ACCEPTANCE_LIST, savedAcceptingOffersListJson);
        }
        if (acceptingOffer != null) {
            String savedSelectedShopOfferJson = gson.toJson(acceptingOffer);
            bundle.putString(KEY_SAVED_ACCEPTANCE_OFFER, savedSelectedShopOfferJson);
        }
        if (loadedCatalogCategories != null) {
            String savedLoadedCategoriesJson = gson.toJson(loadedCatalogCategories);
            bundle.putString(KEY_SAVED_LOADED_CATEGORIES, savedLoadedCategoriesJson);
        }
        if (selectedCategory != null) {
            String savedSelectedCategory = gson.toJson(selectedCategory);
            bundle.putString(KEY_SAVED_SELECTED_CATEGORY, savedSelectedCategory);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The null check returns early so restoreInstanceState can require a bundle.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    private void restoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Order matters: the list is restored before the editor offer, because
        // restoreAcceptanceOffer checks the offer's id against the restored acceptingOffers.
        String savedAcceptanceListJson = savedInstanceState.getString(KEY_SAVED_ACCEPTANCE_LIST);
        restoreAcceptanceList(savedAcceptanceListJson);

        String savedAcceptanceOfferJson = savedInstanceState.getString(KEY_SAVED_ACCEPTANCE_OFFER);
        restoreAcceptanceOffer(savedAcceptanceOfferJson);

        String savedLoadedCategoriesJson = savedInstanceState.getString(KEY_SAVED_LOADED_CATEGORIES);
        restoreCategories(savedLoadedCategoriesJson);

        String savedSelectedCategory = savedInstanceState.getString(KEY_SAVED_SELECTED_CATEGORY);
        // The selected category is rebuilt from JSON and republished to the search views,
        // replacing the state built from null at construction.
        if (savedSelectedCategory != null) {
            selectedCategory = new Gson()
                    .fromJson(savedSelectedCategory, CatalogCategory.class);
            setSearchInCategoryState(SearchInCategoryState.fromCategory(selectedCategory));
        }
    }

    private void restoreAcceptanceList(String savedAcceptanceListJson) {
        if (savedAcceptanceListJson != null) {
            Type type = new TypeToken<List<AcceptingOffer>>() {
            }.getType();
            // Gson returns null for a JSON null value, so the field falls back to an empty list to
            // keep it non-null.
            acceptingOffers = new Gson().fromJson(savedAcceptanceListJson, type);
            if (acceptingOffers == null) {
                acceptingOffers = new ArrayList<>();
            }
            setAcceptanceListState(AcceptanceListState.<Void>fromList(acceptingOffers));
        }
    }

    /**
     * acceptingOfferInList is not saved, so it is recomputed: true only if some list entry has the
     * same ShopOffer id as the restored offer.
     */
    private void restoreAcceptanceOffer(String savedAcceptanceOfferJson) {
        if (savedAcceptanceOfferJson != null) {
            acceptingOffer = new Gson().fromJson(savedAcceptanceOfferJson, AcceptingOffer.class);
            acceptingOfferInList = false;

            for (AcceptingOffer offer : acceptingOffers) {
                String shopOfferId = acceptingOffer.getShopOffer().getId();

                if (shopOfferId.equals(offer.getShopOffer().getId())) {
                    acceptingOfferInList = true;
                    break;
                }
            }

            setAcceptanceOfferState(
                    AcceptanceOfferState.<Void>fromAcceptingOffer(acceptingOffer, acceptingOfferInList));
        }
    }

    /**
     * Publishes the saved tree directly as a loaded state, so recreated views show categories
     * without a new request; with no saved JSON onCreate has started a new load.
     */
    private void restoreCategories(@Nullable String savedLoadedCategoriesJson) {
        if (savedLoadedCategoriesJson != null) {
            Type type = new TypeToken<List<CatalogCategoryWrapper>>() {
            }.getType();
            loadedCatalogCategories = new Gson().fromJson(savedLoadedCategoriesJson, type);
            setCategoriesState(CategoriesState.fromCategories(loadedCatalogCategories));
        }
    }
}
