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
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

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

    /**
     * Logs the seed's shop owner in and registers this device by its code, saving what the login
     * screen and the device-code dialog save; the cashier is the seed's employee 21. The profile id
     * comes from the device's channel, as nothing in the app stores it yet.
     */
    static void loggedIn(RetailApp app) throws InterruptedException {
        Pair<UserInfo, Auth> auth = result(app.getApiClient().login("owner@shop.test", "owner123", null));
        RetailAppSettings settings = app.getSettings();
        settings.setAccessToken(auth.second.getAccessToken());
        settings.setRefreshToken(auth.second.getRefreshToken());
        settings.setUserId(auth.first.getId());
        app.getRepository().write(auth.first);
        RegisterResult device = result(app.getApiClient().registerDevice("TILL-0001"));
        settings.setDeviceCode("TILL-0001");
        settings.setDeviceId(device.getDeviceId());
        settings.setChannelId(device.getChannelId());
        Channel channel = result(app.getApiClient().getChannel(device.getChannelId()));
        app.getRepository().write(channel);
        settings.setProfileId(channel.realmGet$profileId());
        settings.setEmployeeId(21);
    }

    /**
     * The first value of an API call, whose results come on the main looper: idles the looper until
     * it arrives; an error is thrown.
     */
    static <T> T result(Observable<T> call) throws InterruptedException {
        Object[] out = new Object[2];
        call.first().subscribe(v -> out[0] = v, e -> out[1] = e);
        for (long end = System.currentTimeMillis() + 15000; out[0] == null && out[1] == null; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer");
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (out[1] != null) throw new AssertionError((Throwable) out[1]);
        @SuppressWarnings("unchecked") T value = (T) out[0];
        return value;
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
     * Runs the start commands that the app sent to services of the given types (Robolectric only
     * records startService) on one instance per type, as the system would; returns the instances.
     */
    static Map<Class<?>, Service> runStarted(Application app, Class<?>... types) {
        Map<Class<?>, ServiceController<? extends Service>> started = new HashMap<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            for (Class<?> type : types) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    started.computeIfAbsent(type, t -> Robolectric.buildService(t.asSubclass(Service.class), null).create())
                            .withIntent(intent).startCommand(0, 1);
                }
            }
        }
        Map<Class<?>, Service> services = new HashMap<>();
        started.forEach((type, controller) -> services.put(type, controller.get()));
        return services;
    }
}
