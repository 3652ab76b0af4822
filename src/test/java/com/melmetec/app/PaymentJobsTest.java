package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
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
import android.widget.TextView;

import com.melmetec.printerlib.ConnectingType;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.fragments.settings.AlcoholSettingsFragment;
import com.melmetec.app.fragments.settings.MiuraSettingsFragment;
import com.melmetec.app.services.EgaisLogic;
import com.melmetec.app.services.OrderService;
import com.melmetec.icore.preference.TimePreference;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Order;

import com.atol.drivers.fptr.Fptr;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The payment jobs (22, 23, 25, 29, 30, 32): an order in the cart after login, with an open shift, is paid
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
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 4 || list.getChildCount() < list.getAdapter().getItemCount()); i++) {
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

    @Test
    public void miuraCardApprovedWithSignatureIsPaidAndPrintedAndDeclinedLeavesTheOrderUnpaid() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MiuraSettingsFragment settings = new MiuraSettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        settings.onPreferenceChange(settings.findPreference(MiuraSettingsFragment.END_POINT), "77");
        // the gateway replacement, with the merchant that MiuraPresenter names, and the SDK's log upload on this machine
        PaynetGateway gateway = PaynetGateway.start("YOUR_MERCHANT_LOGIN", "YOUR_MERCHANT_CONTROL_KEY", 77);
        gateway.addCard("4276380012345678", "500.00");
        gateway.addCard("5100000000000008", "10.00");
        gateway.addReaderFile("config", "contact.cfg", "12", new byte[]{1});
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(SignaturesUploaderService.PREF_GATEWAY_URL, gateway.url()).commit();
        SdkLoggerFactory.LOG_UPLOAD_URL = gateway.url() + "/upload/log-upload";
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice paired = adapter.getRemoteDevice("20:13:00:00:00:01");
        shadowOf(paired).setName("Miura 010");
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Set.of(paired));
        try {
            miuraReader(paired, "4276380012345678", false);
            SelectServiceInActivity select = open(SelectServiceInActivity.class, cartToPay("101", "102"));
            select.phoneOrEmailView.getEmailView().setEmail("miura@shop.test");
            choose(select, "Card reader");
            MiuraActivity approved = next(select, MiuraActivity.class);
            // no PIN on this card: the holder signs
            SignatureMiuraActivity sign = next(approved, SignatureMiuraActivity.class);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10 + action * 20, 40 + action * 5, 0));
            }
            sign.findViewById(R.id.btnConfirm).performClick();
            shadowOf(approved).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
            Host.runStarted(app, SignaturesUploaderService.class);
            next(approved, MiuraResultActivity.class);
            Map<String, String> sale = gateway.transaction(String.valueOf(paidOrder("miura@shop.test").getCompleteOperation().getPaymentInId()));
            assertEquals("approved", sale.get("status"));
            Host.await(() -> sale.get("signature") != null);
            assertEquals(0, new BigDecimal("335.00").compareTo(gateway.balance("4276380012345678")));
            assertTrue(register.getTape().toString(), register.getTape().contains("Apple juice 1 l 1.000 x 120.00 = 120.00"));
            assertTrue(register.getTape().toString(), register.getTape().stream().anyMatch(l -> l.contains(sale.get("approval-code"))));
            assertEquals(3, paidOrder("miura@shop.test").getOrderStatusId());

            miuraReader(paired, "5100000000000008", true);
            select = open(SelectServiceInActivity.class, cartToPay("103"));
            select.phoneOrEmailView.getEmailView().setEmail("declined@shop.test");
            choose(select, "Card reader");
            MiuraActivity declined = next(select, MiuraActivity.class);
            Host.await(() -> shows(declined.findViewById(R.id.pinPadTransactionView), "Insufficient funds"));
            Order unpaid = paidOrder("declined@shop.test");
            assertTrue(unpaid.getOperations().stream().anyMatch(operation -> operation.getStatusId() == 3));
            assertTrue(unpaid.getOrderStatusId() != 3);
            assertEquals(0, new BigDecimal("10.00").compareTo(gateway.balance("5100000000000008")));
            assertTrue(register.getTape().stream().noneMatch(l -> l.contains("Rye bread")));
        } finally {
            gateway.stop();
        }
    }

    /** A fresh reader stand-in on the Bluetooth socket that the SDK opens next, the card in its slot. */
    private static void miuraReader(BluetoothDevice paired, String pan, boolean pin) throws Exception {
        ShadowBluetoothDevice.reset();
        ShadowBluetoothSocket socket = shadowOf(paired.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        PipedInputStream deviceIn = new PipedInputStream(4096);
        socket.setOutputStream(MiuraReader.hostEnd(deviceIn));
        MiuraReader reader = new MiuraReader(deviceIn, socket.getInputStreamFeeder(), "011-1000042", "contact.cfg", "12");
        reader.insert(pan, "2712", "CARD/HOLDER", pin);
        reader.start();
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
