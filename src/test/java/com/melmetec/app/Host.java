package com.melmetec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.services.CatalogService;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.ShiftService;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.backend.BackendServer;

import org.robolectric.Robolectric;

/**
 * The host's part that Robolectric leaves to the test: the app's bound services are created for
 * real and handed to whoever binds them, and the app's endpoint setting points at the back-end
 * stand-in on this machine.
 */
final class Host {

    private Host() {
    }

    /** Starts the back-end stand-in and points RetailApp's clients at it; returns its base URL. */
    static String backend(RetailApp app) throws Exception {
        String url = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_endpoint", url).commit();
        app.reInitApiClient(true);
        return url;
    }

    /** Creates the bound services, each after those it binds in its own onCreate. */
    @SuppressWarnings("unchecked")
    static void bindServices(Application app) {
        Class<?>[] order = {PrinterService.class, SynchronizationService.class, CatalogService.class,
                ShiftService.class, OrderService.class};
        for (Class<?> type : order) {
            Service service = Robolectric.buildService((Class<? extends Service>) type).create().get();
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                    service.onBind(intent));
        }
    }
}
