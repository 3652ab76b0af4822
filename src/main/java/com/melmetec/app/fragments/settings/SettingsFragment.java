/*
 * Drives the main settings screen, where each preference row either opens a sub-screen, starts a
 * sync, prints a report, changes the device or logs out. The fragment registers broadcast
 * receivers, an event-bus subscription, the order service binding, the printer binding and a
 * ServicesHelper in onAttach, and undoes them in onDetach. While the order service is bound and
 * the fragment is resumed, it subscribes to the cart stream so the latest order is available to
 * the device-change flow. Summaries for the shift, catalog time and online state are refreshed
 * from settings when events, broadcasts or resumes arrive.
 */
package com.melmetec.app.fragments.settings;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.view.View;

import com.melmetec.app.CheckEmployeeSavedActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.cataloghelper.SynchronizeHelper;
import com.melmetec.app.events.ShiftStateEvent;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.app.util.Dialogs;
import com.melmetec.icore.App;
import com.melmetec.icore.FeedbackActivity;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.catalog.Catalog;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SettingsFragment extends BaseSettingsFragment
        implements OrderService.CartStateListener {

    /**
     * Preference keys used with findPreference and matched in the click switch, so renaming one
     * must be matched in the preference resource.
     */
    private static final String KEY_UPDATE_PAYOUT_SERVICE_GROUPS = "key_update_payout_service_groups";
    private static final String KEY_CASHING_SERVICE_INS = "key_cashing_service_ins";
    private static final String KEY_LOGOUT = "key_logout";
    private static final String KEY_ALCOHOL = "key_alcohol";
    private static final String KEY_UPDATE_CATALOG_CATEGORIES = "key_update_catalog_categories";
    private static final String KEY_CASHIER_NAME = "key_cashier_name";
    private static final String KEY_ONLINE_OFFLINE_TIME = "key_online_offline_time";
    private static final String KEY_DEVICE_NAME = "key_device_name";
    private static final String KEY_FEEDBACK = "key_feedback";
    private static final String CASH = "cash";
    private static final String WEIGHT_GOODS = "weight_goods";
    private static final String UPDATE_SERVICE_INS = "update_service_ins";
    private static final String KEY_FULL_UPDATE = "key_update_full";
    private static final String BUILD_VERSION = "build_version";
    private static final String PRINTER_REPORT_Z = "printer_report_z";
    private static final String PRINTER_REPORT_X = "printer_report_x";
    private static final String PERIPHERY = "periphery";
    private static final String SHIFT_NUMBER = "shift_number";
    /**
     * Bundle keys recording which dialog was visible, so it can be rebuilt after the fragment is
     * recreated.
     */
    private static final String IS_SYNCING_DIALOG_SHOWED = "isSyncingDialogShowed";
    private static final String IS_REGISTER_DEVICE_DIALOG_SHOWED = "isRegisterDeviceDialogShowed";

    /**
     * Preferences kept as fields are set in onViewCreated, because their summaries are rewritten
     * later by the update methods.
     */
    private Preference updateOffersCatalog;
    private Preference updateServices;
    private Preference onlineOffline;
    private ServicesHelper servicesHelper;
    private Preference shiftNumberPreference;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected, so every use checks it
     * first.
     */
    protected OrderService.LocalBinder orderServiceBinder;
    /**
     * Latest order pushed by the cart stream; stays null until the first cart state arrives.
     */
    private Order order;
    /**
     * Kept so onSaveInstanceState can tell whether the dialog is on screen.
     */
    private ProgressDialog syncingDialog;
    private AlertDialog registerDeviceDialog;
    private Subscription cartStateSubscription;

    /**
     * The binding is made in onAttach with BIND_AUTO_CREATE, so this callback may fire before or
     * after onResume; both paths call startCartObserving.
     */
    private ServiceConnection orderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast assumes OrderService runs in this process and returns its LocalBinder.
            orderServiceBinder = (OrderService.LocalBinder) service;
            startCartObserving();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The subscription is dropped before the binder is cleared, so no cart state arrives
            // from a disconnected service.
            stopCartObserving();
            orderServiceBinder = null;
        }
    };


    /**
     * Safe to call repeatedly: it subscribes only when a binder exists and no live subscription is
     * held, so onResume and onServiceConnected together still yield a single subscription.
     */
    private void startCartObserving() {
        if (orderServiceBinder != null
                && (cartStateSubscription == null || cartStateSubscription.isUnsubscribed())) {
            // Cart states are delivered on the main thread, because handleCartState writes the
            // order field that dialogs read.
            cartStateSubscription = orderServiceBinder.cartStateObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            o -> {
                                // A failure inside handleCartState is reported here and does not
                                // end the subscription; only an error from the stream itself
                                // reaches toastError and terminates it.
                                try {
                                    handleCartState(o);
                                } catch (Throwable throwable) {
                                    App.getInstance().getErrorHandler().handleError(throwable);
                                }
                            },
                            App.getInstance().getErrorHandler()::toastError
                    );
        }
    }

    /**
     * Nulling the field afterwards lets startCartObserving subscribe again on the next resume.
     */
    private void stopCartObserving() {
        if (cartStateSubscription != null && !cartStateSubscription.isUnsubscribed()) {
            cartStateSubscription.unsubscribe();
        }
        cartStateSubscription = null;
    }

    /**
     * Only keeps a reference to the order; the screen shows nothing cart-related.
     */
    @Override
    public void handleCartState(final OrderService.CartState cartState) {
        this.order = cartState.getOrder();
    }

    /**
     * Both receivers redraw the same row, because updateOnlineOffline reads both dates from
     * settings and chooses what to show.
     */
    private final BroadcastReceiver appOnlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateOnlineOffline();
        }
    };
    private final BroadcastReceiver appOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateOnlineOffline();
        }
    };

    /**
     * Everything registered here must be released in onDetach in the matching way, or receivers,
     * bindings and the event-bus registration outlive the fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration must precede any ShiftStateEvent post, or onShiftStateEvent misses it.
        EventBus.getDefault().register(this);

        // Receivers are registered with the host context, so onDetach must unregister them through
        // that same context.
        context.registerReceiver(appOnlineReceiver, new IntentFilter("appOnline"));
        context.registerReceiver(appOfflineReceiver, new IntentFilter("appOffline"));

        Intent orderIntent = new Intent(context, OrderService.class);
        // The service is bound, not started, so it lives only while some client holds a binding.
        context.bindService(orderIntent, orderConnection, Context.BIND_AUTO_CREATE);

        bindPrinterService();
        IShiftToggleListener fragment;

        // Both casts sit in this try block: the host must implement IShiftToggleListener and must
        // also be a CheckEmployeeSavedActivity, and either failure is rethrown with the listener
        // message.
        try {
            fragment = (IShiftToggleListener) context;
            servicesHelper = new ServicesHelper((CheckEmployeeSavedActivity) getActivity(), fragment);
            servicesHelper.start();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement IShiftToggleListener");
        }
    }

    /**
     * Runs the onAttach steps in reverse before super.onDetach, while getContext still returns the
     * host.
     */
    @Override
    public void onDetach() {
        // servicesHelper is only assigned once onAttach succeeds, so a detach after a failed
        // attach would hit it as null.
        servicesHelper.stop();
        unbindPrinterService();
        getContext().unbindService(orderConnection);

        getContext().unregisterReceiver(appOfflineReceiver);
        getContext().unregisterReceiver(appOnlineReceiver);
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Delivered on the main thread because it touches a preference summary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftStateEvent(ShiftStateEvent event) {
        updateShiftNumber(event.getShiftState());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference tree must exist before onViewCreated looks up rows by key.
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-subscribes after onPause dropped the cart subscription, and refreshes the catalog
        // time since a sync may have run meanwhile.
        startCartObserving();
        updateCatalogSyncTime();
    }

    @Override
    public void onPause() {
        // Cart updates are not tracked while the fragment is paused.
        stopCartObserving();

        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //region Listeners
        listenClicks(PERIPHERY,
                PRINTER_REPORT_Z,
                PRINTER_REPORT_X,
                CASH,
                WEIGHT_GOODS,
                KEY_UPDATE_CATALOG_CATEGORIES,
                KEY_UPDATE_PAYOUT_SERVICE_GROUPS,
                KEY_FULL_UPDATE,
                KEY_DEVICE_NAME,
                KEY_FEEDBACK,
                KEY_LOGOUT,
                UPDATE_SERVICE_INS,
                SHIFT_NUMBER);

        // Only the cashing toggle is handled through onPreferenceChange; the others react to
        // clicks.
        listenChanges(KEY_CASHING_SERVICE_INS);
        //endregion

        //region Version
        Preference buildVersion = findPreference(BUILD_VERSION);
        // The version text is a fixed literal, not read from the package info.
        buildVersion.setSummary("0.24.0(359)");
        buildVersion.setIcon(Icons.createSettingsIcon(getContext(), GoogleMaterial.Icon.gmd_build));

        // updateOnlineOffline needs this field set before it runs.
        onlineOffline = findPreference(KEY_ONLINE_OFFLINE_TIME);
        updateOnlineOffline();
        //endregion

        //region Catalog
        updateOffersCatalog = findPreference(KEY_UPDATE_CATALOG_CATEGORIES);
        updateOffersCatalog.setIcon(Icons.createSettingsIcon(getContext(), GoogleMaterial.Icon.gmd_refresh));
        // Safe here because updateOffersCatalog was just assigned above.
        updateCatalogSyncTime();
        //endregion

        //region Services
        updateServices = findPreference(KEY_UPDATE_PAYOUT_SERVICE_GROUPS);
        updateServices.setIcon(Icons.createSettingsIcon(getContext(), GoogleMaterial.Icon.gmd_refresh));
        //endregion

        //region Full Sync
        Preference fullUpdate = findPreference(KEY_FULL_UPDATE);
        fullUpdate.setIcon(Icons.createSettingsIcon(getContext(), GoogleMaterial.Icon.gmd_sync));
        //endregion

        //region Cashier Name
        Employee employee = App.getInstance().getRepository().getById(Employee.class, App.getInstance().getSettings().getEmployeeId());
        // User info only adds the inner id; when null the summary is just the name, for example
        // "First Last" instead of "First Last (42)".
        UserInfo employeeUser = App.getInstance().getUserInfo();

        Preference cashierName = findPreference(KEY_CASHIER_NAME);
        cashierName.setIcon(Icons.createSettingsIcon(getContext(), GoogleMaterial.Icon.gmd_account_circle));

        // With no stored employee the summary keeps its resource default.
        if (employee != null) {
            cashierName.setSummary(employee.getFirstName() + " " + employee.getLastName() + (employeeUser == null ? "" : (" (" + employeeUser.getInnerId() + ")")));
        }
        //endregion

        //region Device Name
        Preference deviceName = findPreference(KEY_DEVICE_NAME);
        deviceName.setIcon(Icons.createSettingsIcon(getContext(), GoogleMaterial.Icon.gmd_perm_device_information));

        // The summary appears only when both records exist; device id 7, channel "Main" and device
        // "Till" give "7 Main (Till)".
        int deviceId = App.getInstance().getSettings().getDeviceId();
        Device device = App.getInstance().getRepository().getById(Device.class, deviceId);
        Channel channel = App.getInstance().getRepository().getById(Channel.class, App.getInstance().getSettings().getChannelId());
        if (device != null && channel != null) {
            deviceName.setSummary(String.format(Locale.getDefault(), "%d %s (%s)", deviceId, channel.getName(), device.getName()));
        }
        //endregion

        //region Shift number
        shiftNumberPreference = findPreference(SHIFT_NUMBER);
        // The icon must be set before updateShiftNumber writes the summary, and the field must be
        // set for updateShiftNumber to do anything.
        shiftNumberPreference.setIcon(Icons.createSettingsIcon(getContext(), FontAwesome.Icon.faw_universal_access));

        // The initial value comes from settings; later changes arrive through onShiftStateEvent.
        RetailAppSettings.ShiftState shiftState = RetailApp.getInstance().getSettings().getSoftwareShiftState();
        updateShiftNumber(shiftState);
        //endregion

        Preference periphery = findPreference(PERIPHERY);
        // In demo mode the periphery screen cannot be opened.
        if(App.getInstance().getSettings().isDemoMode()) {
            periphery.setEnabled(false);
        }


        // The enabled state is read only when the view is created, so a printer connected later
        // shows up after the screen is rebuilt.
        Preference printerReportZ = findPreference(PRINTER_REPORT_Z);
        Preference printerReportX = findPreference(PRINTER_REPORT_X);

        // -1 means no printer is connected
        if (RetailApp.getInstance().getSettings().getPrinterNumber() == -1) {
            printerReportZ.setEnabled(false);
            printerReportX.setEnabled(false);
        } else {
            printerReportZ.setEnabled(true);
            printerReportX.setEnabled(true);
        }
    }

    //region Summary updates
    private void updateShiftNumber(RetailAppSettings.ShiftState shiftState) {
        // Any state other than OPENED, including CREATED, is shown as not opened.
        String shiftStateString;

        // An event can arrive after onAttach but before onViewCreated has found the preference, so
        // the null check skips that case.
        if (shiftNumberPreference != null) {
            // The number is always read fresh from settings; only the open flag comes from the
            // caller.
            long softwareShiftNumber = RetailApp.getInstance().getSettings().getSoftwareShiftNumber();
            if (shiftState == RetailAppSettings.ShiftState.OPENED) {
                shiftStateString = getString(R.string.settings_shift_opened);
            } else {
                shiftStateString = getString(R.string.settings_shift_not_opened);
            }

            // For shift number 12 and state OPENED the summary is "12 (" plus the opened text plus
            // ")".
            shiftNumberPreference.setSummary(String.format("%s (%s)", String.valueOf(softwareShiftNumber), shiftStateString));
        }
    }

    /**
     * The catalog is looked up by the channel id, and nothing changes when none is stored yet.
     */
    private void updateCatalogSyncTime() {
        Catalog catalog = App.getInstance().getRepository().getById(Catalog.class, App.getInstance().getSettings().getChannelId());
        if (catalog != null) {
            // Update time is stored in seconds and Date expects milliseconds, so 120 becomes
            // 120000; the long literal keeps the product from overflowing int.
            Date lastDate = new Date(catalog.getUpdateTime() * 1000L);
            updateOffersCatalog.setSummary(MessageFormat.format(getString(R.string.settings_catalog_time), Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(lastDate)));
        }
    }

    /**
     * A date at or before the epoch counts as unset. Online wins when both are set, and when
     * neither is set the row keeps whatever it showed before.
     */
    private void updateOnlineOffline() {
        Date onlineDate = App.getInstance().getSettings().getOnlineDate();
        Date offlineDate = App.getInstance().getSettings().getOfflineDate();

        // The online branch shows a green signal icon and the online time.
        if (onlineDate.after(new Date(0))) {
            onlineOffline.setIcon(Icons.createSettingsIcon(getContext(), GoogleMaterial.Icon.gmd_signal_cellular_4_bar).colorRes(R.color.md_green_A700));
            onlineOffline.setTitle(getString(R.string.settings_online));
            onlineOffline.setSummary(MessageFormat.format(getString(R.string.settings_online_time),
                    Formats.DATE_FORMAT_INSTANCE_TIME.format(onlineDate)));
        } else if (offlineDate.after(new Date(0))) {
            // Red icon plus the offline time, reached only when no online time is recorded.
            onlineOffline.setIcon(Icons.createSettingsIcon(getContext(), GoogleMaterial.Icon.gmd_signal_cellular_off).colorRes(R.color.md_red_A700));
            onlineOffline.setTitle(getString(R.string.settings_offline));
            onlineOffline.setSummary(MessageFormat.format(getString(R.string.settings_offline_time),
                    Formats.DATE_FORMAT_INSTANCE_TIME.format(offlineDate)));
        }
    }
    //endregion


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only dialogs that are currently showing are recorded; a dismissed one leaves no key, so
        // the restore path reads false.
        super.onSaveInstanceState(outState);
        // Records the syncing dialog, so the restore path can rebuild it after recreation.
        if (syncingDialog != null && syncingDialog.isShowing()) {
            outState.putBoolean(IS_SYNCING_DIALOG_SHOWED, true);
        }
        if (registerDeviceDialog != null && registerDeviceDialog.isShowing()) {
            outState.putBoolean(IS_REGISTER_DEVICE_DIALOG_SHOWED, true);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Dialogs are rebuilt, not restored: a new syncing spinner or registration dialog replaces
        // the lost one, and any text typed into it is gone.
        if (savedInstanceState != null) {
            boolean isSyncingDialogShowed = savedInstanceState.getBoolean(IS_SYNCING_DIALOG_SHOWED, false);
            if (isSyncingDialogShowed) {
                // Recreates only the progress spinner; no sync is restarted here.
                createAndShowSyncingDialog();
            }
            boolean isRegisterDeviceDialogShowed = savedInstanceState.getBoolean(IS_REGISTER_DEVICE_DIALOG_SHOWED, false);
            if (isRegisterDeviceDialogShowed) {
                createAndShowRegisterDeviceDialog();
            }
        }
    }

    //region Logic
    public RetailAppSettings getSettings() {
        // Narrows the shared settings object to the retail type; the cast fails if the app holds
        // another settings class.
        return (RetailAppSettings) App.getInstance().getSettings();
    }

    /**
     * The returned value goes back to the preference framework; only the X and Z report cases set
     * it, every other key returns false.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        boolean result = false;

        // Keys not listed fall to default and are ignored.
        switch (key) {
            case PERIPHERY:
                open(() -> new PeripherySettingsFragment());
                break;
            case CASH:
                open(() -> new CashSettingsFragment());
                break;
            // Each sync case asks for confirmation first; declining runs Util.emptyAction and
            // nothing else happens.
            case KEY_UPDATE_CATALOG_CATEGORIES:
                CommonDialogBuilder.showMessageDialog(getActivity(),
                        getString(R.string.settings_sync_catalog_categories_question),
                        () -> {
                            // Resetting the stored update time first makes the catalog pass run
                            // even if the catalog looks current.
                            RetailApp.getInstance().resetCatalogUpdateTime();
                            // The sync result arrives as an Intent and is shown through
                            // showSyncMessage; a stream error shows a toast instead.
                            new SynchronizeHelper(getActivity())
                                    .synchronizeObservable(SynchronizeHelper.SynchronizeType.ONLY_CATALOG_CATEGORIES_AND_OFFERS, true)
                                    .subscribe(
                                            o -> {
                                                showSyncMessage(o);
                                            },
                                            App.getInstance().getErrorHandler()::toastError
                                    );
                            // The analytics event is sent right after subscribing, before the sync
                            // finishes.
                            RetailFirebaseAnalytics.sendUpdateCatalogEvent("settings_screen");
                        },
                        Util.emptyAction
                );
                break;

            // Same flow as the catalog case but limited to payout service groups, with no time
            // reset, yet it sends the catalog-update analytics event.
            case KEY_UPDATE_PAYOUT_SERVICE_GROUPS:
                CommonDialogBuilder.showMessageDialog(getActivity(),
                        getString(R.string.settings_sync_payout_services_question),
                        () -> {
                            new SynchronizeHelper(getActivity())
                                    .synchronizeObservable(SynchronizeHelper.SynchronizeType.ONLY_PAYOUT_SERVICE_GROUPS, true)
                                    .subscribe(
                                            o -> {
                                                showSyncMessage(o);
                                            },
                                            App.getInstance().getErrorHandler()::toastError
                                    );
                            RetailFirebaseAnalytics.sendUpdateCatalogEvent("settings_screen");
                        },
                        Util.emptyAction
                );
                break;


            // Runs at once without a confirmation dialog.
            case UPDATE_SERVICE_INS:
                updateServiceInList();
                break;
            case WEIGHT_GOODS:
                open(() -> new WeightGoodsSettingsFragment());
                break;
            // FULL sync, confirmed first like the other sync cases.
            case KEY_FULL_UPDATE:
                CommonDialogBuilder.showMessageDialog(getActivity(),
                        getString(R.string.settings_update_full_question),
                        () -> {
                            new SynchronizeHelper(getActivity())
                                    .synchronizeObservable(SynchronizeHelper.SynchronizeType.FULL, true)
                                    .subscribe(
                                            o -> {
                                                showSyncMessage(o);
                                            },
                                            App.getInstance().getErrorHandler()::toastError
                                    );
                            RetailFirebaseAnalytics.sendFullSyncEvent("settings_screen");
                        },
                        Util.emptyAction
                );

                break;
            // Starts a multi-step flow that may close the shift or clear the cart before
            // registration.
            case KEY_DEVICE_NAME:
                registerNewDevice();
                break;

            case KEY_FEEDBACK:
                FeedbackActivity.start(getContext());
                break;

            // Both report methods return true when they redirect the user elsewhere and false when
            // they show the print confirmation.
            case PRINTER_REPORT_Z:
                result = printZReport();
                break;

            case PRINTER_REPORT_X:
                result = printXReport();
                break;

            case KEY_LOGOUT:
                logout();
                break;

            case SHIFT_NUMBER:
                open(() -> new ShiftStatusFragment());
                break;
            default:
                break;
        }

        // Opening a sub-screen or starting a sync still returns false.
        return result;
    }

    /**
     * Reads two extras set by the sync. An "updateCatalogUnnecessary" flag outranks errors;
     * otherwise any non-zero "errorCount", negative included, gives the error text. For example,
     * the flag false with 3 errors shows the with-errors message, and both missing means success.
     */
    final void showSyncMessage(@NonNull Intent intent) {
        boolean updateCatalogUnnecessary = intent.getBooleanExtra("updateCatalogUnnecessary", false);
        int errorCount = intent.getIntExtra("errorCount", 0);
        String message;

        if (updateCatalogUnnecessary) {
            message = getString(R.string.settings_sync_catalog_unnecessary);
        } else if (errorCount != 0) {
            message = getString(R.string.settings_sync_with_errors);
        } else {
            message = getString(R.string.settings_sync_successful);
        }
        CommonDialogBuilder.showMessageDialog(getContext(), message);
    }

    /**
     * After the user confirms, an open shift must be handled first: a non-empty cart routes to the
     * clear-and-close dialog, an empty one to the close dialog; with no open shift the
     * registration dialog appears directly.
     */
    private void registerNewDevice() {
        CommonDialogBuilder.showMessageDialog(getActivity(),
                getString(R.string.settings_chage_device),
                () -> {
                    // The shift state is read when the user confirms, not when the row is clicked.
                    RetailAppSettings.ShiftState shiftState = RetailApp.getInstance().getSettings().getSoftwareShiftState();
                    if (shiftState == RetailAppSettings.ShiftState.OPENED) {
                        // Depends on the order from the cart stream; if no cart state has arrived
                        // yet the cart counts as empty.
                        if (!isCartEmpty()) {
                            showClearCartAndCloseShiftDialog();
                        } else {
                            showCloseShiftDialog();
                        }
                    } else {
                        createAndShowRegisterDeviceDialog();
                    }
                },
                Util.emptyAction
        );
    }

    /**
     * Both answers lead to registration: confirming closes the shift and registers in the
     * callback, while declining marks the shift as reactivated and registers at once, leaving the
     * shift open.
     */
    private void showCloseShiftDialog() {
        CommonDialogBuilder.showConfirmDialog(getActivity(),
                getString(R.string.label_confirm_close_shif_before_logout),
                null,
                () -> {
                    // Registration waits for the callback, so it shows only after closeShift
                    // reports completion.
                    servicesHelper.closeShift(() -> createAndShowRegisterDeviceDialog());
                },
                () -> {
                    RetailApp.getInstance().getSettings().setShiftReactivated(true);
                    createAndShowRegisterDeviceDialog();
                }
        );
    }

    /**
     * Declining here does nothing, so device registration is abandoned while the cart and shift
     * stay as they are.
     */
    private void showClearCartAndCloseShiftDialog() {
        CommonDialogBuilder.showConfirmDialog(getActivity(),
                getString(R.string.label_confirm_clear_cart_close_shif_before_logout),
                null,
                () -> {
                    // Without a bound service the cart is neither cleared nor reported, but the
                    // shift close still runs.
                    if (orderServiceBinder != null) {
                        orderServiceBinder.getService().clearCart();
                        // Reports the order held before the clear, as the field changes only when
                        // the stream delivers a new state.
                        RetailFirebaseAnalytics.sendClearBasketEvent("settings_screen", order);
                    }
                    // Registration follows only once closeShift calls back.
                    servicesHelper.closeShift(() -> {
                        createAndShowRegisterDeviceDialog();
                    });
                },
                () -> {
                }
        );
    }

    /**
     * A null order, as before the first cart state, counts as empty, as does an order with no
     * products.
     */
    private boolean isCartEmpty() {
        return order == null || order.getProducts().isEmpty();
    }

    /**
     * Replaces all stored ServiceIn records with the server's list for the current channel.
     */
    private void updateServiceInList() {
        ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(getActivity(),
                getString(R.string.settings_updating_service_ins));
        // doAfterTerminate dismisses the progress dialog after either success or error.
        App.getInstance().getApiClient().getAvailableInService(App.getInstance().getSettings().getChannelId())
                .doAfterTerminate(progressDialog::dismiss)
                .subscribe(o -> {
                            // Clearing before writing keeps no stale entries; if the request fails
                            // neither step runs and the old records stay.
                            App.getInstance().getRepository().clear(ServiceIn.class);
                            App.getInstance().getRepository().write(o);
                        },
                        App.getInstance().getErrorHandler()::toastError);
    }



    /**
     * The logout confirmation and requestCloseShift both run from this call; requestCloseShift
     * does not wait for the logout answer and only asks when the shift is open.
     */
    private void logout() {
        CommonDialogBuilder.showConfirmDialog(getActivity(),
                getString(R.string.main_logout_query),
                () -> {
                    // Ping and printer service are stopped before app logout, then the host
                    // activity is finished.
                    RetailApp.getInstance().stopPing();
                    RetailApp.getInstance().stopPrinterService();
                    RetailApp.getInstance().logout();

                    getActivity().finish();

                    RetailFirebaseAnalytics.sendSignOutEvent();
                }
        );
        // Any shift-close prompt is shown right after the logout dialog, without waiting for its
        // answer.
        requestCloseShift();
    }

    /**
     * Printer number -1 takes the user toward printer settings and returns true; otherwise a
     * confirmation prints the X report and returns false.
     */
    private boolean printXReport() {
        boolean result;

        // The connect dialog's positive action opens PrinterSettingsFragment and closes itself;
        // the negative button only closes.
        if (RetailApp.getInstance().getSettings().getPrinterNumber() == -1) {
            new CommonDialogBuilder(getActivity())
                    .setMessage(getString(R.string.text_x_report_connect_printer))
                    .setNegativeButton(getString(R.string.action_close))
                    .setPositiveButton(getString(R.string.action_connect))
                    .create((dialog, fields, errorCreator) -> {
                        open(() -> new PrinterSettingsFragment());
                        dialog.dismiss();
                    })
                    .show();
            result = true;
        } else {
            // The fully qualified builder is the same support AlertDialog type imported at the
            // top.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_print_confirm);
            builder.setMessage(R.string.message_print_report_x);
            builder.setNegativeButton(R.string.button_close, null);
            // Printing uses printerService, bound by bindPrinterService in onAttach, so it relies
            // on that binding being live.
            builder.setPositiveButton(getString(R.string.settings_report_x_processing), (dialog, which) -> {
                dialog.dismiss();
                new PrinterPresenter(getActivity(), printerService).printReportX();
                RetailFirebaseAnalytics.sendPrintXReportEvent();
            });
            builder.create().show();

            result = false;
        }

        return result;
    }

    /**
     * Checks run in order: a shift still in CREATED state redirects to cash settings, then a
     * missing printer redirects to printer settings, and only then is the Z report confirmed.
     */
    private boolean printZReport() {
        boolean result;

        // CREATED is checked before the printer, so a created shift with no printer shows only the
        // shift message.
        RetailAppSettings.ShiftState softwareShiftState = RetailApp.getInstance().getSettings().getSoftwareShiftState();
        // The positive button opens CashSettingsFragment, where the shift can be opened.
        if (softwareShiftState == RetailAppSettings.ShiftState.CREATED) {
            new CommonDialogBuilder(getActivity())
                    .setMessage(getString(R.string.cannot_print_z_report))
                    .setNegativeButton(getString(R.string.close_dialog))
                    .setPositiveButton(getString(R.string.settings_shift_open))
                    .create((dialog, fields, errorCreator) -> {
                        open(() -> new CashSettingsFragment());
                        dialog.dismiss();
                    })
                    .show();
            result = true;
        } else if (RetailApp.getInstance().getSettings().getPrinterNumber() == -1) {
            new CommonDialogBuilder(getActivity())
                    .setMessage(getString(R.string.connect_printer_for_print_z_report))
                    .setNegativeButton(getString(R.string.close_dialog))
                    .setPositiveButton(getString(R.string.connect_printer))
                    .create((dialog, fields, errorCreator) -> {
                        open(() -> new PrinterSettingsFragment());
                        dialog.dismiss();
                    })
                    .show();
            result = true;
        } else {
            // Confirmation dialog; Close dismisses it with no further action.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_print_confirm);
            builder.setMessage(R.string.message_print_report_z);
            builder.setNegativeButton(R.string.button_close, null);
            builder.setPositiveButton(getString(R.string.settings_report_z_processing), (dialog, which) -> {
                dialog.dismiss();
                // On confirm the Z report path calls servicesHelper.closeShift with no completion
                // callback and no direct printer call.
                servicesHelper.closeShift();
                RetailFirebaseAnalytics.sendPrintZReportEvent();
            });
            builder.create().show();

            result = false;
        }

        return result;
    }

    /**
     * Asks only when the shift is OPENED; other states return without a dialog.
     */
    private void requestCloseShift() {
        RetailAppSettings.ShiftState shiftState = RetailApp.getInstance().getSettings().getSoftwareShiftState();
        // Confirming closes the shift through servicesHelper; no decline action is passed.
        if (shiftState == RetailAppSettings.ShiftState.OPENED) {
            CommonDialogBuilder.showConfirmDialog(getActivity(),
                    getString(R.string.label_confirm_close_shif_before_logout),
                    () -> {
                        servicesHelper.closeShift();
                    }
            );
        }
    }

    /**
     * Returning true lets the preference keep the new value; any other key returns false, so its
     * change is rejected.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        boolean result = false;

        switch (key) {
            case KEY_CASHING_SERVICE_INS:
                // The cast assumes a two-state preference, so newValue must be a Boolean.
                App.getInstance().getSettings().setCashingServiceIns((Boolean) newValue);
                result = true;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The built dialog is kept in registerDeviceDialog so onSaveInstanceState can see whether it
     * is showing.
     */
    final void createAndShowRegisterDeviceDialog() {
        CommonDialogBuilder registerDeviceDialogBuilder = new CommonDialogBuilder(getContext());
        // The analytics method is passed as a callback and runs when the dialog's code invokes it.
        registerDeviceDialog = Dialogs.createRegisterDeviceCodeDialog(getActivity(), registerDeviceDialogBuilder, RetailFirebaseAnalytics::sendReactiveDeviceEvent);
        registerDeviceDialog.show();
    }

    /**
     * Stores the spinner so a later save can record it as showing.
     */
    private void createAndShowSyncingDialog() {
        syncingDialog = CommonDialogBuilder.showProgressDialog(getActivity(),
                getString(R.string.settings_sync_processing));
    }

    //endregion
}
