/*
 * Drives ApiClient against a local back-end started before each test, with TestApp's hook making
 * results arrive on the calling thread so every call can end in toBlocking().single(). Most tests
 * log in first, then run one job end to end: device registration, catalog download and unpacking,
 * opening and closing a shift, order synchronization, an incoming payment, and offer creation and
 * search. The device id and code are those of the seeded till.
 */
package com.melmetec.icore.api;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.melmetec.backend.BackendServer;
import com.melmetec.icore.App;
import com.melmetec.icore.ShiftCloseResult;
import com.melmetec.icore.TestApp;
import com.melmetec.icore.api.deserializer.ShopOfferDeserializer;
import com.melmetec.icore.model.Auth;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.PaymentInIds;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.creatingoffer.OfferCreateRequestBody;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.payments.PaymentInDetail;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.model.synchronization.Counters;
import com.melmetec.icore.model.synchronization.OrderSyncResult;
import com.melmetec.icore.model.synchronization.ShiftCounter;
import com.melmetec.icore.model.synchronization.SyncResult;
import com.melmetec.icore.model.synchronization.SyncTask;
import com.melmetec.icore.utils.Util;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The back-end jobs through ApiClient as the app calls them, against the back-end stand-in
 * (stubs/com/melmetec/backend) with its seed: a merchant, the till TILL-0001 (device 11) in
 * channel 1, cashiers and a catalog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApiClientBackendTest {

    private static final int DEVICE = 11;
    private static final String DEVICE_CODE = "TILL-0001";

    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        // Results must reach the calling thread, since nothing here idles the main looper that
        // ApiClient would otherwise hand them to.
        TestApp.resultsOnCallingThread();
        // The same client is set on TestApp, so code reaching it through App.getInstance() talks
        // to the same back-end.
        client = new ApiClient(BackendServer.start(0), "retail-android", "local-secret", null);
        ((TestApp) App.getInstance()).apiClient = client;
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook so later tests get results on the main looper again.
        RxAndroidPlugins.getInstance().reset();
    }

    private UserInfo logIn() {
        // Login yields the user and the auth as a pair; the token assertion makes each test that
        // calls this fail early if login breaks.
        Pair<UserInfo, Auth> session = client.login("owner@shop.test", "owner123", null).toBlocking().single();
        assertNotNull(session.second.getAccessToken());
        return session.first;
    }

    @Test
    public void loginFetchesUserDataAndRegistersTheDevice() {
        assertEquals("Shop Owner", logIn().getName());

        // Registering by code must return the seeded device id and channel, 11 and 1.
        RegisterResult device = client.registerDevice(DEVICE_CODE).toBlocking().single();

        assertEquals(Integer.valueOf(DEVICE), device.getDeviceId());
        assertEquals(Long.valueOf(1), device.getChannelId());
    }

    @Test
    public void catalogZipUnpacksIntoTheChannelsOffers() throws Exception {
        logIn();
        // The zip stream is copied into the app cache because unzipFile takes a path; its return
        // value is then used as the directory holding the unpacked files.
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "catalog.zip");
        try (InputStream in = client.getCatalogZip(1).toBlocking().single()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        // Only files named offers*.json are kept, and the first one listed is parsed.
        File[] files = new File(Util.unzipFile(zip.getPath())).listFiles((dir, name) -> name.startsWith("offers") && name.endsWith(".json"));

        // read as CatalogService reads each offers file
        Gson gson = ApiClient.getGsonBuilder().registerTypeAdapter(ShopOffer.class, new ShopOfferDeserializer()).create();
        try (Reader reader = new FileReader(files[0])) {
            List<ShopOffer> offers = gson.fromJson(reader, OffersPageResult.class).getOffers();
            // The assertions pin three offers in that file and check the first one's lower-case
            // name and first barcode.
            assertEquals(3, offers.size());
            assertEquals("mineral water 0.5 l", offers.get(0).getLowerCaseName());
            assertEquals("4600000000011", offers.get(0).getBarcodes().get(0).getString());
        }
    }

    @Test
    public void shiftOpensAndClosesWithTheCashiersPin() {
        logIn();
        // The first employee of channel 1 supplies the cashier id and PIN for both shift calls.
        Employee cashier = client.getEmployees(1L).toBlocking().single().get(0);
        // The current shift must already exist, in status 3, before it is opened.
        Shift created = client.getCurrentShift(DEVICE).toBlocking().single();
        assertEquals(3, created.getStatusId());
        // One progress step is sent, and the same list object goes to both open and close.
        List<ProgressItem> steps = new ArrayList<>(Collections.singletonList(
                ProgressItem.create("application", "open_shift_on_printer", "processing", null)));

        Shift opened = client.openShift(DEVICE, DEVICE_CODE, cashier.getId(), cashier.getPin(), steps, null).toBlocking().single();
        ShiftCloseResult closed = client.closeShift(DEVICE, DEVICE_CODE, cashier.getId(), cashier.getPin(), opened.getId(), steps, null)
                .toBlocking().single();

        // Opening must reuse the current shift's id rather than create a new shift, and must move
        // it to status 1.
        assertEquals(created.getId(), opened.getId());
        assertEquals(1, opened.getStatusId());
        assertEquals(opened.getId(), closed.getClosedShift().getId());
        // Closing returns both the closed shift, now in status 2, and a newly created one in
        // status 3 whose number is one higher, so shift 4 is followed by shift 5.
        assertEquals(2, closed.getClosedShift().getStatusId());
        assertEquals(3, closed.getCreatedShift().getStatusId());
        assertEquals(opened.getNumber() + 1, closed.getCreatedShift().getNumber());
    }

    @Test
    public void synchronizedOrderComesBackByItsId() {
        logIn();
        Shift shift = client.getCurrentShift(DEVICE).toBlocking().single();
        // Only the device ids and the tax rate are set on these objects before the order is built.
        Device device = new Device();
        device.realmSet$id(DEVICE);
        device.realmSet$innerId(1);
        Tax vat = new Tax();
        vat.realmSet$rate(10);
        Order order = Order.create(new DateTime(), device, 1, shift, 21, 1);
        Product bread = Product.createCustom(new BigDecimal("60.00"), 1, "Rye bread", vat);
        // The product's sum is recalculated before the order stores it.
        bread.recalcSum();
        order.saveProduct(bread);

        // Synchronizing returns a task, not results; the per-order outcome is read from the task
        // info afterwards, and its order id, as a string, fetches the stored order back.
        SyncTask task = client.synchronize((long) DEVICE, new Counters(new Date(), 1, 0, 0), new ShiftCounter(shift.getId(), 1),
                new ArrayList<>(Collections.singletonList(order)), new ArrayList<>()).toBlocking().single();
        OrderSyncResult result = client.getTaskInfo(task.getId()).toBlocking().single().getOrdersResults().get(0);
        List<Order> back = client.getOrdersByIds(1L, Collections.singletonList(result.getOrderId().toString())).toBlocking().single();

        assertEquals(SyncResult.STATUS_SUCCESS, result.getStatusId());
        assertEquals(order.getOrderNumber(), back.get(0).getOrderNumber());
        assertEquals("Rye bread", back.get(0).getProducts().get(0).getName());
    }

    @Test
    public void createdPaymentInIsPaidAfterItsStatusAdvances() {
        logIn();
        // The payment is created for 120.00 with a phone contact, and getPipoProcessInput() on the
        // returned ids must echo that phone.
        PaymentInIds ids = client.createPaymentIn(DEVICE, new BigDecimal("120.00"), "F-1", new Pair<>("phone", "79990000009"), "qiwi_k")
                .toBlocking().single();
        assertEquals("79990000009", ids.getPipoProcessInput().getPhone());

        Integer status = null;
        // The status is read three times and only the last reading is kept; by then it must be 1,
        // and the detail must agree and show the full 120.00 as paid.
        for (int i = 0; i < 3; i++) {
            status = client.getPaymentInStatus(ids.getPaymentInId()).toBlocking().single().getId();
        }
        PaymentInDetail detail = client.getPaymentInDetail(ids.getPaymentInId()).toBlocking().single();

        assertEquals(Integer.valueOf(1), status);
        assertEquals(Integer.valueOf(1), detail.getStatus());
        assertEquals("120.00", detail.getTotalPayed());
    }

    @Test
    public void createdOfferIsFoundByNameAndBarcode() {
        logIn();
        // The offer named Baguette is created with category 3 and a single barcode, which the two
        // searches below look up.
        client.createOffer(1, new OfferCreateRequestBody.ImageBody(),
                Collections.singletonList(new OfferCreateRequestBody.ChannelBody("1", true)), Collections.singletonList(3L),
                "Baguette", null, Collections.singletonList("4600000000066"), 1, null, new BigDecimal("50.00"),
                new BigDecimal("50.00"), new BigDecimal("25.00"), 1, 643, true, 1, true).toBlocking().single();

        // A lower-case fragment of the name must find the offer, with 0 and 50 as the last two
        // arguments, while the barcode search passes null for them and for every other filter.
        List<ShopOffer> byName = client.findOffers(1, null, "bagu", null, null, null, null, 0, 50).toBlocking().single();
        List<ShopOffer> byBarcode = client.findOffers(1, null, null, null, null, null, "4600000000066", null, null).toBlocking().single();

        assertEquals(1, byName.size());
        assertEquals("Baguette", byName.get(0).getName());
        assertEquals(3L, byName.get(0).getCategories().get(0).getNumber());
        // Both searches must return the same offer, compared by id.
        assertEquals(byName.get(0).getId(), byBarcode.get(0).getId());
    }
}
