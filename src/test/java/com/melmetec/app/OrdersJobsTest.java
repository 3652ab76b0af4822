/*
 * Drives the till's order screens under Robolectric against the test back-end, checking what lands
 * in the repository, in the back-end's records and on the printer tape. Each test starts from an
 * emptied repository, logged in and with services bound, then clicks through activities,
 * fragments, menus and dialogs. Tests that need past orders call downloadOrders first, which fills
 * the catalog and stores one page of orders from the API. App work runs on io threads and posts
 * back to the main looper, so results are awaited by idling that looper in a polling loop. Started
 * activities are read from the shadow application's queue with nextActivity and built by hand,
 * since Robolectric only records their intents.
 */
package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.atol.drivers.fptr.Fptr;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmetec.app.fragments.OrdersFragment;
import com.melmetec.app.fragments.SyncOrdersFragment;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.hardware.ScannerService;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.app.services.OrderReviewsService;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.backend.BackendServer;
import com.melmetec.icore.BarCodeText;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.model.synchronization.SyncTask;
import com.melmetec.icore.views.PhoneOrEmailView;
import com.melmetec.printerlib.atol.AtolTransport;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders of the till from the main screen, against the back-end stand-in
 * (seeded with three past orders of the till TILL-0001 and one payment-in) and the ATOL stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /**
     * The application under test, fetched again for each test in setUp; repository, settings and
     * API calls all go through it.
     */
    private RetailApp app;
    /**
     * Back-end address from Host.backend, passed to BackendServer.records to read what the app
     * sent there.
     */
    private String url;

    /**
     * Runs before each test, so no test sees another's stored orders or settings state in the
     * repository.
     */
    @Before
    public void setUp() throws Exception {
        // The cast holds only because the runner builds the manifest's RetailApp; any other
        // application class would fail here with a ClassCastException.
        app = (RetailApp) RuntimeEnvironment.getApplication();
        // the in-memory Realm outlives the test's application: start from a fresh install
        app.getRepository().clear();
        // The address is fetched first, then login, then service binding; the tests rely on all
        // three having run.
        url = Host.backend(app);
        Host.login(app);
        Host.bindServices(app);
    }

    /** After install the main screen offers the download; a custom date, then the whole period. */
    @Test
    public void pastOrdersAreDownloadedFromACustomDateAndThenTheWholePeriod() {
        // setup() runs the whole create-start-resume lifecycle; on this fresh install the main
        // screen starts the download screen on its own, so only its intent is awaited.
        Robolectric.buildActivity(MainActivity.class).setup();
        // await keeps idling until nextActivity finds the intent; nextActivity consumes the queue,
        // so any started intent of another class met on the way is dropped.
        Intent sync = await(() -> nextActivity(app, SyncOrdersAndOperationsActivity.class));
        // The extra carries the count of orders the back-end offers, here the three it was seeded
        // with.
        assertEquals(3, sync.getIntExtra("ORDERS_TOTAL_AMOUNT", 0));

        // openSyncOrders builds a new activity from the same intent each time, so the second round
        // below starts from a fresh screen.
        SyncOrdersFragment fragment = openSyncOrders(sync);
        fragment.getView().findViewById(R.id.fromDate).performClick();
        // The date goes to the fragment's callback directly instead of through the picker the
        // click opened; two of the three seeded orders are downloaded for it.
        fragment.onDateSet(null, 2026, 1, 1);
        fragment.getView().findViewById(R.id.proceed).performClick();
        // The wait needs both the shown result dialog and the two stored orders, so the assertion
        // below doesn't race writes still coming from io threads.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && app.getRepository().count(Order.class) == 2);
        assertEquals(2, app.getRepository().count(Order.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's button posted before looking for the screen it starts.
        idle();
        assertNotNull(nextActivity(app, BlockActivity.class));

        fragment = openSyncOrders(sync);
        // The whole-period option adds the remaining order, taking the count from 2 to 3.
        fragment.getView().findViewById(R.id.wholePeriod).performClick();
        fragment.getView().findViewById(R.id.proceed).performClick();
        await(() -> app.getRepository().count(Order.class) == 3);
        // The downloaded order carries its product lines, not only its header: the first line of
        // 0-1-1 is checked by name.
        assertEquals("Mineral water 0.5 l", app.getRepository().getByOrderNumber("0-1-1").getProducts().get(0).getName());
    }

    /**
     * Opens the download screen and picks the orders entry on its preference list, returning the
     * fragment that entry shows, or null if no fragment carries TAG_SYNC_ORDERS.
     */
    private SyncOrdersFragment openSyncOrders(Intent sync) {
        SyncOrdersAndOperationsActivity activity = Robolectric.buildActivity(SyncOrdersAndOperationsActivity.class, sync).setup().get();
        PreferenceFragmentCompat choice = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag(SyncOrdersAndOperationsActivity.TAG_SYNC_ORDERS_AND_OPERATIONS);
        // The preference click is called on the fragment itself, which swaps in the orders
        // fragment through a transaction.
        choice.onPreferenceTreeClick(choice.findPreference("sync_orders"));
        // Lets the fragment transaction commit so the tag lookup below finds the new fragment.
        idle();
        return (SyncOrdersFragment) activity.getSupportFragmentManager().findFragmentByTag(SyncOrdersAndOperationsActivity.TAG_SYNC_ORDERS);
    }

    /** The reports list by day and by an order-number filter, reviews loaded into the orders. */
    @Test
    public void ordersAreBrowsedByDayAndFilterWithTheirReviews() throws Exception {
        downloadOrders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reviews service is created by hand so it loads reviews into the stored orders; the
        // wait at the end of the test depends on it.
        Robolectric.buildService(OrderReviewsService.class).create();
        // The reports fragment is put in under FRAGMENT_REPORTS_TAG, the same tag used to fetch it
        // back on the next lines.
        main.replaceFragment(OrdersFragment::new, MainActivity.FRAGMENT_REPORTS_TAG);
        idle();
        OrdersFragment reports = (OrdersFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_REPORTS_TAG);
        RecyclerView list = reports.getView().findViewById(R.id.orders);
        // Before a day is chosen the list is empty and the not-found view shows.
        assertEquals(View.VISIBLE, reports.getView().findViewById(R.id.orderNotFound).getVisibility());

        // Choosing a day lists that day's orders: two of the three.
        reports.onDateSet(null, 2026, 1, 10);
        assertEquals(2, list.getAdapter().getItemCount());
        // the sync dot stands clear of the order number
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        View row = list.getChildAt(0);
        // The dot's right edge must lie left of the number's left edge, so the two don't overlap
        // in the first row.
        assertTrue(row.findViewById(R.id.syncStatus).getRight() < row.findViewById(R.id.orderNumber).getLeft());
        shadowOf(main).clickMenuItem(R.id.filter);
        idle();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        // The filter dialog's first EditText takes the order number; only the matching order stays
        // in the list.
        find(filter.getWindow().getDecorView(), EditText.class).setText("0-1-1");
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // the till's completed and paid order, under the titles of its statuses
        String shown = text(list);
        assertTrue(shown, shown.contains("Done") && shown.contains("Paid") && !shown.contains("Cancelled"));
        assertEquals(View.VISIBLE, reports.getView().findViewById(R.id.flowLayout).getVisibility());
        // Reviews arrive from the service asynchronously, so the read waits until the order's
        // review list is no longer empty.
        await(() -> !app.getRepository().getByOrderNumber("0-1-1").getReviews().isEmpty());
        assertEquals("Friendly cashier", app.getRepository().getByOrderNumber("0-1-1").getReviews().get(0).getText());
    }

    /** A paid order sends its e-receipt by e-mail and SMS and shows its operation; an unpaid one is paid. */
    @Test
    public void anOrderSendsItsReceiptShowsItsOperationAndIsPaidWhenUnpaid() throws Exception {
        downloadOrders();
        // an order of goods and a top-up service shows its goods and the service
        app.getRepository().write(new Gson().fromJson("{\"id\": 41, \"name\": \"Phone balance\"}", PayoutService.class));
        Order mixed = app.getRepository().getByOrderNumber("0-1-2");
        // The new service line names the entry with id 41 written above; the order is written back
        // so the detail screen reads it from the repository.
        mixed.getServices().add(OrderShopService.create(new BigDecimal("100.00"), new BigDecimal("98.00"), "Phone balance", 41, true, new ArrayList<>()));
        app.getRepository().write(mixed);
        // openOrder starts the detail screen through its static start and builds it from the
        // intent that start queued.
        String both = text(openOrder("0-1-2").findViewById(R.id.details));
        assertTrue(both, both.contains("Mineral water 0.5 l") && both.contains("Phone balance"));

        OrderDetailActivity detail = openOrder("0-1-1");
        // its statuses and their history as the till records them (order 1, 2, 10, 3)
        String shown = text(detail.findViewById(R.id.details));
        assertTrue(shown, shown.contains("Done") && shown.contains("Check printed") && !shown.contains("Cancelled"));
        // find by id returns the first view with that id under details, here the number on the
        // operation row.
        View operationRow = find(detail.findViewById(R.id.details), R.id.operationNumber);
        assertEquals("0-1-1", ((TextView) operationRow).getText().toString());
        // A paid order hides the pay button; the unpaid 0-1-3 below shows it.
        assertEquals(View.GONE, detail.findViewById(R.id.pay).getVisibility());
        ((View) operationRow.getParent()).performClick();
        // The number view takes no click itself; its parent row opens the operation's screen.
        assertNotNull(nextActivity(app, OperationDetailActivity.class));

        // The menu item is looked up by its title text; menuItem fails the test if the options
        // menu holds no such title.
        detail.onOptionsItemSelected(menuItem(detail, R.string.send_check));
        // The dialog's decor view is searched for the first PhoneOrEmailView, the receipt contact
        // entry.
        PhoneOrEmailView receipt = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PhoneOrEmailView.class);
        receipt.getEmailView().setEmail("buyer@shop.test");
        receipt.getSendButton().performClick();
        // Each send adds one record under checks_sent, so the count marks when the request reached
        // the back-end.
        await(() -> BackendServer.records(url, "checks_sent").size() == 1);
        detail.onOptionsItemSelected(menuItem(detail, R.string.send_check));
        // Switches the entry to the tab whose phone field is filled next.
        receipt.selectTabAt(1);
        receipt.getPhoneView().setPhoneNumber("79990000002");
        receipt.getSendButton().performClick();
        await(() -> BackendServer.records(url, "checks_sent").size() == 2);
        // Both contacts and the order number must appear among the sent records.
        String sent = BackendServer.records(url, "checks_sent").toString();
        assertTrue(sent, sent.contains("buyer@shop.test") && sent.contains("79990000002") && sent.contains("0-1-1"));

        OrderDetailActivity unpaid = openOrder("0-1-3");
        unpaid.findViewById(R.id.pay).performClick();
        // The pay button starts the payment choice screen for this order.
        Intent select = nextActivity(app, SelectServiceInActivity.class);
        // paid by card now, in the till's open shift (the downloaded order carries only its shift's id)
        Host.openShift(app);
        // choose is shared with PaymentJobsTest and clicks the service row with that title once
        // the list has loaded.
        PaymentJobsTest.choose(Robolectric.buildActivity(SelectServiceInActivity.class, select).setup().get(), "Card");
        Robolectric.buildActivity(ExtNonIntegratedActivity.class, await(() -> nextActivity(app, ExtNonIntegratedActivity.class))).setup();
        // Waits for the card payment's operation to be stored on the order.
        await(() -> app.getRepository().getByOrderNumber("0-1-3").getOperations().size() == 1);
        // The stored operation must carry the shift id the settings hold after Host.openShift, the
        // shift just opened.
        assertEquals(app.getSettings().getShiftId(), app.getRepository().getByOrderNumber("0-1-3").getOperations().get(0).getShiftId());
    }

    /** A payment-in looked up by its ID, then by its inner number scanned at the till. */
    @Test
    public void aPaymentInIsLookedUpByIdAndByScannedInnerNumber() {
        // The payment-in is opened directly by its id, 601, passed in the extra.
        PaymentInDetailActivity byId = Robolectric.buildActivity(PaymentInDetailActivity.class,
                new Intent(app, PaymentInDetailActivity.class).putExtra(PaymentInDetailActivity.EXTRA_PAYMENT_IN_ID, 601L)).setup().get();
        // The details load from the back-end asynchronously, so the check waits for the payer's
        // name to appear.
        await(() -> text(byId.findViewById(R.id.details)).contains("Ivan Payer"));

        // The scanner settings are read, enabled and stored again so the service created next
        // finds scanning on.
        ScannerSettings scanner = app.getSettings().getScannerSettings();
        scanner.setEnabled(true);
        app.getSettings().setScannerSettings(scanner);
        Robolectric.buildService(ScannerService.class).create();
        // A scan is simulated by posting the barcode text on the default EventBus, where the
        // scanner service listens.
        EventBus.getDefault().post(new BarCodeText("%1000000000042"));
        // The scan starts the payment-in screen; its intent is built into a second screen, which
        // must load the same payment-in.
        Intent scanned = nextActivity(app, PaymentInDetailActivity.class);
        PaymentInDetailActivity byScan = Robolectric.buildActivity(PaymentInDetailActivity.class, scanned).setup().get();
        await(() -> text(byScan.findViewById(R.id.details)).contains("Ivan Payer"));
    }

    /** A cancelled order goes up with the counters and the shift; the task is polled to done. */
    @Test
    public void backgroundSyncUploadsAChangedOrderAndPollsTheTaskToDone() throws Exception {
        downloadOrders();
        // Host.get waits for the current shift from the API; it is stored and made the settings'
        // shift so the cancellation is recorded against it.
        Shift shift = Host.get(app.getApiClient().getCurrentShift(app.getSettings().getDeviceId()));
        app.getRepository().write(shift);
        app.getSettings().setShiftId(shift.getId());
        OrderDetailActivity detail = openOrder("0-1-3");
        // Cancels the unpaid order; the dialog's positive button confirms it.
        detail.findViewById(R.id.cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancellation sets the order's sync status to 5; after the upload below it reads 3.
        await(() -> app.getRepository().getByOrderNumber("0-1-3").getSyncStatus() == 5);

        // The service is created and given a start command so it sends the changes and queues a
        // sync task.
        SynchronizationService sync = Robolectric.buildService(SynchronizationService.class).create().startCommand(0, 1).get();
        // One SyncTask stays stored with done false until it is polled, and the back-end holds one
        // task record.
        await(() -> app.getRepository().getAll(SyncTask.class, "done", false).size() == 1);
        assertEquals(1, BackendServer.records(url, "tasks").size());
        // runSync runs one more pass, which polls the task; Host.get waits for all of its
        // emissions.
        Host.get(sync.runSync().toList());
        assertEquals(3, app.getRepository().getByOrderNumber("0-1-3").getSyncStatus());
        // find fails the test if no uploaded order has that number; the match compares string
        // values.
        JsonObject uploaded = find(BackendServer.records(url, "orders"), "order_number", "0-1-3");
        // The uploaded status must be 4 and equal the status stored locally.
        assertEquals(4, uploaded.get("order_status_id").getAsInt());
        assertEquals(app.getRepository().getByOrderNumber("0-1-3").getOrderStatusId(), uploaded.get("order_status_id").getAsInt());
        // The device record with id 11 must carry counters with order_counter, sent along with the
        // order.
        assertNotNull(find(BackendServer.records(url, "devices"), "id", "11").get("counters").getAsJsonObject().get("order_counter"));
    }

    /** The line's info and discounts and the order's discounts, open as the screen is recreated, close with it. */
    @Test
    public void anOrdersDialogsCloseWhenTheScreenIsRecreated() throws Exception {
        downloadOrders();
        Order order = app.getRepository().getByOrderNumber("0-1-1");
        // A discount is added to the first line of 0-1-1 so that line gets a discount button on
        // the detail screen.
        order.getProducts().get(0).getDiscounts().add(new Gson().fromJson(
                "{\"uuid\": \"d-11\", \"name\": \"Staff\", \"rate_in_percent\": \"10.00\", \"employee_id\": 21}", OrderDiscount.class));
        app.getRepository().write(order);
        OrderDetailActivity.start(app, "0-1-1");
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, nextActivity(app, OrderDetailActivity.class)).setup();
        // Host.views gives every Button under details; only shown info and discount buttons are
        // clicked, each opening its dialog fragment.
        for (View button : Host.views(detail.get().findViewById(R.id.details), Button.class)) {
            if (button.isShown() && (button.getId() == R.id.btn_info || button.getId() == R.id.btn_discount)) button.performClick();
        }
        idle();
        // the info of both lines, the first line's discounts and the order's
        assertEquals(4, detail.get().getSupportFragmentManager().getFragments().size());
        // recreate() destroys the activity and builds a new one in the same controller; the
        // dialogs must not be restored with it.
        detail.recreate();
        idle();
        assertTrue(detail.get().getSupportFragmentManager().getFragments().isEmpty());
        // The rebuilt screen still shows the order's lines.
        assertTrue(text(detail.get().findViewById(R.id.details)).contains("Apple juice 1 l"));
    }

    /**
     * Starts the detail screen of the order with that number and builds it from the intent that
     * start queued; if none was queued, the build gets a null intent.
     */
    private OrderDetailActivity openOrder(String number) {
        OrderDetailActivity.start(app, number);
        return Robolectric.buildActivity(OrderDetailActivity.class, nextActivity(app, OrderDetailActivity.class)).setup().get();
    }

    /** One item of the cash order refunded with a printed refund receipt; the card order through its own route. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void chosenItemsOfACashAndACardOrderAreRefundedThroughTheirRoutes() throws Exception {
        downloadOrders();
        // A one-element array lets the anonymous connection hand back the bound service.
        PrinterService[] bound = new PrinterService[1];
        // Flags 0 leave out BIND_AUTO_CREATE, so this binding only attaches to a PrinterService
        // that is already running.
        app.bindService(new Intent(app, PrinterService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((PrinterService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        // await returns the service once onServiceConnected has stored it.
        PrinterService printers = await(() -> bound[0]);
        // Host.atolPrinter sets the register up on the service; the next line waits until its
        // transport is available.
        Host.atolPrinter(app, printers);
        // onErrorReturn turns a failed transport into null, so the poll keeps going instead of
        // throwing.
        await(() -> printers.getTransport().onErrorReturn(e -> null).toBlocking().value() != null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's open-shift entry is found by its exact label text.
        View openShift = find(main.getWindow().getDecorView(), app.getString(R.string.drawer_open_shift));
        while (!openShift.isClickable()) openShift = (View) openShift.getParent();
        openShift.performClick();
        // The refunds below start only once the shift state reads OPENED.
        await(() -> app.getSettings().getSoftwareShiftState() == RetailAppSettings.ShiftState.OPENED);

        OrderRefundActivity.start(app, "0-1-1");
        OrderRefundActivity cash = Robolectric.buildActivity(OrderRefundActivity.class, nextActivity(app, OrderRefundActivity.class)).setup().get();
        RecyclerView items = cash.findViewById(R.id.products);
        // measure(0, 0) passes UNSPECIFIED specs, then layout fixes the list at 1000 by 2000 so
        // its rows exist as children.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        // Row 1's add button picks a single item for the refund, the juice line, as the tape check
        // shows.
        items.getChildAt(1).findViewById(R.id.add).performClick();
        shadowOf(cash).clickMenuItem(R.id.refund);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the refund dialog leads to the refund receipt screen, which prints when set
        // up.
        Intent receipt = await(() -> nextActivity(app, RefundPrintCheckActivity.class));
        Robolectric.buildActivity(RefundPrintCheckActivity.class, receipt).setup();
        // The driver behind the transport records a tape; the wait ends when the juice line is
        // printed.
        await(() -> ((Fptr) ((AtolTransport) printers.getTransport().toBlocking().value()).getFptr()).getTape().toString().contains("Apple juice"));
        String tape = ((Fptr) ((AtolTransport) printers.getTransport().toBlocking().value()).getFptr()).getTape().toString();
        // The water line was not chosen, so it must be absent from the tape.
        assertFalse(tape, tape.contains("Mineral water"));
        // the refund operation holds the money returned (the juice), not the order's 210.00
        Order refund = app.getRepository().readSync(Order.class).stream().filter(o -> "0-1-1".equals(o.getForwardNumber())).findFirst().get();
        // compareTo ignores scale, so a stored 120.00 equals 120.
        assertEquals(0, new java.math.BigDecimal("120").compareTo(new java.math.BigDecimal(refund.getOperations().get(0).getSum())));

        OrderRefundActivity.start(app, "0-1-2");
        OrderRefundActivity card = Robolectric.buildActivity(OrderRefundActivity.class, nextActivity(app, OrderRefundActivity.class)).setup().get();
        // selectAll marks every line of the card order for refund.
        card.findViewById(R.id.selectAll).performClick();
        shadowOf(card).clickMenuItem(R.id.refund);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A card order's refund starts ExtNonIntegratedActivity instead of printing a receipt on
        // this screen.
        assertNotNull(await(() -> nextActivity(app, ExtNonIntegratedActivity.class)));

        // an order that the till doesn't hold: the refund screen says so and closes
        OrderRefundActivity.start(app, "0-9-9");
        // Only create() runs: the screen finishes during onCreate, and its toast says the order
        // was not found.
        assertTrue(Robolectric.buildActivity(OrderRefundActivity.class, nextActivity(app, OrderRefundActivity.class)).create().get().isFinishing());
        assertEquals(app.getString(R.string.order_not_found), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one; partial
     * matches don't count, and null means no match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first record whose field, read as a string, equals value, so numeric ids are
     * compared as text such as "11"; a missing record fails the test with all records in the
     * message.
     */
    private static JsonObject find(JsonArray records, String field, String value) {
        for (JsonElement e : records) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(value + " not in " + records);
    }

    /**
     * Uses the options menu Robolectric captured from the activity; titles are compared against
     * the resource string, and no match fails the test.
     */
    private static MenuItem menuItem(Activity activity, int title) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (activity.getString(title).equals(menu.getItem(i).getTitle().toString())) return menu.getItem(i);
        }
        throw new AssertionError("no menu item " + activity.getString(title));
    }

    /**
     * Gathers text depth-first: a TextView gives its own text (buttons and edit fields included),
     * a group gives each child's text followed by a newline, any other view the empty string.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    /**
     * Thin wrapper over findViewById, returning null when no view under root has the id.
     */
    private static View find(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Depth-first search by class, the root included: the first instance in child order wins, null
     * if none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Fills the repository as after a first sync, then stores the first emission of the orders API
     * call for this profile and device.
     */
    private void downloadOrders() throws Exception {
        Host.fullSync(app);
        // Marks operations and orders as already synced; the first test runs without this flag and
        // is sent to the download screen.
        app.getSettings().setAlreadySyncedOperationsAndOrders(true);
        // Host.get waits for the API call; the first element of the resulting list is written.
        app.getRepository().write(Host.get(app.getApiClient().getOrders(app.getSettings().getProfileId(),
                (long) app.getSettings().getDeviceId(), 3, null).toList()).get(0));
    }

    /**
     * Drains the shadow application's started-activity queue until an intent for the given class
     * turns up; skipped intents are gone afterwards, and null means the queue ran out.
     */
    private static Intent nextActivity(RetailApp app, Class<? extends Activity> type) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /**
     * Runs the tasks due on the main looper, including results posted back from io threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work of the app's io threads posts back to it). */
    private static <T> T await(java.util.function.Supplier<T> value) {
        // A 10 s wall-clock deadline for the whole wait.
        long end = System.currentTimeMillis() + 10000;
        T result;
        // null and Boolean.FALSE mean not yet; any other value, such as true or a found Intent,
        // ends the wait and is returned.
        while ((result = value.get()) == null || Boolean.FALSE.equals(result)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                // The short sleep gives io threads time to post their work before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
        return result;
    }
}
