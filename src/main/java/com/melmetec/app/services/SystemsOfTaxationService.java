/*
 * Android service that loads tax data when EventBus events ask for it: each handler subscribes to
 * a static observable that fetches from ApiClient, stores the result and then sends a broadcast
 * intent. It listens only between onCreate and onDestroy. The static observable methods let other
 * code reuse the fetch-and-store chain without the broadcast, and LocalBinder hands bound clients
 * the service itself.
 */
package com.melmetec.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melmetec.app.RetailApp;
import com.melmetec.app.events.LoadSystemsOfTaxationsEvent;
import com.melmetec.app.events.LoadTaxSettingsEvent;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.dictionaries.SystemOfTaxation;
import com.melmetec.icore.model.settings.TaxSettings;
import com.melmetec.icore.repository.Repository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class SystemsOfTaxationService extends Service {

    /**
     * These strings are the Intent actions that are broadcast after a load succeeds, so receivers
     * must filter on exactly these values.
     */
    public static final String SYSTEMS_OF_TAXATIONS_LOADED = "SYSTEMS_OF_TAXATIONS_LOADED";
    public static final String TAX_SETTINGS_LOADED = "TAX_SETTINGS_LOADED";

    private IBinder binder = new LocalBinder();

    @Subscribe
    public void onUpdateSystemsOfTaxations(LoadSystemsOfTaxationsEvent event) {
        loadSystemsOfTaxation(event.getRepository(), event.getApiClient(), event.getProfileId());
    }

    /**
     * A failed request is handled by the error callback of subscribe and its stack trace printed
     * rather than a broadcast.
     */
    public void loadSystemsOfTaxation(Repository repository, ApiClient apiClient, long profileId) {
        getLoadSystemsOfTaxationObservable(repository, apiClient, profileId)
                .subscribe(systemsOfTaxations -> {
                    // doOnNext has already written the list to the repository, so an empty list is
                    // still stored and only its broadcast is skipped.
                    if(!systemsOfTaxations.isEmpty()) {
                        sendBroadcast(new Intent(SYSTEMS_OF_TAXATIONS_LOADED));
                    }
                }, Throwable::printStackTrace);
    }

    public static Observable<List<SystemOfTaxation>> getLoadSystemsOfTaxationObservable(Repository repository, ApiClient apiClient,
                                                                                         long profileId) {
        return apiClient
                .getSystemsOfTaxations(profileId)
                .doOnNext(repository::write)
                ;
    }

    @Subscribe
    public void onUpdateTaxSettings(LoadTaxSettingsEvent event) {
        loadTaxSettings(event.getApiClient(), event.getProfileId());
    }

    public void loadTaxSettings(ApiClient apiClient, long profileId) {
        // Unlike the taxation-systems load, this broadcasts for each emitted settings object with
        // no emptiness check, and a failure only prints a stack trace.
        getLoadTaxSettingsObservable(apiClient, profileId)
                .subscribe(taxSettings -> {
                    sendBroadcast(new Intent(TAX_SETTINGS_LOADED));
                }, Throwable::printStackTrace);
    }

    public static Observable<TaxSettings> getLoadTaxSettingsObservable(ApiClient apiClient, long profileId) {
        // Each emission saves its taxation id into the app-wide settings before subscribers
        // receive the TaxSettings, so a caller that only subscribes still updates the settings.
        return apiClient
                .getTaxSettings(profileId)
                .doOnNext( taxSettings ->
                        RetailApp.getInstance().getSettings().setSystemOfTaxationId(taxSettings.getTaxationId()));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public SystemsOfTaxationService getService() {
            return SystemsOfTaxationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here, before super.onDestroy, stops EventBus from delivering load events
        // to a service that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
