/*
 * Drives the retail app's shift and cash-desk flows end to end under Robolectric, checking the
 * results in the app settings, the local repository, the backend server's records and the ATOL
 * register's tape and session flag. Each test clicks MainActivity's drawer and settings entries by
 * their visible text. setUp clears the persistent stores, starts a backend, binds the services,
 * logs in, stores the channel's devices and binds PrinterService with an ATOL transport; fptr()
 * depends on that transport. Results come back from io threads, so the tests wait with await,
 * which idles the main looper until a condition holds or 20 seconds pass.
 */
package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.atol.drivers.fptr.Fptr;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.backend.BackendServer;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.printerlib.atol.AtolTransport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The shift and the cash desk, from the main screen, with the ATOL register as printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShiftJobsTest {
    /**
     * Set in setUp before each test; settings, repository and API client are all read through it.
     */
    private RetailApp app;
    /**
     * The bound service, whose transport fptr() unwraps into the register driver.
     */
    private PrinterService printers;
    /**
     * The value from Host.backend, passed to BackendServer.records to read what the server stored.
     */
    private String backend;

    @Before
    public void setUp() throws Exception {
        app = (RetailApp) RuntimeEnvironment.getApplication();
        // the Realm stand-in keeps one store per path for the JVM: an earlier test's shifts and
        // progress go, as on a fresh install (the same clearing as in j14a's Host.bindServices)
        Field stores = Class.forName("io.realm.RealmStore").getDeclaredField("STORES");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
        backend = Host.backend(app);
        Host.bindServices(app);
        Host.login(app);
        // the channel's devices, as the full sync stores them
        app.getRepository().write(Host.get(app.getApiClient().getDevicesByChannel(app.getSettings().getChannelId())));
        // bind blocks until onServiceConnected has delivered the binder, so the service is usable
        // at once.
        printers = ((PrinterService.LocalBinder) bind(PrinterService.class)).getService();
        Host.atolPrinter(app, printers);
        // onErrorReturn turns a failed transport lookup into null, so the loop retries rather than
        // throwing until the ATOL transport resolves.
        await(() -> printers.getTransport().onErrorReturn(e -> null).toBlocking().value() != null);
    }

    @Test
    public void opensAShiftFromTheDrawerAndClosesItWithAZReport() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, app.getString(R.string.drawer_open_shift));
        await(() -> app.getSettings().getSoftwareShiftState() == RetailAppSettings.ShiftState.OPENED);
        Shift onServer = Host.get(app.getApiClient().getCurrentShift(app.getSettings().getDeviceId()));
        assertEquals(1, onServer.getStatusId());
        assertEquals(onServer.getId(), app.getSettings().getShiftId());
        // The register's own session flag must follow the app's open.
        assertTrue(fptr().get_SessionOpened());

        click(main, app.getString(R.string.drawer_close_shift));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The close replaces the shift id in the settings, so the wait ends when the id no longer
        // matches the opened one.
        await(() -> app.getSettings().getShiftId() != onServer.getId());
        assertEquals(RetailAppSettings.ShiftState.CREATED, app.getSettings().getSoftwareShiftState());
        Shift closed = app.getRepository().get(Shift.class, onServer.getId());
        assertEquals(2, closed.getStatusId());
        // The server's shift list is read at index 0 and must show the same status id as the local
        // copy.
        assertEquals(2, Host.get(app.getApiClient().getShifts(app.getSettings().getDeviceId())).get(0).getStatusId());
        assertTrue(fptr().getTape().contains("ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ"));
        assertFalse(fptr().get_SessionOpened());
        // the till's device info says it is not fiscal (the seed's fiscal_mode false), as the close stores
        assertFalse(app.getSettings().getDeviceFiscalMode());
        // the close's sync step sent the shift's cash collection operation to the server
        assertTrue(BackendServer.records(backend, "operations").toString().contains("Закрытие смены"));
    }

    @Test
    public void recordsADepositAndAWithdrawalWithSlipsAndReportsThem() throws Exception {
        // the operation types and subtypes, as the full sync stores them
        app.getRepository().write(Host.get(app.getApiClient().getTypesOperation()));
        // The types are written before the shift opens so that the cash operations screen has
        // entries to show.
        MainActivity main = openShift();
        click(main, app.getString(R.string.drawer_cash_operations));
        click(main, "Entry");
        // Robolectric only records the started activity, so its intent is taken with
        // getNextStartedActivity and the screen is built by hand.
        cashOperation(shadowOf(main).getNextStartedActivity(), "Float for the day", "500");
        click(main, "Withdraw");
        cashOperation(shadowOf(main).getNextStartedActivity(), "Bank run", "200");
        assertTrue(fptr().getTape().containsAll(Arrays.asList("ВНЕСЕНИЕ 500.00", "ВЫПЛАТА 200.00")));
        List<Operation> operations = app.getRepository().readSync(Operation.class);
        assertEquals(2, operations.size());
        assertEquals("Float for the day", operations.get(0).getComment());
        // Operations come back in creation order: index 0 is the deposit, index 1 the withdrawal.
        assertEquals(Integer.valueOf(2), operations.get(1).getStatusId());

        click(main, "Cash report");
        Activity report = Robolectric.buildActivity(OperationsReportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView count = report.findViewById(R.id.operationsNumber);
        // getText returns a CharSequence, so contentEquals compares it with the expected count.
        await(() -> "2".contentEquals(count.getText()));
        shadowOf(report).clickMenuItem(R.id.filter);
        idle();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) findAll(filter.getWindow().getDecorView(), Spinner.class).get(1)).setSelection(3); // "Cash withdrawal" (3)
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "1".contentEquals(count.getText()));
        RecyclerView rows = report.findViewById(R.id.reports);
        await(() -> rows.getChildCount() == 1);
        // Clicking a row starts the detail screen, which is built from the report's next started
        // intent.
        rows.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(OperationDetailActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        assertTrue(find(detail.findViewById(R.id.details), "Bank run") != null);

        // the deposit under its own type (4), its row and detail titled by its subtype
        shadowOf(report).clickMenuItem(R.id.filter);
        idle();
        filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) findAll(filter.getWindow().getDecorView(), Spinner.class).get(1)).setSelection(4); // "Cash deposit" (4)
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The withdrawal filter already left one row, so the count alone would hold at once; the
        // "Deposit" text tells the new list from the old.
        await(() -> rows.getChildCount() == 1 && find(rows, "Deposit") != null);
        rows.getChildAt(0).performClick();
        Activity deposit = Robolectric.buildActivity(OperationDetailActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        assertTrue(find(deposit.findViewById(R.id.details), "Float for the day") != null);
        assertTrue(find(deposit.findViewById(R.id.details), "Deposit") != null);
    }

    @Test
    public void printsXAndZReportsFromTheSettings() throws Exception {
        MainActivity main = openShift();
        click(main, app.getString(R.string.drawer_settings));
        click(main, "Printer report x");
        // Each report asks for confirmation in a dialog before it prints.
        positive();
        await(() -> fptr().getTape().contains("ОТЧЕТ БЕЗ ГАШЕНИЯ"));
        assertTrue(fptr().get_SessionOpened());

        click(main, "Printer report z");
        positive();
        // A Z report closes the shift, so the app's software state goes back to CREATED.
        await(() -> app.getSettings().getSoftwareShiftState() == RetailAppSettings.ShiftState.CREATED);
        assertTrue(fptr().getTape().contains("ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ"));
        assertFalse(fptr().get_SessionOpened());
    }

    @Test
    public void alignsTheAppShiftWithThePrintersShift() throws Exception {
        MainActivity main = openShift();
        long shiftId = app.getSettings().getShiftId();
        // Calling the service directly closes only the register's shift, leaving the app's shift
        // open for the screen to show the mismatch.
        printers.reportZ("Anna").toBlocking().value(); // the register's shift closed on the register itself
        click(main, app.getString(R.string.drawer_settings));
        click(main, "Shift number");
        TextView printerShift = main.findViewById(R.id.hardware_shift_status);
        await(() -> app.getString(R.string.shift_state_closed).contentEquals(printerShift.getText()));
        TextView appShift = main.findViewById(R.id.software_shift_status);
        assertEquals(app.getString(R.string.shift_state_opened), appShift.getText().toString());

        // The sync button brings the app's shift state in line with the register's.
        main.findViewById(R.id.synchronize_shift).performClick();
        await(() -> app.getString(R.string.shift_state_closed).contentEquals(appShift.getText()));
        assertEquals(2, app.getRepository().get(Shift.class, shiftId).getStatusId());
    }

    @Test
    public void refusesToOpenAShiftInAnAppBelowTheServersMinimalVersion() throws Exception {
        // The lambda edits the seed JSON so this server demands Android version 9.0.0 or newer.
        String url = BackendServer.start(0, seed -> seed.getAsJsonObject("minimal_version").addProperty("android", "9.0.0"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_endpoint", url).commit();
        // The endpoint preference alone is not enough: the API client is rebuilt to use it, and
        // the login is redone against the new server.
        app.reInitApiClient(true);
        Host.login(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, app.getString(R.string.drawer_open_shift));
        View dialog = ((DialogFragment) main.getFragmentManager().findFragmentByTag("shift_open_dialog")).getView();
        TextView step = dialog.findViewById(R.id.current_step);
        // The open dialog reports the refusal, which names the required version, in its step line.
        await(() -> step.getText().toString().contains("9.0.0"));
        // The server still holds a shift for the device, with status id 3, while the register
        // stays closed.
        assertEquals(3, Host.get(app.getApiClient().getCurrentShift(app.getSettings().getDeviceId())).getStatusId());
        assertFalse(fptr().get_SessionOpened());
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(RetailAppSettings.ShiftState.CREATED, app.getSettings().getSoftwareShiftState());
    }

    /** The screen recreated while the close dialog shows the server's refusal: the dialog goes, the shift stays open. */
    @Test
    public void aRecreatedScreenDropsTheRefusedShiftCloseDialog() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), app.getString(R.string.drawer_open_shift));
        await(() -> app.getSettings().getSoftwareShiftState() == RetailAppSettings.ShiftState.OPENED);
        String url = BackendServer.start(0, seed -> seed.getAsJsonObject("minimal_version").addProperty("android", "9.0.0"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_endpoint", url).commit();
        app.reInitApiClient(true);
        Host.login(app);
        click(main.get(), app.getString(R.string.drawer_close_shift));
        positive();
        // The close dialog is a fragment looked up by its tag, so its view can be read while the
        // refusal shows.
        View dialog = ((DialogFragment) main.get().getFragmentManager().findFragmentByTag("shift_close_dialog")).getView();
        TextView step = dialog.findViewById(R.id.current_step);
        await(() -> step.getText().toString().contains("9.0.0"));
        // recreate destroys and rebuilds the activity, with a new fragment manager that is checked
        // afterwards.
        main.recreate();
        idle();
        assertNull(main.get().getFragmentManager().findFragmentByTag("shift_close_dialog"));
        assertEquals(RetailAppSettings.ShiftState.OPENED, app.getSettings().getSoftwareShiftState());
    }

    /**
     * Confirms the latest dialog, then idles so the work the click posted runs before the caller
     * goes on.
     */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Fills in and submits one cash operation screen built from the given intent, returning once
     * the screen is finishing.
     */
    private void cashOperation(Intent intent, String comment, String sum) {
        Activity screen = Robolectric.buildActivity(OperationManualActivity.class, intent).setup().get();
        // Idling first lets the screen finish filling its subtype spinner before a selection is
        // made.
        idle();
        ((Spinner) screen.findViewById(R.id.operationSubtypes)).setSelection(1);
        ((EditText) screen.findViewById(R.id.comment)).setText(comment);
        ((EditText) screen.findViewById(R.id.price)).setText(sum);
        screen.findViewById(R.id.next_button).performClick();
        await(screen::isFinishing);
    }

    /**
     * Opens a shift through the drawer and returns the screen once the software state reads
     * OPENED.
     */
    private MainActivity openShift() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, app.getString(R.string.drawer_open_shift));
        await(() -> app.getSettings().getSoftwareShiftState() == RetailAppSettings.ShiftState.OPENED);
        return main;
    }

    /**
     * Blocks on the transport and casts it; this holds only while setUp's ATOL transport is
     * configured.
     */
    private Fptr fptr() {
        return (Fptr) ((AtolTransport) printers.getTransport().toBlocking().value()).getFptr();
    }

    private IBinder bind(Class<?> service) {
        // A one-element array lets the anonymous connection hand the binder back out.
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent(app, service), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        await(() -> bound[0] != null);
        return bound[0];
    }

    /** Clicks the row or button that shows the text. */
    private static void click(Activity activity, String text) {
        // find returns the first view in depth-first order whose text matches exactly; if none
        // matches, it returns null and isClickable throws a NullPointerException.
        View view = find(activity.getWindow().getDecorView(), text);
        // Labels are often plain TextViews inside a clickable row, so the loop climbs parents
        // until it reaches the view that takes the click.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Collects every view of the type in pre-order, root before children, so list indices follow
     * the layout order.
     */
    private static List<View> findAll(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static View find(View root, String text) {
        // The match is exact and whole-text: "Deposit" does not match "Deposit 500".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs every task currently queued on the main looper, which delivers results that io threads
     * have posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the io threads' work has come back and the condition holds. */
    private static void await(BooleanSupplier condition) {
        // The condition is checked before any idling, so one that already holds returns at once;
        // otherwise, with 20 ms sleeps, about a thousand rounds fit in the 20-second deadline.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                // The sleep gives the io threads time to post their results to the looper before
                // the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
