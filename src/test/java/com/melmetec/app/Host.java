package com.melmetec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melmetec.app.events.FullSyncEvent;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.services.CatalogService;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.ShiftService;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves to the test: the app's bound services are created for
 * real and handed to whoever binds them, and the app's endpoint setting points at the back-end
 * stand-in on this machine.
 */
final class Host {

    /** The app's services as the host created them, by class. */
    static final Map<Class<?>, Service> SERVICES = new HashMap<>();

    private Host() {
    }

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

    private static void bind(Application app, Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        SERVICES.put(type, service);
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.onBind(intent));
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

    /** Logs in on the login screen and registers the device by its code in the dialog that follows. */
    static void logIn(RetailApp app, String login, String password, String deviceCode) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(login);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(deviceCode);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(app::isUserLogged);
    }

    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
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
        logIn(app, "owner@shop.test", "owner123", "TILL-0001");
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
}
