/*
 * Connects an Android app to a USB serial device through the felhr usbserial library, using RxJava
 * 1 for the asynchronous steps. `init` asks the user for USB permission through a broadcast
 * receiver, which `verifyDevice` registers, then `openPort` configures the port and routes every
 * incoming chunk into `DataLock`. The request/response `write` clears the shared `readData` buffer
 * and installs a listener through `BlockerSubscriber`. That listener gathers bytes until
 * `processFunc` accepts them or a timeout fires, and the request bytes go out after a short delay.
 * `init` or `initTest` must run before writing, and `destroy` closes the port and removes the
 * receiver.
 */
package com.melmetec.app.transport.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.felhr.usbserial.UsbSerialDevice;
import com.felhr.usbserial.UsbSerialInterface;
import com.interfaces.ITransport;
import com.melmetec.app.R;
import com.renvanix.exceptions.TransportException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UsbTransport implements ITransport {
    /**
     * Value paired with the "empty" label in `getAvailableUsb` when the manager lists no devices.
     */
    public static final String NO_USB_ADDRESS = "0000:0000";
    public static final String ACTION_USB_PERMISSION = "com.melmetec.app.USB_PERMISSION";
    private static final Logger logger = LoggerFactory.getLogger(UsbTransport.class);
    /**
     * Static, so every instance shares one counter, and each permission `PendingIntent` gets its
     * own request code.
     */
    private static int requestCode = 0;
    private final DataLock dataLock = new DataLock();
    protected UsbDevice device;
    protected UsbSerialDevice serialPort;
    /**
     * Each chunk the port reads goes to `DataLock`, which passes it on to the current listener or
     * drops it when none is set.
     */
    protected UsbSerialInterface.UsbReadCallback mCallback = dataLock::sendData;
    Context context;
    private UsbManager usbManager;
    private int baudRate;
    private int productId;
    private int vendorId;
    private UsbDeviceConnection connection;
    private boolean isOpened = false;
    private int retryCount = 0;

    private PermissionActions permissionActions;
    /**
     * Handles the permission result by calling whichever `PermissionActions` the latest request
     * stored. It unregisters itself after any broadcast it receives.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.debug("{} {}", "USBCOMMON", "thread id" + Thread.currentThread().getId());
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (permissionActions != null) {
                        permissionActions.onPermissionAccess();
                    }
                } else {
                    if (permissionActions != null) {
                        permissionActions.onPermissionDenied();
                    }
                }
            }
            // After this, the `unregisterReceiver` call in `destroy` fails with
            // `IllegalArgumentException`, which `destroy` catches.
            context.unregisterReceiver(this);
        }
    };

    public UsbTransport(Context context, int vendorId, int productId, int baudRate, int retryCount) {
        this.context = context;
        this.vendorId = vendorId;
        this.productId = productId;
        this.baudRate = baudRate;
        this.retryCount = retryCount;
    }

    public static void requestUserPermission(Context context, Intent intent, UsbDevice device) {
        // The post-increment gives successive requests distinct codes. `FLAG_ONE_SHOT` lets each
        // pending intent fire once.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, requestCode++, intent,
            PendingIntent.FLAG_ONE_SHOT);
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        usbManager.requestPermission(device, mPendingIntent);
    }

    /**
     * Returns the first listed device whose vendor and product IDs both match, or null when none
     * match.
     */
    public static UsbDevice findSerialPortDevice(Context context, int deviceVID, int devicePID) {
        UsbDevice usbDevice = null;
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (deviceVID == device.getVendorId() && devicePID == device.getProductId()) {
                usbDevice = device;
                break;
            }
        }
        return usbDevice;
    }

    /**
     * Returns two parallel rows: row 0 holds labels and row 1 holds values, and both use
     * four-digit uppercase hex. For example, vendor 0x403 and product 0x6001 give "0403:6001".
     * With no devices, each row holds one entry: the "empty" string and `NO_USB_ADDRESS`.
     */
    public static String[][] getAvailableUsb(Context context) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        ArrayList<String> entries = new ArrayList<>();
        ArrayList<String> entries_values = new ArrayList<>();
        for (UsbDevice device : deviceList.values()) {
            entries.add(String.format("%04X:%04X", device.getVendorId(), device.getProductId()));
            entries_values.add(String.format("%04X:%04X", device.getVendorId(), device.getProductId()));
        }
        if (entries.isEmpty()) {
            entries.add(context.getString(R.string.empty));
            entries_values.add(NO_USB_ADDRESS);
        }
        String[][] result = new String[2][];
        result[0] = entries.toArray(new String[0]);
        result[1] = entries_values.toArray(new String[0]);
        return result;
    }

    /**
     * Logs at most the first 100 bytes, each without zero padding, so 0x0A becomes "a ".
     */
    private static String arrayToString(byte[] array) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, iMax = Math.min(array.length, 100); i < iMax; i++) {
            sb.append(Integer.toHexString(array[i] & 0xFF)).append(" ");
        }
        return sb.toString();
    }

    /**
     * Only one listener is held at a time, so this replaces any listener a pending `write`
     * installed.
     */
    void addListener(UsbListener listener) {
        dataLock.setUsbListener(listener);
    }

    private void setFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        context.registerReceiver(usbReceiver, filter);
    }

    /**
     * Fails at once when no matching device is attached. If permission is already held it succeeds
     * directly; otherwise it stores callbacks for the receiver and sends the system request. The
     * result is delivered on the main thread.
     */
    Single<Boolean> requestUserPermission() {
        return verifyDevice()
            ? Single.<Boolean>create(subscriber -> {
            if (usbManager.hasPermission(device)) {
                subscriber.onSuccess(true);
            } else {
                // A single field holds these callbacks, so a newer request replaces those of an
                // earlier one still pending.
                permissionActions = new PermissionActions() {
                    public void onPermissionAccess() {
                        subscriber.onSuccess(true);
                    }

                    public void onPermissionDenied() {
                        subscriber.onError(new TransportException(context.getString(R.string.usb_not_permission)));
                    }
                };
                requestUserPermission(new Intent(ACTION_USB_PERMISSION));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            : Single.error(new TransportException(context.getString(R.string.device_not_found)));
    }

    private void requestUserPermission(Intent intent) {
        requestUserPermission(context, intent, device);
    }

    private byte[] readData;
    private boolean verifyDevice() {
        // Registers the receiver on every call, even when the lookup below then finds no device.
        setFilter();
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        device = findSerialPortDevice(context, vendorId, productId);
        return device != null;
    }

    public boolean openPort() {
        // Repeated calls on an open port do nothing and report success.
        if (serialPort != null && isOpened) {
            logger.debug("Port already open");
            return true;
        }

        if (device == null) {
            return false;
        }

        connection = usbManager.openDevice(device);
        serialPort = UsbSerialDevice.createUsbSerialDevice(device, connection);

        if (serialPort == null) {
            // On failure the connection is closed and cleared, so a later call starts from
            // scratch.
            if (connection != null) {
                connection.close();
                connection = null;
            }
            return false;
        }

        // Cleared first so the flag is true only after `open` succeeds.
        isOpened = false;
        if (serialPort.open()) {
            logger.debug("Port opened");
            isOpened = true;
            // Sets 8 data bits, 1 stop bit, no parity and no flow control. Reading starts only
            // once the port is open and configured.
            serialPort.setBaudRate(baudRate);
            serialPort.setDataBits(UsbSerialInterface.DATA_BITS_8);
            serialPort.setStopBits(UsbSerialInterface.STOP_BITS_1);
            serialPort.setParity(UsbSerialInterface.PARITY_NONE);
            serialPort.setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF);
            serialPort.read(mCallback);
            return true;
        }

        if (connection != null) {
            connection.close();
            connection = null;
        }
        return false;
    }

    public void closePort() {
        // `serialPort` and `connection` are not cleared here, but with `isOpened` false the next
        // `openPort` creates new ones.
        isOpened = false;
        if (serialPort != null) {
            serialPort.close();
            logger.debug("Port closed");
        }
        if (connection != null) {
            connection.close();
            logger.debug("Connection closed");
        }
    }

    /**
     * Assumes `openPort` succeeded, since `serialPort` is used without a check.
     */
    void writeSync(byte[] buffer) {
        serialPort.write(buffer);
    }

    @Override
    public String getAddress() {
        return String.format("%04X:%04X", vendorId, productId);
    }

    @Override
    public int getBaudrate() {
        return baudRate;
    }

    @Override
    public int getConnectingType() {
        return 3;
    }

    /**
     * Copies both arrays into a new one, so [1,2] plus [3] gives [1,2,3]. Every chunk therefore
     * copies the whole buffer gathered so far.
     */
    private byte[] concatArray(byte[] existingData, byte[] newData) {
        int lengthExistingData = existingData.length, lengthNewData = newData.length;
        byte[] result = new byte[lengthExistingData + lengthNewData];
        int i = 0;
        for (byte e : existingData) {
            result[i++] = e;
        }
        for (byte e : newData) {
            result[i++] = e;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<byte[]> write(byte[] buffer, final Integer timeOut, Func1<byte[], Boolean> processFunc) {
        return Observable.<byte[]>create(subscriber -> {
            // Every subscription, including each retry, starts with an empty buffer. The listener
            // is installed before the send, so a reply that arrives right after the write is still
            // caught.
            readData = new byte[0];
            waitData(subscriber, processFunc, timeOut);
            sendData(subscriber, buffer);
        }).retry(retryCount).onErrorResumeNext(throwable -> {
            logger.error("Error: ", throwable);
            return throwable instanceof TimeoutException
                ? Observable.<byte[]>error(new TransportException(context.getString(R.string.error_printer_not_answer)))
                : Observable.<byte[]>error(throwable);
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITransport init() throws Exception {
        Boolean isOpened;

        // `toBlocking().value()` blocks the caller until the permission outcome arrives. A missing
        // device or denied permission fails the `Single`, and that error is raised here.
        isOpened = requestUserPermission().map(granted -> {
            logger.debug("Opening port: {} {} {}", vendorId, productId, baudRate);
            Boolean b = true;
            if (!openPort()) {
                logger.error("Error opening port");
                b = false;
            }
            return b;
        }).toBlocking().value();

        if (!isOpened) {
            throw new TransportException(context.getString(R.string.port_not_opened));
        }

        return this;
    }

    /**
     * Skips the permission request, so it only opens the port if permission is already held.
     */
    public ITransport initTest() throws Exception {
        boolean done = true;
        verifyDevice();
        if (!openPort()) {
            logger.error("Error opening port");
            done = false;
        }

        if (!done) {
            throw new TransportException(context.getString(R.string.port_not_opened));
        }

        return this;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        logger.debug("Closing port: {} {} {}", vendorId, productId, baudRate);
        closePort();
        // The receiver may already have removed itself after a broadcast, so a failed unregister
        // is only logged.
        try {
            context.unregisterReceiver(usbReceiver);
        } catch (IllegalArgumentException e) {
            logger.debug("Receiver not registered");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<byte[]> write(byte[] buffer, byte[] selfAnswer) {
        // Writes synchronously when subscribed and emits the caller's `selfAnswer` instead of
        // reading a reply from the device.
        return Observable.create(subscriber -> {
            toLog("Write", buffer);
            writeSync(buffer);
            subscriber.onNext(selfAnswer);
            subscriber.onCompleted();
        });
    }

    private void toLog(String type, byte[] buffer) {
        String dataString = arrayToString(buffer);
        logger.debug("{} {} bytes: {}", type, buffer.length, dataString);
    }

    private void sendData(Subscriber<? super byte[]> subscriber, byte[] buffer) {
        // The bytes are written after a 5 ms timer fires, on the main thread. If the port was
        // never opened, the outer subscriber gets an error instead.
        Observable.timer(5, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (serialPort != null) {
                toLog("Write", buffer);
                serialPort.write(buffer);
            } else {
                subscriber.onError(new TransportException(context.getString(R.string.port_not_opened)));
            }
        });
    }

    private void waitData(final Subscriber<? super byte[]> subscriber, Func1<byte[], Boolean> processFunc, int timeout) {
        // The timeout is counted in milliseconds from subscription. On success or failure the
        // listener is cleared, so chunks that arrive later are dropped rather than added to the
        // next request's buffer.
        Observable.create(new BlockerSubscriber(processFunc)).timeout(timeout, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bytes -> {
            dataLock.setUsbListener(null);
            subscriber.onNext(bytes);
            subscriber.onCompleted();
        }, throwable -> {
            logger.error("Exception", throwable);
            dataLock.setUsbListener(null);
            subscriber.onError(throwable);
        });
    }

    /**
     * On subscription it installs a listener that appends each chunk to `readData` and emits the
     * whole buffer once `processFunc` accepts it. `waitData` removes the listener afterwards.
     */
    class BlockerSubscriber implements Observable.OnSubscribe<byte[]> {
        private Func1<byte[], Boolean> processFunc;

        BlockerSubscriber(Func1<byte[], Boolean> processFunc) {
            this.processFunc = processFunc;
        }

        @Override
        public void call(Subscriber<? super byte[]> subscriber) {
            dataLock.setUsbListener(d -> {
                readData = concatArray(readData, d);
                // `processFunc` sees the whole buffer each time: chunks of 3 and then 4 bytes lead
                // to calls with 3 bytes and then 7.
                if (processFunc.call(readData)) {
                    subscriber.onNext(readData);
                    subscriber.onCompleted();
                }
            });
        }
    }

    class DataLock extends ReentrantLock {
        volatile UsbListener usbListener;

        /**
         * Both methods lock this object's monitor, so swapping the listener cannot interleave with
         * delivering a chunk.
         */
        synchronized void sendData(byte[] buffer) {
            if (usbListener != null) {
                toLog("Read", buffer);
                usbListener.dataReceiver(buffer);
            }
        }

        synchronized void setUsbListener(UsbListener usbListener) {
            this.usbListener = usbListener;
        }
    }

    /**
     * Callbacks that `requestUserPermission` stores and the broadcast receiver calls with the
     * user's answer.
     */
    interface PermissionActions {
        void onPermissionAccess();

        void onPermissionDenied();
    }
}
