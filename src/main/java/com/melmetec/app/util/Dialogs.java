/*
 * Builds dialogs with CommonDialogBuilder, whose create callback receives the dialog, the field
 * values by name and an error sink. Each callback checks its input, runs ApiClient calls on the io
 * scheduler and handles the results on the main thread. Device registration chains registerDevice
 * with getChannel and stores everything through saveDevice. The demo dialog signs in, then opens
 * the registration dialog with an action that stores the demo tokens and user. The filter dialog
 * parses two amounts with toAmount, and the sync helper fetches the order count behind a progress
 * dialog.
 */
package com.melmetec.app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.SyncOrdersAndOperationsActivity;
import com.melmetec.icore.App;
import com.melmetec.icore.PhoneAndMailValidate;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.synchronization.Counters;
import com.melmetec.icore.api.RegisterResult;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.orders.NumberCounter;
import com.melmetec.icore.utils.CommonDialogBuilder;

import io.realm.RealmObject;

import java.math.BigDecimal;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * The app's form dialogs: registering this device by its code, the demo mode, the favourites'
 * price filter, and the one-time sync of past orders.
 */
public final class Dialogs {

    /**
     * Keys under which the builder hands back each field's value in the callback's fields map.
     */
    private static final String FIELD_CODE = "code";
    private static final String FIELD_EMAIL = "email";
    private static final String FIELD_MIN = "min";
    private static final String FIELD_MAX = "max";

    private Dialogs() {
    }

    public static AlertDialog createRegisterDeviceCodeDialog(Activity activity, CommonDialogBuilder builder,
                                                             Action0 onAnalyticsEvent) {
        // With no onRegistered action, only the device, its channel and its counters are stored.
        return createRegisterDeviceCodeDialog(activity, builder, null, onAnalyticsEvent);
    }

    /**
     * Asks for the device code and registers the device with it. On success the device, its
     * channel and its document counters are stored, onRegistered runs (the login stores its
     * tokens there), the event is sent and the dialog closes; a refused code shows the server's
     * error under the field.
     */
    public static AlertDialog createRegisterDeviceCodeDialog(Activity activity, CommonDialogBuilder builder,
                                                             @Nullable Action0 onRegistered, Action0 onAnalyticsEvent) {
        return builder.setTitle(activity.getString(R.string.dialog_device_code_title))
                .addEditText(FIELD_CODE, activity.getString(R.string.dialog_device_code_hint))
                .setPositiveButton(activity.getString(R.string.button_ok))
                .setNegativeButton(activity.getString(R.string.button_cancel))
                .setCancelable(false)
                .create((dialog, fields, errors) -> {
                    // The cast expects the edit text field to yield a String; a null value would
                    // throw here.
                    String code = ((String) fields.get(FIELD_CODE)).trim();
                    // A blank code keeps the dialog open with an error and makes no server call.
                    if (TextUtils.isEmpty(code)) {
                        errors.setError(FIELD_CODE, activity.getString(R.string.error_not_empty_field));
                        return;
                    }
                    ApiClient apiClient = App.getInstance().getApiClient();
                    // getChannel needs the channel id from the registration result, so the two
                    // calls run one after the other and both answers travel on as a pair. Either
                    // call failing puts the error handler's text under the code field and leaves
                    // the dialog open.
                    apiClient.registerDevice(code)
                            .flatMap(result -> apiClient.getChannel(result.getChannelId()).map(channel -> Pair.create(result, channel)))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(registered -> {
                                // Stored before onRegistered runs, so that action runs after the
                                // device settings are in place.
                                saveDevice(code, registered.first, registered.second);
                                if (onRegistered != null) {
                                    onRegistered.call();
                                }
                                onAnalyticsEvent.call();
                                dialog.dismiss();
                                // The activity is rebuilt only after every store and callback
                                // above has run.
                                activity.recreate();
                            }, e -> errors.setError(FIELD_CODE, App.getInstance().getErrorHandler().handleError(e)));
                });
    }

    private static void saveDevice(String code, RegisterResult result, Channel channel) {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        settings.setDeviceCode(code);
        settings.setDeviceId(result.getDeviceId());
        settings.setChannelId(result.getChannelId());
        // The profile is the channel's owner; the main screen and the syncs ask for it by id.
        settings.setProfileId(channel.realmGet$profileId());
        RetailApp.getInstance().getRepository().write(channel);
        Counters counters = result.getCounters();
        // A result without counters leaves the local number counters as they are.
        if (counters != null) {
            // All three numbers are set on the counter the transaction returns and written back
            // together.
            RetailApp.getInstance().getRepository().executeTransaction(t -> {
                NumberCounter numberCounter = t.getNumberCounter();
                numberCounter.setOrderNumber(counters.getOrdersCounter());
                numberCounter.setOperationNumber(counters.getOperationsCounter());
                numberCounter.setRefundNumber(counters.getRefundsCounter());
                t.write(numberCounter);
            });
        }
    }

    /**
     * Asks for an e-mail and signs in to the demo account with it; the device is then registered
     * by its code as after a login.
     */
    public static AlertDialog createRegisterDemoModeDialog(Activity activity, CommonDialogBuilder builder) {
        return builder.setTitle(activity.getString(R.string.dialog_demo_mode_title))
                .addEditText(FIELD_EMAIL, activity.getString(R.string.dialog_demo_mode_email_hint),
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .setPositiveButton(activity.getString(R.string.button_ok))
                .setNegativeButton(activity.getString(R.string.button_cancel))
                .create((dialog, fields, errors) -> {
                    // Trimmed before the check, so spaces around the address do not fail it.
                    String email = ((String) fields.get(FIELD_EMAIL)).trim();
                    if (!PhoneAndMailValidate.isEmail(email)) {
                        errors.setError(FIELD_EMAIL, activity.getString(R.string.not_email));
                        return;
                    }
                    ApiClient apiClient = App.getInstance().getApiClient();
                    // getUserInfo is called only after getDemoModeInfo succeeds; the pair keeps
                    // the user together with the auth from the first answer.
                    apiClient.getDemoModeInfo(email)
                            .flatMap(info -> apiClient.getUserInfo().map(user -> Pair.create(user, info.getAuth())))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(demo -> {
                                // This dialog closes before the registration dialog opens on a
                                // fresh CommonDialogBuilder.
                                dialog.dismiss();
                                // As after a login, the tokens and the user are kept only once the
                                // device is registered.
                                createRegisterDeviceCodeDialog(activity, new CommonDialogBuilder(activity), () -> {
                                    // Runs only when the code is accepted, after saveDevice; a
                                    // refused code stores none of the demo tokens, user or flag.
                                    RetailAppSettings settings = RetailApp.getInstance().getSettings();
                                    settings.setAccessToken(demo.second.getAccessToken());
                                    settings.setRefreshToken(demo.second.getRefreshToken());
                                    settings.setUserId(demo.first.getId());
                                    settings.setDemoMode(true);
                                    App.getInstance().getRepository().write((RealmObject) demo.first);
                                }, RetailFirebaseAnalytics::sendActiveDeviceEvent).show();
                            }, e -> errors.setError(FIELD_EMAIL, App.getInstance().getErrorHandler().handleError(e)));
                });
    }

    /**
     * Asks for a lowest and a highest price; an empty field is passed on as the bound it was given.
     */
    public static AlertDialog createFilterDialog(Context context, CommonDialogBuilder builder,
                                                 BigDecimal minSum, BigDecimal maxSum,
                                                 Action2<BigDecimal, BigDecimal> onFilter) {
        // Each field starts with its current bound in plain notation, so 1E+3 shows as 1000, or
        // empty when that bound is null.
        return builder.setTitle(context.getString(R.string.action_filter))
                .addMoneyText(FIELD_MIN, minSum == null ? "" : minSum.toPlainString(), context.getString(R.string.dialog_filter_min_sum))
                .addMoneyText(FIELD_MAX, maxSum == null ? "" : maxSum.toPlainString(), context.getString(R.string.dialog_filter_max_sum))
                .setPositiveButton(context.getString(R.string.button_ok))
                .setNegativeButton(context.getString(R.string.button_cancel))
                .create((dialog, fields, errors) -> {
                    // Either field may come back as a BigDecimal or as other text; toAmount turns
                    // each into an amount, falling back to the bound passed in.
                    onFilter.call(toAmount(fields.get(FIELD_MIN), minSum), toAmount(fields.get(FIELD_MAX), maxSum));
                    dialog.dismiss();
                });
    }

    private static BigDecimal toAmount(Object value, BigDecimal bound) {
        // An amount the builder has already parsed is used as it is.
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        // Example: " 12.50 " becomes 12.50, while "" or "abc" gives back the bound, which may
        // itself be null.
        String text = value == null ? "" : value.toString().trim();
        try {
            return text.isEmpty() ? bound : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return bound;
        }
    }

    /**
     * Asks the server how many orders this device has made and, when there are any, opens the
     * screen that syncs them. onFailed runs when the count can't be had.
     */
    public static void proceedSyncOrdersAndOperations(Activity activity, ApiClient apiClient, @Nullable Action0 onFailed) {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        ProgressDialog progress = CommonDialogBuilder.showProgressDialog(activity, activity.getString(R.string.progress_sync_orders));
        // The count is asked for by the profile and device ids that registration stored.
        apiClient.checkOrdersAmount(settings.getProfileId(), (long) settings.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The progress dialog closes on both outcomes before anything else is shown.
                    progress.dismiss();
                    // The sync screen opens with the count the server returned, whatever its
                    // value.
                    SyncOrdersAndOperationsActivity.start(activity, result.getCount());
                }, e -> {
                    progress.dismiss();
                    // The error is shown as a toast first; onFailed runs only when one was given.
                    App.getInstance().getErrorHandler().toastError(e);
                    if (onFailed != null) {
                        onFailed.call();
                    }
                });
    }
}
