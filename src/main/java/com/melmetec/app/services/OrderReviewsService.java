/*
 * Fetches order reviews newer than those already stored and attaches each one to its stored order.
 * While the service exists it listens on the default EventBus for LoadNewReviewsEvent. Each event
 * builds an Rx chain: it makes sure rating types and review types are stored, fetching them only
 * when none are cached, then requests reviews from a begin date taken from stored data. A
 * non-empty result triggers the NEW_ORDER_REVIEWS_LOADED broadcast.
 */
package com.melmetec.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melmetec.app.events.LoadNewReviewsEvent;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderRatingType;
import com.melmetec.icore.model.orders.OrderReview;
import com.melmetec.icore.model.orders.OrderReviewType;
import com.melmetec.icore.repository.Repository;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class OrderReviewsService extends Service {

    /**
     * Intent action broadcast after a load returns at least one review.
     */
    public static final String NEW_ORDER_REVIEWS_LOADED = "NEW_ORDER_REVIEWS_LOADED";

    private IBinder binder = new LocalBinder();

    /**
     * Reads every stored review sorted newest first and takes the head, or returns null when none
     * are stored.
     */
    public static OrderReview getLastReview(Repository repository) {
        OrderReview lastReview = null;
        List<OrderReview> orders = repository.getAllSorted(OrderReview.class, "createTime", Sort.DESCENDING);
        if (!orders.isEmpty() ) {
            lastReview = orders.get(0);
        }
        return lastReview;
    }

    /**
     * Oldest stored order by timeCreate, or null when no orders exist.
     */
    public static Order getFirstOrder(Repository repository) {
        Order firstOrder = null;
        List<Order> orders = repository.getAllSorted(Order.class, "timeCreate", Sort.ASCENDING);
        if (!orders.isEmpty() ) {
            firstOrder = orders.get(0);
        }
        return firstOrder;
    }

    /**
     * Falls back in order: one second after the newest review's createTime, else the oldest
     * order's creation time, else null. Example: a last review at 12:00:00.000 gives 12:00:01.000,
     * so that review is not requested again.
     */
    public static Date getNewReviewsBeginDate(Repository repository) {
        Date beginDate = null;
        OrderReview lastReview = getLastReview(repository);
        if (lastReview != null) {
            beginDate = lastReview.getCreateTime();
            long time = beginDate.getTime();
            //Add one second to the last reviews date. To load only new items.
            beginDate.setTime(time + 1000);
        } else {
            Order firstOrder = getFirstOrder(repository);
            if (firstOrder != null) {
                beginDate = firstOrder.getTimeCreate();
            }
        }

        return beginDate;
    }

    public static Observable<List<OrderReview>> getLoadNewReviewsObservable(
                final Repository repository,
                final ApiClient apiClient,
                final int deviceId,
                long userId) {

        Date beginDate = getNewReviewsBeginDate(repository);
        // With no reviews and no orders there is nothing to anchor the query, so it emits an empty
        // list without a network call and no broadcast follows.
        if (beginDate == null) {
            return Observable.just(new ArrayList<>());
        }

        // The two type lookups run first and their results are ignored, so both type tables are
        // stored before reviews are written. A review whose orderNumber matches no stored order is
        // skipped in the transaction but still emitted, so it still counts toward the broadcast.
        return getLoadOrderRatingTypesObservable(repository, apiClient)
                .flatMap(orderRatingTypes -> getLoadOrderReviewTypesObservable(repository, apiClient, userId))
                .flatMap(orderReviewTypes -> apiClient.getNewOrderReviews((long) deviceId, beginDate).doOnNext(
                        callback -> repository.executeTransaction(transaction -> {
                            // All reviews in one response are attached inside a single
                            // transaction.
                            for (OrderReview review: callback) {
                                Order order = transaction.read(Order.class, "orderNumber", review.getOrderNumber());
                                if (order != null) {
                                    order.addReview(review);
                                    transaction.write(order);
                                }
                            }
                        })
                ));
    }

    public static Observable<List<OrderReviewType>> getLoadOrderReviewTypesObservable(
                final Repository repository,
                final ApiClient apiClient,
                long userId) {
        // The API is called only when the local table is empty, and the fetched list is written
        // before it is passed downstream.
        List<OrderReviewType> types = repository.readSync(OrderReviewType.class);
        if (types.isEmpty()) {
            return apiClient.getOrderReviewTypes(userId).doOnNext(repository::write);
        }
        return Observable.just(types);
    }

    public static Observable<List<OrderRatingType>> getLoadOrderRatingTypesObservable(
            final Repository repository,
            final ApiClient apiClient) {
        // Same cache-or-fetch rule as for review types.
        List<OrderRatingType> types = repository.readSync(OrderRatingType.class);
        if (types.isEmpty()) {
            return apiClient.getOrderRatingTypes().doOnNext(repository::write);
        }
        return Observable.just(types);
    }

    public void loadNewReviews(
            final Repository repository,
            final ApiClient apiClient,
            final int deviceId,
            long userId) {
        getLoadNewReviewsObservable(repository, apiClient, deviceId, userId).subscribe(orderReviews -> {
            // An empty response from the server sends no broadcast.
            boolean reviewsLoaded = !orderReviews.isEmpty();
            if (reviewsLoaded) {
                sendBroadcast(new Intent(NEW_ORDER_REVIEWS_LOADED));
            }
        }, throwable -> {
            // A failed load sends no broadcast; a later LoadNewReviewsEvent loads again.
        });
    }

    @Subscribe
    public void onLoadNewReviews(LoadNewReviewsEvent event) {
        // The event's profile id is passed as the user id for the review-type request.
        loadNewReviews(event.getRepository(), event.getApiClient(), event.getDeviceId(), event.getProfileId());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here and unregistering in onDestroy ties event handling to the service
        // lifetime, so the bus holds no reference to a destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Lets clients that bind within the same process get this service instance directly.
     */
    public class LocalBinder extends Binder {
        public OrderReviewsService getService() {
            return OrderReviewsService.this;
        }
    }
}
