/*
 * An Android service that keeps local data in step with the server. Once started, it registers on
 * the event bus and reacts to full-sync, catalog-sync and localization events, reporting each
 * stage through broadcasts. A full sync fans out many RxJava streams that each fetch one resource
 * set and write it to the repository. A shared counter and one shared end intent detect when the
 * last stream terminates. A catalog sync runs only when the server's catalog update time is newer;
 * it then replaces categories, downloads and unzips the offer archive, parses the offer JSON files
 * in parallel batches, writes active offers, and restores liked flags, while payout service groups
 * are refreshed keeping their liked flags.
 */
package com.melmetec.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;

import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.events.CatalogSyncEvent;
import com.melmetec.app.events.FullSyncEvent;
import com.melmetec.icore.App;
import com.melmetec.icore.PrintStackTraceObserver;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.api.OffersPageResult;
import com.melmetec.icore.api.deserializer.ShopOfferDeserializer;
import com.melmetec.icore.events.NeedToLoadLocalization;
import com.melmetec.icore.model.PaymentStatus;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.catalog.AttributeValue;
import com.melmetec.icore.model.catalog.Catalog;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.Discount;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.catalog.ShopOfferTypeAttribute;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.employee.EmployeeDiscount;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.Util;

import io.realm.RealmObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.garvetra.sdk.GarveTraClient;
import net.garvetra.sdk.model.ActionList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CatalogService extends Service {

    /**
     * Action names and extra keys for the broadcasts sent below. SYNCING_START and the final
     * SYNCING_COMPLETE bracket a full sync, and SYNCING_CATALOG_START opens a standalone catalog
     * sync.
     */
    public static final String SYNCING_START = "SYNCING_START";
    public static final String SYNCING_COMPLETE = "SYNCING_COMPLETE";
    /**
     * Extra holding how many streams failed; abort and catalog error broadcasts always put 1.
     */
    public static final String SYNC_ERROR_COUNT = "errorCount";
    /**
     * Extra set to true only when the catalog stream emits false, meaning the server update time
     * was not newer than the stored one.
     */
    public static final String UPDATE_CATALOG_UNNECESSARY = "updateCatalogUnnecessary";
    /**
     * Extra carrying asFullUpdate: true when a catalog completion is one step inside a full sync,
     * false for standalone syncs, aborts and the final full-sync end.
     */
    public static final String KEEP_PROGRESS = "KEEP_PROGRESS";
    public static final String SYNCING_PROGRESS = "SYNCING_PROGRESS";
    public static final String SYNCING_PROGRESS_VALUE = "SYNCING_PROGRESS_VALUE";
    public static final String SYNCING_PROGRESS_STAGE = "SYNCING_PROGRESS_STAGE";
    public static final String SYNCING_CATALOG_START = "SYNCING_CATALOG_START";
    private static final long BIG_CATALOG_FLOOR = 5000;
    private static final Logger log = LoggerFactory.getLogger(CatalogService.class);
    /**
     * Created at the start of each full sync, it collects the error count from syncErrorHandler
     * and is sent and then set to null by releaseSyncStream when the counter reaches zero.
     */
    private Intent syncEndIntent;
    /**
     * Full-sync streams wrapped but not yet terminated, plus the one hold taken in startFullSync.
     */
    private AtomicInteger subscriptionsCount = new AtomicInteger(0);
    /**
     * Ids of offers marked liked, captured before the offer tables are wiped and applied again
     * after the new offers are written.
     */
    private Set<String> likedOffers = new HashSet<>();
    /**
     * Offer stage progress in percent, kept between 0 and 100 by stepSyncOffersProgress.
     */
    private double syncOffersProgress = 0;
    /**
     * Error callback shared by all full-sync streams; each failure bumps the errorCount extra on
     * the shared end intent, so two failed streams give errorCount 2.
     */
    private Action1<Throwable> syncErrorHandler = throwable -> {
        log.error("syncErrorHandler", throwable);
        int errorCount = syncEndIntent.getIntExtra(SYNC_ERROR_COUNT, 0);
        syncEndIntent.putExtra(SYNC_ERROR_COUNT, ++errorCount);

    };
    /**
     * True while a localization request started by onNeedToLoadLocalization is in flight.
     */
    private AtomicBoolean localizationUpdating = new AtomicBoolean(false);

    /**
     * Delivered by EventBus only after onStartCommand has registered this service.
     */
    @Subscribe
    public void onFullSync(FullSyncEvent event) {
        log.info("Full Sync event received!");
        startFullSync();
    }

    /**
     * The event's type selects which part of the catalog is refreshed in startCatalogSync.
     */
    @Subscribe
    public void onCatalogSync(CatalogSyncEvent event) {
        log.info("Catalog Sync event received!");
        startCatalogSync(event.getType());
    }

    /**
     * Runs the update-time check and, if needed, the category and offer refresh, but not payout
     * groups. It emits false when the catalog is already current, and it broadcasts completion or
     * error through the shared actions.
     */
    @NonNull
    private Observable<Boolean> syncCatalogCategoriesAndOffers(Repository repository, ApiClient apiClient, long profileId, long channelId, boolean asFullUpdate) {
        return getPrepareSyncCatalogCategoriesAndOffersObservable(repository, apiClient, profileId, channelId)
                .doOnNext(getSyncCatalogCompleteAction(asFullUpdate))
                .doOnError(getSyncCatalogErrorAction(asFullUpdate));
    }

    /**
     * Replaces categories without the update-time check, so on success it always emits true and
     * the completion broadcast never carries UPDATE_CATALOG_UNNECESSARY.
     */
    @NonNull
    private Observable<Boolean> syncCatalogCategories(Repository repository, ApiClient apiClient, long profileId, boolean asFullUpdate) {
        return getSyncCatalogCategoriesObservable(repository, apiClient, profileId)
                .doOnNext(getSyncCatalogCompleteAction(asFullUpdate))
                .doOnError(getSyncCatalogErrorAction(asFullUpdate));
    }

    /**
     * One binder instance is returned to every client that binds.
     */
    private IBinder binder = new LocalBinder();

    @Subscribe
    public void onNeedToLoadLocalization(NeedToLoadLocalization needToLoadLocalization) {
        // Skips the request while a localization load is already running. The flag is cleared
        // when the load ends, on success or error.
        if (localizationUpdating.get()) {
            return;
        }
        // The flag is set before the request is sent, so a second event arriving during the load
        // returns at the check above.
        localizationUpdating.set(true);
        App.getInstance().getApiClient().loadLocalization()
                .doOnTerminate(() -> localizationUpdating.set(false))
                .subscribe(new PrintStackTraceObserver<>(b -> {
                    localizationUpdating.set(false);
                }));
    }

    /**
     * In-process clients that bind get the running service object itself through getService.
     */
    public class LocalBinder extends Binder {

        public CatalogService getService() {
            return CatalogService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        log.info("Starting...");
        // Registration happens on every start command, and the isRegistered check stops a repeated
        // start from registering twice, which EventBus rejects with an exception. START_STICKY
        // asks the system to recreate the service after it is killed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops event delivery before the service is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts a standalone catalog sync. When the device is offline, or either id is -1, it only
     * broadcasts SYNCING_COMPLETE with errorCount 1.
     */
    private void startCatalogSync(@NonNull CatalogSyncEvent.CatalogSyncType type) {
        if (!App.getInstance().isOnline()) {
            abortSyncWithError();
            return;
        }
        long profileId = profileId();
        long channelId = channelId();


        if (profileId == -1 || channelId == -1) {
            abortSyncWithError();
            return;
        }

        // Sent only after the checks pass, so receivers see a start broadcast only for a sync that
        // actually runs.
        sendBroadcast(new Intent(SYNCING_CATALOG_START));

        Observable<Boolean> syncCatalogObservable;
        // Any type not listed, including the full catalog type, runs syncCatalog: categories and
        // offers first, then payout groups. asFullUpdate is false in every branch, so completions
        // carry KEEP_PROGRESS false.
        switch (type) {
            case ONLY_CATALOG_CATEGORIES_AND_OFFERS:
                syncCatalogObservable = syncCatalogCategoriesAndOffers(App.getInstance().getRepository(), App.getInstance().getApiClient(), profileId, channelId, false);
                break;
            case ONLY_CATALOG_CATEGORIES:
                syncCatalogObservable = syncCatalogCategories(App.getInstance().getRepository(), App.getInstance().getApiClient(), profileId, false);
                break;
            case ONLY_PAYOUT_SERVICE_GROUPS:
                syncCatalogObservable = syncPayoutServiceGroups(App.getInstance().getRepository(), App.getInstance().getApiClient(), channelId, false);
                break;
            default:
                syncCatalogObservable = syncCatalog(App.getInstance().getRepository(), App.getInstance().getApiClient(), profileId, channelId, false);
                break;
        }
        // Subscribing is what starts the chain. Results are ignored because the doOnNext and
        // doOnError actions already sent the broadcasts; errors are only printed here.
        syncCatalogObservable
                .observeOn(Schedulers.io())
                .subscribe(isCatalogUpdated -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Refreshes payout service groups alone and broadcasts completion or error; on success it
     * always emits true.
     */
    @NonNull
    private Observable<Boolean> syncPayoutServiceGroups(Repository repository, ApiClient apiClient, long channelId, boolean asFullUpdate) {
        return getSyncPayoutServiceGroupsObservable(repository, apiClient, channelId)
                .doOnNext(getSyncCatalogCompleteAction(asFullUpdate))
                .doOnError(getSyncCatalogErrorAction(asFullUpdate));
    }

    /**
     * Builds the completion broadcast. For example, when isCatalogUpdated is false and
     * asFullUpdate is true, the intent carries UPDATE_CATALOG_UNNECESSARY true and KEEP_PROGRESS
     * true.
     */
    @NonNull
    private Action1<Boolean> getSyncCatalogCompleteAction(boolean asFullUpdate) {
        return isCatalogUpdated -> {
            Intent intent = new Intent(SYNCING_COMPLETE);
            if (!isCatalogUpdated) {
                intent.putExtra(UPDATE_CATALOG_UNNECESSARY, true);
            }
            intent.putExtra(KEEP_PROGRESS, asFullUpdate);
            sendBroadcast(intent);
        };
    }

    /**
     * Used for stages without a percentage; the value extra is then null.
     */
    private void sendBroadcastSyncingProgress(String stageName) {
        sendBroadcastSyncingProgress(stageName, null);
    }

    /**
     * The percentage travels as a string, so 42 is sent as "42".
     */
    private void sendBroadcastSyncingProgress(String stageName, int progressPercent) {
        sendBroadcastSyncingProgress(stageName, String.valueOf(progressPercent));
    }

    private void sendBroadcastSyncingProgress(String stageName, String progressPercent) {
        Intent intent = new Intent(SYNCING_PROGRESS);

        intent.putExtra(SYNCING_PROGRESS_STAGE, stageName);
        intent.putExtra(SYNCING_PROGRESS_VALUE, progressPercent);
        sendBroadcast(intent);
    }

    /**
     * Synchronized because offer files are parsed on several io threads at once and each one steps
     * the same field. The cap keeps the value at or below 100, and the int cast truncates, so 57.9
     * is broadcast as 57.
     */
    private synchronized void stepSyncOffersProgress(double step) {
        syncOffersProgress = Math.min(syncOffersProgress + step, 100);
        sendBroadcastSyncingProgress(getString(R.string.sync_catalog_parse_offers), (int) syncOffersProgress);
    }

    /**
     * Ends a sync that never started its streams, using a fresh intent rather than syncEndIntent.
     */
    private void abortSyncWithError() {
        Intent intent = new Intent(SYNCING_COMPLETE);
        intent.putExtra(KEEP_PROGRESS, false);
        intent.putExtra(SYNC_ERROR_COUNT, 1);
        sendBroadcast(intent);
    }

    /**
     * Starts every full-sync stream at once; each stream writes its own resource set on an io
     * thread. The final SYNCING_COMPLETE goes out when the counter drops to zero. When offline it
     * aborts with errorCount 1.
     */
    private void startFullSync() {
        if (!App.getInstance().isOnline()) {
            abortSyncWithError();
            return;
        }
        // A new intent for each full sync, so error counts never carry over from an earlier sync.
        syncEndIntent = new Intent(SYNCING_COMPLETE);
        ApiClient apiClient = App.getInstance().getApiClient();
        GarveTraClient pipoClient = App.getInstance().getPipoClient();
        Repository r = App.getInstance().getRepository();
        RetailAppSettings settings = RetailApp.getInstance().getSettings();

        int deviceId = settings.getDeviceId();
        long channelId = channelId();
        long profileId = profileId();

        // When either id is -1, no stream is started and no broadcast is sent.
        if (channelId == -1 || profileId == -1) {
            return;
        }


        // One extra count is held until every stream below is wrapped, so no early stream can end
        // the sync.
        subscriptionsCount.incrementAndGet();
        // Sent after the hold is taken and before any stream is wrapped.
        sendBroadcast(new Intent(SYNCING_START));

        // Each call wraps one stream, which adds one to the counter, and subscribing starts its
        // request right away.
        syncEndDetectionDecorator(apiClient.getUserInfo()
                .observeOn(Schedulers.io()))
                .subscribe(userInfo -> {
                    // Clearing before writing replaces the stored user info instead of adding to
                    // it.
                    r.clear(UserInfo.class);
                    r.write(userInfo);
                }, syncErrorHandler);


        syncEndDetectionDecorator(apiClient.getEmployees(channelId)
                .observeOn(Schedulers.io()))
                .subscribe(employees -> {
                    r.clear(Employee.class);
                    r.write(employees);
                }, syncErrorHandler);

        // Discounts are requested by device id, while the per-employee best discounts are filtered
        // by channel id inside the action.
        syncEndDetectionDecorator(apiClient.getDiscounts(deviceId)
                .observeOn(Schedulers.io()))
                .subscribe(getEmployeeDiscountAction(r, channelId), syncErrorHandler);

        // The result is discarded; this stream is subscribed through the counter, so the full-sync
        // end waits for the localization load.
        syncEndDetectionDecorator(apiClient.loadLocalization()
                .observeOn(Schedulers.io()))
                .subscribe(a -> {
                }, syncErrorHandler);

        // asFullUpdate is true, so the catalog completion broadcast inside the full sync carries
        // KEEP_PROGRESS true, while the final end intent carries false.
        syncEndDetectionDecorator(syncCatalog(r, apiClient, profileId, channelId, true)
                .observeOn(Schedulers.io()))
                .subscribe(isCatalogUpdated -> {
                }, syncErrorHandler);

        // Maps the action list's statuses to local PaymentStatus entities, copying the id and
        // storing the name as lang data. They are written without clearing the class first.
        syncEndDetectionDecorator(pipoClient.getBaseActionList().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(ActionList::getStatus)
                .map(statuses -> {
                    List<PaymentStatus> paymentStatuses = new ArrayList<>(statuses.size());
                    for (net.garvetra.sdk.model.PaymentStatus status : statuses) {
                        PaymentStatus paymentStatus = new PaymentStatus();
                        paymentStatus.setId(status.getId());
                        paymentStatus.setLangData(status.getName());
                        paymentStatuses.add(paymentStatus);
                    }
                    return paymentStatuses;
                }))
                .subscribe(r::write, syncErrorHandler);


        // Uses the channel id straight from the settings rather than the checked channelId()
        // value.
        syncEndDetectionDecorator(apiClient.getAvailableInService(settings.getChannelId()).observeOn(Schedulers.io()))
                .subscribe(serviceInList -> {
                    r.clear(ServiceIn.class);
                    r.write(serviceInList);
                }, syncErrorHandler);


        syncEndDetectionDecorator(apiClient.getUnits().observeOn(Schedulers.io()))
                .subscribe(measureUnits -> {
                    r.clear(MeasureUnit.class);
                    r.write(measureUnits);
                }, syncErrorHandler);

        // The tax stream is observed on io inside the wrapper, like the other streams.
        syncEndDetectionDecorator(apiClient.getTax(profileId)
                .observeOn(Schedulers.io()))
                .subscribe(tax -> {
                    r.clear(Tax.class);
                    r.write(tax.getTax());
                }, syncErrorHandler);
        //current account
        synchronizeResource(apiClient.getCurrentAccount(settings.getProfileId()));
        //channel
        synchronizeResource(apiClient.getChannel(settings.getChannelId()));
        //operation statuses
        synchronizeResourceList(apiClient.getOperationStatuses());
        //operation types
        synchronizeResourceList(apiClient.getTypesOperation());
        //discount types
        synchronizeResourceList(apiClient.getDiscountTypes());
        //device events
        synchronizeResourceList(apiClient.getDeviceEvents());
        //order payment statuses
        synchronizeResourceList(apiClient.getOrderPaymentStatuses());
        //order statuses
        synchronizeResourceList(apiClient.getOrderStatuses());
        //order review types
        synchronizeResourceList(apiClient.getOrderReviewTypes(settings.getProfileId()));
        //order rating types
        synchronizeResourceList(apiClient.getOrderRatingTypes());
        //devices
        synchronizeResourceList(apiClient.getDevicesByChannel(settings.getChannelId()));
        //offer types
        synchronizeResourceList(apiClient.getShopOfferTypes());
        //manual operations
        synchronizeResourceList(apiClient.getManualOperations((long) deviceId));
        //shifts
        synchronizeResourceList(apiClient.getShifts(deviceId));
        // Drops the hold. A full sync wraps 23 streams, so the counter receives 24 increments in
        // all, and the end intent goes out on the 24th decrement, here or at the end of the last
        // stream.
        releaseSyncStream();
    }

    /**
     * Stores all discounts, then builds one EmployeeDiscount per employee id holding the best cart
     * and best position discount for the channel. Example: A is a cart discount at 5 with no
     * employees, so it goes under key -1; B is a cart discount at 10 for employee 7. Employee 7
     * takes B, and the merge step keeps B because 5 < 10.
     */
    @NonNull
    public Action1<List<Discount>> getEmployeeDiscountAction(@NonNull Repository repository, long channelId) {
        return discounts -> {
            repository.clear(Discount.class);
            repository.write(discounts);
            Map<Long, EmployeeDiscount> employeeDiscounts = new HashMap<>();
            for (Discount discount : discounts) {
                if (discount.isForChannel(channelId)) {
                    List<Employee> employees = discount.getEmployees();
                    if (employees == null || employees.isEmpty()) {
                        // key -1 holds discounts that apply to any employee
                        offerDiscount(employeeDiscounts, discount, -1);
                    } else {
                        for (Employee employee : employees) {
                            offerDiscount(employeeDiscounts, discount, employee.getId());
                        }
                    }
                }
            }
            // Lets discounts that apply to any employee compete with each employee's own ones. The
            // -1 entry is among the values too, so it is compared with itself and stays unchanged;
            // it is written along with the others.
            EmployeeDiscount anyEmployeeDiscount = employeeDiscounts.get(-1L);
            if (anyEmployeeDiscount != null) {
                Discount discountToCart = anyEmployeeDiscount.getDiscountToCart();
                Discount discountToPosition = anyEmployeeDiscount.getDiscountToPosition();
                for (EmployeeDiscount employeeDiscount : employeeDiscounts.values()) {
                    if (discountToCart != null)
                        offerDiscountToCart(discountToCart, employeeDiscount);
                    if (discountToPosition != null)
                        offerDiscountToPosition(discountToPosition, employeeDiscount);
                }
            }
            repository.clear(EmployeeDiscount.class);
            repository.write(employeeDiscounts.values());
        };
    }

    /**
     * Creates the entry for an employee id on first use. A discount flagged for both cart and
     * position competes in both slots.
     */
    private void offerDiscount(Map<Long, EmployeeDiscount> employeeDiscounts, Discount discount, long employeeId) {
        EmployeeDiscount employeeDiscount = employeeDiscounts.get(employeeId);
        if (employeeDiscount == null) {
            employeeDiscount = new EmployeeDiscount();
            employeeDiscount.setId(employeeId);
            employeeDiscounts.put(employeeId, employeeDiscount);
        }
        if (discount.isToCart()) {
            offerDiscountToCart(discount, employeeDiscount);
        }
        if (discount.isToPosition()) {
            offerDiscountToPosition(discount, employeeDiscount);
        }
    }

    /**
     * Keeps the discount with the higher maximum position rate, and the comparison is strict, so a
     * tie keeps the earlier one. For example, with 10 stored, a new 10 is ignored and a new 15
     * replaces it.
     */
    private void offerDiscountToPosition(Discount discount, EmployeeDiscount employeeDiscount) {
        Discount discountToPosition = employeeDiscount.getDiscountToPosition();
        if (discountToPosition == null || discountToPosition.getMaxRateToPositionBD().compareTo(discount.getMaxRateToPositionBD()) < 0) {
            employeeDiscount.setDiscountToPosition(discount);
        }
    }

    /**
     * Same rule for cart rates: replace only when the stored maximum is strictly lower.
     */
    private void offerDiscountToCart(Discount discount, EmployeeDiscount employeeDiscount) {
        Discount discountToCart = employeeDiscount.getDiscountToCart();
        if (discountToCart == null || discountToCart.getMaxRateToCartBD().compareTo(discount.getMaxRateToCartBD()) < 0) {
            employeeDiscount.setDiscountToCart(discount);
        }
    }

    /**
     * Writes a single object on an io thread through the end-detection counter.
     */
    private void synchronizeResource(Observable<? extends RealmObject> resourceObservable) {
        syncEndDetectionDecorator(resourceObservable
                .observeOn(Schedulers.io()))
                .subscribe(App.getInstance().getRepository()::write, syncErrorHandler);
    }

    /**
     * Writes a whole list the same way.
     */
    private <T extends RealmObject> void synchronizeResourceList(Observable<List<T>> resourceObservable) {
        syncEndDetectionDecorator(resourceObservable
                .observeOn(Schedulers.io()))
                .subscribe(App.getInstance().getRepository()::write, syncErrorHandler);
    }

    /**
     * -1 marks an unset id; it is logged and still returned, so callers must check it.
     */
    private long channelId() {
        long channelId = App.getInstance().getSettings().getChannelId();
        if (channelId == -1) {
            log.error("something goes wrong and channelId is -1");
        }
        return channelId;
    }

    /**
     * Same contract as channelId, for the profile id.
     */
    private long profileId() {
        long profileId = App.getInstance().getSettings().getProfileId();
        if (profileId == -1) {
            log.error("something goes wrong and profileId is -1");
        }
        return profileId;
    }

    /**
     * Runs the full catalog path: update check, categories and offers if needed, then payout
     * groups in every case. Because the final map turns any result into true, completion never
     * carries UPDATE_CATALOG_UNNECESSARY on this path.
     */
    @NonNull
    public Observable<Boolean> syncCatalog(Repository repository, ApiClient apiClient, long profileId, long channelId, boolean asFullUpdate) {

        return getSyncCatalogObservable(repository, apiClient, profileId, channelId)
                .doOnNext(getSyncCatalogCompleteAction(asFullUpdate))
                .doOnError(getSyncCatalogErrorAction(asFullUpdate));
    }

    /**
     * Catalog errors always report errorCount 1, independent of syncEndIntent.
     */
    @NonNull
    private Action1<Throwable> getSyncCatalogErrorAction(boolean asFullUpdate) {
        return throwable -> {
            Intent intent = new Intent(SYNCING_COMPLETE);
            intent.putExtra(SYNC_ERROR_COUNT, 1);
            intent.putExtra(KEEP_PROGRESS, asFullUpdate);
            sendBroadcast(intent);
        };
    }

    /**
     * Payout groups are refreshed even when the update-time check emitted false, because flatMap
     * runs on any emitted value.
     */
    private Observable<Boolean> getSyncCatalogObservable(Repository repository, ApiClient apiClient, long profileId, long channelId) {
        return getPrepareSyncCatalogCategoriesAndOffersObservable(repository, apiClient, profileId, channelId)
                .flatMap(ignored -> getSyncPayoutServiceGroupsObservable(repository, apiClient, channelId))
                .map(ignored -> true);
    }

    /**
     * Inside one repository transaction it reads the ids of liked payout services, deletes all
     * groups and services, marks incoming services whose id was liked, and writes the new groups.
     * For example, liked service 12 comes back liked, and a liked service absent from the response
     * is simply gone.
     */
    private Observable<Boolean> getSyncPayoutServiceGroupsObservable(Repository repository, ApiClient apiClient, long channelId) {
        return apiClient.getPayoutServiceGroups(channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(payoutServiceGroups -> {
                    repository.executeTransaction(transaction -> {
                        List<PayoutService> likedPayoutServices = transaction.readAll(PayoutService.class, "isLike", true);
                        Set<Long> likes = new HashSet<>();
                        for (PayoutService offer : likedPayoutServices) {
                            likes.add(offer.getId());
                        }
                        transaction.deleteAll(PayoutServiceGroup.class);
                        transaction.deleteAll(PayoutService.class);
                        for (PayoutServiceGroup payoutServiceGroup : payoutServiceGroups) {
                            for (PayoutService payoutService : payoutServiceGroup.getPayoutServices())
                                payoutService.setLike(likes.contains(payoutService.getId()));
                        }
                        transaction.write(payoutServiceGroups);
                    });

                    return true;
                });
    }

    private Observable<Boolean> getPrepareSyncCatalogCategoriesAndOffersObservable(Repository repository, ApiClient apiClient, long profileId, long channelId) {
        return Observable.fromCallable(() -> RetailApp.getInstance().resetCatalogUpdateTime())
                .flatMap(catalog ->
                        apiClient.getCatalogUpdateTime(channelId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .flatMap(updateTime -> {
                                    log.debug("Catalog local update time " + catalog.getUpdateTime());
                                    log.debug("Catalog real update time " + updateTime);
                                    if (updateTime == null || updateTime <= catalog.getUpdateTime())
                                        return Observable.just(false);
                                    return getSyncCatalogCategoriesAndOffersObservable(repository, apiClient, profileId, channelId, catalog, updateTime);
                                }));
    }

    @Nullable
    final String saveCatalogStream(InputStream inputStream) {
        String result = null;
        try {
            File path = new File(getFilesDir(), "catalog");

            // File.delete removes a directory only when it is empty; mkdirs then makes sure the
            // directory exists either way.
            if (path.exists()) {
                path.delete();
            }
            path.mkdirs();
            File fileName = new File(path, "catalog.zip");
            log.debug("delete catalog.zip: {}", fileName.delete());
            log.debug("create catalog.zip: {}", fileName.createNewFile());
            byte buff[] = new byte[32768];

            FileOutputStream out = new FileOutputStream(fileName);
            try {
                while (true) {
                    int count = inputStream.read(buff);
                    // read returns -1 at end of stream; a zero count also ends the copy.
                    if (count <= 0)
                        break;
                    out.write(buff, 0, count);
                }
            } finally {
                try {
                    out.close();
                } finally {
                    inputStream.close();
                }
            }

            String absolutePath = path.getPath();
            // Adds a trailing separator when missing, so ".../catalog" becomes
            // ".../catalog/catalog.zip".
            if (!absolutePath.isEmpty() && absolutePath.charAt(absolutePath.length() - 1) != File.separatorChar) {
                absolutePath += File.separatorChar;
            }
            result = absolutePath + "catalog.zip";

        } catch (Exception e) {
            log.error("Error save catalog file stream", e);
        }
        return result;
    }

    @Nullable
    final String extractCatalogArchive(String catalogPath) {
        String filePath = null;
        try {
            sendBroadcastSyncingProgress(getString(R.string.sync_catalog_extract_data));
            filePath = Util.unzipFile(catalogPath);
        } catch (Exception e) {
            log.error("Catalog extracting error", e);
        }

        return filePath;
    }

    /**
     * Picks only files named offers*.json. listFiles returns null when the path is not a readable
     * directory.
     */
    private File[] getOfferFilesFromDirectory(String catalogPath) {
        File catalogDirFile = new File(catalogPath);
        return catalogDirFile.listFiles((dir, name) -> name.startsWith("offers") && name.endsWith(".json"));
    }

    /**
     * Resets progress to 0 and broadcasts it, then empties the offer, type attribute and attribute
     * value tables in one transaction. It must run after getStoreLikedOffersObservable, or the
     * liked ids are lost.
     */
    private Observable<Boolean> getInitParsingOffersObservable(Repository repository) {
        return Observable.fromCallable(() -> {
            syncOffersProgress = 0;
            stepSyncOffersProgress(0);

            repository.executeTransaction(transaction -> {
                transaction.deleteAll(ShopOffer.class);
                transaction.deleteAll(ShopOfferTypeAttribute.class);
                transaction.deleteAll(AttributeValue.class);
            });

            return true;
        });
    }

    /**
     * Clears the previous set first, so only offers liked right now are remembered.
     */
    private Observable<Boolean> getStoreLikedOffersObservable(Repository repository) {
        return Observable.fromCallable(() -> {

            likedOffers.clear();
            List<ShopOffer> likedOffersNow = repository.getAll(ShopOffer.class, "isLike", true);
            for (ShopOffer offer : likedOffersNow) {
                likedOffers.add(offer.getId());
            }

            return true;
        });
    }

    /**
     * Marks each remembered id liked again if an offer with that id was written; ids of dropped
     * offers are skipped.
     */
    private Observable<Boolean> getRestoreLikedOffersObservable(Repository repository) {
        return Observable.fromCallable(() -> {
            repository.executeTransaction(transaction -> {
                for (String id : likedOffers) {
                    ShopOffer shopOffer = transaction.read(ShopOffer.class, "id", id);
                    if (shopOffer != null) {
                        shopOffer.setLike(true);
                        transaction.write(shopOffer);
                    }
                }
            });
            return true;
        });
    }

    /**
     * Groups the files into batches of five and chains the batches with flatMap, so one batch
     * finishes before the next starts. Parsing is weighted at 70% and writing at 30%. Example: 12
     * files give the batches [0,5), [5,10) and [10,12); each parsed file adds about 5.83, and each
     * batch write adds 2.5. With zero files the loop is skipped and just(true) is returned.
     */
    private Observable<Boolean> getReadAndWriteOffersObservable(String catalogPath, Repository repository) {
        Observable<Boolean> result = Observable.just(true);

        List<File> offerFiles = Arrays.asList(getOfferFilesFromDirectory(catalogPath));

        int offerFilesCount = offerFiles.size();
        final int maxOfferFilesSimultaneousCount = 5;

        double parsingProgressPart = 100.0 / offerFilesCount * 0.7;
        double writingProgressPart = 100.0 / offerFilesCount * 0.3;

        for (int first = 0; first < offerFilesCount; first += maxOfferFilesSimultaneousCount) {
            int last = Math.min(first + maxOfferFilesSimultaneousCount, offerFilesCount);

            // A final copy of the loop variable, because the lambda runs later and cannot capture
            // the changing first.
            int finalFirst = first;
            result = result.flatMap(ignore -> getParseAllOffersObservableImpl(
                    offerFiles, finalFirst, last, parsingProgressPart, writingProgressPart, repository));
        }

        return result;
    }

    /**
     * Parses each file in the batch on its own io thread, merges the lists by appending into the
     * first emitted list, then writes the merged list. Since last is always greater than first,
     * the reduce always has at least one list.
     */
    private Observable<Boolean> getParseAllOffersObservableImpl(
            List<File> offerFiles, int first, int last, double parsingProgressPart, double writingProgressPart, Repository repository) {
        return Observable.range(first, last - first)
                .map(offerFiles::get)
                .flatMap(offerFile -> getParseOffersObservable(offerFile, parsingProgressPart).subscribeOn(Schedulers.io()))
                .reduce((allOffers, offers) -> {
                    allOffers.addAll(offers);
                    return allOffers;
                })
                .flatMap(offers -> {
                    // intermediate batches are written on an io thread, and every batch is awaited
                    if (last < offerFiles.size()) {
                        return getWriteOffersObservable(repository, offers, writingProgressPart)
                                .subscribeOn(Schedulers.io());
                    } else {
                        return getWriteOffersObservable(repository, offers, writingProgressPart);
                    }
                });
    }

    /**
     * The order matters: remember liked ids, wipe the tables, read and write all batches, then
     * restore the likes.
     */
    private Observable<Boolean> getParseAllOffersObservable(String catalogPath, Repository repository) {
        return getStoreLikedOffersObservable(repository)
                .flatMap(ignore -> getInitParsingOffersObservable(repository))
                .flatMap(ignore -> getReadAndWriteOffersObservable(catalogPath, repository))
                .flatMap(ignore -> getRestoreLikedOffersObservable(repository));
    }

    /**
     * Inserts only active offers and then advances the progress by one write part.
     */
    Observable<Boolean> getWriteOffersObservable(Repository r, List<ShopOffer> offers, double writingProgressPart) {
        return Observable.fromCallable(() -> {

            r.insertObjects(removeDeletedOffers(offers), R.string.dont_save_catalog);
            stepSyncOffersProgress(writingProgressPart);
            return true;
        });
    }

    /**
     * Keeps only offers whose status id equals 1; all others are dropped before the insert.
     */
    @NonNull
    private List<ShopOffer> removeDeletedOffers(List<ShopOffer> offers) {
        List<ShopOffer> activeOffers = new ArrayList<>();

        for (ShopOffer offer : offers) {
            if (offer.getStatusId() == 1) {
                activeOffers.add(offer);
            }
        }

        return activeOffers;
    }

    /**
     * Builds a Gson with the custom ShopOffer deserializer, reads one page of offers from the
     * file, closes the reader, and steps the progress by one parse part. On IOException it logs
     * and returns null.
     */
    Observable<List<ShopOffer>> getParseOffersObservable(File offerFile, double parsingProgressPart) {
        return Observable.fromCallable(() -> {
            try {
                final Type RESULT_TYPE = new TypeToken<OffersPageResult>() {
                }.getType();
                Gson g = ApiClient.getGsonBuilder().registerTypeAdapter(ShopOffer.class, new ShopOfferDeserializer()).create();
                JsonReader offerFileJsonReader = new JsonReader(new FileReader(offerFile));
                OffersPageResult offersPageResult;
                try {
                    offersPageResult = g.fromJson(offerFileJsonReader, RESULT_TYPE);
                } finally {
                    offerFileJsonReader.close();
                }
                stepSyncOffersProgress(parsingProgressPart);
                List<ShopOffer> offers = offersPageResult.getOffers();
                log.info("Offers file {} parsed successful. Offers count: {}.", offerFile.getName(), offers.size());
                return offers;
            } catch (IOException e) {
                log.error("Error parse offers file {}", offerFile.getName(), e);
                return null;
            }
        });
    }

    /**
     * After categories and offers succeed, stores the server update time on the catalog in a
     * transaction, then sets the display flags from the offer count. For example, 6000 offers sets
     * both flags to true, while 3000 clears only the force flag and leaves display as it was.
     */
    private Observable<Boolean> getSyncCatalogCategoriesAndOffersObservable(Repository r, ApiClient apiClient, long profileId, long channelId, Catalog finalCatalog, Integer updateTime) {
        return getSyncCatalogCategoriesObservable(r, apiClient, profileId)
                .flatMap(ignore -> getSyncCatalogOffersObservable(r, apiClient, channelId))
                .map(success -> {
                    r.executeTransaction(realm -> {
                        finalCatalog.setUpdateTime(updateTime);
                        realm.write(finalCatalog);
                    });

                    if (r.count(ShopOffer.class) > BIG_CATALOG_FLOOR) {
                        RetailApp.getInstance().getSettings().setForceDisplayOffersByCategory(true);
                        RetailApp.getInstance().getSettings().setDisplayOffersByCategory(true);
                    } else {
                        RetailApp.getInstance().getSettings().setForceDisplayOffersByCategory(false);
                    }

                    return true;
                });

    }

    /**
     * Replaces all categories in one transaction with the root categories from the server.
     */
    private Observable<Boolean> getSyncCatalogCategoriesObservable(Repository r, ApiClient apiClient, long profileId) {
        return apiClient.getCategories(profileId)
                .map(rootCategories -> {
                    r.executeTransaction(realm -> {
                        realm.deleteAll(CatalogCategory.class);
                        realm.write(rootCategories);
                    });

                    return true;

                });
    }

    /**
     * Download, save, extract, parse. A null path from saving or extracting becomes an IOException
     * error, which reaches the catalog error action.
     */
    private Observable<Boolean> getSyncCatalogOffersObservable(Repository r, ApiClient apiClient, long channelId) {
        return apiClient.getCatalogZip(channelId)
                .map(this::saveCatalogStream)
                .map(catalogPath -> catalogPath == null ? null : extractCatalogArchive(catalogPath))
                .flatMap(catalogPath -> catalogPath == null
                        ? Observable.<Boolean>error(new IOException("Catalog files are not available"))
                        : getParseAllOffersObservable(catalogPath, r));
    }

    /**
     * Counts every stream started for a full sync; the counter is raised when the stream is
     * wrapped, not when it is subscribed, and startFullSync holds one extra count until all streams
     * are wrapped. When the last one terminates, on success or error, the single shared syncEndIntent
     * is sent with any accumulated error count and then dropped.
     */
    private <T> Observable<T> syncEndDetectionDecorator(Observable<T> observable) {
        subscriptionsCount.incrementAndGet();
        return observable
                .doAfterTerminate(this::releaseSyncStream);
    }

    /**
     * Each decrement matches one increment from the decorator or the hold. Only the call that
     * brings the count to zero sends the end intent, with KEEP_PROGRESS false.
     */
    private void releaseSyncStream() {
        int subscriptionsLeft = subscriptionsCount.decrementAndGet();
        if (subscriptionsLeft == 0) {
            syncEndIntent.putExtra(KEEP_PROGRESS, false);
            sendBroadcast(syncEndIntent);
            syncEndIntent = null;
        }
    }


}
