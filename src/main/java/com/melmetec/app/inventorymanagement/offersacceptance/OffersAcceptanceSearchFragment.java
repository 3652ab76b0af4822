/*
 * Runs a live product search for goods acceptance: each query typed into the floating search view
 * is pushed into a subject, debounced, sent to the API for the current profile and optional
 * category, and shown as suggestions with picture, article and price. Picking a storable
 * suggestion hands the offer to the host's AcceptanceOfferController. The host activity must
 * implement both controller interfaces; onAttach casts it, onResume registers for category updates
 * and starts the search pipeline, and onPause undoes both. A barcode passed in the arguments is
 * typed into the search on resume, skips the category filter, and a single hit is picked
 * automatically.
 */
package com.melmetec.app.inventorymanagement.offersacceptance;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.OffersSearchResult;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.utils.DpConverter;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

public class OffersAcceptanceSearchFragment extends BaseFragment implements SearchInCategoryView {
    public static final String TAG_SEARCHING_SHOP_OFFERS_FRAGMENT = "TAG_SEARCHING_SHOP_OFFERS_FRAGMENT";
    /**
     * Colour of the font tag that getNameText wraps around the matched query prefix.
     */
    private static final String HIGHLIGHT_SEARCH_QUERY_COLOR = "#787878";

    @Bind(R.id.search_view)
    protected FloatingSearchView searchView;
    @Bind(R.id.enter_three_or_more)
    protected TextView enterThreeOrMoreTextView;

    public static final String EXTRA_BARCODE = "EXTRA_BARCODE";
    /**
     * Created in onViewCreated before initSearchView, because the query listener set there pushes
     * every query into it.
     */
    private PublishSubject<String> searchPublishSubject;
    /**
     * Created in each onResume and ended in onPause, so no search runs while the fragment is
     * paused.
     */
    private Subscription searchSubscription;

    /**
     * Weak references to the host, set in onAttach and nulled in onDetach; the getters below throw
     * IllegalStateException when detached or when the host has been collected.
     */
    @Nullable
    private WeakReference<AcceptanceOfferController> acceptanceOfferController;
    @Nullable
    private WeakReference<SearchInCategoryController> searchInCategoryController;

    @NonNull private AcceptanceOfferController getAcceptanceOfferController() {
        if (acceptanceOfferController == null)
            throw new IllegalStateException("Fragment is seems not attached");

        AcceptanceOfferController controller = acceptanceOfferController.get();
        if (controller == null)
            throw new IllegalStateException("AcceptanceOfferController is lost");

        return controller;
    }

    /**
     * Same two failure cases as the getter above, for the category-search controller.
     */
    @NonNull private SearchInCategoryController getSearchInCategoryController() {
        if (searchInCategoryController == null)
            throw new IllegalStateException("Fragment is seems not attached");

        SearchInCategoryController controller = searchInCategoryController.get();
        if (controller == null)
            throw new IllegalStateException("AcceptanceOfferController is lost");

        return controller;
    }

    public static @NonNull OffersAcceptanceSearchFragment newInstance(){
        return new OffersAcceptanceSearchFragment();
    }

    /**
     * Set by render; null means the search covers all categories.
     */
    private CatalogCategory searchCategory;
    /**
     * Loaded in initSearchView; getMeasureUnit scans it, so it needs the view to have been created
     * first.
     */
    private List<MeasureUnit> measureUnits;

    public OffersAcceptanceSearchFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers_acceptance_search, container, false);
    }

    private void initSearchView(){
        // Reads all measure units synchronously, once per view creation.
        measureUnits = App.getInstance().getRepository().readSync(MeasureUnit.class);
        setSearchViewTextSize();
        searchView.setOnHomeActionClickListener(() -> getActivity().onBackPressed());
        searchView.setSearchFocused(true);
        searchView.setCloseSearchOnKeyboardDismiss(false);
        searchView.setSearchHint(getString(R.string.offers_acceptance_search_in_all_categories));
        searchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            // The hint shows while the query is shorter than three characters: "ab" shows it,
            // "abc" hides it. The query is still pushed, and the pipeline turns short queries into
            // an empty state.
            enterThreeOrMoreTextView.setVisibility(newQuery.length() >= 3 ? View.GONE : View.VISIBLE);
            searchPublishSubject.onNext(newQuery);
        });
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
            }
            @Override
            public void onFocusCleared() {
                // Losing focus wipes the query text.
                searchView.clearQuery();
            }
        });
        // Suggestions only ever come from lists of ShopOffer, so the cast holds; each row's click
        // picks its own offer.
        searchView.setOnBindSuggestionCallback((suggestionView, leftIcon, textView, item, itemPosition) -> {
            ShopOffer s = (ShopOffer) item;

            bindSearchResults(leftIcon, textView, s);
            suggestionView.setOnClickListener(v -> pickShopOffer(s));
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initSearchView, which uses the bound fields.
        ButterKnife.bind(this, view);
        searchPublishSubject = PublishSubject.create();
        initSearchView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host missing either interface makes a cast fail; the rethrown exception names both
            // interfaces.
            acceptanceOfferController = new WeakReference<>((AcceptanceOfferController) context);
            searchInCategoryController = new WeakReference<>((SearchInCategoryController) context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement AcceptanceOfferController, SearchInCategoryController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        acceptanceOfferController = null;
        searchInCategoryController = null;
    }

    @NonNull
    private Observable<List<ShopOffer>> getFilteredObservable(@NonNull String newQuery){
        long profile_id = App.getInstance().getSettings().getProfileId();
        // A barcode search ignores the selected category
        Long categoryId = (searchCategory != null
                && (getArguments() == null
                || getArguments().getString(EXTRA_BARCODE) == null)) ?
                searchCategory.getId() : null;
        // The API result is reduced to its offer list and subscribed on the io scheduler, so the
        // network call never runs on the main thread.
        return App.getInstance().getApiClient().searchShopOffers(profile_id, newQuery, categoryId)
                .map(OffersSearchResult::getOffers)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    private void createSearchObservable(){
        // Only a query followed by a 400 ms pause goes through; switchMap drops the in-flight
        // search when a newer query arrives, so stale results never overwrite newer ones.
        searchSubscription = searchPublishSubject
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(rx.schedulers.Schedulers.io())
                .switchMap(newQuery -> {
                    // Queries under three characters emit an empty state without a network call,
                    // which hides progress and clears suggestions.
                    if (newQuery.length() >= 3) {
                        // Errors become a state inside switchMap, so one failed request does not
                        // end the outer subscription; startWith emits loading first so progress
                        // shows at once.
                        return getFilteredObservable(newQuery)
                                .map(OffersSearchState::fromOffers)
                                .onErrorReturn(OffersSearchState::fromThrowable)
                                .startWith(OffersSearchState.loading());
                    } else {
                        return Observable.just(OffersSearchState.empty());
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(offersSearchState -> {
                    if (offersSearchState.isLoading())
                        searchView.showProgress();
                    else
                        searchView.hideProgress();

                    List<ShopOffer> data = offersSearchState.getData();
                    if (data != null && !data.isEmpty()) {
                        searchView.swapSuggestions(data);
                        // Scanning a barcode that matches exactly one offer picks it without a
                        // tap; two or more matches wait for the user.
                        if (getArguments() != null
                                && getArguments().getString(EXTRA_BARCODE) != null
                                && data.size() == 1) {
                            pickShopOffer(data.get(0));
                        }
                    } else {
                        searchView.clearSuggestions();
                    }

                    if (offersSearchState.getError() != null)
                        App.getInstance().getErrorHandler().toastError(offersSearchState.getError());
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here and is removed in unsubscribe during onPause, pairing each
        // resume with one pause.
        getSearchInCategoryController().addSearchInCategoryListener(this);
        createSearchObservable();
        if (getArguments() != null
                && getArguments().getString(EXTRA_BARCODE) != null) {
            String barcode = getArguments().getString(EXTRA_BARCODE);
            // Setting the text is posted to the view's message queue, so it runs after the current
            // resume work has finished.
            searchView.post(() -> {
                searchView.setSearchText(barcode);
            });
        }
    }

    private void unsubscribe(){
        if (searchSubscription != null && !searchSubscription.isUnsubscribed())
            searchSubscription.unsubscribe();

        searchSubscription = null;
        // This goes through the controller getter, so it throws if the fragment is already
        // detached.
        getSearchInCategoryController().removeSearchInCategoryListener(this);

    }

    @Override
    public void onPause() {
        // The soft keyboard is hidden using the search view's window token before the fragment
        // pauses.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        super.onPause();
        unsubscribe();
    }

    private @NonNull String getNameText(@NonNull ShopOffer shopOffer){
        // Only a body that starts with the query gets highlighted, and the match is
        // case-sensitive. Query "Mil" on "Milk 1L" gives the font-wrapped "Mil" followed by "k
        // 1L"; query "mil" leaves the body unchanged. quote and quoteReplacement keep regex
        // characters and dollar signs in the query literal.
        return shopOffer.getBody().startsWith(searchView.getQuery()) ? shopOffer.getBody().replaceFirst(Pattern.quote(searchView.getQuery()),
                Matcher.quoteReplacement("<font color=\"" + HIGHLIGHT_SEARCH_QUERY_COLOR + "\">" + searchView.getQuery() + "</font>")) : shopOffer.getBody();
    }

    private @NonNull String getArticleText(@NonNull ShopOffer shopOffer){
        // The article goes on its own line in small text after the name.
        return "<small><br/>" + String.format(getString(R.string.offers_acceptance_search_article), shopOffer.getIdYml()) + "</small>";
    }

    private @NonNull String getPriceText(@NonNull String price, String unit){
        String result;
        if (App.getInstance().isTablet()) {
            // Tablets keep the price on the name's line after two tabs; phones move it to a new
            // line.
            result = "\t\t" + String.format(getString(R.string.offers_acceptance_search_price_per_unit),
                    price, unit);
        } else {
            result = "<br/>" + String.format(getString(R.string.offers_acceptance_search_price_per_unit),
                    price, unit);
        }
        return  "<small>" + result + "</small>";
    }

    public @Nullable
    MeasureUnit getMeasureUnit(int unitId) {
        // Linear scan; with no matching unit it returns null and bindSearchResults leaves out the
        // price.
        for (MeasureUnit u : measureUnits) {
            if (u.getId() == unitId)
                return u;
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // API 24 and later need the flag overload; older versions use the deprecated one-argument
        // form, both with legacy parsing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    private void bindSearchResults(@NonNull ImageView leftIcon, @NonNull TextView textView, @NonNull ShopOffer shopOffer){
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        IconicsDrawable defaultImage = Icons.createDefaultImageIcon(getContext());
        // The first picture is loaded to fit the icon, with the default on error. Otherwise any
        // pending request on this recycled icon is cancelled so an earlier offer's image cannot
        // replace the default.
        if (shopOffer.getPictures() != null && !shopOffer.getPictures().isEmpty()) {
            Picasso.with(getContext())
                    .load(shopOffer.getPictures().get(0).getUrl())
                    .fit()
                    .error(defaultImage)
                    .into(leftIcon);
        } else {
            Picasso.with(getContext()).cancelRequest(leftIcon);
            leftIcon.setImageDrawable(defaultImage);
        }

        // Name, article and an optional price are joined as HTML and parsed once at the end.
        String result = getNameText(shopOffer);
        result+=getArticleText(shopOffer);

        MeasureUnit measureUnit = getMeasureUnit(shopOffer.getUnitId());
        if (measureUnit != null) {
            String price = Util.representAmount(shopOffer.getPriceBigDecimal(), shopOffer.getCurrencyId());
            String unit = App.getInstance().getRepository().getLocalizableString(measureUnit.getTitleLangData());
            result+=getPriceText(price, unit);
        }

        textView.setText(fromHtml(result));
    }

    private void setSearchViewTextSize() {
        // The 14 text-size dimension, in pixels, is converted to dp and truncated to an int for
        // the search view.
        int textSize = (int) DpConverter.convertPixelsToDp(getResources().getDimension(R.dimen.text_size_14), getContext());
        searchView.setQueryTextSize(textSize);
    }

    private void pickShopOffer(@NonNull ShopOffer shopOffer) {
        // A non-storable offer only shows a message and leaves the search open.
        if (shopOffer.isStorable()) {
            searchView.clearSearchFocus();
            getAcceptanceOfferController().setShopOffer(shopOffer);
        } else {
            App.getInstance().showMessage(R.string.this_goods_is_not_storable);
        }
    }

    @Override
    public void render(@NonNull SearchInCategoryState state) {
        // The category is used from the next query onward; suggestions already shown are not
        // refreshed.
        searchCategory = state.getCategory();
        String searchHint;
        if (searchCategory != null) {
            searchHint = getString(R.string.offers_acceptance_search_in_category_hint, searchCategory.getTitle());
        } else {
            searchHint = getString(R.string.offers_acceptance_search_in_all_categories);
        }
        searchView.setSearchHint(searchHint);
    }
}
