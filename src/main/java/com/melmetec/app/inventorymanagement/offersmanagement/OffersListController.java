/*
 * Turns view events into a stream of state diffs, folds them into successive OffersListState
 * values and pushes those states to the view on the main thread. The constructor wires
 * intentSubject through a scan into stateSubject, and resume connects the view's intents in and
 * the rendered states out. pause undoes only resume's two subscriptions, so the folded state
 * survives pause and resume until destroy ends the fold. Filter intents replace the shared loader,
 * while bottom and reload intents use whichever loader is current at the time.
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * RxJava-driven presentation layer of the offers list.
 */
class OffersListController {

    private OffersListView view;

    /**
     * Serialized so diffs arriving from the merged intent streams on different threads reach the
     * scan one at a time.
     */
    private SerializedSubject<OffersListState.Diff, OffersListState.Diff> intentSubject;
    private Subscription intentSubscription;

    /**
     * Backed by a BehaviorSubject, so each new subscriber first receives the latest folded state.
     */
    private SerializedSubject<OffersListState, OffersListState> stateSubject;
    private Subscription stateSubscription;

    /**
     * Lives from construction until destroy, independent of the pause and resume cycle.
     */
    private Subscription internalSubscription;

    /**
     * Replaced by getFilterObservable on every new filter, and read again by each bottom and
     * first-page load.
     */
    private final AtomicReference<OffersLoader> loader;

    OffersListController(OffersListView view) {
        this.view = view;

        loader = new AtomicReference<>(new OffersLoader(new OffersLoader.Filter()));

        intentSubject = new SerializedSubject<>(PublishSubject.create());
        stateSubject = new SerializedSubject<>(BehaviorSubject.create());

        // The scan starts from the empty initial state and emits it before any diff; each diff
        // then produces a new state from the previous one.
        internalSubscription = intentSubject
                .scan(OffersListState.initial(), (state, diff) -> diff.applyTo(state))
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .subscribe(stateSubject);
    }

    void resume() {
        // switchMap drops the previous filter's load when a newer filter arrives, so only the
        // newest filter's page reaches the list.
        Observable<OffersListState.Diff> filterOb = view.onFilterIntent()
                                                           .switchMap(this::getFilterObservable);
        // flatMap starts a next-page load for every bottom event and does not cancel earlier ones.
        Observable<OffersListState.Diff> bottomOb = view.onBottomIntent()
                                                           .flatMap(aBoolean -> getBottomObservable());
        Observable<OffersListState.Diff> reloadOb = view.reloadIntent()
                                                            .flatMap(aBoolean -> getFirstPageObservable());

        // startWith makes every resume begin with a first-page load from the current loader.
        intentSubscription = Observable.merge(filterOb, bottomOb, reloadOb)
                                       .startWith(getFirstPageObservable())
                                       .subscribeOn(Schedulers.io())
                                       .subscribe(intentSubject);

        // Because stateSubject replays its latest value, the view renders the current state as
        // soon as it resumes.
        stateSubscription = stateSubject.observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(view::render);
    }

    @NonNull
    final Observable<? extends OffersListState.Diff> getFilterObservable(OffersLoader.Filter filter) {
        OffersLoader tmpLoader = new OffersLoader(filter);
        loader.set(tmpLoader);
        return tmpLoader
                .loadNextPage()
                .<OffersListState.Diff>map(OffersListState.NextPageDiff::new)
                .startWith(new OffersListState.LoadingDiff(true))
                .onErrorReturn(throwable -> new OffersListState.ErrorDiff(throwable));
    }

    @NonNull
    private Observable<OffersListState.Diff> getBottomObservable() {
        return loader
                .get()
                .loadNextPage()
                .<OffersListState.Diff>map(OffersListState.NextPageDiff::new)
                .startWith(new OffersListState.LoadingDiff(false))
                .onErrorReturn(throwable -> new OffersListState.ErrorDiff(throwable));
    }

    @NonNull
    private Observable<OffersListState.Diff> getFirstPageObservable() {
        return loader
                .get()
                .loadFirstPage()
                .<OffersListState.Diff>map(OffersListState.NextPageDiff::new)
                .startWith(new OffersListState.LoadingDiff(true))
                .onErrorReturn(throwable -> new OffersListState.ErrorDiff(throwable));
    }

    /**
     * Clearing both fields lets a later resume subscribe afresh; the internal scan keeps running.
     */
    void pause() {
        if (intentSubscription != null && !intentSubscription.isUnsubscribed()) {
            intentSubscription.unsubscribe();
        }
        intentSubscription = null;
        if (stateSubscription != null && !stateSubscription.isUnsubscribed()) {
            stateSubscription.unsubscribe();
        }
        stateSubscription = null;
    }

    /**
     * After this, diffs no longer reach the scan and the state stops changing.
     */
    void destroy() {
        if (internalSubscription != null && !internalSubscription.isUnsubscribed()) {
            internalSubscription.unsubscribe();
        }
        internalSubscription = null;
    }

    /**
     * View driven by the controller.
     */
    interface OffersListView {

        /**
         * Renders the state. Called by the controller.
         */
        void render(@NonNull OffersListState state);

        /**
         * Indicates a reload intent
         */
        @NonNull
        Observable<Boolean> reloadIntent();

        /**
         * Indicates a bottom could have been reached
         */
        @NonNull
        Observable<Boolean> onBottomIntent();

        /**
         * Indicates a new filter was applied
         */
        @NonNull
        Observable<OffersLoader.Filter> onFilterIntent();
    }
}
