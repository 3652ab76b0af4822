/*
 * Runs PMEngine under Robolectric against a PayMeServer and a Vi218Device that is fed through a
 * shadow Bluetooth socket. setUp starts the server with one merchant and one card and passes its
 * URL to the engine through a system property. It also bonds one device named Vi218-0001, installs
 * a listener that writes status names, error codes and reversal results into events, and logs in,
 * so every test's events start with login. Before each purchase, reader() must prepare the socket
 * the engine opens next. The assertions compare event sequences and the card balance that the
 * server keeps.
 */
package ru.elsatra.PMCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.melmetec.payme.PayMeServer;
import com.melmetec.payme.Vi218Device;

import java.io.PipedInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import ru.elsatra.PMCore.Devices.Readers.Readers;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.GetPaymentsResponse;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.LoginResponse;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.PurchaseResult;
import ru.elsatra.PMCore.Network.Rest.Models.Transaction;

/** PMEngine as PayMeService drives it: the processing stand-in on loopback, the reader stand-in on Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class PMEngineTest {
    /**
     * The same number is loaded on the server and presented by the reader, so server.balance
     * follows the purchases.
     */
    private static final String CARD = "4276380012345678";
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the last PurchaseResult sent with a status update; each later purchase overwrites it.
     */
    private PurchaseResult result;
    private GetPaymentsResponse payments;
    private PayMeServer server;
    private BluetoothDevice paired;

    @Before
    public void setUp() throws Exception {
        server = PayMeServer.start(0);
        server.addMerchant("shop", "secret");
        // The balance is in hundredths: a purchase of 150.25 takes 15_025 from this 100_000.
        server.addCard(CARD, 100_000);
        // Set before init and login, so the engine's requests go to this server's URL.
        System.setProperty(PMEngine.SERVER_URL_PROPERTY, server.url());
        paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(paired).setName("Vi218-0001");
        // The purchase device name must match a bonded device: Vi218-9999 in
        // errorsReachTheListener ends in ReaderConnectionFailed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(paired));
        PMEngine.Events = new PMEngineEvents() {
            public void errorOccured(int code, String text) { events.add(code + " " + text); }
            public void loginSuccess(LoginResponse response) { events.add("login"); }
            public void paymentStatusUpdated(PMEngine.PMStatus status, Object additional) {
                events.add(status.name());
                if (additional instanceof PurchaseResult) result = (PurchaseResult) additional;
            }
            public void getPaymentsResult(GetPaymentsResponse response) { payments = response; }
            public void reversalPaymentResult(String id, int code) { events.add("reversal " + code); }
        };
        // The ru language gives the Russian error texts checked below; the later init with en
        // gives the English ones.
        PMEngine.init(null, "Melmetec 0.24.0", "ru");
        PMEngine.login("shop", "secret");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A fresh reader stand-in on the Bluetooth socket that the engine opens next, holding a card. */
    private void reader(int cardType, String pan) throws Exception {
        ShadowBluetoothDevice.reset();
        ShadowBluetoothSocket socket = shadowOf(paired.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        PipedInputStream deviceIn = new PipedInputStream(4096);
        // What the engine writes to the socket reaches deviceIn through hostEnd, and the device
        // writes its answers into the socket's input feeder, which the engine reads.
        socket.setOutputStream(Vi218Device.hostEnd(deviceIn));
        Vi218Device device = new Vi218Device(deviceIn, socket.getInputStreamFeeder(), "305419896");
        // A null pan leaves the device without a card, which ends the purchase in the -2 card-wait
        // timeout.
        if (pan != null) device.present(cardType, pan);
        device.start();
    }

    private void purchase(double amount, String device) {
        PMStartPurchaseModel model = new PMStartPurchaseModel();
        model.amount = amount;
        model.device = device;
        model.readerModel = Readers.Vi218;
        PMEngine.purchase(null, model);
    }

    @Test
    public void chipPurchaseIsApprovedListedAndReversed() throws Exception {
        reader(Vi218Device.CHIP, CARD);
        purchase(150.25, "Vi218-0001");
        assertEquals(List.of("login", "ReaderConnecting", "ReaderConnectionSuccess", "ProcessingData", "Payment",
                "PaymentSuccess"), events);
        assertEquals(0, result.response_code);
        assertEquals(150.25, result.amount, 0);
        // Only the first six and the last four digits of the PAN are kept.
        assertEquals("427638******5678", result.pan);
        assertEquals(100_000 - 15_025, server.balance(CARD));

        PMEngine.getPayments();
        Transaction listed = payments.transactions.get(0);
        assertEquals(result.trans_id, listed._id);
        assertTrue(listed.can_reversal);

        PMEngine.paymentReversal(result.trans_id);
        PMEngine.paymentReversal(result.trans_id);
        // getPayments adds no event, so the two reversal results come right after the six purchase
        // events: code 0 the first time, 12 for the same transaction again.
        assertEquals(List.of("reversal 0", "reversal 12"), events.subList(6, 8));
        assertEquals(100_000, server.balance(CARD));

        events.clear();
        reader(Vi218Device.CHIP, CARD);
        // After the reversal the balance is 100_000 hundredths, that is 1000.00, so 2000 fails for
        // lack of funds and nothing is taken.
        purchase(2000, "Vi218-0001");
        assertEquals("PaymentFailed", events.get(events.size() - 1));
        assertEquals("Недостаточно средств", result.message);
        assertEquals(100_000, server.balance(CARD));
    }

    @Test
    public void magStripePurchaseWaitsForTheSignature() throws Exception {
        reader(Vi218Device.MAG, CARD);
        purchase(10, "Vi218-0001");
        assertEquals("SignatureRequired", events.get(events.size() - 1));
        // An empty signature gives error 20 and the purchase keeps waiting; the next call, with
        // bytes, completes it.
        PMEngine.continuePurchase(new byte[0]);
        PMEngine.continuePurchase(new byte[]{1, 2, 3});
        assertEquals(List.of("20 Нет подписи", "PaymentSuccess"), events.subList(events.size() - 2, events.size()));

        reader(Vi218Device.MAG, CARD);
        purchase(10, "Vi218-0001");
        PMEngine.cancelPurchase();
        // Only the first purchase of 10 is charged: cancelling while the signature is awaited
        // leaves no charge.
        assertEquals(100_000 - 1000, server.balance(CARD));
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        reader(Vi218Device.CHIP, null);
        purchase(10, "Vi218-0001");
        purchase(10, "Vi218-9999");
        assertEquals(List.of("login", "ReaderConnecting", "ReaderConnectionSuccess", "-2 Время ожидания карты истекло.",
                "ReaderConnecting", "ReaderConnectionFailed"), events);

        events.clear();
        PMEngine.init(null, "Melmetec 0.24.0", "en");
        PMEngine.login("shop", "wrong");
        // After the failed login, getPayments gives 401 Not logged in; with the server stopped,
        // login then fails with code -1 and the exception text.
        PMEngine.getPayments();
        server.stop();
        PMEngine.login("shop", "secret");
        assertEquals("401 Wrong login or password", events.get(0));
        assertEquals("401 Not logged in", events.get(1));
        assertTrue(events.get(2).startsWith("-1 java.net.ConnectException"));
    }
}
