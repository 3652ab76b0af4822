/*
 * Runs a catalog or full synchronization from an activity and exposes its result as an RxJava
 * Observable. Subscribing registers two broadcast receivers, for completion and for progress,
 * stores a SyncEvent callback in a shared field, and posts synchronize to the main looper.
 * synchronize shows a progress dialog, optionally waits for an app version check, and then posts
 * an EventBus event chosen by the sync type. Progress broadcasts update the dialog text. The
 * completion broadcast dismisses the dialog, shows a result dialog, and emits the broadcast Intent
 * once the user closes that dialog.
 */
package com.melmetec.app.cataloghelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.events.CatalogSyncEvent;
import com.melmetec.app.events.FullSyncEvent;
import com.melmetec.icore.utils.CommonDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class SynchronizeHelper {
    static final Logger log = LoggerFactory.getLogger(SynchronizeHelper.class);

    /**
     * Selects which EventBus event sendSyncEvent posts: FULL maps to FullSyncEvent, and each of
     * the other four maps to the CatalogSyncEvent type of the same name, with CATALOG_ALL_TYPES
     * mapping to ALL.
     */
    public enum SynchronizeType {
        CATALOG_ALL_TYPES,
        ONLY_PAYOUT_SERVICE_GROUPS,
        ONLY_CATALOG_CATEGORIES_AND_OFFERS,
        ONLY_CATALOG_CATEGORIES,
        FULL
    }

    /**
     * Created by synchronize and read by all three callbacks. Completion and progress handling do
     * nothing while it is null or not showing, so it also marks whether a sync is in flight.
     */
    ProgressDialog syncingDialog;

     Activity activity;
    public SynchronizeHelper( @NonNull Activity activity) {
        this.activity = activity;
        // Receivers are registered when a subscription starts and stay registered
        // until the sync completes or the version check fails.
    }

    /**
     * The work runs only on subscription, and again on every subscription, because registration
     * and the synchronize call sit inside OnSubscribe. Emits at most one Intent, the
     * SYNCING_COMPLETE broadcast, and then completes; nothing here calls onError.
     */
    public Observable<Intent> synchronizeObservable(final SynchronizeType syncType, final boolean needVerifyVersion)  {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                activity.registerReceiver(syncEndReceiver, new IntentFilter("SYNCING_COMPLETE"));
                activity.registerReceiver(syncProgressReceiver, new IntentFilter("SYNCING_PROGRESS"));

                // Replaces any earlier callback, so only the most recent subscriber receives
                // results from the shared receivers.
                SynchronizeHelper.this.syncEvent = new SyncEvent(){

                    public void onSyncComplete(final Intent intent) {
                        // A completion broadcast that arrives while no dialog is visible is
                        // dropped, and the subscriber keeps waiting.
                        if(syncingDialog == null || !syncingDialog.isShowing()){
                            return;
                        }
                        // When KEEP_PROGRESS is true, the dialog, the receivers and the subscriber
                        // are all left as they are, and the Observable waits for a later
                        // completion broadcast.
                        boolean keepProgress = intent.getBooleanExtra("KEEP_PROGRESS", false);
                        log.debug("syncEndReceiver: keepProgress={}", keepProgress);
                        if (syncingDialog != null && syncingDialog.isShowing() && !keepProgress) {
                            // Both receivers are unregistered here; a later subscription
                            // registers them again.
                            unregisterReceiver(syncEndReceiver);
                            unregisterReceiver(syncProgressReceiver);
                            syncingDialog.dismiss();
                            // A missing errorCount counts as 0 and gives the plain completion
                            // text; any positive count selects the with-errors text.
                            int errorCount = intent.getIntExtra("errorCount", 0);
                            String s = errorCount > 0 ? activity.getString(R.string.sync_complete_with_errors) : activity.getString(R.string.sync_complete);

                            // The result is emitted once the user closes the completion dialog
                            CommonDialogBuilder.showMessageDialog(activity, s, new Action0() {
                                @Override
                                public void call() {
                                    subscriber.onNext(intent);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSyncProgress(Intent intent) {
                        if (syncingDialog != null && syncingDialog.isShowing()) {
                            String stageName = intent.getStringExtra("SYNCING_PROGRESS_STAGE");
                            String progressPercent = intent.getStringExtra("SYNCING_PROGRESS_VALUE");
                            // Example: stage "Offers" with value "40" gives "Offers: 40%". Without
                            // a value, only the stage name is shown. A null stage with a value
                            // becomes "null: 40%".
                            String message = stageName;
                            if (progressPercent != null) {
                                message += ": " + progressPercent + "%";
                            }
                            syncingDialog.setMessage(message);
                        }
                     }

                    @Override
                    public void onSyncFailed() {
                        unregisterReceiver(syncEndReceiver);
                        unregisterReceiver(syncProgressReceiver);
                        subscriber.onCompleted();
                    }
                };
                // Posting defers synchronize until after call returns and keeps the dialog and the
                // version check on the main thread, even when the subscription happens on another
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronize(syncType, needVerifyVersion);
                    }
                });
             }
        });
    }

    /**
     * Written on each subscription and read by both receivers. While it is null, before the first
     * subscription, all broadcasts are ignored.
     */
    private SyncEvent syncEvent;

    interface SyncEvent {
        void onSyncComplete(Intent intent);
        void onSyncProgress(Intent intent);
        void onSyncFailed();
    }

    /**
     * Forwards to whichever callback is current. It is kept as a field so that the same instance
     * can be passed to unregisterReceiver.
     */
    final BroadcastReceiver syncEndReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (syncEvent != null) {
                syncEvent.onSyncComplete(intent);
            }
         }
    };

    final BroadcastReceiver syncProgressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (syncEvent != null) {
                syncEvent.onSyncProgress(intent);
            }
        }
    };

    /**
     * Any exception from unregistering, such as the one Android throws for a receiver that is not
     * registered, is logged and swallowed, so callers can unregister without checking first.
     */
    final void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            log.error("Unregister receiver exception", e);
        }
    }



    /**
     * The dialog is shown before the version check, so the user sees progress while it runs.
     */
    private void synchronize(final SynchronizeType syncType,boolean needVerifyVersion) {
        syncingDialog = CommonDialogBuilder.showProgressDialog(activity, activity.getString(R.string.settings_sync_processing));
        if(needVerifyVersion){
            // The emitted Boolean is not inspected, so any value from the check leads to the sync
            // event being posted.
            RetailApp.getInstance().verifyAppVersion(activity).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    sendSyncEvent(syncType);
                }
            }, new Action1<Throwable>() {
                // When the version check fails, no sync event is sent; the receivers are
                // unregistered and the subscriber completes without onNext.
                @Override
                public void call(Throwable throwable) {
                    log.info("onError {}", throwable.getLocalizedMessage());
                    // The failure dialog appears only if the progress dialog is still showing, so
                    // it is not shown twice for the same sync.
                    if (syncingDialog != null && syncingDialog.isShowing()) {
                        syncingDialog.dismiss();
                        String message = activity.getString(R.string.settings_sync_with_errors);
                        CommonDialogBuilder.showMessageDialog(activity, message);
                    }
                    if (syncEvent != null) {
                        syncEvent.onSyncFailed();
                    }
                }
            });
        }else {
            sendSyncEvent(syncType);
        }
    }

    private void sendSyncEvent(@NonNull SynchronizeType syncType){
        // The switch has no default branch; each of the five types posts exactly one event.
        switch (syncType){
            case CATALOG_ALL_TYPES:
                EventBus.getDefault().post(new CatalogSyncEvent(CatalogSyncEvent.CatalogSyncType.ALL));
                break;
            case ONLY_CATALOG_CATEGORIES_AND_OFFERS:
                EventBus.getDefault().post(new CatalogSyncEvent(CatalogSyncEvent.CatalogSyncType.ONLY_CATALOG_CATEGORIES_AND_OFFERS));
                break;
            case ONLY_CATALOG_CATEGORIES:
                EventBus.getDefault().post(new CatalogSyncEvent(CatalogSyncEvent.CatalogSyncType.ONLY_CATALOG_CATEGORIES));
                break;
            case ONLY_PAYOUT_SERVICE_GROUPS:
                EventBus.getDefault().post(new CatalogSyncEvent(CatalogSyncEvent.CatalogSyncType.ONLY_PAYOUT_SERVICE_GROUPS));
                break;
            case FULL:
                EventBus.getDefault().post(new FullSyncEvent());
                break;
        }
    }

}
