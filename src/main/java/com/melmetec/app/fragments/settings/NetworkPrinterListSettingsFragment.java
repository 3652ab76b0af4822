/*
 * Lists network printers as clickable preferences and reports the chosen one through an event bus
 * before going back. Address and port come from fragment arguments. With no address it shows the
 * list cached in app settings, or runs an auto search over each address PrinterFinder.find emits;
 * with an address it queries that host only. Searches run on the IO scheduler and deliver lists on
 * the main thread, where each list is appended to both the preference category and
 * networkPrinters, which must stay in step because a row's key is its index in that list. The
 * isUpdatable flag and a menu refresh swap the Update action for a progress bar while a search
 * runs.
 */
package com.melmetec.app.fragments.settings;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.events.NetworkPrinterSelectedEvent;
import com.melmetec.app.hardware.printer.network.PrinterFinder;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.icore.App;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkPrinterListSettingsFragment extends BaseSettingsFragment  {

    /**
     * Holds every printer row; created in init as the screen's only child.
     */
    private PreferenceCategory preferenceCategory;
    private ProgressDialog progressDialog;
    /**
     * True when no search is running; read by initMenuItem each time the menu is prepared.
     */
    private boolean isUpdatable = true;
    /**
     * Printers in the same order as the rows of preferenceCategory, so the row with key n maps to
     * element n.
     */
    private List<NetworkPrinterSettings> networkPrinters;
    /**
     * The latest search, unsubscribed in onDestroy so results are not delivered after the fragment
     * is destroyed.
     */
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_network_printer_list);

        // init must follow addPreferencesFromResource, since it empties the inflated screen and
        // replaces its contents with a single category.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadPrinters();
    }

    private void init() {
        networkPrinters = new ArrayList<>();
        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        preferenceCategory = new PreferenceCategory(preferenceScreen.getContext());
        preferenceCategory.setTitle(getString(R.string.settings_network_printer_list_category_title));
        preferenceScreen.removeAll();
        preferenceScreen.addPreference(preferenceCategory);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.network_printers_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.update);
        // This runs again after each supportInvalidateOptionsMenu call from updateMenuItemUpdate,
        // so the action view always reflects the current isUpdatable.
        initMenuItem(menuItem);
        super.onPrepareOptionsMenu(menu);
    }


    private void initMenuItem(final MenuItem menuItem) {
        FrameLayout rootView = (FrameLayout) menuItem.getActionView();
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        LinearLayout clickable = (LinearLayout) rootView.findViewById(R.id.clickable);
        ImageView icon = (ImageView) rootView.findViewById(R.id.icon);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        Drawable refreshIcon = new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_refresh).colorRes(R.color.toolbarIcon);
        icon.setImageDrawable(refreshIcon);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.toolbarIcon));
        title.setText(getString(R.string.update));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.toolbarIcon));
        // A custom action view receives its own clicks, so they are forwarded here to reach the
        // refresh branch of onOptionsItemSelected.
        clickable.setOnClickListener(v -> {
            onOptionsItemSelected(menuItem);
        });
        if (isUpdatable){
            clickable.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }else{
            clickable.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.update: {
                updatePrintersList();
                handled = super.onOptionsItemSelected(item);
                break;
            }
            default: {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Unlike loadPrinters, this always clears the rows and runs a new search, ignoring the cached
     * list. A missing or empty port falls back to a string resource used as the default port.
     */
    private void updatePrintersList() {
        String port = getArguments().getString("EXTRA_PRINTER_PORT");
        String address = getArguments().getString("EXTRA_PRINTER_ADDRESS");
        if (port == null || port.isEmpty()) {
            port = getString(R.string.settings_network_printer_port_summary);
        }

        clearOldPrinters();

        if (address == null) {
            startAutoSearchPrinters(port);
        } else {
            startManualSearchPrinters(address, port);
        }
    }

    private void saveLoadedNetworkPrinters() {
        // This stores the whole accumulated list each time, so after several onNext lists the
        // cache holds every printer found so far in this search.
        RetailApp.getInstance().getSettings().setNetworkPrintersFound(networkPrinters);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs on first view creation. With no address, a non-empty cached list is shown without
     * searching, while an empty cache starts an auto search. A given address always triggers a
     * manual search.
     */
    private void loadPrinters() {

        String port = getArguments().getString("EXTRA_PRINTER_PORT");
        String address = getArguments().getString("EXTRA_PRINTER_ADDRESS");
        if (port == null || port.isEmpty()) {
            port = getString(R.string.settings_network_printer_port_summary);
        }

        if (address == null) {
            final List<NetworkPrinterSettings> foundNetworkPrinters = RetailApp.getInstance().getSettings().getNetworkPrintersFound();

            if (!foundNetworkPrinters.isEmpty()) {
                // Clearing first makes both the rows and networkPrinters start at index 0 before
                // the cached entries are appended.
                clearOldPrinters();
                addPreferenceItems(foundNetworkPrinters);
            } else {
                startAutoSearchPrinters(port);
            }
        } else {
            startManualSearchPrinters(address, port);
        }
    }

    /**
     * Both collections are cleared together so that row keys stay aligned with list indexes.
     */
    private void clearOldPrinters() {
        if (networkPrinters != null && !networkPrinters.isEmpty()) {
             networkPrinters.clear();
        }
        if (preferenceCategory != null){
            preferenceCategory.removeAll();
        }
    }

    private void startManualSearchPrinters(@NonNull final String address, @NonNull final String port) {
        hideUpdatable();
        subscription = getManualSearchSubscription(address, port);
    }

    private Subscription getManualSearchSubscription(@NonNull final String address, @NonNull final String port) {
        // A failure for the given host reaches the observer's onError, which restores the Update
        // action and shows a toast.
        return PrinterFinder.getPrintersListObservable(port, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver());
    }

    private void startAutoSearchPrinters(@NonNull final String port) {
        hideUpdatable();
        subscription = getAutoSearchSubscription(port);
    }

    private Subscription getAutoSearchSubscription(@NonNull final String port) {
        return PrinterFinder.find()
                .flatMap(new Func1<String, Observable<List<NetworkPrinterSettings>>>() {
                    @Override
                    public Observable<List<NetworkPrinterSettings>> call(String address) {
                        // a failing address is skipped so the remaining ones are still queried
                        return PrinterFinder.getPrintersListObservable(port, address)
                                .onErrorResumeNext(throwable -> Observable.empty());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver());
    }

    @NonNull
    private Observer<List<NetworkPrinterSettings>> getObserver() {
        return new Observer<List<NetworkPrinterSettings>>() {
            // Both completion and failure restore the Update action and dismiss the progress
            // dialog through showUpdatable.
            @Override
            public void onCompleted() {
                showUpdatable();
            }

            @Override
            public void onError(Throwable e) {
                showUpdatable();
                App.getInstance().getErrorHandler().toastError(e);
            }

            @Override
            public void onNext(List<NetworkPrinterSettings> networkPrinterSettingsList) {
                // Rows are appended rather than replaced, so each list from an auto search adds to
                // those already shown.
                addPreferenceItems(networkPrinterSettingsList);
                saveLoadedNetworkPrinters();
            }
        };
    }

    private void hideUpdatable() {
        progressDialog =  CommonDialogBuilder.showProgressDialog(getActivity(), getString(R.string.progress_searching_network_printers));
        // Cancelling the dialog does not stop the search; the menu keeps showing progress until
        // the observer completes or fails.
        progressDialog.setCancelable(true);
        updateMenuItemUpdate(false);
    }

    private void showUpdatable() {
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        updateMenuItemUpdate(true);
    }

    private void addPreferenceItems(@NonNull final List<NetworkPrinterSettings> networkPrinterSettingsList) {
        // Keys continue from the current row count. For example, with 2 rows present the next
        // printers get keys "2" and "3", matching their indexes in networkPrinters.
        int key  = preferenceCategory.getPreferenceCount();
        for (NetworkPrinterSettings networkPrinterSettings : networkPrinterSettingsList) {
            log.info("Printer:{}", networkPrinterSettings.getName() + " " + networkPrinterSettings.getId() + " " + networkPrinterSettings.getAddress() + ":" + networkPrinterSettings.getPort());
            final Preference preference = new Preference(preferenceCategory.getContext());
            preference.setKey(String.valueOf(key));
            preference.setTitle(networkPrinterSettings.getName());
            preference.setSummary(networkPrinterSettings.getAddress() + ":" + networkPrinterSettings.getPort());
            preferenceCategory.addPreference(preference);
            listenClicks(preference.getKey());
            key++;
            networkPrinters.add(networkPrinterSettings);
        }
    }

    private void updateMenuItemUpdate(boolean isUpdatable) {
        this.isUpdatable = isUpdatable;
        // Invalidating the menu leads to onPrepareOptionsMenu, which rebuilds the action view from
        // the new flag.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        log.info("onPreferenceClick:{}", preference.getTitle() + " " + preference.getSummary());
        // The key is the printer's index in networkPrinters, as assigned in addPreferenceItems.
        int position = Integer.parseInt(preference.getKey());
        NetworkPrinterSettings selectedItem = networkPrinters.get(position);
        EventBus.getDefault().post(new NetworkPrinterSelectedEvent(selectedItem));

        // The selection is posted before going back, so subscribers to NetworkPrinterSelectedEvent
        // receive it as the screen closes.
        getActivity().onBackPressed();
        return false;
    }

    @NonNull
    private String getFullAddress(@NonNull String address, @NonNull String port) {
        return String.format("http://%s:%s", address, port);
    }

}
