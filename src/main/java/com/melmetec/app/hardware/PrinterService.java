/*
 * Android service that owns the connection to a receipt printer and runs every printer operation
 * for the app, either started or bound in-process through LocalBinder. On its first start it
 * registers a receiver for USB attach and detach events and builds a transport on an io thread
 * from the stored printer settings. Transports are later started or dropped by those events and by
 * togglePrinter. A Printer object is built lazily from the selected printer number and cached
 * until destroyPrinter clears it; each public operation resolves it through getPrinter and runs
 * inside checkPrinterAction, which sets isTransportLocked for its duration. The fields transport
 * and exception are shared: exception holds the reason the transport is missing, and getTransport
 * rethrows it.
 */
package com.melmetec.app.hardware;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.atol.drivers.fptr.Fptr;
import com.atol.drivers.fptr.IFptr;
import com.interfaces.ITransport;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.hardware.printer.PrinterFactory;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.transport.usb.UsbTransport;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.Printer;
import com.melmetec.printerlib.UserResponse;
import com.melmetec.printerlib.atol.AtolTransport;
import com.melmetec.printerlib.atol.protocol.AtolProtocol;
import com.melmetec.printerlib.exceptions.PrinterConstructException;
import com.melmetec.printerlib.exceptions.PrinterIsNull;
import com.melmetec.printerlib.model.FiscalInformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrinterService extends Service {
    protected final Logger logger = LoggerFactory.getLogger(PrinterService.class);

    /**
     * Broadcast action sent when the transport for the configured printer could not be created.
     */
    public static final String PRINTER_NOT_ENABLED = "printer_not_enabled";
    /**
     * Sentinel printer number used when a USB device matches no stored printer settings.
     */
    public static final int PRINTER_NOT_FOUND = -1;

    /**
     * Guards onServiceStart so that repeated start commands register the receiver and start the
     * transport only once; onDestroy resets it.
     */
    private boolean isAlive = false;
    /**
     * Current printer connection. It is null until startTransport delivers one, and again after a
     * detach or onDestroy; getTransport reads it.
     */
    private ITransport transport;
    /**
     * Reason the transport is missing, set by failed transport creation or by a detach, and thrown
     * by getTransport when transport is null.
     */
    private Exception exception;
    /**
     * Printer cached by getPrinter; destroyPrinter sets it to null so the next getPrinter call
     * builds a new one.
     */
    private Printer printer;

    private UserResponse userResponse;
    /**
     * Order numbers recorded during the service's life. It becomes null in onDestroy, after which
     * every order reads as printed.
     */
    private List<Long> printedOrders = new ArrayList<>();
    /**
     * Order number staged by setPrintingOrder and moved into printedOrders by applyPrintingOrder.
     */
    private Long printingOrder = null;

    /**
     * True while a printer call wrapped by checkPrinterAction is running; exposed through
     * isTransportLocked().
     */
    private boolean isTransportLocked = false;

    private IBinder binder;

    /**
     * Lets in-process clients that bind get the service instance and call its public methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public PrinterService getService() {
            return PrinterService.this;
        }
    }

    public PrinterService() {
        super();
        // One binder per service instance, returned from every onBind.
        binder = new LocalBinder();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, but onServiceStart does its work only once while isAlive is
        // true.
        onServiceStart();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        isAlive = false;
        exception = null;
        printer = null;
        // With the list null, isOrderAlreadyPrinted returns true for any number and
        // applyPrintingOrder does nothing.
        printedOrders = null;

        if (transport != null) {
            try {
                // A failing destroy is only logged; the field is cleared regardless.
                transport.destroy();
            } catch (Exception exc) {
                logger.error("Transport destroy", exc);
            }
            transport = null;
        }
    }

    public void setPrintingOrder(Long orderNumber) {
        // The staged number is recorded only when applyPrintingOrder is called.
        this.printingOrder = orderNumber;
    }

    public void applyPrintingOrder() {
        if (printedOrders != null) {
            // Example: setPrintingOrder(42L) then applyPrintingOrder() adds 42 to the list and
            // resets printingOrder to null, so isOrderAlreadyPrinted(42L) returns true.
            printedOrders.add(printingOrder);
            printingOrder = null;
        }
    }

    public boolean isOrderAlreadyPrinted(Long orderNumber) {
        return printedOrders == null || printedOrders.contains(orderNumber);
    }

    /**
     * Wraps a printer call so a null printer fails with PrinterIsNull before the call is
     * subscribed. isTransportLocked stays true while the call runs and is cleared when it ends,
     * on success or error.
     */
    private <T> Single<T> checkPrinterAction(Printer printer, Single<T> itemSingle) {
        // The callable runs at subscription, so the null check and the lock happen when the
        // returned Single is subscribed, not when this method is called.
        return Single.fromCallable(() -> {
            if (printer == null) {
                throw new PrinterIsNull();
            }
            isTransportLocked = true;
            return true;
        })
                .flatMap(result -> itemSingle
                        .flatMap(items -> {
                            isTransportLocked = false;
                            return Single.just(items);
                        })
                        .doOnError(error -> isTransportLocked = false)
                );
    }

    private Single<Printer> createPrinter() {
        // The selected printer number is read at subscription, so the selection at that moment
        // decides which kind of printer is built.
        return Single.fromCallable(this::getPrinterNumber)
                .flatMap(type -> {
                    RetailAppSettings settings = RetailApp.getInstance().getSettings();
                    Single<Printer> printerSingle;
                    DirectPrinterSettings printerSettings;
                    // Numbers 0, 1 and 2 use the direct settings at the same index with the
                    // matching factory method, and 3 uses the network settings. Any other number
                    // fails with PrinterIsNull, including the -1 stored after a failed transport.
                    // Each settings object must pass validate(), or the Single fails with
                    // PrinterConstructException.
                    switch (type) {
                        case 0:
                            printerSettings = settings.getUsbPrinterSettings(0);
                            printerSingle = printerSettings.validate() ? PrinterFactory.createAtol(this, printerSettings) : onErrorSettingsValidate();
                            break;
                        case 1:
                            printerSettings = settings.getUsbPrinterSettings(1);
                            printerSingle = printerSettings.validate() ? PrinterFactory.createShtrih(this, printerSettings) : onErrorSettingsValidate();
                            break;
                        case 2:
                            printerSettings = settings.getUsbPrinterSettings(2);
                            printerSingle = printerSettings.validate() ? PrinterFactory.createVikiPrint(this, printerSettings) : onErrorSettingsValidate();
                            break;
                        case 3:
                            NetworkPrinterSettings networkPrinterSettings = settings.getNetworkPrinterSettings();
                            printerSingle = networkPrinterSettings.validate() ? PrinterFactory.createNetwork(networkPrinterSettings) : onErrorSettingsValidate();
                            break;
                        default:
                            printerSingle = Single.error(new PrinterIsNull());
                            break;
                    }
                    return printerSingle;
                });
    }

    public Single<Printer> getPrinter() {
        // The map stores the printer as a side effect on success only, so a failed creation is
        // retried on the next call.
        return printer == null ? createPrinter().map(pr -> printer = pr) : Single.just(printer);
    }

    private static Single<Printer> onErrorSettingsValidate() {
        return Single.error(new PrinterConstructException(RetailApp.getInstance().getResources().getString(R.string.printer_settings_error)));
    }

    public Single<List<CheckAttributes>> print(Collection<PrintAction> actions) {
        // Each public operation below follows the same path: resolve the cached or new printer,
        // turn its result into a Single and wrap it in checkPrinterAction.
        return getPrinter().flatMap(printer -> checkPrinterAction(printer, printer.print(actions).toSingle()));
    }

    public Single<Boolean> reportX(String cashierName) {
        return getPrinter().flatMap(printer -> checkPrinterAction(printer, printer.printReportX(cashierName).toSingle()));
    }

    public Single<Boolean> reportZ(String cashierName) {
        return getPrinter().flatMap(printer -> checkPrinterAction(printer, printer.printReportZ(cashierName).toSingle()));
    }

    public Single<Void> test() {
        return getPrinter().flatMap(printer -> checkPrinterAction(printer, printer.test().toSingle()));
    }

    public Single<Boolean> openShift(String cashierName) {
        return getPrinter().flatMap(printer -> checkPrinterAction(printer, printer.openShift(cashierName).toSingle()));
    }

    public Single<Boolean> openMoneyBox() {
        return getPrinter().flatMap(printer -> checkPrinterAction(printer, printer.openMoneyBox().toSingle()));
    }

    public Single<FiscalInformation> getShiftInformation() {
        return getPrinter().flatMap(printer -> checkPrinterAction(printer, printer.getShiftInformation().toSingle()));
    }

    public Single<CheckAttributes> getLastCheckInformation() {
        return getPrinter().flatMap(printer -> checkPrinterAction(printer, printer.getLastCheckInformation().toSingle()));
    }

    /**
     * Only numbers 0 to 2 have a transport managed here. Example: togglePrinter(1, 3) detaches
     * printer 1, clears the cached printer and starts no transport, because 3 is built later by
     * getPrinter from the network settings.
     */
    public void togglePrinter(int oldPrinterNumber, int newPrinterNumber) {
        switch (oldPrinterNumber) {
            case 0:
            case 1:
            case 2:
                disableTransport(oldPrinterNumber);
                break;
        }

        destroyPrinter();

        switch (newPrinterNumber) {
            case 0:
            case 1:
            case 2:
                enableTransport(newPrinterNumber);
                break;
        }
    }

    private void enableTransport(int printerType) {
        // Passes printerType as the selected number, so onAttach takes its startTransport branch
        // when the settings carry that number.
        onAttach(RetailApp.getInstance().getSettings().getUsbPrinterSettings(printerType), printerType);
    }

    private void disableTransport(int printerType) {
        // Passes the old number as the selected one, so onDetach destroys the transport when the
        // settings carry that number.
        onDetach(RetailApp.getInstance().getSettings().getUsbPrinterSettings(printerType), printerType);
        destroyPrinter();
    }

    private void destroyPrinter() {
        printer = null;
    }

    private int getPrinterNumber() {
        return RetailApp.getInstance().getSettings().getPrinterNumber();
    }

    private List<DirectPrinterSettings> loadUsbPrinterSettings() {
        // checkUsbDevice tries these in the order 0, 2, 1, and the first entry whose vendor and
        // product ids match wins.
        List<DirectPrinterSettings> availablePrinters = new ArrayList<>();
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        availablePrinters.add(settings.getUsbPrinterSettings(0));
        availablePrinters.add(settings.getUsbPrinterSettings(2));
        availablePrinters.add(settings.getUsbPrinterSettings(1));

        return availablePrinters;
    }

    private void onServiceStart() {
        if (!isAlive) {
            isAlive = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // The receiver stays registered so later attach and detach events reach onAttach and
            // onDetach.
            registerReceiver(mUsbReceiver, filter);

            // The no-argument getter supplies the configured USB printer's settings; when it
            // returns null, no transport is started.
            DirectPrinterSettings printerSettings = RetailApp.getInstance().getSettings().getUsbPrinterSettings();
            if (printerSettings != null) {
                switch (printerSettings.getConnectingType()) {
                    case USB:
                        int[] items = printerSettings.getAddressUsbArray();
                        // Looks the device up by vendor id items[0] and product id items[1];
                        // either outcome ends in startTransport.
                        UsbDevice device = UsbTransport.findSerialPortDevice(this, items[0], items[1]);
                        if (device != null) {
                            startTransport(printerSettings);
                            return;
                        }
                        break;
                }
                // Every other connection type, and a USB setting whose device is absent, starts the
                // transport here.
                startTransport(printerSettings);
            }
        }
    }

    private void startTransport(DirectPrinterSettings printerSettings) {
        // Creation runs on an io thread. The result is delivered on the main thread, where the
        // field is assigned and toasts are shown.
        Observable.fromCallable(() -> {
            logger.debug("Start transport");
            return createTransport(printerSettings);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newTransport -> {
                    transport = newTransport;
                    String type = RetailApp.getInstance().getPrinterType(printerSettings.getNumber());
                    if (newTransport != null) {
                        Toast.makeText(this, String.format("%s %s", getString(R.string.printer_attach), type), Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure the selection becomes -1, so createPrinter fails with
                        // PrinterIsNull until another printer is chosen. The broadcast tells
                        // listeners that the printer is not enabled.
                        RetailApp.getInstance().getSettings().setPrinterNumber(-1);
                        sendBroadcast(new Intent(PrinterService.PRINTER_NOT_ENABLED));
                        Toast.makeText(this, getString(R.string.erroe_connection_to_printer, type), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The address array supplies vendor id and product id. Any init failure is stored in exception
     * and null is returned.
     */
    private ITransport createUsbTransport(DirectPrinterSettings printerSettings, int errorLimit) {
        int[] items = printerSettings.getAddressUsbArray();
        int vendorId = items[0];
        int productId = items[1];
        int baudrate = printerSettings.getBaudrate();
        ITransport transportUsb = null;
        try {
            transportUsb = (new UsbTransport(this, vendorId, productId, baudrate, errorLimit)).init();
        } catch (Exception e) {
            exception = e;
        }
        return transportUsb;
    }

    private ITransport createTransport(DirectPrinterSettings printerSettings) {
        ITransport transportUsb;
        // Number 0 goes through the Atol driver, 2 through plain USB with errorLimit 0 and 1
        // through USB with errorLimit 10. Other numbers store an invalid-type exception and return
        // null.
        switch (printerSettings.getNumber()) {
            case 0:
                transportUsb = createAtolTransport(printerSettings);
                break;
            case 2:
                transportUsb = createUsbTransport(printerSettings, 0);
                break;
            case 1:
                transportUsb = createUsbTransport(printerSettings, 10);
                break;
            default:
                transportUsb = null;
                exception = new Exception(getString(R.string.invalid_printer_type));
        }
        return transportUsb;
    }

    @Nullable
    private ITransport createAtolTransport(DirectPrinterSettings printerSettings) {
        // The driver object is created and bound to this context before any setting is written.
        IFptr fptr = new Fptr();
        fptr.create(this);
        ITransport atolTransport = null;
        try {
            // Every setting passes through AtolProtocol.checkError, so the first rejected value
            // throws to the catch at the end, which stores it in exception and returns null. The
            // connecting type's enum name is written as the port.
            AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("Port", printerSettings.getConnectingType().name()));
            Integer Vid;
            Integer Port;
            switch (printerSettings.getConnectingType()) {
                case BLUETOOTH:
                    // The Bluetooth address must split into six parts; the unsplit address string
                    // is what gets sent.
                    if (printerSettings.getAddressBluetoothArray().length != 6) {
                        throw new Exception(getString(R.string.error_address_not_correct));
                    }
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("MACAddress",
                            printerSettings.getAddressBluetooth()));
                    break;
                case TCPIP:
                    String[] portList = printerSettings.getAddressTcpIpArray();
                    // The TCP/IP address must split into exactly two parts, sent as IPAddress and
                    // IPPort.
                    if (portList.length != 2) {
                        throw new Exception(getString(R.string.error_address_not_correct));
                    }

                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("IPAddress", portList[0]));
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("IPPort", portList[1]));
                    break;
                case TTY:
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("TTYSuffix", printerSettings.getAddressTty()));
                    // TTY uses fixed framing (8 data bits, 1 stop bit, parity 0) with the baud
                    // rate from settings.
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("Bits", 8));
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("StopBits", 1));
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("Parity", 0));
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("BaudRate", printerSettings.getBaudrate()));
                    break;
                case USB:
                    int[] printerAddress = printerSettings.getAddressUsbArray();
                    // Vid and Port hold the vendor and product ids; Port is sent as the Pid
                    // setting.
                    if (printerAddress.length == 2) { //vendor id and product id
                        Vid = printerAddress[0];
                        Port = printerAddress[1];
                    } else throw new Exception(getString(R.string.error_address_not_correct));

                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("Vid", Vid.intValue()));
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("Pid", Port.intValue()));
                    break;
            }

            AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("Model", printerSettings.getModel()));

            int userPassword = 0;
            try {
                // The password must parse as an integer no greater than 30. For example, "5"
                // passes, while "31" and "abc" both throw error_password_not_correct.
                userPassword = Integer.parseInt(printerSettings.getPassword());
                if (userPassword > 30) {
                    throw new Exception(getString(R.string.error_password_not_correct));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                throw new Exception(getString(R.string.error_password_not_correct));
            }
            AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("Protocol", 0));
            AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("UserPassword", userPassword));

            // Listed models get an OfdPort setting: some take the connection type name, others the
            // fixed "PROTO". All other models skip it.
            switch (printerSettings.getModel()) {
                case 61:
                case 63:
                case 67:
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("OfdPort", printerSettings.getConnectingType().name()));
                    break;
                case 80:
                case 86:
                    AtolProtocol.checkError(fptr, fptr.put_DeviceSingleSetting("OfdPort", "PROTO"));
                    break;
            }
            // Written settings take effect only after ApplySingleSettings, which must happen
            // before AtolTransport wraps the driver.
            AtolProtocol.checkError(fptr, fptr.ApplySingleSettings());
            atolTransport = (new AtolTransport(fptr)).init();
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        return atolTransport;
    }

    private void onAttach(DirectPrinterSettings printerSettings) {
        // Attach and detach events use the printer number currently selected in settings.
        int selectedPrinterNumber = getPrinterNumber();
        onAttach(printerSettings, selectedPrinterNumber);
    }

    private void onAttach(DirectPrinterSettings printerSettings, int selectedPrinterNumber) {
        // Null settings mean the attached device matches no stored USB printer.
        int printerNumber = (printerSettings == null) ? PRINTER_NOT_FOUND : printerSettings.getNumber();

        if (printerNumber == PRINTER_NOT_FOUND) {
            Toast.makeText(this, R.string.attach_usb_device, Toast.LENGTH_SHORT).show();
        } else if (printerNumber != selectedPrinterNumber) {
            // A known printer that is not the selected one opens a dialog with its number instead
            // of connecting.
            UsbAttachDialogActivity.start(this, printerNumber);
        } else {
            // For the selected printer, the transport starts asynchronously and the cached printer
            // is dropped, so the next getPrinter builds around the new connection.
            startTransport(printerSettings);
            destroyPrinter();
        }
    }

    private void onDetach(DirectPrinterSettings printerSettings) {
        int selectedPrinterNumber = getPrinterNumber();
        onDetach(printerSettings, selectedPrinterNumber);
    }

    /**
     * The current transport is destroyed, the field cleared and the detach exception recorded only
     * when the detached device is the selected printer.
     */
    private void onDetach(DirectPrinterSettings printerSettings, int selectedPrinterNumber) {
        if (transport != null && printerSettings != null && printerSettings.getNumber() == selectedPrinterNumber) {
            try {
                // A destroy failure is only logged, and the detach handling below still runs.
                transport.destroy();
            } catch (Exception exc) {
                logger.error("Transport destroy", exc);
            }

        }
        int printerNumber = (printerSettings == null) ? PRINTER_NOT_FOUND : printerSettings.getNumber();
        // An unknown device only shows a toast, and a non-selected known printer shows a detach
        // toast. Only the selected printer goes through destroyTransport.
        if (printerNumber == PRINTER_NOT_FOUND) {
            Toast.makeText(this, R.string.detach_usb_device, Toast.LENGTH_LONG).show();
        } else if (printerNumber != selectedPrinterNumber) {
            Toast.makeText(this, String.format("%s %s", getString(R.string.printer_detach), RetailApp.getInstance().getPrinterType(printerSettings.getNumber())), Toast.LENGTH_SHORT).show();
        } else {
            destroyTransport(printerSettings);
        }
    }

    private void destroyTransport(DirectPrinterSettings printerSettings) {
        transport = null;
        // Makes getTransport fail with the detach message until a new transport is delivered.
        exception = new Exception(getString(R.string.printer_detach));
        Toast.makeText(this, String.format("%s %s", getString(R.string.printer_detach), RetailApp.getInstance().getPrinterType(printerSettings.getNumber())), Toast.LENGTH_SHORT).show();
    }

    /**
     * Registered in onServiceStart; maps the event's device to stored settings and dispatches on
     * the action.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            DirectPrinterSettings printerSettings = checkUsbDevice(device);
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                PrinterService.this.onAttach(printerSettings);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                PrinterService.this.onDetach(printerSettings);
            }
        }
    };

    private void checkPermissions(UsbDevice device) {
        // Hands UsbTransport the device and an intent with a custom action for the USB permission
        // request.
        UsbTransport.requestUserPermission(this, new Intent("com.melmetec.app.USB_PERMISSION"), device);
    }

    private DirectPrinterSettings checkUsbDevice(UsbDevice device) {
        // Example: a device with vendor id 1234 and product id 5678 matches settings whose address
        // array starts with 1234, 5678; if no settings match, the result is null.
        int deviceVID = device.getVendorId();
        int devicePID = device.getProductId();

        List<DirectPrinterSettings> usbPrinterSettings = loadUsbPrinterSettings();
        for (DirectPrinterSettings printerSettings : usbPrinterSettings) {
            int[] items = printerSettings.getAddressUsbArray();
            if ((items[0] == deviceVID) && (items[1] == devicePID)) {
                return printerSettings;
            }
        }

        return null;
    }

    public Single<ITransport> getTransport() {
        // The fields are read at subscription, so a null transport turns the stored exception into
        // the Single's error.
        return Single.fromCallable(() -> {
            if (transport == null) {
                throw exception;
            }
            return transport;
        });
    }

    public boolean isTransportLocked() {
        // True from the subscription of a wrapped printer call until it succeeds or fails.
        return isTransportLocked;
    }
}
