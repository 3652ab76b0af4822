package com.melmetec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;

import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.services.CatalogService;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.ShiftService;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.backend.BackendServer;
import com.melmetec.icore.api.RegisterResult;
import com.melmetec.icore.model.Auth;
import com.melmetec.icore.model.UserInfo;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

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

    /**
     * The shop owner logged in and the till TILL-0001 registered, as the login screen and its device
     * code dialog store them, with the cashier Anna (PIN 1111) at the till.
     */
    static void login(RetailApp app) {
        Pair<UserInfo, Auth> auth = app.getApiClient().login("owner@shop.test", "owner123", null).toBlocking().first();
        RetailAppSettings settings = app.getSettings();
        settings.setAccessToken(auth.second.getAccessToken());
        settings.setRefreshToken(auth.second.getRefreshToken());
        settings.setUserId(auth.first.getId());
        app.getRepository().write(auth.first);
        RegisterResult device = app.getApiClient().registerDevice("TILL-0001").toBlocking().first();
        settings.setDeviceCode("TILL-0001");
        settings.setDeviceId(device.getDeviceId());
        settings.setChannelId(device.getChannelId());
        settings.setProfileId(app.getApiClient().getChannel(device.getChannelId()).toBlocking().first().realmGet$profileId());
        settings.setEmployeeId(21);
    }

    /** Runs the main looper until the condition holds: the app's clients answer on io threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
