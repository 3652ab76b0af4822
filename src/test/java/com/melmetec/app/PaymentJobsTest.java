/*
 * Drives the payment routes end to end under Robolectric, checking the register's tape, the stored
 * order's status and the balances kept by local servers. Before each test the printer settings
 * point at the cash register over TCP, the app signs in, and the register's driver is pulled out
 * of the connected printer by reflection. Tests fill the cart through OrderService or the main
 * screen, open the payment choice, pick a service row by its title and follow each started screen
 * with next(), which checks its class and builds it. Card terminals are reached through Bluetooth
 * sockets wired to device objects that each test sets up, and settings change via
 * onPreferenceChange.
 */
package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.printerlib.ConnectingType;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.fragments.settings.AlcoholSettingsFragment;
import com.melmetec.app.fragments.settings.BaseSettingsFragment;
import com.melmetec.app.fragments.settings.InpasSettingsFragment;
import com.melmetec.app.fragments.settings.PeripherySettingsFragment;
import com.melmetec.app.fragments.settings.EgaisSettingsFragment;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.app.fragments.settings.PayMeSettingsFragment;
import com.melmetec.goswiff.GoswiffTerminalActivity;
import com.melmetec.payme.PayMeServer;
import com.melmetec.payme.Vi218Device;
import com.melmetec.app.fragments.settings.MiuraSettingsFragment;
import com.melmetec.app.services.EgaisLogic;
import com.melmetec.app.services.OrderService;
import com.melmetec.icore.BarCodeText;
import com.melmetec.icore.preference.TimePreference;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.app.shortchangetransfer.ShortChangeServicesActivity;
import com.melmetec.app.views.ManualDiscountView;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.atol.drivers.fptr.Fptr;
import com.melmetec.pinpad.InpasPinPad;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melmetec.backend.BackendServer;
import com.melmetec.egais.UtmServer;
import com.ixrenor.android.sdk.logger.SdkLoggerFactory;
import com.melmetec.miura.MiuraReader;
import com.melmetec.paynet.PaynetGateway;

import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import ru.elsatra.PMCore.PMEngine;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The payments: an order in the cart after login, with an open shift, is paid
 * through the screens that SelectServiceInActivity routes to by the chosen service's slug. Discounts,
 * a payout service and the change put onto one start on the main screen and end in a cash receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * Application under test, taken again in each setUp.
     */
    private RetailApp app;
    /**
     * The running order service from Host.SERVICES, used to fill the cart and start payment
     * without going through the catalog screens.
     */
    private OrderService orders;
    /**
     * The register's driver, read by reflection in setUp; its tape and drawer counter are where
     * the tests check printed receipts.
     */
    private Fptr register;

    @Before
    public void loggedInWithOpenShift() throws Exception {
        app = (RetailApp) RuntimeEnvironment.getApplication();
        // The printer settings choose the ATOL register (its driver stand-in).
        DirectPrinterSettings atol = app.getSettings().getUsbPrinterSettings(0);
        atol.setConnectingType(ConnectingType.TCPIP);
        atol.setAddressTcpIp("127.0.0.1:5555");
        app.getSettings().setPrinterNumber(0);
        Host.signedIn(app);
        // Host.SERVICES holds the services running after the sign-in, keyed by class.
        orders = (OrderService) Host.SERVICES.get(OrderService.class);
        PrinterService printer = (PrinterService) Host.SERVICES.get(PrinterService.class);
        Object[] atolPrinter = new Object[1];
        // Each poll subscribes again to the printer observable and succeeds once it has emitted;
        // errors are ignored, so a printer not yet connected just means another poll.
        Host.await(() -> {
            printer.getPrinter().subscribe(p -> atolPrinter[0] = p, e -> { });
            return atolPrinter[0] != null;
        });
        // getDeclaredField looks only at the printer's own runtime class, so the fptr field must
        // be declared there, not in a superclass, or NoSuchFieldException is thrown.
        Field driver = atolPrinter[0].getClass().getDeclaredField("fptr");
        // setAccessible lets the test read the field whatever its access modifier.
        driver.setAccessible(true);
        register = (Fptr) driver.get(atolPrinter[0]);
    }

    private static void idle() {
        // Runs the main looper's due tasks so results posted from io threads reach the screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the offers in the cart and presses pay: the order goes to payment and the choice opens. */
    private Intent cartToPay(String... offerIds) throws Exception {
        // Empties the queue of started activities, so the loop below sees only what the payment
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the sign-in opened
        }
        for (String id : offerIds) {
            // Each offer is looked up in the repository by its id and added with quantity one.
            orders.addOffer(app.getRepository().get(ShopOffer.class, id), BigDecimal.ONE);
        }
        // prepareOrderToPay moves the cart's order to payment; the choice screen is started
        // asynchronously.
        orders.prepareOrderToPay();
        Intent next = null;
        // Polls up to 100 times with 50 ms sleeps, about 5 s, for the first started intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no payment choice opened", next);
        // The first intent must be the payment choice; anything else fails here.
        assertEquals(SelectServiceInActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Builds the screen through its create-start-resume setup and idles once so its first
        // posted work runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the payment service row titled so on the payment choice screen. */
    static void choose(SelectServiceInActivity select, String title) throws Exception {
        RecyclerView list = select.findViewById(R.id.service_in_list);
        // Waits up to 100 rounds of 20 ms until the adapter holds at least four services and every
        // item is bound to a child; the list is measured and laid out by hand in each round, as
        // the screen was never made visible.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 4 || list.getChildCount() < list.getAdapter().getItemCount()); i++) {
            Thread.sleep(20);
            idle();
            list.measure(0, 0);
            // 480 by 1600 pixels; only rows that fit in that height become children and can be
            // clicked.
            list.layout(0, 0, 480, 1600);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.serviceName);
            // Rows without a serviceName view are skipped; the match is on the whole title text.
            if (name != null && title.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
                // The click is followed by an idle, so the next screen's intent is queued before
                // the caller reads it.
                idle();
                return;
            }
        }
        // No row with that title fails the test.
        throw new AssertionError("no service " + title);
    }

    /** Starts the screen the last one asked for, checking which it is. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // One-element array so the lambda can keep the intent it dequeued across polls.
        Intent[] intent = new Intent[1];
        // Skips the contact permission request that the receipt contact fields make.
        Host.await(() -> {
            // Intents without a component are dropped and the queue read again; an empty queue
            // returns false, so Host.await polls again later.
            while (intent[0] == null || intent[0].getComponent() == null) {
                if ((intent[0] = shadowOf(from).getNextStartedActivity()) == null) {
                    return false;
                }
            }
            return true;
        });
        // The first intent with a component must be for the expected class, else the test fails;
        // it is then built and set up through open.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return open(type, intent[0]);
    }

    /** Whether some text view of the screen shows the text. */
    private static boolean shows(View view, String text) {
        // Substring match, so a label that merely contains the text, such as one ending in 35.00,
        // counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Depth-first over children; the loop condition stops at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a dialog shows the text. */
    private static boolean dialogShows(String text) {
        // Only the most recent dialog is checked, and only while it is showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /** The stored order that the receipt contact was given for. */
    private Order paidOrder(String email) {
        // Scans all stored orders for the first whose primary e-mail equals the one typed on the
        // choice screen; each test types its own, so the match finds that test's order.
        for (Order order : app.getRepository().readSync(Order.class)) {
            if (email.equals(order.getPrimaryEmail())) {
                return order;
            }
        }
        throw new AssertionError("no order for " + email);
    }

    /**
     * Cash above the total, the change shown and printed, and the drawer opened both by itself and
     * by its button.
     */
    @Test
    public void cashWithChangePrintsTheReceiptAndOpensTheDrawer() throws Exception {
        // Both drawer settings are on, so the register opens the drawer after the receipt on its
        // own.
        app.getSettings().setDrawerEnabled(true);
        app.getSettings().setDrawerAutoOpen(true);
        // Offers 101 and 102 make a cart of 45.00 + 120.00 = 165.00, the sum the choice screen
        // must show.
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101", "102"));
        assertTrue(shows(select.getWindow().getDecorView(), "165.00"));
        // The e-mail goes into the choice screen's contact field; paidOrder later finds the order
        // by it.
        select.phoneOrEmailView.getEmailView().setEmail("buyer@shop.test");
        choose(select, "Cash");
        CashPayActivity cash = next(select, CashPayActivity.class);
        // the screen is left and come back to, which binds the order service again
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(cash);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStart(cash);
        idle();
        ((EditText) cash.findViewById(R.id.totalIn)).setText("200");
        idle();
        // 200 given against 165.00 leaves 35.00 change, shown in the info area.
        assertTrue(shows(cash.findViewById(R.id.info), "35.00"));
        // next_button goes to the print screen, which prints and then starts the result screen.
        cash.findViewById(R.id.next_button).performClick();
        CashPayedPrintCheckActivity print = next(cash, CashPayedPrintCheckActivity.class);
        CashPayedActivity payed = next(print, CashPayedActivity.class);
        // The first opening comes from the automatic drawer setting.
        Host.await(() -> register.getDrawerOpenings() == 1);
        // the drawer button still works after the drawer opened by itself
        payed.findViewById(R.id.open_money_box).performClick();
        // The button's opening brings the count to 2.
        Host.await(() -> register.getDrawerOpenings() == 2);
        assertTrue(shows(payed.getWindow().getDecorView(), "35.00"));
        // The tape line gives name, quantity, price and line sum: 1.000 x 120.00 = 120.00.
        assertTrue(register.getTape().toString(), register.getTape().contains("Apple juice 1 l 1.000 x 120.00 = 120.00"));
        // Status 3 is the value every approved route in this class asserts on the order; most
        // declined routes assert 1.
        assertEquals(3, paidOrder("buyer@shop.test").getOrderStatusId());
        // paid once: a single operation
        assertEquals(1, paidOrder("buyer@shop.test").getOperations().size());
    }

    /** The main screen after the sign-in, its catalog shown. */
    private MainActivity mainScreen() throws Exception {
        // Clears the screens the sign-in queued so next() starts from this screen's own intents.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the sign-in opened
        }
        // visible() attaches the window, so the catalog and cart get a real layout and isShown
        // checks work.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Services start after the screen exists; the wait ends once the catalog shows the Bakery
        // group.
        Host.startServices(app);
        Host.await(() -> CatalogCartTest.find(main, "Bakery") != null);
        return main;
    }

    /** Pays the cart of the main screen in cash with the amount given, the change shown; returns the result screen. */
    static CashPayedActivity payCash(MainActivity main, String email, String given, String change) throws Exception {
        // The cart's pay button starts the payment choice, which next() builds.
        main.findViewById(R.id.pay).performClick();
        SelectServiceInActivity select = next(main, SelectServiceInActivity.class);
        select.phoneOrEmailView.getEmailView().setEmail(email);
        choose(select, "Cash");
        CashPayActivity cash = next(select, CashPayActivity.class);
        ((EditText) cash.findViewById(R.id.totalIn)).setText(given);
        idle();
        // The change shown must contain the expected text before going on; for example 200 given
        // for 198.00 shows 2.00.
        assertTrue(shows(cash.findViewById(R.id.info), change));
        cash.findViewById(R.id.next_button).performClick();
        // The print screen first, then the result screen it starts.
        return next(next(cash, CashPayedPrintCheckActivity.class), CashPayedActivity.class);
    }

    /** Types the amount paid in on a payout service screen and waits for the amount the server works out. */
    private static void calculate(Activity screen, String amountIn, String amountOut) throws Exception {
        EditText in = screen.findViewById(R.id.payout_in_amount);
        in.setText(amountIn);
        // The keyboard's done action sends the amount for calculation.
        in.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits for the amount-out field to equal the expected text exactly, such as 98.00 for 100
        // paid in.
        Host.await(() -> amountOut.equals(CatalogCartTest.text(screen, R.id.payout_out_amount)));
    }

    /** The cashier's discount by hand on a line and on the order, reviewed, one removed, paid. */
    @Test
    @Config(qualifiers = "w360dp-h1500dp")
    public void manualDiscountsOnALineAndTheOrderReachTheReceipt() throws Exception {
        MainActivity main = mainScreen();
        // The clicks open the Drinks group, add the water twice, open Juice and add the juice: a
        // cart of 2 x 45.00 + 120.00 = 210.00.
        for (String row : new String[] {"Drinks", "Mineral water 0.5 l", "Mineral water 0.5 l", "Juice", "Apple juice 1 l"}) {
            CatalogCartTest.click(main, row);
        }
        // Anna's discount (seed: Staff 10%, synced by the shift open) allows 10% at most: 15 is taken back.
        Host.await(() -> CatalogCartTest.findAny(main.findViewById(R.id.list_cart), "Apple juice 1 l") != null);
        // clickHidden reaches the cart row even when it isn't on screen, opening the line's edit
        // screen.
        CatalogCartTest.clickHidden(main.findViewById(R.id.list_cart), "Apple juice 1 l");
        ProductEditActivity edit = next(main, ProductEditActivity.class);
        edit.findViewById(R.id.btn_discount).performClick();
        ProductManualDiscountActivity line = next(edit, ProductManualDiscountActivity.class);
        // Waiting for the save button's click listener makes sure the screen is ready before
        // typing.
        Host.await(() -> line.findViewById(R.id.btn_save).hasOnClickListeners());
        EditText rate = line.<ManualDiscountView>findViewById(R.id.manual_discount_view).getPercentRate().findViewById(R.id.value);
        // 15 is above the 10% cap: a toast says so and the field is reset to 10.00.
        rate.setText("15");
        idle();
        assertEquals(line.getString(R.string.discount_max_rate_exceeded), ShadowToast.getTextOfLatestToast());
        assertEquals("10.00", rate.getText().toString());
        // Saving returns to the line's edit screen, which then shows its discount section.
        line.findViewById(R.id.btn_save).performClick();
        Host.await(() -> edit.findViewById(R.id.discountLayout).isShown());
        edit.findViewById(R.id.cart_item_btn_save).performClick();
        // 90.00 for the water plus 120.00 less 10%, 108.00, gives 198.00.
        Host.await(() -> CatalogCartTest.text(main, R.id.total).contains("198.00"));

        CartDiscountsActivity discounts = cartDiscounts(main);
        discounts.findViewById(R.id.manual_discount).performClick();
        OrderManualDiscountActivity order = next(discounts, OrderManualDiscountActivity.class);
        // The same readiness wait as on the line's screen.
        Host.await(() -> order.findViewById(R.id.btn_save).hasOnClickListeners());
        ((EditText) order.<ManualDiscountView>findViewById(R.id.manual_discount_view).getPercentRate().findViewById(R.id.value)).setText("5");
        // Saving the order-wide 5% returns to the cart's discounts screen, which shows it by name.
        order.findViewById(R.id.btn_save).performClick();
        // the discount type's name comes through its language key (not "null 5.00%")
        Host.await(() -> CatalogCartTest.text(discounts, R.id.discount_text).equals("Discount 5.00%"));
        // Saving here applies the order discount to the cart.
        discounts.findViewById(R.id.btnSave).performClick();
        // the order's 5% goes on the lines without a discount of their own: 90.00 less 4.50
        Host.await(() -> CatalogCartTest.text(main, R.id.total).contains("193.50"));

        // the order's discount removed again on the cart's discounts screen
        CartDiscountsActivity again = cartDiscounts(main);
        // The saved 5% shows again when the screen reopens; remove turns the text back into the
        // hint.
        Host.await(() -> CatalogCartTest.text(again, R.id.discount_text).contains("5.00%"));
        again.findViewById(R.id.remove).performClick();
        Host.await(() -> CatalogCartTest.text(again, R.id.discount_text).equals(again.getString(R.string.manual_discount_hint)));
        again.findViewById(R.id.btnSave).performClick();
        // Without the order discount the total returns to 198.00.
        Host.await(() -> CatalogCartTest.text(main, R.id.total).contains("198.00"));

        // reviewed on the order's screen (the unpaid order, as the orders list opens it)
        OrderDetailActivity.start(main, OrderService.getCurrentOrder().getOrderNumber());
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        java.util.List<View> buttons = Host.views(detail.getWindow().getDecorView(), android.widget.Button.class);
        // Keeps only the shown discount buttons; two must remain.
        buttons.removeIf(b -> b.getId() != R.id.btn_discount || !b.isShown());
        assertEquals(2, buttons.size());
        for (View button : buttons) {
            button.performClick();
            idle();
        }
        // One dialog fragment per clicked button.
        assertEquals(2, detail.getSupportFragmentManager().getFragments().size());
        for (android.support.v4.app.Fragment dialog : detail.getSupportFragmentManager().getFragments()) {
            // Each dialog must show the seed discount's employee name and its 10.00 rate.
            assertTrue(dialog.toString(), shows(dialog.getView(), "Anna Petrova") && shows(dialog.getView(), "10.00"));
        }
        // Closes the detail screen so the cart's pay button comes next.
        detail.finish();

        // the change is of the sum to pay, after the discounts
        payCash(main, "staff@shop.test", "200", "2.00");
        // The juice prints at 120.00 less 10%, 108.00, the water at its full 45.00.
        assertTrue(register.getTape().toString(), register.getTape().contains("Apple juice 1 l 1.000 x 108.00 = 108.00"));
        assertTrue(register.getTape().contains("Mineral water 0.5 l 2.000 x 45.00 = 90.00"));
        // compareTo ignores scale; the stored sum to pay must be 198.00.
        assertEquals(0, new BigDecimal("198.00").compareTo(paidOrder("staff@shop.test").getSumToPay()));
    }

    /** The cart's discounts screen, opened from the cart's menu. */
    private CartDiscountsActivity cartDiscounts(MainActivity main) throws Exception {
        // Opens the cart's extra actions, then the sales entry found by its label, which starts
        // the discounts screen.
        main.findViewById(R.id.moreActions).performClick();
        CatalogCartTest.clickHidden(main, main.getString(R.string.cart_fragment_sales_button));
        return next(main, CartDiscountsActivity.class);
    }

    /** A payout service from the catalog's group, worked out by the server, edited in the cart and paid. */
    @Test
    @Config(qualifiers = "w360dp-h1500dp")
    public void payoutServiceIsCalculatedEditedInTheCartAndPaid() throws Exception {
        MainActivity main = mainScreen();
        // Exactly one shown view carries the Mobile top-up title, so the group appears once in the
        // catalog.
        assertEquals(1, Host.views(main.getWindow().getDecorView(), TextView.class).stream()
                .filter(v -> v.isShown() && "Mobile top-up".contentEquals(((TextView) v).getText())).count());
        CatalogCartTest.click(main, "Mobile top-up");
        // Opens the group, then the service, whose input fields show on the main screen.
        CatalogCartTest.click(main, "Phone balance");
        ((EditText) main.findViewById(R.id.service_fields).findViewById(R.id.edit_text)).setText("9991234567");
        // The service's field takes the phone number that the receipt prints in brackets; 100 paid
        // in comes back from the server as 98.00 paid out.
        calculate(main, "100", "98.00");
        // Adds the service line to the cart with those amounts.
        main.findViewById(R.id.add_to_cart).performClick();
        Host.await(() -> CatalogCartTest.findAny(main.findViewById(R.id.list_cart), "Phone balance") != null);

        CatalogCartTest.clickHidden(main.findViewById(R.id.list_cart), "Phone balance");
        OrderShopServiceEditActivity edit = next(main, OrderShopServiceEditActivity.class);
        // Editing the line: 200 in gives 196.00 out.
        calculate(edit, "200", "196.00");
        edit.findViewById(R.id.cart_item_btn_save).performClick();
        // The cart totals the amount paid in, 200.00, not the 196.00 paid out.
        Host.await(() -> CatalogCartTest.text(main, R.id.total).contains("200.00"));

        // 200 given for 200.00 leaves 0.00.
        payCash(main, "payout@shop.test", "200", "0.00");
        assertTrue(register.getTape().toString(), register.getTape().contains("Phone balance [9991234567] 1.000 x 200.00 = 200.00"));
        // The receipt shows 200.00 while the stored service line keeps the 196.00 worked out.
        assertEquals(0, new BigDecimal("196.00").compareTo(paidOrder("payout@shop.test").getServices().get(0).getSumBigDecimal()));
    }

    /** The change of a cash payment put onto a payout service, worked out by the server. */
    @Test
    public void shortChangeGoesOntoAPayoutService() throws Exception {
        // A cart of 165.00 paid with 200 leaves 35.00 of change to transfer.
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101", "102"));
        select.phoneOrEmailView.getEmailView().setEmail("change@shop.test");
        choose(select, "Cash");
        CashPayActivity cash = next(select, CashPayActivity.class);
        ((EditText) cash.findViewById(R.id.totalIn)).setText("200");
        idle();
        cash.findViewById(R.id.next_button).performClick();
        CashPayedActivity payed = next(next(cash, CashPayedPrintCheckActivity.class), CashPayedActivity.class);
        // The transfer button shows once the payment has finished.
        Host.await(() -> payed.findViewById(R.id.transfer_short_change).isShown());
        assertTrue(shows(payed.findViewById(R.id.infoViewShortChange), "35.00"));
        payed.findViewById(R.id.transfer_short_change).performClick();

        // The transfer opens the list of services for the change.
        ShortChangeServicesActivity services = next(payed, ShortChangeServicesActivity.class);
        CatalogCartTest.click(services, "Mobile top-up");
        CatalogCartTest.click(services, "Phone balance");
        // The amount in is filled from the change, 35.00, and the server works out 34.30 out.
        Host.await(() -> "34.30".equals(CatalogCartTest.text(services, R.id.payout_out_amount)));
        assertEquals("35.00", CatalogCartTest.text(services, R.id.payout_in_amount));
        ((EditText) services.findViewById(R.id.service_fields).findViewById(R.id.edit_text)).setText("9991234567");
        // The service's field takes the phone number printed on the receipt.
        services.findViewById(R.id.pay_now).performClick();
        idle(); // ButterKnife takes one click a frame
        // a second tap while the payment runs pays nothing more
        services.findViewById(R.id.pay_now).performClick();
        // the receipt's contact is skipped
        Host.awaitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The transfer prints its own receipt and returns to a result screen.
        CashPayedActivity transferred = next(next(services, CashPayedPrintCheckActivity.class), CashPayedActivity.class);
        // After the transfer no change is left and its button is gone.
        Host.await(() -> shows(transferred.findViewById(R.id.infoViewShortChange), "0.00"));
        assertFalse(transferred.findViewById(R.id.transfer_short_change).isShown());
        assertTrue(register.getTape().toString(), register.getTape().contains("Phone balance [9991234567] 1.000 x 35.00 = 35.00"));
        // Only one stored order has service lines: the second tap created no other.
        assertEquals(1, app.getRepository().readSync(Order.class).stream().filter(o -> !o.getServices().isEmpty()).count());

        // the transfer left before the change is paid out: the late answer breaks nothing
        ShortChangeServicesActivity left = open(ShortChangeServicesActivity.class, services.getIntent());
        CatalogCartTest.click(left, "Mobile top-up");
        CatalogCartTest.click(left, "Phone balance");
        Host.await(() -> "34.30".equals(CatalogCartTest.text(left, R.id.payout_out_amount)));
        ((EditText) left.findViewById(R.id.service_fields).findViewById(R.id.edit_text)).setText("9991234567");
        Throwable[] thrown = new Throwable[1];
        // The default handler is swapped for one that records any uncaught exception from a
        // background thread; the old one is put back before asserting.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        left.findViewById(R.id.pay_now).performClick();
        // Leaves the screen while the payment call is still running.
        left.onBackPressed();
        left.getSupportFragmentManager().executePendingTransactions();
        // About a second of idling, 50 rounds of 20 ms, for the late answer to reach the closed
        // screen.
        for (int i = 0; i < 50; i++, Thread.sleep(20)) {
            idle();
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // No uncaught exception was recorded.
        assertEquals(null, thrown[0]);
    }

    /**
     * The terminal outside the app: the cashier reports the result, declined first and then
     * approved.
     */
    @Test
    public void nonIntegratedTerminalApprovedPrintsTheReceiptAndDeclinedLeavesItUnpaid() throws Exception {
        // Offer 103 alone, 60.00, which the terminal screen shows.
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("103"));
        select.phoneOrEmailView.getEmailView().setEmail("card@shop.test");
        choose(select, "Card");
        ExtNonIntegratedActivity declined = next(select, ExtNonIntegratedActivity.class);
        assertTrue(shows(declined.getWindow().getDecorView(), "60.00"));
        // Declining finishes the screen, and nothing is printed.
        declined.findViewById(R.id.payment_declined).performClick();
        idle();
        assertTrue(declined.isFinishing());
        assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Rye bread")));

        // The choice screen stays open, so the card route can be chosen again on it.
        choose(select, "Card");
        ExtNonIntegratedActivity approved = next(select, ExtNonIntegratedActivity.class);
        approved.findViewById(R.id.payment_approved).performClick();
        // Approval goes through the print screen to the result screen.
        ExtNonIntegratedPrintCheckActivity print = next(approved, ExtNonIntegratedPrintCheckActivity.class);
        next(print, ExtNonIntegratedResultActivity.class);
        assertTrue(register.getTape().toString(), register.getTape().contains("Rye bread 1.000 x 60.00 = 60.00"));
        assertEquals(3, paidOrder("card@shop.test").getOrderStatusId());
    }

    /** The payment choice opened and closed more times than the app has io threads adds none for each opening. */
    @Test
    public void reopenedPaymentChoiceKeepsNoThreadPerOpening() throws Exception {
        Intent pay = cartToPay("101");
        // io threads counted by name before the loop.
        long before = ioThreads();
        // More openings than there were io threads, plus ten, so a leak of one thread per opening
        // would show.
        for (int i = 0; i < before + 10; i++) {
            ActivityController<SelectServiceInActivity> select = Robolectric.buildActivity(SelectServiceInActivity.class, pay).setup();
            RecyclerView list = select.get().findViewById(R.id.service_in_list);
            // Waits until the services list has loaded before closing the screen.
            Host.await(() -> list.getAdapter().getItemCount() >= 4);
            Thread.sleep(20);
            // Full teardown after each opening.
            select.pause().stop().destroy();
        }
        // Growth must stay under 5 threads after before + 10 openings.
        assertTrue(before + " io threads before, " + ioThreads() + " after", ioThreads() - before < 5);
    }

    /**
     * Counts live threads whose name starts with RxIoScheduler-, the prefix RxJava 1 gives its io
     * scheduler's threads.
     */
    private static long ioThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("RxIoScheduler-")).count();
    }

    /**
     * An online bill created, its status polled until paid, then the receipt printed.
     */
    @Test
    public void onlinePaymentIsCreatedPolledToPaidAndItsReceiptPrinted() throws Exception {
        Intent pay = cartToPay("101");
        // the screen left before the wallet's input fields come back opens nothing later
        ActivityController<SelectServiceInActivity> left =
                Robolectric.buildActivity(SelectServiceInActivity.class, pay).setup();
        // onPay is called directly with the service whose slug is qiwi_k, then the screen is torn
        // down at once.
        left.get().onPay(app.getRepository().getBySlug(ServiceIn.class, "qiwi_k"));
        left.pause().stop().destroy();
        // For about a second, any intent the destroyed screen queues with a component fails the
        // test.
        for (int i = 0; i < 50; i++, Thread.sleep(20)) {
            idle();
            Intent later = shadowOf(left.get()).getNextStartedActivity();
            assertTrue(String.valueOf(later), later == null || later.getComponent() == null);
        }
        // A fresh choice screen on the same intent.
        SelectServiceInActivity select = open(SelectServiceInActivity.class, pay);
        select.phoneOrEmailView.getEmailView().setEmail("online@shop.test");
        choose(select, "Wallet");
        PayWithInputActivity input = next(select, PayWithInputActivity.class);
        ((EditText) input.findViewById(R.id.edit_text_input)).setText("79991234567");
        // The input field takes the phone number; next opens the online payment screen.
        input.findViewById(R.id.next).performClick();
        OnlinePaymentActivity online = next(input, OnlinePaymentActivity.class);
        // The online screen shows 45.00, the price of offer 101.
        Host.await(() -> shows(online.findViewById(R.id.sum), "45.00"));
        // the instructions from the labels' language keys, with the owner's (1001) bill number
        assertTrue(shows(online.findViewById(R.id.howToPay), "How to pay the bill:"));
        assertTrue(shows(online.findViewById(R.id.howToPay), "bill number: 001001-"));
        // The status is polled every 5 s (new, waiting, processing, paid); paid opens the receipt.
        OnlinePaymentPrintCheckActivity print = null;
        // Up to three attempts; an AssertionError from next counts as the status still being
        // polled.
        for (int i = 0; i < 3 && print == null; i++) {
            try {
                print = next(online, OnlinePaymentPrintCheckActivity.class);
            } catch (AssertionError stillPolling) {
                // the next poll
            }
        }
        assertNotNull(print);
        // The print screen then starts the result screen.
        next(print, OnlinePaymentResultActivity.class);
        assertTrue(register.getTape().toString(), register.getTape().contains("Mineral water 0.5 l 1.000 x 45.00 = 45.00"));
        assertEquals(3, paidOrder("online@shop.test").getOrderStatusId());
    }

    /** The pin pad stand-in on the Bluetooth socket that the app opens next. */
    private static void link(BluetoothDevice paired, InpasPinPad pinPad) throws Exception {
        // Reset before each link so the socket made below is the one the app opens.
        ShadowBluetoothDevice.reset();
        ShadowBluetoothSocket socket = shadowOf(paired.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // The pin pad reads from the feeder that supplies the app's input stream and returns the
        // stream the app's writes go to.
        socket.setOutputStream(pinPad.link(socket.getInputStreamFeeder()));
    }

    /** A sale through the pin pad, and the pin pad's route of a refund. */
    @Test
    public void pinPadChosenInSettingsApprovesDeclinesAndRefundsASale() throws Exception {
        // A bonded device named Pin pad 0001 is the only one the adapter reports.
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(paired).setName("Pin pad 0001");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(paired));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        PeripherySettingsFragment periphery = new PeripherySettingsFragment();
        // The periphery settings go into the main screen's container, then the pin pad entry is
        // opened.
        main.replaceFragment(() -> periphery, null);
        idle();
        periphery.findPreference("inpas").performClick();
        idle();
        InpasSettingsFragment settings =
                (InpasSettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // change sets the terminal id as if the user had typed it.
        change(settings, "id", "00112233");
        // the bonded devices to choose from
        settings.findPreference("inpas_device").performClick();
        ListView devices = Host.awaitDialog().getListView();
        // The list dialog offers the bonded device's name as its first item; picking position 0
        // stores that device.
        assertEquals("Pin pad 0001", devices.getAdapter().getItem(0));
        devices.performItemClick(null, 0, 0);
        idle();
        // Slip printing is on, so the card lines reach the register's tape.
        change(settings, "print_slip", true);
        // Card number, PIN and a balance of 10000 in minor units, that is 100.00.
        InpasPinPad pinPad = new InpasPinPad("4276380012345678", "1234", 10000);

        // Linked before each operation, since each one opens a new socket.
        link(paired, pinPad);
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("103"));
        select.phoneOrEmailView.getEmailView().setEmail("pinpad@shop.test");
        choose(select, "Pin pad");
        InpasActivity sale = next(select, InpasActivity.class);
        // the cashier confirms that the card was taken out
        Host.awaitDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        next(sale, InpasResultActivity.class);
        // The slip prints the card number masked but for its last four digits.
        assertTrue(register.getTape().toString(), register.getTape().contains("CARD ************5678"));
        assertTrue(register.getTape().contains("Rye bread 1.000 x 60.00 = 60.00"));
        Order paid = paidOrder("pinpad@shop.test");
        assertEquals(3, paid.getOrderStatusId());
        // 10000 less 6000 for the 60.00 sale leaves 4000.
        assertEquals(4000, pinPad.balance());

        link(paired, pinPad);
        // A wrong PIN: the screen shows its error, the order stays at status 1 and nothing is
        // printed.
        pinPad.enterPin("0000");
        select = open(SelectServiceInActivity.class, cartToPay("101"));
        select.phoneOrEmailView.getEmailView().setEmail("declined@shop.test");
        choose(select, "Pin pad");
        InpasActivity declined = next(select, InpasActivity.class);
        String error = app.getString(R.string.stepper_view_instruction_2_error);
        Host.await(() -> shows(declined.getWindow().getDecorView(), error));
        assertEquals(1, paidOrder("declined@shop.test").getOrderStatusId());
        assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Mineral water")));

        // the right PIN, but the bank host declines the 45.00 that the 40.00 left doesn't cover
        link(paired, pinPad);
        pinPad.enterPin("1234");
        select = open(SelectServiceInActivity.class, cartToPay("101"));
        select.phoneOrEmailView.getEmailView().setEmail("short@shop.test");
        choose(select, "Pin pad");
        InpasActivity hostDeclined = next(select, InpasActivity.class);
        // Skip and repeat show once the terminal has answered with its decline.
        Host.await(() -> hostDeclined.findViewById(R.id.skip).isShown() && hostDeclined.findViewById(R.id.repeat).isShown());
        assertTrue(shows(hostDeclined.getWindow().getDecorView(), "DECLINED 51"));
        // The order stays unpaid.
        assertEquals(1, paidOrder("short@shop.test").getOrderStatusId());

        link(paired, pinPad);
        pinPad.enterPin("1234");
        // The refund screen is started from the choice screen, so its intent is queued there and
        // next() reads it from select.
        OrderRefundActivity.start(select, paid.getOrderNumber());
        OrderRefundActivity refund = next(select, OrderRefundActivity.class);
        refund.findViewById(R.id.selectAll).performClick();
        shadowOf(refund).clickMenuItem(R.id.refund);
        // The dialog's refund_payment choice sends the refund through the pin pad.
        ShadowDialog.getLatestDialog().findViewById(R.id.refund_payment).performClick();
        InpasActivity refunding = next(refund, InpasActivity.class);
        // The same card confirmation as in the sale.
        Host.awaitDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.await(refunding::isFinishing);
        assertTrue(register.getTape().toString(), register.getTape().contains("REFUND"));
        // The refund returns the 6000, back to 10000.
        assertEquals(10000, pinPad.balance());
        assertEquals(app.getString(R.string.refund_success), ShadowToast.getTextOfLatestToast());

        // a terminal operation still running when the settings screen closes ends with it
        link(paired, pinPad);
        TestScheduler clock = new TestScheduler();
        // The test clock replaces the computation scheduler only while the click sets its work up;
        // reset puts the normal scheduler back for everything after.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        settings.findPreference("reconciliation_results").performClick();
        RxJavaHooks.reset();
        // The main screen holding the settings is destroyed before the queued work runs.
        screen.pause().stop().destroy();
        // triggerActions runs the actions already due on the test clock, now with the screen gone.
        clock.triggerActions();
        idle();
        // The latest toast is still the refund's, so the ended operation put up no toast with
        // other text.
        assertEquals(app.getString(R.string.refund_success), ShadowToast.getTextOfLatestToast());
    }

    /** A fresh Vi218 reader stand-in on the Bluetooth socket that PMEngine opens next, holding the card. */
    private static void reader(BluetoothDevice paired, int cardType, String pan) throws Exception {
        // Reset so this socket is the one PMEngine opens next.
        ShadowBluetoothDevice.reset();
        ShadowBluetoothSocket socket = shadowOf(paired.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // A 4096-byte pipe: the host end from Vi218Device.hostEnd writes what the app sends into
        // deviceIn, which the device reads.
        PipedInputStream deviceIn = new PipedInputStream(4096);
        socket.setOutputStream(Vi218Device.hostEnd(deviceIn));
        // The device answers through the feeder, which supplies the app's input stream.
        Vi218Device device = new Vi218Device(deviceIn, socket.getInputStreamFeeder(), "305419896");
        // The card is presented before the device starts reading.
        device.present(cardType, pan);
        device.start();
    }

    /** A sale against the PayMe server and Vi218 reader stand-ins, then the refund's PayMe route. */
    @Test
    public void payMeDeclinedThenApprovedWithSignatureAndRefunded() throws Exception {
        // The server's address is read back with url() rather than fixed in the test.
        PayMeServer server = PayMeServer.start(0);
        try {
            server.addMerchant("cashier", "secret");
            // Balances are in minor units: 100_000 is 1000.00 and 1_000 is 10.00, too little for
            // the 45.00 sale.
            server.addCard("4276380012345678", 100_000);
            server.addCard("5536910000001111", 1_000);
            // The engine reads the server address from this system property.
            System.setProperty(PMEngine.SERVER_URL_PROPERTY, server.url());
            // the PayMe settings: the paired reader, login and password
            BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(paired).setName("Vi218-0001");
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(paired));
            // Reader name, login and password match the bonded device and the merchant added
            // above.
            app.getSettings().setPayMeSetting(PayMeSettingsFragment.DEVICE, "Vi218-0001");
            app.getSettings().setPayMeSetting(PayMeSettingsFragment.LOGIN, "cashier");
            app.getSettings().setPayMeSetting(PayMeSettingsFragment.PASSWORD, "secret");

            SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101"));
            select.phoneOrEmailView.getEmailView().setEmail("payme@shop.test");
            // The login is cleared after the choice screen is open, so the first attempt fails to
            // sign in; it is put back before the next.
            app.getSettings().setPayMeSetting(PayMeSettingsFragment.LOGIN, "");
            choose(select, "PayMe");
            PaymeActivity refused = next(select, PaymeActivity.class);
            Host.await(() -> refused.findViewById(R.id.skip).isShown() && refused.findViewById(R.id.repeat).isShown());
            assertTrue(shows(refused.getWindow().getDecorView(), "Wrong login or password"));
            // The failed sign-in leaves the order at status 1.
            assertEquals(1, paidOrder("payme@shop.test").getOrderStatusId());
            app.getSettings().setPayMeSetting(PayMeSettingsFragment.LOGIN, "cashier");
            // The chip card with 10.00 is declined for 45.00; the screen shows the server's
            // decline text and nothing is printed.
            reader(paired, Vi218Device.CHIP, "5536910000001111");
            choose(select, "PayMe");
            PaymeActivity declined = next(select, PaymeActivity.class);
            Host.await(() -> shows(declined.getWindow().getDecorView(), "Недостаточно средств"));
            assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Mineral water")));

            // The magnetic-stripe card is approved and asks for a signature.
            reader(paired, Vi218Device.MAG, "4276380012345678");
            choose(select, "PayMe");
            PaymeActivity approved = next(select, PaymeActivity.class);
            SignatureActivity signature = next(approved, SignatureActivity.class);
            View pad = signature.findViewById(R.id.signView);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // ACTION_DOWN, ACTION_MOVE and ACTION_UP are 0, 2 and 1, so the stroke passes x
                // 10, 50 and 30 at y 30.
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + 20 * action, 30, 0));
            }
            signature.findViewById(R.id.btnConfirm).performClick();
            // The signature screen's result is handed to the payment screen by hand, as
            // Robolectric doesn't deliver it.
            shadowOf(approved).receiveResult(signature.getIntent(), shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
            next(approved, PaymeResultActivity.class);
            assertTrue(register.getTape().toString(), register.getTape().contains("Mineral water 0.5 l 1.000 x 45.00 = 45.00"));
            Order paid = paidOrder("payme@shop.test");
            assertEquals(3, paid.getOrderStatusId());
            // 100_000 less 4_500 for the 45.00 sale.
            assertEquals(100_000 - 4_500, server.balance("4276380012345678"));

            // the refund's PayMe route: the order refunded through PaymeActivity's refund mode
            OrderRefundActivity.start(app, paid.getOrderNumber());
            OrderRefundActivity refund = next(select, OrderRefundActivity.class);
            refund.findViewById(R.id.selectAll).performClick();
            shadowOf(refund).clickMenuItem(R.id.refund);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            // Confirming the refund dialog opens the payment screen in refund mode.
            PaymeActivity reversal = next(refund, PaymeActivity.class);
            // The refund finishes that screen when done.
            Host.await(reversal::isFinishing);
            assertEquals(100_000, server.balance("4276380012345678"));
            // The sale line is printed twice: on the sale's receipt and on the refund's.
            assertEquals(2, register.getTape().stream().filter("Mineral water 0.5 l 1.000 x 45.00 = 45.00"::equals).count());
            assertEquals(app.getString(R.string.refund_success), ShadowToast.getTextOfLatestToast());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    /** The GOSWIFF app (its stand-in) installed on the till answers the payment request. */
    @Test
    public void goswiffAppDeclinesOverItsLimitAndApprovesWithTheReceipt() throws Exception {
        // The registered package makes the app find the terminal app installed.
        PackageInfo goswiff = new PackageInfo();
        goswiff.packageName = GoswiffTerminalActivity.PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(goswiff);

        // The 165.00 cart is declined by the terminal app; the 60.00 cart below is approved.
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101", "102"));
        select.phoneOrEmailView.getEmailView().setEmail("over@shop.test");
        choose(select, "GOSWIFF");
        GoswiffActivity declined = next(select, GoswiffActivity.class);
        terminal(declined);
        // Skip and repeat show after the decline; nothing is printed and the status stays 1.
        Host.await(() -> declined.findViewById(R.id.skip).isShown() && declined.findViewById(R.id.repeat).isShown());
        assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Apple juice")));
        assertEquals(1, paidOrder("over@shop.test").getOrderStatusId());

        select = open(SelectServiceInActivity.class, cartToPay("103"));
        select.phoneOrEmailView.getEmailView().setEmail("goswiff@shop.test");
        choose(select, "GOSWIFF");
        GoswiffActivity approved = next(select, GoswiffActivity.class);
        terminal(approved);
        next(approved, GoswiffResultActivity.class);
        assertTrue(register.getTape().toString(), register.getTape().contains("Rye bread 1.000 x 60.00 = 60.00"));
        // A PAN line ends with the masked card number that the terminal app returned.
        assertTrue(register.getTape().stream().anyMatch(l -> l.startsWith("PAN:") && l.endsWith("427638******5678")));
        assertEquals(3, paidOrder("goswiff@shop.test").getOrderStatusId());
    }

    /**
     * Runs the GOSWIFF app's stand-in on the payment request that the screen sent, and hands its
     * answer back as the system would: a request sent into a new task gets a cancel at once.
     */
    private static void terminal(GoswiffActivity screen) throws Exception {
        Intent[] asked = new Intent[1];
        Host.await(() -> {
            // Dequeues until an intent with the terminal app's action turns up; others, such as a
            // permission request, are dropped.
            while (asked[0] == null || !GoswiffTerminalActivity.ACTION.equals(asked[0].getAction())) {
                if ((asked[0] = shadowOf(screen).getNextStartedActivity()) == null) {
                    return false;
                }
            }
            return true;
        });
        Intent request = asked[0];
        if ((request.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        } else {
            // The terminal's activity runs on a copy of the request made explicit with its package
            // and class, and its result is handed back to the screen.
            Activity goswiff = Robolectric.buildActivity(GoswiffTerminalActivity.class,
                    new Intent(request).setClassName(GoswiffTerminalActivity.PACKAGE, GoswiffTerminalActivity.class.getName())).setup().get();
            shadowOf(screen).receiveResult(request, shadowOf(goswiff).getResultCode(), shadowOf(goswiff).getResultIntent());
        }
        // Runs what the screen posted on receiving the result.
        idle();
    }

    @Test
    public void miuraCardApprovedWithSignatureIsPaidAndPrintedAndDeclinedLeavesTheOrderUnpaid() throws Exception {
        // A bare AppCompatActivity hosts the settings fragment.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MiuraSettingsFragment settings = new MiuraSettingsFragment();
        // commitNow makes the preferences exist before the change below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        // End point 77 is the one the gateway below is started with.
        settings.onPreferenceChange(settings.findPreference(MiuraSettingsFragment.END_POINT), "77");
        // the gateway replacement, with the merchant that MiuraPresenter names, and the SDK's log upload on this machine
        PaynetGateway gateway = PaynetGateway.start("YOUR_MERCHANT_LOGIN", "YOUR_MERCHANT_CONTROL_KEY", 77);
        // Balances 500.00 and 10.00; the second card is too short for the 60.00 sale below.
        gateway.addCard("4276380012345678", "500.00");
        gateway.addCard("5100000000000008", "10.00");
        // A reader file named contact.cfg, version 12, matching what miuraReader gives the reader.
        gateway.addReaderFile("config", "contact.cfg", "12", new byte[]{1});
        // commit() writes synchronously, so the signatures uploader finds the gateway address on
        // its first run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(SignaturesUploaderService.PREF_GATEWAY_URL, gateway.url()).commit();
        // The logger's uploads go to the local gateway as well.
        SdkLoggerFactory.LOG_UPLOAD_URL = gateway.url() + "/upload/log-upload";
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // An enabled adapter reporting one bonded device.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice paired = adapter.getRemoteDevice("20:13:00:00:00:01");
        shadowOf(paired).setName("Miura 010");
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Set.of(paired));
        try {
            // The first card, without PIN.
            miuraReader(paired, "4276380012345678", false);
            SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101", "102"));
            select.phoneOrEmailView.getEmailView().setEmail("miura@shop.test");
            choose(select, "Card reader");
            MiuraActivity approved = next(select, MiuraActivity.class);
            // no PIN on this card: the holder signs
            SignatureMiuraActivity sign = next(approved, SignatureMiuraActivity.class);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // Events stamped with uptime; the stroke passes (10, 40), (50, 50) and (30, 45)
                // for DOWN, MOVE and UP.
                long now = SystemClock.uptimeMillis();
                sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10 + action * 20, 40 + action * 5, 0));
            }
            sign.findViewById(R.id.btnConfirm).performClick();
            // Hands the signature result to the payment screen.
            shadowOf(approved).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
            // Host.runStarted runs the uploader service the payment started, which sends the
            // signature to the gateway.
            Host.runStarted(app, SignaturesUploaderService.class);
            next(approved, MiuraResultActivity.class);
            // The gateway keys its transactions by the payment-in id of the order's complete
            // operation.
            Map<String, String> sale = gateway.transaction(String.valueOf(paidOrder("miura@shop.test").getCompleteOperation().getPaymentInId()));
            assertEquals("approved", sale.get("status"));
            // The signature is added to the transaction by the upload, so it is awaited.
            Host.await(() -> sale.get("signature") != null);
            // 500.00 less 165.00 leaves 335.00.
            assertEquals(0, new BigDecimal("335.00").compareTo(gateway.balance("4276380012345678")));
            assertTrue(register.getTape().toString(), register.getTape().contains("Apple juice 1 l 1.000 x 120.00 = 120.00"));
            // The approval code from the gateway is printed.
            assertTrue(register.getTape().toString(), register.getTape().stream().anyMatch(l -> l.contains(sale.get("approval-code"))));
            assertEquals(3, paidOrder("miura@shop.test").getOrderStatusId());

            // The second card, with PIN and 10.00, against the 60.00 of offer 103.
            miuraReader(paired, "5100000000000008", true);
            select = open(SelectServiceInActivity.class, cartToPay("103"));
            select.phoneOrEmailView.getEmailView().setEmail("declined@shop.test");
            choose(select, "Card reader");
            MiuraActivity declined = next(select, MiuraActivity.class);
            Host.await(() -> shows(declined.findViewById(R.id.pinPadTransactionView), "Insufficient funds"));
            Order unpaid = paidOrder("declined@shop.test");
            // The order keeps an operation with status 3, yet its own status is not 3, and the
            // card's 10.00 stays.
            assertTrue(unpaid.getOperations().stream().anyMatch(operation -> operation.getStatusId() == 3));
            assertTrue(unpaid.getOrderStatusId() != 3);
            assertEquals(0, new BigDecimal("10.00").compareTo(gateway.balance("5100000000000008")));
            assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Rye bread")));

            // approved, but in fiscal mode the register can't print and the cashier cancels: the payment is reverted
            app.getSettings().setDeviceFiscalMode(true);
            register.put_DeviceEnabled(false);
            miuraReader(paired, "4276380012345678", true);
            select = open(SelectServiceInActivity.class, cartToPay("101"));
            select.phoneOrEmailView.getEmailView().setEmail("revert@shop.test");
            choose(select, "Card reader");
            MiuraActivity unprinted = next(select, MiuraActivity.class);
            Host.await(() -> shows(unprinted.findViewById(R.id.pinPadTransactionView), app.getString(R.string.stepper_view_instruction_3_printer_error)));
            // Skip instead of retrying the print.
            unprinted.findViewById(R.id.skip).performClick();
            next(unprinted, MiuraResultActivity.class);
            Order reverted = paidOrder("revert@shop.test");
            assertEquals(8, reverted.getPaymentStatusId());
            // the card operation is cancelled, and its payment-in Returned (8) on the back-end
            String cancelled = reverted.getOperations().stream().filter(operation -> operation.getStatusId() == 5).findFirst().get().getPaymentInId();
            // -1 stays if no record has the id, which fails the assertion below.
            int paymentIn = -1;
            // The back-end address is read from the default shared preferences under api_endpoint.
            for (JsonElement p : BackendServer.records(PreferenceManager.getDefaultSharedPreferences(app).getString("api_endpoint", null), "payments_in")) {
                if (cancelled.equals(p.getAsJsonObject().get("id").getAsString())) {
                    paymentIn = p.getAsJsonObject().get("status").getAsInt();
                }
            }
            assertEquals(8, paymentIn);
        } finally {
            // The gateway is stopped even when an assertion fails.
            gateway.stop();
        }
    }

    /** A fresh reader stand-in on the Bluetooth socket that the SDK opens next, the card in its slot. */
    private static void miuraReader(BluetoothDevice paired, String pan, boolean pin) throws Exception {
        // Reset so this socket is the one the reader's SDK opens next.
        ShadowBluetoothDevice.reset();
        ShadowBluetoothSocket socket = shadowOf(paired.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        PipedInputStream deviceIn = new PipedInputStream(4096);
        socket.setOutputStream(Vi218Device.hostEnd(deviceIn));
        // The config name and version match the file given to the gateway by addReaderFile.
        MiuraReader reader = new MiuraReader(deviceIn, socket.getInputStreamFeeder(), "011-1000042", "contact.cfg", "12");
        // With pin false the holder signs, as the first sale shows; the second and third sales
        // pass true.
        reader.insert(pan, "2712", "CARD/HOLDER", pin);
        reader.start();
    }

    @Test
    public void alcoholSettingsTimeWindowRefusesAlcoholOutsideIt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlcoholSettingsFragment settings = new AlcoholSettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        // Alcohol sales and their time limit are on.
        change(settings, "alcohol_enable", true);
        change(settings, "alcohol_time_limit", true);
        // A window from 1 to 2 hours ahead leaves now out: alcohol refused, other goods still
        // allowed.
        window(settings, 1, 2);
        // what OrderService.addOffer and the payment choice ask before an alcohol line
        assertFalse(new EgaisLogic().checkAlcoholSellingAvailable(ShopOffer.TYPE_ALCOHOL).canSell());
        assertTrue(new EgaisLogic().checkAlcoholSellingAvailable(ShopOffer.TYPE_NORMAL).canSell());

        // -1 to 1 hour includes now.
        window(settings, -1, 1);
        assertTrue(new EgaisLogic().checkAlcoholSellingAvailable(ShopOffer.TYPE_ALCOHOL).canSell());
    }

    /**
     * With EGAIS on, an order with an alcohol line is registered at the EGAIS transport
     * module (its stand-in) before it is paid, and the receipt prints the link the module answered;
     * with the module's address pointing nowhere, the cart says so and keeps the order.
     */
    @Test
    public void alcoholSaleIsRegisteredWithEgais() throws Exception {
        // an alcohol offer, with its bottle volume, comes into the catalog
        BackendServer.records(PreferenceManager.getDefaultSharedPreferences(app).getString("api_endpoint", null), "offers")
                .add(new JsonParser().parse("{'id': '105', 'profile_id': 1, 'channels': [1], 'status_id': 1, 'type_id': 2,"
                        + " 'name': 'Vodka 0.5 l', 'id_yml': 'A-V05', 'price': '400.00', 'base_price': '400.00', 'currency_id': 'RUB',"
                        + " 'category_id': 1, 'categories': [1], 'barcodes': ['4600000000066'], 'unit_id': 1, 'tax_id': 1, 'pictures': [],"
                        + " 'typeAttributes': [{'id': 'v', 'slug': 'volume', 'type_id': 2, 'value': {'data': '0,5'}}]}"));
        // The full sync pulls the offer just added to the back-end's records, id 105 at 400.00,
        // into the repository.
        Host.fullSync(app);
        UtmServer utm = UtmServer.start(0);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlcoholSettingsFragment alcohol = new AlcoholSettingsFragment();
        EgaisSettingsFragment egais = new EgaisSettingsFragment();
        // Both fragments in one commitNow, so both sets of preferences exist for the changes
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, alcohol)
                .add(android.R.id.content, egais).commitNow();
        change(alcohol, "alcohol_enable", true);
        change(alcohol, "alcohol_time_limit", true);
        // The window includes now, so alcohol may be sold.
        window(alcohol, -1, 1);
        egais.onPreferenceChange(egais.findPreference("egais_enable"), true);
        // Port 1 on localhost, where the first payment attempt fails to connect.
        egais.onPreferenceChange(egais.findPreference("egais_ip"), "127.0.0.1:1");
        // Scanner on, so the posted barcode texts reach the cart.
        ScannerSettings scanner = app.getSettings().getScannerSettings();
        scanner.setEnabled(true);
        app.getSettings().setScannerSettings(scanner);
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.startServices(app);
        orders.addOffer(app.getRepository().get(ShopOffer.class, "105"), BigDecimal.ONE);
        // The bottle blocks the cart until its excise mark is scanned.
        orders.addOffer(app.getRepository().get(ShopOffer.class, "101"), BigDecimal.ONE);
        // the cart waits for the bottle's excise mark, read by the scanner
        String waits = app.getString(R.string.cart_block_alcohol_adding_before_barcode);
        Host.await(() -> dialogShows(waits));
        String mark = "22N0000ABCDEF123456789010520123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ01234";
        // The mark arrives as a scan on the EventBus.
        EventBus.getDefault().post(new BarCodeText(mark));
        Host.await(() -> !dialogShows(waits));
        // a second bottle keeps the first one's mark: only its own is asked for
        orders.addOffer(app.getRepository().get(ShopOffer.class, "105"), BigDecimal.ONE);
        Host.await(() -> dialogShows(waits));
        // The second mark differs from the first, so the two bottles stay distinct.
        String mark2 = mark.replace("ABCDEF123", "ABCDEF124");
        EventBus.getDefault().post(new BarCodeText(mark2));
        Host.await(() -> !dialogShows(waits));

        // Paying fails at the unreachable module: the error dialog shows and no cheque is
        // recorded.
        orders.prepareOrderToPay();
        Host.await(() -> dialogShows(app.getString(R.string.egais) + ": " + app.getString(R.string.error_egais_connection)));
        assertTrue(utm.cheques().isEmpty());

        egais.onPreferenceChange(egais.findPreference("egais_ip"), utm.address());
        // cartToPay with no ids pays the cart already built: 2 x 400.00 + 45.00 = 845.00, which
        // 1000 covers.
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay());
        select.phoneOrEmailView.getEmailView().setEmail("egais@shop.test");
        choose(select, "Cash");
        CashPayActivity cash = next(select, CashPayActivity.class);
        ((EditText) cash.findViewById(R.id.totalIn)).setText("1000");
        cash.findViewById(R.id.next_button).performClick();
        next(next(cash, CashPayedPrintCheckActivity.class), CashPayedActivity.class);
        // The module is stopped after the receipt; its recorded cheques are still read below.
        utm.stop();

        assertEquals(1, utm.cheques().size());
        UtmServer.Cheque cheque = utm.cheques().get(0);
        // Both bottles in scan order, each with its mark and the offer's barcode.
        assertEquals(2, cheque.bottles.size());
        assertEquals(mark, cheque.bottles.get(0).get("barcode"));
        assertEquals(mark2, cheque.bottles.get(1).get("barcode"));
        assertEquals("4600000000066", cheque.bottles.get(0).get("ean"));
        assertEquals("7700000000", cheque.attributes.get("inn"));
        String url = paidOrder("egais@shop.test").getEgais().getAlcoholUrl();
        // The link stored on the order is the module's address with /cheques/1, and the receipt
        // prints it.
        assertEquals("http://" + utm.address() + "/cheques/1", url);
        assertTrue(register.getTape().toString(), register.getTape().contains(url));
    }

    /**
     * Applies a value as the preference would report a user's change: the listener is called
     * directly.
     */
    private static void change(BaseSettingsFragment settings, String key, Object value) {
        Preference preference = settings.findPreference(key);
        // A TimePreference also gets the Date set on itself, since calling the listener does not
        // store the value in the preference; a non-Date value here throws ClassCastException.
        if (preference instanceof TimePreference) {
            ((TimePreference) preference).setTime((Date) value);
        }
        // as the preference reports the user's change
        settings.onPreferenceChange(preference, value);
    }

    /** Sales allowed from so many hours from now to so many. */
    private static void window(AlcoholSettingsFragment settings, int fromHours, int toHours) {
        // One hour in milliseconds; (1, 2) gives a start 3,600,000 ms and an end 7,200,000 ms
        // after the current time, read separately for each.
        long hour = 3600 * 1000L;
        change(settings, "alcohol_start_time", new Date(System.currentTimeMillis() + fromHours * hour));
        change(settings, "alcohol_end_time", new Date(System.currentTimeMillis() + toHours * hour));
    }
}
