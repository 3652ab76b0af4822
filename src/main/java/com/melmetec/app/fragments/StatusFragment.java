/*
 * Shows a pull-to-refresh status screen with four groups: printer, pinpad, barcode scanners and
 * bonded Bluetooth devices. onCreateView binds to PrinterService, and once the binder arrives init
 * clears each group, adds its header and fills its rows; onRefresh runs init again. The printer,
 * pinpad and Wi-Fi scanner checks run on the io scheduler and post their row updates to the main
 * thread, where the success handlers check isAdded because replies can arrive after the fragment
 * is detached. Every row is inflated from one item layout and filled through StatusHolder. The
 * Wi-Fi scanner query goes through a Thrift binary client whose callback and listener both feed a
 * single Single.
 */
package com.melmetec.app.fragments;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.hardware.USBids;
import com.melmetec.app.hardware.inpas.InpasResult;
import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.app.hardware.scaner.DeviceStatus;
import com.melmetec.app.hardware.scaner.NetworkScannerConfiguratorProtocol;
import com.melmetec.app.hardware.scaner.NetworkScannerConfiguratorProtocolClient;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.inpas.inpasmediator.InpasMediator;
import com.melmetec.printerlib.Printer;
import com.microsoft.thrifty.protocol.BinaryProtocol;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.service.AsyncClientBase;
import com.microsoft.thrifty.service.ServiceMethodCallback;
import com.microsoft.thrifty.transport.SocketTransport;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StatusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewGroup groupScanners;
    private ViewGroup groupPrinters;
    private ViewGroup groupInpas;
    private ViewGroup groupBluetooth;
    /**
     * Filling starts only from onServiceConnected, because initPrinter needs a non-null
     * printerService.
     */
    protected ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on PrinterService returning its in-process LocalBinder, which hands
            // back the service object itself.
            printerService = ((PrinterService.LocalBinder) service).getService();
            init();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printerService = null;
        }
    };
    protected PrinterService printerService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intent intent = new Intent(getContext(), PrinterService.class);
        // The bind is paired with the unbind in onDestroyView. BIND_AUTO_CREATE starts the service
        // if it is not running. The connection callback comes later on the main thread, after
        // onViewCreated has looked up the group views that init uses.
        getContext().bindService(intent, printerServiceConnection, Context.BIND_AUTO_CREATE);
        return inflater.inflate(R.layout.fragment_status, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unbindService(printerServiceConnection);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.md_light_background));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        groupPrinters = (ViewGroup) view.findViewById(R.id.status_group_printers);
        groupInpas = (ViewGroup) view.findViewById(R.id.status_group_inpas);
        groupScanners = (ViewGroup) view.findViewById(R.id.status_group_scanners);
        groupBluetooth = (ViewGroup) view.findViewById(R.id.status_group_bluetooth);
    }

    /**
     * Each group is cleared before its header is added, so the header is always child 0. The
     * scanner and pinpad reply handlers rely on this when they remove every child from index 1
     * onward.
     */
    private void init() {

        groupPrinters.removeAllViews();
        TextView header = createHeader(groupPrinters);
        header.setText(R.string.status_printer);
        initPrinter(groupPrinters);

        groupInpas.removeAllViews();
        header = createHeader(groupInpas);
        header.setText(R.string.status_pinpad);
        initInpas();

        groupScanners.removeAllViews();
        header = createHeader(groupScanners);
        header.setText(R.string.status_scanners);
        initScanner(groupScanners);

        groupBluetooth.removeAllViews();
        header = createHeader(groupBluetooth);
        header.setText(R.string.status_header_bluetooth);
        initBluetooth(groupBluetooth);

    }

    /**
     * Lists only bonded (paired) devices from the default adapter. No connection is attempted, so
     * the status column stays blank.
     */
    private void initBluetooth(ViewGroup groupBluetooth) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth have no default adapter
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice bluetoothDevice : bonded) {
                // Adds one row per bonded device, showing its name and hardware address.
                View view = createView(groupBluetooth);
                showDevice(bluetoothDevice, view);
            }
        }
        if (groupBluetooth.getChildCount() == 0) {
            TextView textView = new TextView(getContext());
            textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setText(R.string.empty);
            groupBluetooth.addView(textView);
        }
    }


    /**
     * Assumes that the root of item_device_header is a TextView. The header is already appended to
     * root when it is returned.
     */
    private TextView createHeader(ViewGroup root) {
        View header = createView(root, R.layout.item_device_header);
        return (TextView) header;
    }

    private void initPrinter(final ViewGroup rootView) {
        // The row is added synchronously, before any async work starts, so the printer row keeps
        // its position under the header whatever the timing of the reply.
        final StatusHolder statusHolder = new StatusHolder(createView(rootView));
        // Each name emitted by readName marks the row connected, and an error marks it not
        // connected. A null printer yields an empty stream, which leaves the title and status
        // blank.
        printerService.getPrinter().toObservable()
                .flatMap(new Func1<Printer, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Printer printer) {
                        if (printer != null) {
                            // flatMap runs on the io thread, so these view writes are posted to
                            // the main looper instead of being made directly.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    statusHolder.setDescription(printer.getAddress());
                                    // The answer, observed through a drain scheduled at subscribe
                                    // time, can come first while the main thread is busy; keep it.
                                    if (isAdded() && statusHolder.statusView.length() == 0) {
                                        statusHolder.setTitle(getString(R.string.status_reading_printer_name));
                                        statusHolder.setStatus(R.string.status_checking);
                                    }
                                }
                            });

                            // The names emitted here cross to the main thread through observeOn
                            // before the subscriber writes them.
                            return printer.readName();
                        } else {
                            return Observable.empty();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String name) {
                        if (isAdded()) {
                            statusHolder.setTitle(name);
                            statusHolder.setStatus(R.string.status_connected);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isAdded()) {
                            statusHolder.setStatus(R.string.status_not_connected);
                        }
                    }
                });
    }

    /**
     * Only the USB_OR_BLUETOOTH and WIFI connection types add rows. Any other type leaves the
     * group with just its header.
     */
    private void initScanner(final ViewGroup rootView) {

        ScannerSettings scannerSettings = RetailApp.getInstance().getSettings().getScannerSettings();

        switch (scannerSettings.getConnectionType()) {

            case USB_OR_BLUETOOTH:
                UsbManager usbMan = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
                // getDeviceList returns the USB devices attached at this moment, keyed by device
                // name. Each one is checked against the known scanner list.
                HashMap<String, UsbDevice> usbDeviceList = usbMan.getDeviceList();

                for (UsbDevice usbDevice : usbDeviceList.values()) {

                    USBids usbIds = new USBids();

                    if (usbIds.inScanerList(usbDevice)) {
                        StatusHolder statusHolder = new StatusHolder(createView(rootView));
                        statusHolder.setTitle(getString(R.string.barcode_scanner_name));
                        // The manufacturer and product names need API 21. Older devices instead
                        // show the vendor and product ids in decimal; for example, vendor 1234 and
                        // product 5678 give "1234:5678".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            statusHolder.setDescription(usbDevice.getManufacturerName() + " " + usbDevice.getProductName());
                        else
                            statusHolder.setDescription(Integer.valueOf(usbDevice.getVendorId()).toString() + ":" + Integer.valueOf(usbDevice.getProductId()).toString());

                        // Any attached scanner from the known list is shown as connected
                        statusHolder.setStatus(R.string.status_connected);
                    }

                }
                break;
            case WIFI:


                // This placeholder row stays until the reply comes; a successful reply clears the
                // group below its header and lists one row per reported device.
                final StatusHolder statusHolder = new StatusHolder(createView(rootView));
                statusHolder.setTitle(getString(R.string.barcode_scanner_name));
                statusHolder.setDescription(getString(R.string.status_checking) + " " +scannerSettings.getIpAddress());
                statusHolder.setStatus(R.string.status_checking);

                // Opens a Thrift socket to the configured scanner host on port 9096. A new
                // transport is built on each init call.
                final SocketTransport transport = new SocketTransport.Builder(scannerSettings.getIpAddress(), 9096).build();

                // On the io thread, this connects and sends getStatusDevices, and the reply
                // arrives later through the callback. If connect throws, the exception is only
                // printed and nothing signals the subscriber, so the 10-second timeout ends the
                // wait and sends a TimeoutException to the error handler.
                Single.create(new Single.OnSubscribe<List<DeviceStatus>>() {
                    @Override
                    public void call(final SingleSubscriber<? super List<DeviceStatus>> singleSubscriber) {
                        AsyncClientBase.Listener listener = new CloseListener(singleSubscriber);


                        ServiceMethodCallback<List<DeviceStatus>> callback =
                                new GetStatusDevicesCallback(transport, singleSubscriber);

                        try {
                            transport.connect();

                            Protocol protocol = new BinaryProtocol(transport);
                            NetworkScannerConfiguratorProtocol client =
                                new NetworkScannerConfiguratorProtocolClient(protocol, listener);

                            client.getStatusDevices(callback);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).timeout(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<DeviceStatus>>() {
                            @Override
                            public void call(List<DeviceStatus> deviceStatuses) {
                                if (isAdded()) {
                                    // Keeps the header at index 0 and drops everything after it.
                                    // For example, with a header and the checking placeholder (2
                                    // children), it removes 1 view starting at index 1, and then
                                    // adds one row per reported device.
                                    rootView.removeViews(1, rootView.getChildCount() - 1);
                                    for (DeviceStatus deviceStatus : deviceStatuses) {
                                        StatusHolder scannerStatusHolder = new StatusHolder(createView(rootView));
                                        scannerStatusHolder.setTitle(getString(R.string.barcode_scanner_name));
                                        scannerStatusHolder.setDescription(deviceStatus.name);
                                        scannerStatusHolder.setStatus(deviceStatus.isConnected ? R.string.status_connected : R.string.status_not_connected);

                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Reached on a timeout, on an empty or null device list, or on a
                                // client or callback error. Only the placeholder row is updated.
                                if (isAdded()) {
                                    statusHolder.setDescription(getString(R.string.error_check_scanners_status));
                                    statusHolder.setStatus(R.string.status_not_connected);
                                }
                            }
                        });


                break;
        }


    }

    /**
     * Writes into the same title, description and status ids that StatusHolder uses. The status is
     * cleared because bonding says nothing about whether the device is reachable.
     */
    private void showDevice(BluetoothDevice device, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(device.getName());
        TextView descrView = (TextView) view.findViewById(R.id.description);
        descrView.setText(device.getAddress());
        TextView resultView = (TextView) view.findViewById(R.id.status);
        resultView.setText("");
    }

    private View createView(ViewGroup root, int layout) {
        // Inflating with attachToRoot false keeps the layout params taken from root but returns
        // the row itself rather than root. The row is then appended explicitly, at the end of the
        // group.
        View view = LayoutInflater.from(getContext()).inflate(layout, root, false);
        root.addView(view);
        return view;
    }

    private View createView(ViewGroup root) {
        // The default row layout supplies the title, description and status views that
        // StatusHolder looks up.
        return createView(root, R.layout.item_device_status);
    }

    /**
     * The pinpad is shown only when a terminal id is set. The mediator is obtained and pinged on
     * the io scheduler, so a slow ping does not block the UI; its row is added when the ping ends.
     */
    private void initInpas() {
        String terminalId = InpasSettings.get().getTerminalId();
        // A null or empty terminal id skips the check, so the pinpad group shows only its header.
        if (terminalId != null && !terminalId.equals("")) {
            rx.Observable.fromCallable(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    // Called on the io thread. getContext can be null here if the fragment has
                    // already been detached.
                    InpasMediator inpasMediator = InpasResult.getInpasMediator(getContext());
                    try {
                        // Any exception from ping, or no answer to it (a null result),
                        // counts as not connected.
                        return InpasResult.getResultDto(inpasMediator.ping()) != null
                                ? R.string.status_connected : R.string.status_not_connected;
                    } catch (Exception e) {
                        return R.string.status_not_connected;
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer status) {
                            if (isAdded()) {
                                // a ping from before a refresh may end after it: one row is kept
                                groupInpas.removeViews(1, groupInpas.getChildCount() - 1);
                                StatusHolder statusHolder = new StatusHolder(createView(groupInpas));
                                statusHolder.setTitle("Inpas terminal");
                                statusHolder.setDescription("pinpad");
                                statusHolder.setStatus(status);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Exceptions from ping are caught inside the callable, so this handler
                            // is reached only by failures outside that try, such as
                            // getInpasMediator. It only logs and adds no row.
                            log.error("Error: ", throwable);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        init();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Turns the Thrift callback into Single signals. A non-empty list succeeds, and every other
     * outcome becomes an error that carries a localized message.
     */
    private class GetStatusDevicesCallback implements ServiceMethodCallback<List<DeviceStatus>> {

        private final SocketTransport transport;
        private final SingleSubscriber<? super List<DeviceStatus>> singleSubscriber;

        GetStatusDevicesCallback(SocketTransport transport, SingleSubscriber<? super List<DeviceStatus>> singleSubscriber) {
            this.transport = transport;
            this.singleSubscriber = singleSubscriber;
        }

        @Override
        public void onSuccess(List<DeviceStatus> result) {
            // The transport is closed here before the result is passed on.
            transport.close();
            if (result != null && !result.isEmpty()) {
                singleSubscriber.onSuccess(result);
            } else {
                // A null or empty list is treated as an error, so the UI marks the placeholder not
                // connected instead of clearing the group down to its header.
                singleSubscriber.onError(new RuntimeException(RetailApp.getInstance().getString(R.string.no_connected_scanners)));
            }
        }

        @Override
        public void onError(Throwable error) {
            singleSubscriber.onError(new RuntimeException(RetailApp.getInstance().getString(R.string.error_check_scanners_status)));
        }
    }

    /**
     * Passes client-level errors from the async client to the same subscriber as the callback
     * does.
     */
    private class CloseListener
            implements AsyncClientBase.Listener {

        private final SingleSubscriber<? super List<DeviceStatus>> singleSubscriber;

        CloseListener(SingleSubscriber<? super List<DeviceStatus>> singleSubscriber) {

            this.singleSubscriber = singleSubscriber;
        }

        /**
         * Closing the transport reports nothing to the subscriber.
         */
        @Override
        public void onTransportClosed() {
        }

        @Override
        public void onError(Throwable error) {
            singleSubscriber.onError(new RuntimeException(RetailApp.getInstance().getString(R.string.error_check_scanners_status)));
        }
    }

    /**
     * Wraps the three text views of one inflated row. It is an inner class so that setStatus can
     * resolve strings through the fragment's context.
     */
    class StatusHolder {
        TextView descriptionView;
        TextView titleView;
        TextView statusView;

        StatusHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.title);
            descriptionView = (TextView) view.findViewById(R.id.description);
            statusView = (TextView) view.findViewById(R.id.status);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setDescription(String description) {
            descriptionView.setText(description);
        }

        /**
         * status is a string resource id. It is resolved only while the fragment has a context;
         * otherwise a warning is logged and the text stays unchanged.
         */
        public void setStatus(int status) {
            Context context = getContext();
            if(context != null) {
                statusView.setText(context.getString(status));
            }
            else {
                log.warn("Fragment not attached to Activity");
            }
        }
    }

}
