package com.melmetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.preference.TwoStatePreference;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.atol.drivers.fptr.Fptr;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.interfaces.ITransport;
import com.melmetec.app.fragments.StatusFragment;
import com.melmetec.app.fragments.settings.DirectPrinterSettingsFragment;
import com.melmetec.app.fragments.settings.DrawerSettingsFragment;
import com.melmetec.app.fragments.settings.InpasSettingsFragment;
import com.melmetec.app.fragments.settings.MelmeTecHubSettingsFragment;
import com.melmetec.app.fragments.settings.MiuraSettingsFragment;
import com.melmetec.app.fragments.settings.NetworkPrinterSettingsFragment;
import com.melmetec.app.fragments.settings.PayMeSettingsFragment;
import com.melmetec.app.fragments.settings.PeripherySettingsFragment;
import com.melmetec.app.fragments.settings.PrinterSettingsFragment;
import com.melmetec.app.fragments.settings.ScannerSettingsFragment;
import com.melmetec.app.fragments.settings.SettingsFragment;
import com.melmetec.app.fragments.settings.WeightGoodsSettingsFragment;
import com.melmetec.app.hardware.ScannerService;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.hardware.UsbAttachDialogActivity;
import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.hardware.scaner.settings.ScannerConnectionType;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.PingService;
import com.melmetec.app.util.Barcodes;
import com.melmetec.backend.BackendServer;
import com.melmetec.hub.PrinterHub;
import com.melmetec.hub.ScannerHub;
import com.melmetec.pinpad.InpasPinPad;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.printerlib.ConnectingType;
import com.melmetec.printerlib.atol.AtolTransport;
import com.melmetec.printers.ShtrihDevice;
import com.melmetec.printers.VikiDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.shadows.ShadowUsbRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The periphery settings reached from the main screen (the fiscal printers, the
 * network printer on the printer hub, the hub's page and log, scanner and weight goods, payment
 * devices and the cash drawer), the status screen, and the background ping, against the back-end,
 * printer hub, scanner hub and fiscal register stand-ins on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PeripheryJobsTest {

    private RetailApp app;
    private String backend;
    private PrinterHub hub;
    private MainActivity main;

    @Before
    public void mainScreen() throws Exception {
        app = (RetailApp) RuntimeEnvironment.getApplication();
        backend = Host.backend(app);
        Host.bindServices(app);
        Host.login(app);
        hub = PrinterHub.start(0, 8090);
        hub.addPrinter("prn-1", "Kitchen printer", true, "hash-1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopHub() {
        hub.stop();
        RxJavaHooks.reset();
    }

    /**
     * Each fiscal printer chosen and configured on the printer screens, with an X report
     * from the settings through each, read back from its stand-in: the ATOL register over TCP, the
     * Shtrih-M and the VikiPrint at the USB end (VikiPrint enabled from the USB attach prompt, its
     * password refused until it has four characters), and the hub's network printer. On the
     * Shtrih-M and the VikiPrint a shift is opened, a cash sale's receipt printed and the shift
     * closed with a Z report.
     */
    @Test
    @Config(shadows = UsbHost.class, qualifiers = "h1600dp")
    public void fiscalPrintersChosenConfiguredAndPrintingXReports() throws Exception {
        // for the sales: the full sync's data, and the order service (it takes the till's ids when bound) and main screen anew
        Host.fullSync(app);
        Host.SERVICES.remove(OrderService.class).onDestroy();
        Host.bind(app, OrderService.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.startServices(app); // the main screen's start of the printer service: its USB receiver
        DirectPrinterSettingsFragment atol = edit(0);
        change(atol, "model", "63");
        change(atol, "port", "TCPIP");
        change(atol, "address_tcpip", "127.0.0.1:5555");
        change(atol, "password", "30");
        ITransport register = connected(() -> change(atol, "printer_enabler", true));
        reportX();
        assertTrue(((Fptr) ((AtolTransport) register).getFptr()).getTape().contains("ОТЧЕТ БЕЗ ГАШЕНИЯ"));

        ShtrihDevice shtrih = new ShtrihDevice();
        usbPrinter("/dev/bus/usb/001/002", 0x0403, 0x6001);
        DirectPrinterSettingsFragment shtrihSettings = edit(1);
        change(shtrihSettings, "model", "1");
        assertEquals("USB", ((ListPreference) shtrihSettings.findPreference("port")).getEntryValues()[0]);
        change(shtrihSettings, "port", "USB");
        shtrihSettings.findPreference("address_usb").performClick();
        assertTrue(change(shtrihSettings, "address_usb", "0403:6001"));
        assertEquals("0403:6001", shtrihSettings.findPreference("address_usb").getSummary());
        change(shtrihSettings, "password", "30");
        change(shtrihSettings, "barcode_type", "NONE"); // its QR code on a receipt is 240 lines sent one by one
        PrinterSettingsFragment printers = open(new PrinterSettingsFragment(), null);
        connected(() -> printers.findPreference("shtrih_m_enable").performClick());
        plugIn(shtrih::plugIn);
        reportX();
        assertTrue(shtrih.printed.contains("X-ОТЧЕТ ПРОДАЖИ =0"));
        // another USB device unplugged leaves the register's connection working for the sale
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, usbPrinter("/dev/bus/usb/001/009", 0x1234, 0x0001)));
        idle();
        openShiftAndSell();
        closeShift();
        assertTrue(shtrih.printed.toString(), shtrih.printed.containsAll(Arrays.asList("СМЕНА 8 ОТКРЫТА", "Mineral water 0.5 l =4500",
                "Apple juice 1 l =12000", "ИТОГ =16500 СДАЧА =3500", "Z-ОТЧЕТ ПРОДАЖИ =16500")));

        VikiDevice viki = new VikiDevice();
        DirectPrinterSettingsFragment vikiSettings = edit(2);
        change(vikiSettings, "model", "1");
        change(vikiSettings, "port", "USB");
        change(vikiSettings, "password", "PIR");
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, usbPrinter("/dev/bus/usb/001/003", 0x0483, 0x5740)));
        idle();
        Intent prompt;
        do {
            prompt = shadowOf(app).getNextStartedActivity();
        } while (!UsbAttachDialogActivity.class.getName().equals(prompt.getComponent().getClassName()));
        UsbAttachDialogActivity attached = Robolectric.buildActivity(UsbAttachDialogActivity.class, prompt).setup().get();
        idle();
        connected(() -> attached.findViewById(R.id.next_button).performClick());
        assertEquals(2, app.getSettings().getPrinterNumber());
        plugIn(viki::plugIn);
        reportX();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .endsWith(app.getString(R.string.error_password_not_correct)));
        assertTrue(viki.printed.isEmpty());
        DirectPrinterSettingsFragment vikiAgain = edit(2);
        change(vikiAgain, "printer_enabler", false);
        change(vikiAgain, "password", "PIRI");
        connected(() -> change(vikiAgain, "printer_enabler", true));
        plugIn(viki::plugIn);
        openShiftAndSell(); // the register prints no X report in a closed shift
        reportX();
        closeShift();
        assertTrue(viki.printed.toString(), viki.printed.containsAll(Arrays.asList("СМЕНА ОТКРЫТА 1", "Mineral water 0.5 l 1.0 x 45.0",
                "Apple juice 1 l 1.0 x 120.0", "ИТОГ 165", "X 165", "Z 165")));

        app.getSettings().setNetworkPrinterSettings(new NetworkPrinterSettings("127.0.0.1", String.valueOf(hub.printersPort()),
                "prn-1", "Kitchen printer", true, "hash-1"));
        open(new PrinterSettingsFragment(), null).findPreference("network_printer_enabled").performClick();
        assertEquals(3, app.getSettings().getPrinterNumber());
        reportX();
        assertEquals(1, hub.count("prn-1", "report-x"));

        // the app started anew with the Shtrih-M chosen and at the USB: one connection to it, which prints
        app.getSettings().setPrinterNumber(1);
        Host.SERVICES.remove(PrinterService.class).onDestroy();
        Host.bind(app, PrinterService.class);
        int toasts = ShadowToast.shownToastCount();
        connected(() -> {
            app.startPrinterService();
            Host.startServices(app);
        });
        plugIn(shtrih::plugIn);
        reportX();
        assertEquals(2, Collections.frequency(shtrih.printed, "X-ОТЧЕТ ПРОДАЖИ =0"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** The printer found at the given hub address is chosen and prints a test through the hub. */
    @Test
    public void networkPrinterFoundAtTheHubAddressIsSetUp() throws Exception {
        NetworkPrinterSettingsFragment settings = open(new NetworkPrinterSettingsFragment(), new Bundle());
        change(settings, "connection_type", "1");
        change(settings, "network_printer_address", "127.0.0.1");
        change(settings, "network_printer_port", String.valueOf(hub.printersPort()));

        settings.findPreference("network_printer_id").performClick();
        PreferenceFragmentCompat list = current();
        PreferenceGroup found = (PreferenceGroup) list.getPreferenceScreen().getPreference(0);
        Host.await(() -> found.getPreferenceCount() == 1);
        assertEquals("Kitchen printer", found.getPreference(0).getTitle());
        assertEquals("127.0.0.1:" + hub.printersPort(), found.getPreference(0).getSummary());

        found.getPreference(0).performClick();
        idle();
        assertEquals(3, app.getSettings().getPrinterNumber());
        assertEquals("hash-1", app.getSettings().getNetworkPrinterSettings().getHash());
        assertTrue(current() instanceof NetworkPrinterSettingsFragment);
        settings.findPreference("test_connection").performClick();
        Host.await(() -> hub.count("prn-1", "test") == 1);
    }

    /** With no hub on USB the page can't be opened; the send-log zip carries the hub's log. */
    @Test
    public void hubPageLinkAndHubLogDownload() throws Exception {
        MelmeTecHubSettingsFragment settings = open(new MelmeTecHubSettingsFragment(), null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened at its start
        }
        settings.findPreference(MelmeTecHubSettingsFragment.HUB_RNDIS).performClick();
        idle();
        // this machine has no RNDIS neighbour, so no browser opens and a retry is offered
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        useHubPrinter();
        List<String> entries = new ArrayList<>();
        File zip = new File(sendLog());
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.add(e.getName());
            }
        }
        assertTrue(entries.toString(), entries.contains(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log"));
        assertTrue(entries.toString(), entries.stream().anyMatch(n -> n.startsWith("hub-log-")));
    }

    /** The scanner is switched on, moved to the Wi-Fi hub (the hub's address), and weight rules checked. */
    @Test
    public void scannerSettingsAndWeightGoodsRules() throws Exception {
        useHubPrinter();
        ScannerSettingsFragment scanner = open(new ScannerSettingsFragment(), null);
        assertFalse(scanner.findPreference("ip_address").isVisible());
        // each switch shows the stored setting
        ScannerSettings stored = app.getSettings().getScannerSettings();
        assertFalse(checked(scanner, "on_off"));
        assertEquals(stored.isAvailableEverywhere(), checked(scanner, "scanning_everywhere"));
        assertEquals(stored.isAddOfferInCard(), checked(scanner, "add_to_cart_after_scanning"));
        change(scanner, "on_off", true);
        change(scanner, "connection_type", "2");
        ScannerSettings saved = app.getSettings().getScannerSettings();
        assertTrue(saved.isEnabled());
        assertEquals(ScannerConnectionType.WIFI, saved.getConnectionType());
        assertEquals("127.0.0.1", saved.getIpAddress());
        assertTrue(scanner.findPreference("ip_address").isVisible());
        // started with the Wi-Fi hub set, the till gives the hub its address; a code scanned at the
        // hub is pushed there and its offer goes to the cart (the order service, bound here before
        // the login, comes back with a new main screen, as after the lock screen)
        Host.fullSync(app);
        Host.SERVICES.remove(OrderService.class).onDestroy();
        Host.bind(app, OrderService.class);
        Host.openShift(app);
        MainActivity till = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScannerHub scanners = ScannerHub.start(9096);
        Service service = Host.runStarted(app, ScannerService.class).get(ScannerService.class);
        try {
            Host.await(() -> "127.0.0.1".equals(scanners.getCallbackIpAddress()));
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screens opened so far
            }
            assertEquals("4600000000028", scanners.scan("4600000000028"));
            Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            till.onNewIntent(shadowOf(app).getNextStartedActivity());
            Host.await(() -> OrderService.getCurrentOrder() != null && !OrderService.getCurrentOrder().getProducts().isEmpty());
            assertEquals("Apple juice 1 l", OrderService.getCurrentOrder().getProducts().get(0).getName());
            // the hub forgets the till; a hub address typed while the service runs tells it again at once
            Field told = ScannerHub.class.getDeclaredField("callbackIpAddress");
            told.setAccessible(true);
            told.set(scanners, null);
            change(scanner, "ip_address", "127.0.0.1");
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(ScannerService.class.getName(), start.getComponent().getClassName());
            service.onStartCommand(start, 0, 1);
            Host.await(() -> "127.0.0.1".equals(scanners.getCallbackIpAddress()));
        } finally {
            service.onDestroy();
            scanners.stop();
        }
        change(scanner, "connection_type", "1");
        assertEquals(ScannerConnectionType.USB_OR_BLUETOOTH, app.getSettings().getScannerSettings().getConnectionType());

        WeightGoodsSettingsFragment weight = open(new WeightGoodsSettingsFragment(), null);
        change(weight, "weight_goods_detection", true);
        assertTrue(change(weight, "weight_goods_prefix", "21"));
        assertTrue(change(weight, "weight_goods_code_digits", "4"));
        assertFalse(change(weight, "weight_goods_fractional_digits", "9"));
        assertEquals(app.getString(R.string.error_scanner_fractional_digits), ShadowToast.getTextOfLatestToast());
        assertFalse(change(weight, "weight_goods_prefix", "31"));
        assertTrue(app.getSettings().isWeightGoodsDetection());
        Barcodes.WeighingBarcode item = Barcodes.parseWeighinCode("2112340012345", app.getSettings());
        assertEquals("1234", item.getWeighingCode());
        assertEquals(1.234, item.getQuantity(), 1e-9);
    }

    /** Inpas, PayMe and Miura settings are stored; the drawer's test open reaches the hub printer. */
    @Test
    public void paymentPeripheralsAndDrawerTestOpen() throws Exception {
        PeripherySettingsFragment periphery = open(new PeripherySettingsFragment(), null);
        periphery.findPreference("inpas").performClick();
        idle();
        InpasSettingsFragment inpas = current();
        assertFalse(inpas.findPreference("inpas_connection_type").isEnabled());
        change(inpas, "id", "00112233");
        change(inpas, "inpas_connection_type", ConnectingType.USB.name());
        change(inpas, "inpas_vid_pid", "1234:5678");
        inpas.findPreference("baudrate").performClick(); // the rate picked from its list
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null,
                ((ListPreference) inpas.findPreference("baudrate")).findIndexOfValue("115200"), 0);
        idle();
        InpasSettings stored = InpasSettings.get();
        assertEquals("00112233", stored.getTerminalId());
        assertEquals(ConnectingType.USB, stored.getConnectionType());
        assertEquals("1234:5678", stored.getAddressUsb());
        assertEquals(115200, stored.getBaudrate());
        assertTrue(inpas.findPreference("inpas_vid_pid").isEnabled());

        PayMeSettingsFragment payMe = open(new PayMeSettingsFragment(), null);
        change(payMe, PayMeSettingsFragment.LOGIN, "cashier");
        change(payMe, PayMeSettingsFragment.PASSWORD, "secret");
        assertEquals("cashier", app.getSettings().getPayMeSetting(PayMeSettingsFragment.LOGIN));
        assertEquals("secret", app.getSettings().getPayMeSetting(PayMeSettingsFragment.PASSWORD));
        // the password is shown masked, as entered and when the screen opens again
        assertEquals("******", payMe.findPreference(PayMeSettingsFragment.PASSWORD).getSummary());
        payMe = open(new PayMeSettingsFragment(), null);
        assertEquals("******", payMe.findPreference(PayMeSettingsFragment.PASSWORD).getSummary());
        // a till without Bluetooth offers only the empty entry, and its Inpas screen asks for a device
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        payMe.findPreference(PayMeSettingsFragment.DEVICE).performClick();
        idle();
        AlertDialog devices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.empty), devices.getListView().getAdapter().getItem(0));
        devices.dismiss();
        assertEquals(app.getString(R.string.settings_select_inpas_device),
                open(new InpasSettingsFragment(), null).findPreference("inpas_device").getSummary());
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);

        MiuraSettingsFragment miura = open(new MiuraSettingsFragment(), null);
        change(miura, MiuraSettingsFragment.END_POINT, "42");
        assertEquals(42, app.getSettings().getMiuraEndpoint());
        change(miura, MiuraSettingsFragment.END_POINT, "4x");
        assertEquals(42, app.getSettings().getMiuraEndpoint());
        change(miura, MiuraSettingsFragment.END_POINT, "");
        assertEquals(RetailAppSettings.NO_END_POINT.intValue(), app.getSettings().getMiuraEndpoint());

        DrawerSettingsFragment drawer = open(new DrawerSettingsFragment(), null);
        assertFalse(checked(drawer, "drawer.enabled"));
        assertEquals(app.getSettings().isDrawerAutoOpen(), checked(drawer, "drawer.autoOpen"));
        change(drawer, "drawer.enabled", true);
        assertTrue(app.getSettings().isDrawerEnabled());
        app.getSettings().setPrinterNumber(-1);
        drawer.findPreference("open").performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        useHubPrinter();
        drawer.findPreference("open").performClick();
        Host.await(() -> hub.count("prn-1", "open-money-box") == 1);
        // the drawer's switch is not the scanner's
        assertFalse(checked(open(new ScannerSettingsFragment(), null), "on_off"));
    }

    /** The status screen asks the hub printer, the absent pin pad and the scanner hub. */
    @Test
    public void statusScreenShowsPrinterPinPadAndScanners() throws Exception {
        useHubPrinter();
        InpasSettings.get().setTerminalId("00112233");
        ScannerSettings scanner = app.getSettings().getScannerSettings();
        scanner.setConnectionType(ScannerConnectionType.WIFI);
        scanner.setIpAddress("127.0.0.1");
        ScannerHub scanners = ScannerHub.start(9096);
        try {
            scanners.addScanner("Entrance scanner", true);
            scanners.addScanner("Stock scanner", false);
            StatusFragment status = open(new StatusFragment(), null);
            ViewGroup printers = (ViewGroup) status.getView().findViewById(R.id.status_group_printers);
            ViewGroup hubScanners = (ViewGroup) status.getView().findViewById(R.id.status_group_scanners);
            ViewGroup pinPad = (ViewGroup) status.getView().findViewById(R.id.status_group_inpas);
            String connected = app.getString(R.string.status_connected);
            Host.await(() -> connected.equals(text(printers, 1, R.id.status)) && hubScanners.getChildCount() == 3 && pinPad.getChildCount() == 2);
            assertEquals("Kitchen printer", text(printers, 1, R.id.title));
            assertEquals("http://127.0.0.1:" + hub.printersPort(), text(printers, 1, R.id.description));
            assertEquals(app.getString(R.string.status_scanners), ((TextView) hubScanners.getChildAt(0)).getText().toString());
            assertEquals("Entrance scanner", text(hubScanners, 1, R.id.description));
            assertEquals(connected, text(hubScanners, 1, R.id.status));
            assertEquals(app.getString(R.string.status_not_connected), text(hubScanners, 2, R.id.status));
            assertEquals(app.getString(R.string.status_not_connected), text(pinPad, 1, R.id.status));

            // the screen left before a hub with no scanners answers: the late answer breaks nothing
            scanners.stop();
            scanners = ScannerHub.start(9096);
            Throwable[] thrown = new Throwable[1];
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
            synchronized (scanners) {
                status.onRefresh();
                Host.await(() -> connected.equals(text(printers, 1, R.id.status)) && pinPad.getChildCount() == 2);
                main.onBackPressed();
                idle();
                assertFalse(status.isAdded());
            }
            // until the answer is handed to the main thread, or fails on the way
            for (int i = 0; i < 500 && thrown[0] == null && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            Thread.setDefaultUncaughtExceptionHandler(handler);
            assertNull(thrown[0]);

            // a pin pad slow to connect holds up neither the screen nor its other rows, and shows once it answers
            BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));
            InpasSettings.get().setAddressBluetooth("00:11:22:33:44:66");
            ShadowBluetoothSocket socket = shadowOf(paired.createRfcommSocketToServiceRecord(UUID.randomUUID()));
            socket.setOutputStream(new InpasPinPad("4276380012345678", "1234", 0).link(socket.getInputStreamFeeder()));
            socket.blockConnect();
            status = open(new StatusFragment(), null);
            ViewGroup slowPrinters = (ViewGroup) status.getView().findViewById(R.id.status_group_printers);
            ViewGroup slowPinPad = (ViewGroup) status.getView().findViewById(R.id.status_group_inpas);
            Host.await(() -> connected.equals(text(slowPrinters, 1, R.id.status)));
            assertEquals(1, slowPinPad.getChildCount());
            socket.unblockConnect();
            Host.await(() -> slowPinPad.getChildCount() == 2);
            assertEquals(connected, text(slowPinPad, 1, R.id.status));
        } finally {
            scanners.stop();
        }
    }

    /** A ping round answers the server's send-log with the log zip, logs app and printer state, updates the info. */
    @Test
    public void pingAnswersSendLogAndReportsState() throws Exception {
        useHubPrinter();
        // an X report that the hub refuses (the till holds an old hash of its printer) leaves the printer to the ping
        app.getSettings().setNetworkPrinterSettings(new NetworkPrinterSettings("127.0.0.1", String.valueOf(hub.printersPort()),
                "prn-1", "Kitchen printer", true, "hash-0"));
        reportX();
        JsonObject command = orderSendLog();
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> clock);
        Robolectric.buildService(PingService.class, new Intent(app, PingService.class)).create().startCommand(0, 1);
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        Host.await(() -> {
            clock.triggerActions();
            return BackendServer.records(backend, "logs").size() >= 3; // the refused report's log first
        });
        assertEquals("completed", command.getAsJsonObject("status").get("slug").getAsString());
        assertTrue(command.get("file_size").getAsInt() > 0);
        // the day's log sent is the one the app's loggers write (the API client's requests among them)
        assertTrue(new String(Files.readAllBytes(new File(RetailApp.processLog(new Date(), false)).toPath())).contains("ApiClient"));
        List<String> sources = new ArrayList<>();
        for (JsonElement log : BackendServer.records(backend, "logs")) {
            sources.add(log.getAsJsonObject().get("source_slug").getAsString());
        }
        assertTrue(sources.toString(), sources.contains("application") && sources.contains("printer"));
        JsonObject info = device().getAsJsonObject("info");
        assertEquals("0.24.0(359)", info.get("application[version]").getAsString());
        assertEquals("Kitchen printer", info.get("periphery[printer][model]").getAsString());
    }

    // ---- helpers ----

    /** Robolectric's USB host, keeping the connection that the app opened last. */
    @Implements(UsbManager.class)
    public static class UsbHost extends ShadowUsbManager {
        static UsbDeviceConnection opened;

        @Implementation
        @Override
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            return opened = super.openDevice(device);
        }
    }

    /** A USB serial printer (bulk IN and OUT) on the till's USB, which the app may use. */
    private UsbDevice usbPrinter(String name, int vendorId, int productId) {
        UsbInterface serial = new UsbInterface(0, 0, "serial", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        serial.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "serial", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{serial});
        UsbDevice device = new UsbDevice.Builder(name, vendorId, productId, UsbConstants.USB_CLASS_COMM, 0, 0, "maker",
                "printer", "1.0", new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /**
     * Puts a register's stand-in at the USB end (the bulk streams) of the connection the app opened.
     * Its answers are flushed to the app's waiting read, which Robolectric's pipe alone wakes only once a second.
     */
    private static void plugIn(BiConsumer<InputStream, Consumer<byte[]>> register) throws Exception {
        ShadowUsbDeviceConnection usb = shadowOf(UsbHost.opened);
        Field listener = ShadowUsbDeviceConnection.class.getDeclaredField("dataListener");
        Field pipe = ShadowUsbRequest.class.getDeclaredField("incomingDataPipedOutputStream");
        Method request = listener.getType().getMethod("getUsbRequest");
        listener.setAccessible(true);
        pipe.setAccessible(true);
        request.setAccessible(true);
        OutputStream toHost = (OutputStream) pipe.get(Shadow.extract(request.invoke(listener.get(usb))));
        register.accept(usb.getOutgoingDataStream(), bytes -> {
            usb.writeIncomingData(bytes);
            try {
                toHost.flush();
            } catch (IOException e) {
                // the app closed the port
            }
        });
    }

    /** Makes the choice and waits for the printer service's connection to the printer chosen. */
    private static ITransport connected(Runnable choice) throws InterruptedException {
        PrinterService printers = (PrinterService) Host.SERVICES.get(PrinterService.class);
        ITransport before = printers.getTransport().onErrorReturn(e -> null).toBlocking().value();
        choice.run();
        ITransport[] now = new ITransport[1];
        Host.await(() -> (now[0] = printers.getTransport().onErrorReturn(e -> null).toBlocking().value()) != null && now[0] != before);
        return now[0];
    }

    /** The printer's own settings screen, from its edit button on the printer list. */
    private DirectPrinterSettingsFragment edit(int printer) {
        PrinterSettingsFragment printers = open(new PrinterSettingsFragment(), null);
        Host.views(printers.getView(), ImageButton.class).stream().filter(v -> v.getId() == R.id.edit_settings)
                .collect(Collectors.toList()).get(printer).performClick();
        return current();
    }

    /** An X report printed from the settings screen, as the cashier does, to the end of its printing. */
    private void reportX() throws InterruptedException {
        open(new SettingsFragment(), null).findPreference("printer_report_x").performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Host.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** A shift opened from the drawer, and two offers in the cart paid in cash (200 given) to the end of the receipt. */
    private void openShiftAndSell() throws Exception {
        CatalogCartTest.clickHidden(main, app.getString(R.string.drawer_open_shift));
        Host.await(() -> app.getSettings().getSoftwareShiftState() == RetailAppSettings.ShiftState.OPENED);
        OrderService orders = (OrderService) Host.SERVICES.get(OrderService.class);
        orders.addOffer(app.getRepository().get(ShopOffer.class, "101"), BigDecimal.ONE);
        orders.addOffer(app.getRepository().get(ShopOffer.class, "102"), BigDecimal.ONE);
        Host.await(() -> CatalogCartTest.text(main, R.id.total).contains("165.00"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the main screen started
        }
        PaymentJobsTest.payCash(main, "buyer@shop.test", "200", "35.00");
    }

    /** The shift closed from the drawer, with the Z report. */
    private void closeShift() throws Exception {
        CatalogCartTest.clickHidden(main, app.getString(R.string.drawer_close_shift));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(() -> app.getSettings().getSoftwareShiftState() == RetailAppSettings.ShiftState.CREATED);
    }

    /** The hub's printer chosen as the till's network printer, as the hub printer test leaves it. */
    private void useHubPrinter() {
        app.getSettings().setNetworkPrinterSettings(new NetworkPrinterSettings("127.0.0.1", String.valueOf(hub.printersPort()),
                "prn-1", "Kitchen printer", true, "hash-1"));
        app.togglePrinter(null, 3);
    }

    private JsonObject device() {
        for (JsonElement d : BackendServer.records(backend, "devices")) {
            if ("TILL-0001".equals(d.getAsJsonObject().get("code").getAsString())) {
                return d.getAsJsonObject();
            }
        }
        throw new AssertionError("no device");
    }

    /** The back office orders the till's log of today, which the app's loggers have written. */
    private JsonObject orderSendLog() throws Exception {
        JsonObject command = new JsonParser().parse("{\"id\": 7, \"type\": {\"slug\": \"send-log\"}, \"status\": {\"slug\": \"new\"},"
                + " \"additional_info\": {\"date\": \"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US).format(new Date()) + "\"}}").getAsJsonObject();
        device().getAsJsonArray("commands").add(command);
        return command;
    }

    /** Answers the order as the ping does, and returns the zip made. */
    private String sendLog() throws Exception {
        orderSendLog();
        return RetailApp.processLog(new Date(), true);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(T fragment, Bundle args) {
        if (args != null) {
            fragment.setArguments(args);
        }
        main.replaceFragment(() -> fragment, null);
        idle();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T current() {
        idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A value entered into a setting, kept by the preference only when its screen accepts it. */
    private static boolean change(PreferenceFragmentCompat screen, String key, Object value) {
        Preference preference = screen.findPreference(key);
        boolean accepted = preference.callChangeListener(value);
        if (accepted && preference instanceof EditTextPreference) {
            ((EditTextPreference) preference).setText((String) value);
        } else if (accepted && preference instanceof ListPreference) {
            ((ListPreference) preference).setValue((String) value);
        } else if (accepted && preference instanceof TwoStatePreference) {
            ((TwoStatePreference) preference).setChecked((Boolean) value);
        }
        idle();
        return accepted;
    }

    private static boolean checked(PreferenceFragmentCompat screen, String key) {
        return ((TwoStatePreference) screen.findPreference(key)).isChecked();
    }

    private static String text(ViewGroup group, int row, int id) {
        return ((TextView) group.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
