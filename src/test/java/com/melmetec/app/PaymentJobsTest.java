package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.printerlib.ConnectingType;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.fragments.settings.AlcoholSettingsFragment;
import com.melmetec.app.fragments.settings.PayMeSettingsFragment;
import com.melmetec.goswiff.GoswiffTerminalActivity;
import com.melmetec.payme.PayMeServer;
import com.melmetec.payme.Vi218Device;
import com.melmetec.app.services.EgaisLogic;
import com.melmetec.app.services.OrderService;
import com.melmetec.icore.preference.TimePreference;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Order;

import com.atol.drivers.fptr.Fptr;

import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.elsatra.PMCore.PMEngine;

/**
 * The payment jobs (22, 23, 27-30, 32): an order in the cart after login, with an open shift, is paid
 * through the screens that SelectServiceInActivity routes to by the chosen service's slug.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    private RetailApp app;
    private OrderService orders;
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
        orders = (OrderService) Host.SERVICES.get(OrderService.class);
        PrinterService printer = (PrinterService) Host.SERVICES.get(PrinterService.class);
        Object[] atolPrinter = new Object[1];
        Host.await(() -> {
            printer.getPrinter().subscribe(p -> atolPrinter[0] = p, e -> { });
            return atolPrinter[0] != null;
        });
        Field driver = atolPrinter[0].getClass().getDeclaredField("fptr");
        driver.setAccessible(true);
        register = (Fptr) driver.get(atolPrinter[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the offers in the cart and presses pay: the order goes to payment and the choice opens. */
    private Intent cartToPay(String... offerIds) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the sign-in opened
        }
        for (String id : offerIds) {
            orders.addOffer(app.getRepository().get(ShopOffer.class, id), BigDecimal.ONE);
        }
        orders.prepareOrderToPay();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no payment choice opened", next);
        assertEquals(SelectServiceInActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the payment service row titled so on the payment choice screen. */
    private static void choose(SelectServiceInActivity select, String title) throws Exception {
        RecyclerView list = select.findViewById(R.id.service_in_list);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 4 || list.getChildCount() < 4); i++) {
            Thread.sleep(20);
            idle();
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.serviceName);
            if (name != null && title.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no service " + title);
    }

    /** Starts the screen the last one asked for, checking which it is. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] intent = new Intent[1];
        // Skips the contact permission request that the receipt contact fields make.
        Host.await(() -> {
            while (intent[0] == null || intent[0].getComponent() == null) {
                if ((intent[0] = shadowOf(from).getNextStartedActivity()) == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return open(type, intent[0]);
    }

    /** Whether some text view of the screen shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The stored order that the receipt contact was given for. */
    private Order paidOrder(String email) {
        for (Order order : app.getRepository().readSync(Order.class)) {
            if (email.equals(order.getPrimaryEmail())) {
                return order;
            }
        }
        throw new AssertionError("no order for " + email);
    }

    @Test
    public void cashWithChangePrintsTheReceiptAndOpensTheDrawer() throws Exception {
        app.getSettings().setDrawerEnabled(true);
        app.getSettings().setDrawerAutoOpen(true);
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101", "102"));
        assertTrue(shows(select.getWindow().getDecorView(), "165.00"));
        select.phoneOrEmailView.getEmailView().setEmail("buyer@shop.test");
        choose(select, "Cash");
        CashPayActivity cash = next(select, CashPayActivity.class);
        ((EditText) cash.findViewById(R.id.totalIn)).setText("200");
        idle();
        assertTrue(shows(cash.findViewById(R.id.info), "35.00"));
        cash.findViewById(R.id.next_button).performClick();
        CashPayedPrintCheckActivity print = next(cash, CashPayedPrintCheckActivity.class);
        CashPayedActivity payed = next(print, CashPayedActivity.class);
        Host.await(() -> register.getDrawerOpenings() == 1);
        assertTrue(shows(payed.getWindow().getDecorView(), "35.00"));
        assertTrue(register.getTape().toString(), register.getTape().contains("Apple juice 1 l 1.000 x 120.00 = 120.00"));
        assertEquals(3, paidOrder("buyer@shop.test").getOrderStatusId());
    }

    @Test
    public void nonIntegratedTerminalApprovedPrintsTheReceiptAndDeclinedLeavesItUnpaid() throws Exception {
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("103"));
        select.phoneOrEmailView.getEmailView().setEmail("card@shop.test");
        choose(select, "Card");
        ExtNonIntegratedActivity declined = next(select, ExtNonIntegratedActivity.class);
        assertTrue(shows(declined.getWindow().getDecorView(), "60.00"));
        declined.findViewById(R.id.payment_declined).performClick();
        idle();
        assertTrue(declined.isFinishing());
        assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Rye bread")));

        choose(select, "Card");
        ExtNonIntegratedActivity approved = next(select, ExtNonIntegratedActivity.class);
        approved.findViewById(R.id.payment_approved).performClick();
        ExtNonIntegratedPrintCheckActivity print = next(approved, ExtNonIntegratedPrintCheckActivity.class);
        next(print, ExtNonIntegratedResultActivity.class);
        assertTrue(register.getTape().toString(), register.getTape().contains("Rye bread 1.000 x 60.00 = 60.00"));
        assertEquals(3, paidOrder("card@shop.test").getOrderStatusId());
    }

    @Test
    public void onlinePaymentIsCreatedPolledToPaidAndItsReceiptPrinted() throws Exception {
        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101"));
        select.phoneOrEmailView.getEmailView().setEmail("online@shop.test");
        choose(select, "Wallet");
        PayWithInputActivity input = next(select, PayWithInputActivity.class);
        ((EditText) input.findViewById(R.id.edit_text_input)).setText("79991234567");
        input.findViewById(R.id.next).performClick();
        OnlinePaymentActivity online = next(input, OnlinePaymentActivity.class);
        Host.await(() -> shows(online.findViewById(R.id.sum), "45.00"));
        // The status is polled every 5 s (new, waiting, processing, paid); paid opens the receipt.
        OnlinePaymentPrintCheckActivity print = null;
        for (int i = 0; i < 3 && print == null; i++) {
            try {
                print = next(online, OnlinePaymentPrintCheckActivity.class);
            } catch (AssertionError stillPolling) {
                // the next poll
            }
        }
        assertNotNull(print);
        next(print, OnlinePaymentResultActivity.class);
        assertTrue(register.getTape().toString(), register.getTape().contains("Mineral water 0.5 l 1.000 x 45.00 = 45.00"));
        assertEquals(3, paidOrder("online@shop.test").getOrderStatusId());
    }

    /** A fresh Vi218 reader stand-in on the Bluetooth socket that PMEngine opens next, holding the card. */
    private static void reader(BluetoothDevice paired, int cardType, String pan) throws Exception {
        ShadowBluetoothDevice.reset();
        ShadowBluetoothSocket socket = shadowOf(paired.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        PipedInputStream deviceIn = new PipedInputStream(4096);
        socket.setOutputStream(Vi218Device.hostEnd(deviceIn));
        Vi218Device device = new Vi218Device(deviceIn, socket.getInputStreamFeeder(), "305419896");
        device.present(cardType, pan);
        device.start();
    }

    /** Job 27 against the PayMe server and Vi218 reader stand-ins, then job 35's PayMe route. */
    @Test
    public void payMeDeclinedThenApprovedWithSignatureAndRefunded() throws Exception {
        PayMeServer server = PayMeServer.start(0);
        try {
            server.addMerchant("cashier", "secret");
            server.addCard("4276380012345678", 100_000);
            server.addCard("5536910000001111", 1_000);
            System.setProperty(PMEngine.SERVER_URL_PROPERTY, server.url());
            // the PayMe settings of job 54: the paired reader, login and password
            BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(paired).setName("Vi218-0001");
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(paired));
            app.getSettings().setPayMeSetting(PayMeSettingsFragment.DEVICE, "Vi218-0001");
            app.getSettings().setPayMeSetting(PayMeSettingsFragment.LOGIN, "cashier");
            app.getSettings().setPayMeSetting(PayMeSettingsFragment.PASSWORD, "secret");

            SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101"));
            select.phoneOrEmailView.getEmailView().setEmail("payme@shop.test");
            reader(paired, Vi218Device.CHIP, "5536910000001111");
            choose(select, "PayMe");
            PaymeActivity declined = next(select, PaymeActivity.class);
            Host.await(() -> shows(declined.getWindow().getDecorView(), "Недостаточно средств"));
            assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Mineral water")));

            reader(paired, Vi218Device.MAG, "4276380012345678");
            choose(select, "PayMe");
            PaymeActivity approved = next(select, PaymeActivity.class);
            SignatureActivity signature = next(approved, SignatureActivity.class);
            View pad = signature.findViewById(R.id.signView);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + 20 * action, 30, 0));
            }
            signature.findViewById(R.id.btnConfirm).performClick();
            shadowOf(approved).receiveResult(signature.getIntent(), shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
            next(approved, PaymeResultActivity.class);
            assertTrue(register.getTape().toString(), register.getTape().contains("Mineral water 0.5 l 1.000 x 45.00 = 45.00"));
            Order paid = paidOrder("payme@shop.test");
            assertEquals(3, paid.getOrderStatusId());
            assertEquals(100_000 - 4_500, server.balance("4276380012345678"));

            // job 35's PayMe route: the order refunded through PaymeActivity's refund mode
            OrderRefundActivity.start(app, paid.getOrderNumber());
            OrderRefundActivity refund = next(select, OrderRefundActivity.class);
            refund.findViewById(R.id.selectAll).performClick();
            shadowOf(refund).clickMenuItem(R.id.refund);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            PaymeActivity reversal = next(refund, PaymeActivity.class);
            Host.await(reversal::isFinishing);
            assertEquals(100_000, server.balance("4276380012345678"));
            assertEquals(2, register.getTape().stream().filter("Mineral water 0.5 l 1.000 x 45.00 = 45.00"::equals).count());
            assertEquals(app.getString(R.string.refund_success), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** Job 28: the GOSWIFF app (its stand-in) installed on the till answers the payment request. */
    @Test
    public void goswiffAppDeclinesOverItsLimitAndApprovesWithTheReceipt() throws Exception {
        PackageInfo goswiff = new PackageInfo();
        goswiff.packageName = GoswiffTerminalActivity.PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(goswiff);

        SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101", "102"));
        select.phoneOrEmailView.getEmailView().setEmail("over@shop.test");
        choose(select, "GOSWIFF");
        GoswiffActivity declined = next(select, GoswiffActivity.class);
        terminal(declined);
        assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Apple juice")));
        assertEquals(1, paidOrder("over@shop.test").getOrderStatusId());

        select = open(SelectServiceInActivity.class, cartToPay("103"));
        select.phoneOrEmailView.getEmailView().setEmail("goswiff@shop.test");
        choose(select, "GOSWIFF");
        GoswiffActivity approved = next(select, GoswiffActivity.class);
        terminal(approved);
        next(approved, GoswiffResultActivity.class);
        assertTrue(register.getTape().toString(), register.getTape().contains("Rye bread 1.000 x 60.00 = 60.00"));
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
            Activity goswiff = Robolectric.buildActivity(GoswiffTerminalActivity.class,
                    new Intent(request).setClassName(GoswiffTerminalActivity.PACKAGE, GoswiffTerminalActivity.class.getName())).setup().get();
            shadowOf(screen).receiveResult(request, shadowOf(goswiff).getResultCode(), shadowOf(goswiff).getResultIntent());
        }
        idle();
    }

    @Test
    public void alcoholSettingsTimeWindowRefusesAlcoholOutsideIt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlcoholSettingsFragment settings = new AlcoholSettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        change(settings, "alcohol_enable", true);
        change(settings, "alcohol_time_limit", true);
        window(settings, 1, 2);
        // what OrderService.addOffer and the payment choice ask before an alcohol line
        assertFalse(new EgaisLogic().checkAlcoholSellingAvailable(ShopOffer.TYPE_ALCOHOL).canSell());
        assertTrue(new EgaisLogic().checkAlcoholSellingAvailable(ShopOffer.TYPE_NORMAL).canSell());

        window(settings, -1, 1);
        assertTrue(new EgaisLogic().checkAlcoholSellingAvailable(ShopOffer.TYPE_ALCOHOL).canSell());
    }

    private static void change(AlcoholSettingsFragment settings, String key, Object value) {
        Preference preference = settings.findPreference(key);
        if (preference instanceof TimePreference) {
            ((TimePreference) preference).setTime((Date) value);
        }
        // as the preference reports the user's change
        settings.onPreferenceChange(preference, value);
    }

    /** Sales allowed from so many hours from now to so many. */
    private static void window(AlcoholSettingsFragment settings, int fromHours, int toHours) {
        long hour = 3600 * 1000L;
        change(settings, "alcohol_start_time", new Date(System.currentTimeMillis() + fromHours * hour));
        change(settings, "alcohol_end_time", new Date(System.currentTimeMillis() + toHours * hour));
    }
}
