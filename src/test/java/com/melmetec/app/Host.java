package com.melmetec.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;

import com.melmetec.app.events.FullSyncEvent;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.services.CatalogService;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.ShiftService;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.backend.BackendServer;
import com.melmetec.icore.api.RegisterResult;
import com.melmetec.icore.model.Auth;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.printerlib.ConnectingType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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
        Pair<UserInfo, Auth> auth = get(app.getApiClient().login("owner@shop.test", "owner123", null));
        RetailAppSettings settings = app.getSettings();
        settings.setAccessToken(auth.second.getAccessToken());
        settings.setRefreshToken(auth.second.getRefreshToken());
        settings.setUserId(auth.first.getId());
        app.getRepository().write(auth.first);
        RegisterResult device = get(app.getApiClient().registerDevice("TILL-0001"));
        settings.setDeviceCode("TILL-0001");
        settings.setDeviceId(device.getDeviceId());
        settings.setChannelId(device.getChannelId());
        settings.setProfileId(get(app.getApiClient().getChannel(device.getChannelId())).realmGet$profileId());
        settings.setEmployeeId(21);
    }

    /** The ATOL register (stubs/com/atol/drivers/fptr) chosen in the app's printer settings. */
    static void atolPrinter(RetailApp app, PrinterService printers) {
        DirectPrinterSettings atol = app.getSettings().getUsbPrinterSettings(0);
        atol.setConnectingType(ConnectingType.TCPIP);
        atol.setAddressTcpIp("127.0.0.1:5555");
        atol.setModel(63);
        atol.setPassword("30");
        app.togglePrinter(printers, 0);
    }

    /** The first item of an API call whose answer comes back on the main looper, run meanwhile. */
    static <T> T get(Observable<T> call) {
        List<T> items = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        call.first().subscribe(items::add, e -> error[0] = e);
        long end = System.currentTimeMillis() + 20_000;
        while (items.isEmpty() && error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        assertFalse("no answer", items.isEmpty());
        return items.get(0);
    }
    /** Runs the catalog service's full sync (employees, devices, catalog...) to its end. */
    static void fullSync(RetailApp app) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.set(true);
            }
        }, new IntentFilter(CatalogService.SYNCING_COMPLETE));
        Robolectric.buildService(CatalogService.class).create().get().onFullSync(new FullSyncEvent());
        await(done::get);
    }

    /** Runs the main looper until the condition holds (requests run on rx io threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
