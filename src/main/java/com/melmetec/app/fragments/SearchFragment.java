/*
 * Search screen that filters catalog shop offers, payout services or liked items by typed text and
 * shows them in a grid. Text from the SearchView listener goes through filter() into an RxJava
 * pipeline built in init(). The pipeline debounces and lowercases the text, reads the repository
 * on an io thread and hands a (query, offers, services) tuple back on the main thread to the
 * adapter and the empty-state view. A submit first tries to read a weighing barcode and offer a
 * cart dialog; otherwise it waits until resultQuery matches the submitted text before judging the
 * results empty. The mode flags live in the argument bundle, which the setters keep in step, and
 * init() must run after the views are bound.
 */
package com.melmetec.app.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.adapters.SearchAdapter;
import com.melmetec.app.fragments.payoutservice.CreateShopServiceFragment;
import com.melmetec.app.util.Barcodes;
import com.melmetec.app.util.CartPresenter;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Tuple3;
import com.melmetec.icore.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchFragment extends BaseFragment implements SearchView.OnQueryTextListener {

  /**
   * Bundle keys read back in init(), so create() and the setters must write these same keys.
   */
  public static final String ARGS_CATEGORY_ID = "categoryId";
  public static final String ARGS_IS_SHOP_OFFERS = "isShopOffers";
  public static final String ARGS_IS_SHOP_SERVICE = "isShopService";
  public static final String ARGS_IS_FAVORITES = "isFavorites";

  private long categoryId = CatalogTree.getRootId();
  /**
   * These flags are overwritten from the arguments in init(); there a missing offers or services
   * key counts as true.
   */
  boolean isShopOffers = false;
  boolean isPayoutServices = false;
  boolean isFavorites = false;


  @Bind(R.id.search_items)
  RecyclerView searchItems;
  @Bind(R.id.oops)
  View oopsView;
  @Bind(R.id.message)
  TextView oopsMessage;
  @Bind(R.id.tool_bar)
  Toolbar toolbar;

  private SearchAdapter adapter;
  private GridLayoutManager searchLayoutManager;
  /**
   * Span count of the grid, also used by searchSpanSizeLookup so that full-width rows cover every
   * column.
   */
  private int columnCount = 1;

  /**
   * Set to the pipeline subscriber's onNext when init() subscribes; while null, filter() drops the
   * text.
   */
  private OnFilterListener onFilterListener;
  private Subscription searchTextSubscription;
  /**
   * Lowercased query of the last tuple the subscriber received, telling a submit whether the
   * adapter already shows its results.
   */
  private String resultQuery;
  /**
   * Submitted text still waiting for its results; it is cleared by any text change.
   */
  private String pendingSubmitQuery;

  @Override
  public void onDetach() {
    super.onDetach();
    // Stops the pipeline so that debounced searches finishing after detach do not touch the views
    // or the activity.
    if (searchTextSubscription != null && !searchTextSubscription.isUnsubscribed()) {
      searchTextSubscription.unsubscribe();
    }
  }

  public static SearchFragment create(long categoryId, boolean isShopOffers,
                                      boolean isShopServices, boolean isFavorites) {
    Bundle args = new Bundle();
    args.putLong(ARGS_CATEGORY_ID, categoryId);
    args.putBoolean(ARGS_IS_SHOP_OFFERS, isShopOffers);
    args.putBoolean(ARGS_IS_SHOP_SERVICE, isShopServices);
    args.putBoolean(ARGS_IS_FAVORITES, isFavorites);
    System.err.println("get search fragment " + categoryId + " " + isShopOffers + " " + isShopServices + " " + isFavorites);
    SearchFragment searchFragment = new SearchFragment();
    searchFragment.setArguments(args);

    return searchFragment;
  }

  /**
   * Each setter updates both the field and the bundle, because init() re-reads the bundle and
   * would otherwise restore the old value.
   */
  public void setCategoryId(long categoryId) {
    this.categoryId = categoryId;
    if (getArguments() != null) {
      getArguments().putLong(ARGS_CATEGORY_ID, categoryId);
    }
  }

  public void setPayoutServices(boolean payoutServices) {
    isPayoutServices = payoutServices;
    if (getArguments() != null) {
      getArguments().putBoolean(ARGS_IS_SHOP_SERVICE, payoutServices);
    }
  }

  public void setShopOffers(boolean shopOffers) {
    isShopOffers = shopOffers;
    if (getArguments() != null) {
      getArguments().putBoolean(ARGS_IS_SHOP_OFFERS, shopOffers);
    }
  }

  public void setFavorites(boolean isFavorites) {
    this.isFavorites = isFavorites;
    if (getArguments() != null) {
      getArguments().putBoolean(ARGS_IS_FAVORITES, isFavorites);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed so that onCreateOptionsMenu runs and wires up the search view.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    MenuItem item = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) item.getActionView();
    searchView.setOnQueryTextListener(this);
    searchView.setOnSearchClickListener(null);
    // Opens the search field expanded and focused, with this fragment receiving both submit and
    // change events.
    searchView.setIconified(false);
    searchView.requestFocusFromTouch();

    // Hint by mode: services only gives the services hint; offers only gives the category title;
    // otherwise favorites gives its hint; the catalog hint is the fallback. With both offers and
    // services on and favorites off, the catalog hint stays.
    String searchIn = getString(R.string.search_hint_in_catalog);
    if (isPayoutServices && !isShopOffers) {
      searchIn = getString(R.string.search_hint_in_services);
    } else if (isShopOffers && !isPayoutServices) {

      CatalogCategory category = App.getInstance().getRepository().getById(CatalogCategory.class, categoryId);
      if (category != null) {
        searchIn = category.getTitle();
        if (CatalogTree.getRootId() == category.getId()) {
          // Only the root category's title is passed through getLocalizableString before use.
          searchIn = App.getInstance().getRepository().getLocalizableString(searchIn);
        }
      }
    } else if (isFavorites) {
      searchIn = getString(R.string.search_hint_in_favorites);
    }

    // Formats the search_hint pattern with searchIn as its argument.
    searchView.setQueryHint(MessageFormat.format(getString(R.string.search_hint), searchIn));
  }

  @Override
  public void onResume() {
    super.onResume();
    getActivity().setTitle("");
  }

  @NonNull
  private View getDialogView(Repository repository, ShopOffer shopOffer, double quantity) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cart_item, null);

    TextView textTitle = (TextView) view.findViewById(R.id.title);
    textTitle.setText(shopOffer.getName());

    TextView textSum = (TextView) view.findViewById(R.id.sum);
    textSum.setText(Util.representAmount(shopOffer.getPriceBigDecimal(), shopOffer.getCurrencyId()));

    TextView textQuantity = (TextView) view.findViewById(R.id.cart_item_quantity);
    textQuantity.setText(Util.representQuantity(new BigDecimal(quantity)));

    TextView textUnit = (TextView) view.findViewById(R.id.cart_item_unit);
    MeasureUnit measureUnit = repository.getById(MeasureUnit.class, shopOffer.getUnitId());
    textUnit.setText(repository.getLocalizableString(measureUnit.getTitleLangData()));

    TextView textCost = (TextView) view.findViewById(R.id.cart_item_cost);
    textCost.setText(getString(R.string.cart_item_total_cost, Util.representAmount(shopOffer.getPriceBigDecimal().multiply(BigDecimal.valueOf(quantity)), shopOffer.getCurrencyId())));

    final Drawable DEFAULT_IMAGE = Icons.createDefaultImageIcon(getContext());

    final ImageView imageView = (ImageView) view.findViewById(R.id.image);
    final ProgressBar imageLoadingProgress = (ProgressBar) view.findViewById(R.id.image_loading_progress);
    // The spinner shows until Picasso reports success or error; on error the default icon is
    // loaded. With no pictures the spinner hides at once and the default icon is set.
    imageLoadingProgress.setVisibility(ProgressBar.VISIBLE);
    if (!shopOffer.getPictures().isEmpty()) {
      Picasso.with(getContext()).load(shopOffer.getPictures().get(0).getUrl()).error(DEFAULT_IMAGE).into(imageView, new Callback() {
        @Override
        public void onSuccess() {
          imageLoadingProgress.setVisibility(ProgressBar.GONE);
        }

        @Override
        public void onError() {
          imageLoadingProgress.setVisibility(ProgressBar.GONE);
        }
      });
    } else {
      imageLoadingProgress.setVisibility(ProgressBar.GONE);
      imageView.setImageDrawable(DEFAULT_IMAGE);
    }


    return view;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // The weighing path runs only when the setting is on and the text passes the custom EAN-13
    // check. If parsing yields null or no offer has that weighing code, control falls through to
    // the normal submit.
    if (RetailApp.getInstance().getSettings().isWeightGoodsDetection() && Barcodes.isCustomEAN13(query)) {
      Barcodes.WeighingBarcode weighingBarcode = Barcodes.parseWeighinCode(query, RetailApp.getInstance().getSettings());
      if (weighingBarcode != null) {
        Repository repository = App.getInstance().getRepository();
        ShopOffer shopOffer = repository.getShopOfferByWeighingCode(weighingBarcode.getWeighingCode());
        final double quantity = weighingBarcode.getQuantity();
        if (shopOffer != null) {
          // "Add" puts the offer in the cart with the parsed quantity and goes back; "Cancel"
          // treats the same text as an ordinary search submit.
          AlertDialog weightinOfferDialog = new AlertDialog.Builder(getContext())
                  .setTitle(R.string.cart_item_dialog_title)
                  .setView(getDialogView(repository, shopOffer, quantity))
                  .setPositiveButton(R.string.cart_item_btn_add, (DialogInterface dialog, int which) -> {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            mainActivity.addShopOfferToCart(shopOffer, BigDecimal.valueOf(quantity));
                            mainActivity.onBackPressed();
                          }
                  )
                  .setNegativeButton(R.string.cart_item_btn_cancel, (DialogInterface dialog, int which) -> processQueryTextSubmit(query))
                  .create();

          weightinOfferDialog.setOwnerActivity(getActivity());
          weightinOfferDialog.show();
          // Returning false lets SearchView carry out its default submit handling.
          return false;
        }
      }
    }

    return processQueryTextSubmit(query);
  }

  /**
   * The adapter is checked only once it holds the results for this query; until then the check
   * waits for the subscriber to deliver them.
   */
  private boolean processQueryTextSubmit(String query) {
    // For example, the user types "Milk" and submits before the 500 ms debounce ends. resultQuery
    // still holds the earlier text, so "Milk" is parked, and the subscriber calls this method
    // again when the "milk" tuple arrives.
    filter(query);
    // The comparison uses lowercase because the pipeline lowercases queries before storing
    // resultQuery.
    if (!query.toLowerCase().equals(resultQuery)) {
      pendingSubmitQuery = query;
      return false;
    }
    if (adapter != null && adapter.isEmpty()) {
      // The not-found dialog appears only for three or more digits, such as "4601234", and never
      // for "milk" or "12".
      if (query.matches("[0-9]{3,}") && getActivity() != null) {
        if (getActivity() instanceof MainActivity) {
          MainActivity mainActivity = (MainActivity) getActivity();
          mainActivity.createAndShowNotFoundDialog(query);
          Util.hideKeyboard(mainActivity);
        }
      }
    }
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Any edit cancels a parked submit, so results for newer text never trigger a not-found check
    // for older text.
    pendingSubmitQuery = null;
    filter(newText);
    return false;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_search, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before init(), which uses searchItems and whose pipeline updates oopsView
    // and oopsMessage.
    ButterKnife.bind(this, view);
    if (getActivity() instanceof MainActivity) {
      MainActivity mainActivity = (MainActivity) getActivity();
      mainActivity.setupToolbar(toolbar, false);
      mainActivity.showCartFragment();
    }

    init();
  }

  private void init() {
    // The favorites default is the field's current value, while offers and services default to
    // true, so a bundle without those keys searches both sources.
    categoryId = getArguments().getLong(ARGS_CATEGORY_ID, CatalogTree.getRootId());
    isShopOffers = getArguments().getBoolean(ARGS_IS_SHOP_OFFERS, true);
    isPayoutServices = getArguments().getBoolean(ARGS_IS_SHOP_SERVICE, true);
    isFavorites = getArguments().getBoolean(ARGS_IS_FAVORITES, isFavorites);
    System.err.println("search fragment init " + categoryId + " " + isShopOffers + " " + isPayoutServices + " " + isFavorites);

    // Starts with 2 spans, which updateColumnCount replaces; the lookup lets rows of view type -1
    // span the whole width.
    searchLayoutManager = new GridLayoutManager(getContext(), 2);
    searchLayoutManager.setSpanSizeLookup(searchSpanSizeLookup);
    updateColumnCount(searchLayoutManager);
    searchItems.setLayoutManager(searchLayoutManager);
    adapter = new SearchAdapter(getContext());
    // Both click listeners cast the activity to MainActivity and open a detail screen through a
    // factory lambda passed to replaceFragment.
    adapter.setOnShopOfferClickListener(shopOffer -> {
      MainActivity mainActivity = (MainActivity) getActivity();
      mainActivity.replaceFragment(() -> ShopOfferFragment.create(shopOffer.getId()), null);
    });

    adapter.setOnPayoutServiceClickListener(payoutService -> {
      MainActivity mainActivity = (MainActivity) getActivity();
      mainActivity.replaceFragment(() -> CreateShopServiceFragment.create(payoutService.getId()), null);
    });


    //actions
    adapter.setOnShopOfferActionListener((id, shopOffer) -> {
      // toCart adds through CartPresenter and like goes to the repository; any other id is
      // ignored.
      switch (id) {
        case R.id.toCart:
          new CartPresenter((MainActivity) getActivity()).addOfferToCart(shopOffer);
          break;
        case R.id.like:
          App.getInstance().getRepository().like(shopOffer);
          break;
      }
    });
    Repository repository = App.getInstance().getRepository();
    adapter.setOnServiceLikeListener(repository::like);
    searchItems.setAdapter(adapter);


    // If init() runs again for a new view, the old pipeline is ended so that only one subscriber
    // drives the adapter.
    if (this.searchTextSubscription != null && !this.searchTextSubscription.isUnsubscribed()) {
      this.searchTextSubscription.unsubscribe();
    }
    // Query text is pushed through onFilterListener, debounced and searched off the main thread
    this.searchTextSubscription = Observable
            .<String>create(subscriber -> onFilterListener = subscriber::onNext)
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .map(s -> {
              System.err.println("searching " + categoryId + " " + isShopOffers + " " + isPayoutServices + " " + isFavorites);
              // This map runs on debounce's scheduler rather than the main thread, so the
              // "searching" message is posted to the UI thread.
              getActivity().runOnUiThread(() -> showOops(getString(R.string.search_searching)));
              return s;
            })
            .map(String::toLowerCase)
            .switchMap(new Func1<String, Observable<Tuple3<String, List<ShopOffer>, List<PayoutService>>>>() {

              @Override
              public Observable<Tuple3<String, List<ShopOffer>, List<PayoutService>>> call(String query) {
                // Text under three characters, such as "mi", returns an empty result without
                // reading the repository.
                if (query.length() < 3) {
                  return Observable.just(new Tuple3<>(query, new ArrayList<>(), new ArrayList<>()));
                } else {
                  return Observable.create(new Observable.OnSubscribe<Tuple3<String, List<ShopOffer>, List<PayoutService>>>() {
                    @Override
                    public void call(Subscriber<? super Tuple3<String, List<ShopOffer>, List<PayoutService>>> subscriber) {
                      RetailFirebaseAnalytics.sendSearchEvent(query);

                      List<ShopOffer> shopOffers = new ArrayList<>();
                      // Favorites mode searches both sources and keeps only liked items.
                      if (isShopOffers || isFavorites) {
                        // Offers whose lowerCaseName contains the query, kept only if liked in
                        // favorites mode, sorted by lowercase name; blocking is acceptable on the
                        // io thread.
                        shopOffers = App.getInstance().getRepository().readContains(ShopOffer.class, "lowerCaseName", query)
                                .filter(shopOffer -> !isFavorites || shopOffer.isLike())
                                .toSortedList((shopOffer, shopOffer2) -> shopOffer.getLowerCaseName().compareTo(shopOffer2.getLowerCaseName()))
                                .toBlocking().first();
                      }

                      List<PayoutService> payoutServices = new ArrayList<>();
                      if (isPayoutServices || isFavorites) {
                        // Services match when their localized name, lowercased, contains the
                        // query; favorites mode also requires isLike().
                        payoutServices = App.getInstance().getRepository().read(PayoutService.class)
                                .filter(answer -> {
                                  String serviceName = App.getInstance().getRepository().getLocalizableString(answer.getName());

                                  if (isFavorites) {
                                    return answer.isLike() && serviceName != null && serviceName.toLowerCase().contains(query);
                                  } else {
                                    return serviceName != null && serviceName.toLowerCase().contains(query);
                                  }
                                })
                                .toList().toBlocking().first();
                      }

                      subscriber.onNext(new Tuple3<>(query, shopOffers, payoutServices));
                      subscriber.onCompleted();
                    }
                  }).subscribeOn(Schedulers.io())
                          .onErrorResumeNext(throwable -> {
                            log.error("searching", throwable);
                            return Observable.just(new Tuple3<String, List<ShopOffer>, List<PayoutService>>(query, new ArrayList<>(), new ArrayList<>()));
                          });
                }
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchTuple -> {
              // resultQuery is set before the pending check below, so processQueryTextSubmit sees
              // the match.
              resultQuery = searchTuple.first;
              // The same three-character threshold as the search: shorter text clears the list and
              // shows the start-search prompt.
              if (searchTuple.first.length() >= 3) {
                adapter.update(searchTuple.second, searchTuple.third);
                updateOopsOrSearchItems();
              } else {
                adapter.clear();
                showOops(getString(R.string.search_start_search));
              }
              // A parked submit replays once results for its lowercased text arrive. It is cleared
              // first, and the filter() call inside the replay is dropped by distinctUntilChanged
              // when it is the text last passed through.
              if (pendingSubmitQuery != null && pendingSubmitQuery.toLowerCase().equals(searchTuple.first)) {
                String submitted = pendingSubmitQuery;
                pendingSubmitQuery = null;
                processQueryTextSubmit(submitted);
              }
            }, throwable -> {
              log.error("searching", throwable);
              // An error reaching the subscriber empties the list and shows the not-found text.
              adapter.clear();
              showOops();
            });

    // Sends the empty text through the pipeline, so after 500 ms the start-search prompt appears.
    filter("");
  }

  private void updateColumnCount(GridLayoutManager layout) {

    // One column on phones and three on tablets; requestLayout applies the new span count.
    columnCount = 1;
    if (App.getInstance().isTablet()) {
      columnCount = 3;
    }
    layout.setSpanCount(columnCount);
    searchItems.requestLayout();
  }

  private GridLayoutManager.SpanSizeLookup searchSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
    @Override
    public int getSpanSize(int position) {
      // Rows of view type -1 take every column, for example all 3 on a tablet; other rows take
      // one.
      return adapter.getItemViewType(position) == -1
              ? columnCount
              : 1;
    }
  };

  private void updateOopsOrSearchItems() {
    // Switches between the not-found message and the list, depending on whether the adapter holds
    // any items.
    if (adapter.isEmpty()) {
      showOops();
    } else {
      showSearchItems();
    }
  }

  private void showOops() {
    showOops(getString(R.string.search_not_found));
  }

  /**
   * Shows the message view and hides the list; showSearchItems does the reverse, so only one of
   * them is visible at a time.
   */
  private void showOops(String text) {
    oopsMessage.setText(text);
    oopsView.setVisibility(View.VISIBLE);
    searchItems.setVisibility(View.GONE);
  }

  private void showSearchItems() {
    oopsView.setVisibility(View.GONE);
    searchItems.setVisibility(View.VISIBLE);
  }

  private void filter(String query) {
    // Before init() subscribes, onFilterListener is null and the text is not searched.
    if (onFilterListener != null) {
      onFilterListener.onFilter(query);
    }
  }

  /**
   * Connects the SearchView callbacks to the Observable in init(): each onFilter call pushes one
   * string into the pipeline.
   */
  interface OnFilterListener {
    void onFilter(String query);
  }
}
