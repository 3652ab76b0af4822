/*
 * Shows the shop's offers as a paged list with a row of filter tags, acting as the view side of
 * OffersListController. The controller reads user intents from three observables (scroll near the
 * bottom, reload, filter) and pushes each new OffersListState back through render, which refreshes
 * the adapter. Filters come from a dialog owned by ShopOfferListFilterHelper, whose callback
 * rebuilds the tag row and emits an OffersLoader.Filter. Lifecycle events are forwarded to the
 * controller, so it must exist, as it does after onCreate, before any of them arrive.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.melmetec.app.CheckEmployeeSavedActivity;
import com.melmetec.app.R;
import com.melmetec.app.inventorymanagement.offersmanagement.filter.FilterInput;
import com.melmetec.app.inventorymanagement.offersmanagement.filter.OffersFilterTagAdapter;
import com.melmetec.app.inventorymanagement.offersmanagement.filter.ShopOfferListFilterHelper;
import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.CatalogCategory;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class ShopOfferListActivity extends CheckEmployeeSavedActivity implements OffersListController.OffersListView, FilterInput.FiltersApplyListener {
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.create_offer)
    protected View createOffer;
    @Bind(R.id.offers_view)
    protected RecyclerView offersView;
    private OffersAdapter adapter;
    private LinearLayoutManager offersViewLayoutManager;
    private OffersListController controller;

    /**
     * SerializedSubject makes onNext safe to call from several threads. The inner PublishSubject
     * delivers only to current subscribers, so a value emitted before the controller subscribes is
     * lost.
     */
    private SerializedSubject<Boolean, Boolean> reloadSubject = new SerializedSubject<>(PublishSubject.<Boolean>create());

    @Bind(R.id.tagsRecyclerView)
    protected RecyclerView tagsRecyclerView;

    private OffersFilterTagAdapter filterTagAdapter;
    /**
     * Same kind of subject, fed by applyFilter and exposed through onFilterIntent.
     */
    private SerializedSubject<OffersLoader.Filter, OffersLoader.Filter> filterSubject = new SerializedSubject<>(PublishSubject.create());

    private ShopOfferListFilterHelper filterHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_offer_list);

        // Binding must follow setContentView, because the lookups search the content view that was
        // just set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the check before setting the up arrow and the
        // title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.shop_offer_list_title);
        }

        createOffer.setOnClickListener(view -> {
            ShopOfferEditorActivity.start(ShopOfferListActivity.this);
        });

        offersViewLayoutManager = new LinearLayoutManager(this);

        // Categories are read synchronously on the main thread before the adapter exists, because
        // the adapter takes them in its constructor.
        List<CatalogCategory> categories = App.getInstance().getRepository().readSync(CatalogCategory.class);
        adapter = new OffersAdapter(categories);

        offersView.setLayoutManager(offersViewLayoutManager);
        offersView.setAdapter(adapter);

        // The adapter and layout manager are in place before the controller is built, so render
        // and the bottom-scroll listener find them ready.
        controller = new OffersListController(this);

        initTagsRecyclerView();

        filterHelper = new ShopOfferListFilterHelper(this, this);
    }

    private void initTagsRecyclerView() {
        // The tag row starts hidden; applyFilter shows it only once a filter yields at least one
        // tag.
        tagsRecyclerView.setVisibility(View.GONE);
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(true)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();
        tagsRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, scrolls of the tag row are not passed on to an enclosing
        // scrolling parent.
        tagsRecyclerView.setNestedScrollingEnabled(false);
        filterTagAdapter = new OffersFilterTagAdapter(this);
        tagsRecyclerView.setAdapter(filterTagAdapter);
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, ShopOfferListActivity.class);
        // NEW_TASK lets this work from a non-Activity context. CLEAR_TOP finishes any activities
        // above an existing instance in its task and brings that instance forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.resume();
    }

    @Override
    protected void onPause() {
        // The controller is paused before the superclass call, the reverse of onResume, which
        // resumes it after super.
        controller.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        controller.destroy();
        super.onDestroy();
    }

    @Override
    public void render(@NonNull OffersListState state) {
        // The loading flag is set before the items, and OnBottomScrollListener reads it to hold
        // back further page requests while a load runs.
        adapter.setIsLoading(state.isLoading());
        adapter.setItems(state.getData());
        // The list is updated first, and then an error is toasted on every render whose state
        // carries one.
        if (state.getError() != null)
            App.getInstance().getErrorHandler().toastError(state.getError());
    }

    @NonNull
    @Override
    public Observable<Boolean> onBottomIntent() {
        // Each call builds a fresh listener. Subscribing stores the subscriber in it and registers
        // it with the list, and unsubscribing unregisters it, so no scroll listener outlives its
        // subscription.
        OnBottomScrollListener listener = new OnBottomScrollListener();
        return Observable.<Boolean>create(subscriber -> {
            listener.subscriber = subscriber;
            offersView.addOnScrollListener(listener);
        }).doOnUnsubscribe(() -> offersView.removeOnScrollListener(listener));
    }

    @NonNull
    @Override
    public Observable<Boolean> reloadIntent() {
        return reloadSubject;
    }

    @NonNull
    @Override
    public Observable<OffersLoader.Filter> onFilterIntent() {
        return filterSubject;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.shop_offers_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and filter opens the dialog. Any other item returns false, so
        // it counts as not handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.filter:
                createAndShowFilterDialog();
                break;
            default:
                return false;
        }
        return true;
    }

    private void createAndShowFilterDialog() {
        filterHelper.getFilterDialog().show();
    }

    @Override
    public void onFiltersApplied(@NonNull FilterInput filterInput) {
        applyFilter(filterInput);
    }

    private void applyFilter(@NonNull FilterInput filterInput) {
        filterTagAdapter.setFilterInput(filterInput);
        filterHelper.setFilterInput(filterInput);
        // Both lists jump to their start so the refreshed results are seen from the first item.
        scrollToTop();
        tagsRecyclerView.setVisibility(filterTagAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        // A selected category becomes a one-element id list; when there is none, null is passed in
        // place of a list.
        List<Long> categoryIds = null;
        if (filterInput.getCategory() != null)
            categoryIds = Collections.singletonList(filterInput.getCategory().getId());
        OffersLoader.Filter filter = new OffersLoader.Filter(filterInput.getArticle(), filterInput.getName(), categoryIds, filterInput.getPeriodStart(), filterInput.getPeriodEnd(), filterInput.getBarcode());
        // The controller, subscribed through onFilterIntent, receives the new filter.
        filterSubject.onNext(filter);
    }

    private void scrollToTop() {
        tagsRecyclerView.scrollToPosition(0);
        offersView.scrollToPosition(0);
    }

    // Emits when the list is scrolled close to its last item and nothing is loading.
    class OnBottomScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Set when the observable from onBottomIntent is subscribed; until then onScrolled does
         * nothing.
         */
        Subscriber<? super Boolean> subscriber;

        private OnBottomScrollListener() {}

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (adapter.isLoading() || subscriber == null) return;
            int lastVisible = offersViewLayoutManager.findLastVisibleItemPosition();
            // Example: with 20 items, a last visible position of 18 gives 20 - 18 = 2 and emits,
            // while 17 gives 3 and does not. A position of -1, returned when nothing is visible,
            // is skipped. It can fire on every scroll step inside that window until the adapter
            // reports loading.
            if (lastVisible >= 0 && adapter.getItemCount() - lastVisible < 3)
                subscriber.onNext(true);
        }
    }
}
