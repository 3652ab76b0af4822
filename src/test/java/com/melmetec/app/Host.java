package com.melmetec.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.printerlib.ConnectingType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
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
        // Services and stored data left by an earlier test in this JVM go, as the app that ran
        // them has (the Realm stand-in keeps one store per path, and the path stays the first test's).
        for (Service service : SERVICES.values()) {
            service.onDestroy();
        }
        SERVICES.clear();
        try {
            // each test is a fresh process: no subscribers left on the bus by the last one's screens
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field stores = Class.forName("io.realm.RealmStore").getDeclaredField("STORES");
            stores.setAccessible(true);
            ((Map<?, ?>) stores.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> type : order) {
            bind(app, (Class<? extends Service>) type);
        }
    }

    /**
     * Logs the seed's shop owner in on the login screen and registers this till by its code in
     * the device-code dialog, as a user does; returns the login screen.
     */
    static LoginActivity loggedIn(RetailApp app) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("owner@shop.test");
        ((EditText) login.findViewById(R.id.password)).setText("owner123");
        login.findViewById(R.id.login).performClick();
        confirm(awaitDialog(), "TILL-0001");
        await(app::isUserLogged);
        return login;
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
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits for a form dialog (the app's AlertDialog, not a progress one) to show. */
    static android.support.v7.app.AlertDialog awaitDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // its show listener puts the form's own positive-button handler in place
        shadowOf(Looper.getMainLooper()).idle();
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the texts into the dialog's fields in order and presses its positive button. */
    static void confirm(android.support.v7.app.AlertDialog dialog, String... texts) {
        List<View> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        for (int i = 0; i < texts.length; i++) {
            ((EditText) fields.get(i)).setText(texts[i]);
        }
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of the type under the root, in layout order. */
    static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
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

    /** The app's services as the host created them, by class. */
    static final Map<Class<?>, Service> SERVICES = new HashMap<>();

    /** Delivers the start commands the app has sent since, creating a service not yet running. */
    @SuppressWarnings("unchecked")
    static void startServices(Application app) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type;
            try {
                type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            SERVICES.computeIfAbsent(type, t -> Robolectric.buildService(type).create().get())
                    .onStartCommand(intent, 0, 1);
        }
    }

    static void bind(Application app, Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        SERVICES.put(type, service);
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.onBind(intent));
    }

    /** Opens the shift through ShiftService, which first syncs the catalog, cashiers and discounts. */
    static void openShift(RetailApp app) throws Exception {
        ShiftService[] bound = new ShiftService[1];
        app.bindService(new Intent(app, ShiftService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((ShiftService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        await(() -> bound[0] != null);
        Throwable[] failure = new Throwable[1];
        bound[0].openShift(shift -> { }, false).subscribe(progress -> { }, e -> failure[0] = e);
        await(() -> failure[0] != null || app.getSettings().getSoftwareShiftState() == RetailAppSettings.ShiftState.OPENED);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /**
     * The owner logged in on till TILL-0001 with the main screen up, a full sync done (cashiers,
     * discounts, catalog), cashier Anna (PIN 1111) signed in on the lock screen and the shift open;
     * the main screen the lock screen starts is the caller's (then {@link #startServices}).
     */
    static void signedIn(RetailApp app) throws Exception {
        backend(app);
        bindServices(app);
        loggedIn(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        startServices(app);
        boolean[] synced = new boolean[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synced[0] |= !intent.getBooleanExtra("KEEP_PROGRESS", false);
            }
        }, new IntentFilter("SYNCING_COMPLETE"));
        EventBus.getDefault().post(new FullSyncEvent());
        await(() -> synced[0]);
        BlockActivity block = Robolectric.buildActivity(BlockActivity.class).setup().get();
        ((EditText) block.findViewById(R.id.pin)).setText("1111");
        block.findViewById(R.id.sign_in).performClick();
        // The lock screen restarts the main screen in a cleared task: the order service, bound by
        // it alone, goes and comes back for the cashier now signed in.
        main.destroy();
        SERVICES.remove(OrderService.class).onDestroy();
        bind(app, OrderService.class);
        openShift(app);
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
